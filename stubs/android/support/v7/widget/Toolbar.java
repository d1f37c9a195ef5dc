package android.support.v7.widget;

/**
 * Stand-in for the support library's Toolbar: the code only names the type.
 */
public class Toolbar {
}
