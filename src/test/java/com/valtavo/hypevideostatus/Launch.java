/*
 * Drives the song list screen from system properties and prints its title, rows and, optionally,
 * the clip a tap plays; its static helpers are shared with SongCatListTest. open builds
 * SongCatList and waits for its fetch task, waitForImages then waits for row images, and tap, play
 * and playing follow a tap through to the clip screen. All waiting goes through waitFor, which
 * idles the main looper so callbacks that background work posts run between polls.
 */
package com.valtavo.hypevideostatus;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, with Robolectric as the host; surefire's default includes skip it (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        // Unset properties become null extras.
        SongCatList screen = open(System.getProperty("path"), System.getProperty("cat_title"));
        GridView grid = screen.allVideoList;
        // Waits first so each row prints as thumbnail or placeholder rather than none.
        waitForImages(grid);
        System.out.println("title: " + screen.getTitle());
        // getChildCount counts laid-out row views, not adapter items, so rows off screen are not
        // printed.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            System.out.println("row " + i + ": " + text(row) + " | " + image(row));
        }
        String tap = System.getProperty("tap");
        if (tap != null) {
            // tap is a row position; a non-numeric value makes parseInt throw.
            Clip_VideoActivity clip = play(tap(screen, Integer.parseInt(tap)));
            System.out.println("playing: " + clip.getTitle() + " | " + playing(clip));
        }
    }

    static Intent intent(String path, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), SongCatList.class)
                .putExtra("path", path)
                .putExtra("cat_title", title);
    }

    static SongCatList open(String path, String title) throws InterruptedException {
        SongCatList screen = Robolectric.buildActivity(SongCatList.class, intent(path, title))
                .setup().get();
        // Returns once the task is FINISHED or after ten seconds; a timeout does not fail, so
        // callers see whatever state was reached.
        waitFor(() -> screen.getStatusTask.getStatus() == AsyncTask.Status.FINISHED);
        return screen;
    }

    /** A bounded wait for Glide to fill every laid-out row's image. */
    static void waitForImages(GridView grid) throws InterruptedException {
        // A row counts as filled once it has any drawable, placeholder or thumbnail; a grid with
        // no children passes at once.
        waitFor(() -> IntStream.range(0, grid.getChildCount())
                .noneMatch(i -> image(grid.getChildAt(i)).equals("none")));
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // On reaching the deadline the loop just ends, without throwing.
        long end = System.currentTimeMillis() + 10000;
        // Idles once before the first check so callbacks already posted run even when done is true
        // at once.
        shadowOf(Looper.getMainLooper()).idle();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // The sleep lets background threads progress before the next idle runs their posted
            // results.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(View row) {
        return ((TextView) row.findViewById(R.id.txt_description)).getText().toString();
    }

    static String image(View row) {
        ImageView image = row.findViewById(R.id.imageView3);
        if (image.getDrawable() == null) {
            return "none";
        }
        // Compares constant states because each getDrawable call returns a new Drawable, while
        // drawables from the same resource share one constant state.
        boolean bg = image.getDrawable().getConstantState()
                == image.getContext().getDrawable(R.drawable.bg).getConstantState();
        return bg ? "placeholder" : "thumbnail";
    }

    static Intent tap(SongCatList screen, int n) {
        GridView grid = screen.allVideoList;
        // getChildAt takes a child index, which matches the adapter position only while the first
        // row shown is position 0.
        grid.performItemClick(grid.getChildAt(n), n, grid.getItemIdAtPosition(n));
        // getNextStartedActivity returns the intent the click started, or null if none, and
        // consumes it.
        return shadowOf(screen).getNextStartedActivity();
    }

    static Clip_VideoActivity play(Intent intent) {
        return Robolectric.buildActivity(Clip_VideoActivity.class, intent).setup().get();
    }

    static String playing(Clip_VideoActivity clip) {
        ViewGroup content = clip.findViewById(android.R.id.content);
        // The content frame's first child is the VideoView, since Clip_VideoActivity sets it as
        // its whole content view.
        return shadowOf((VideoView) content.getChildAt(0)).getVideoURIString();
    }
}
