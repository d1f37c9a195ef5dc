package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, which is served only as an AAR: the
 * platform Activity, with the platform action bar handed on as the support one.
 */
public class AppCompatActivity extends Activity {

    /**
     * Unlike this, AppCompatActivity returns support ActionBar.
     */
    public ActionBar getSupportActionBar() {
        return getActionBar();
    }
}
