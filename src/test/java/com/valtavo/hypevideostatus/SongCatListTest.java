/*
 * Tests the song list screen against a local HTTP server started fresh for each test. startFeed
 * binds a free port and serves a fixed thumbnail; each test adds its own JSON paths with serve,
 * opens the screen through Launch's helpers, and checks title, rows, images, the progress dialog,
 * taps and the menu. stopFeed shuts the server so no port or handler carries into the next test.
 */
package com.valtavo.hypevideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.content.Intent;
import android.view.Window;
import android.widget.GridView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SongCatListTest {

    private HttpServer server;
    private String base;

    @Before
    public void startFeed() throws Exception {
        // Port 0 lets the system pick a free port; backlog 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.start();
        // Built from the port actually bound, so every served URL points at this test's server.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The path is resolved against the working directory, so the tests must run from the
        // project root.
        serve("/thumb.png", Files.readAllBytes(Paths.get("stubs/feed/thumb.png")));
    }

    @After
    public void stopFeed() {
        server.stop(0);
    }

    /**
     * JSON is written with single quotes and every one is turned into a double quote, so
     * {'title':'A'} is served as {"title":"A"} and no value can hold an apostrophe.
     */
    private String serve(String path, String json) {
        serve(path, json.replace('\'', '"').getBytes(StandardCharsets.UTF_8));
        return base + path;
    }

    private void serve(String path, byte[] body) {
        // HttpServer throws IllegalArgumentException if a path is registered twice, so each path
        // is served once per test.
        server.createContext(path, exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @Test
    public void opensTheCategoryWithItsSongs() throws Exception {
        // Only the first song has a thum, giving one thumbnail row and one placeholder row.
        String path = serve("/songs.json", "[{'title':'Night Drive','url':'u1','thum':'" + base
                + "/thumb.png'},{'title':'Rain Song','url':'u2'}]");
        SongCatList screen = Launch.open(path, "Party Songs");
        GridView grid = screen.allVideoList;
        Launch.waitForImages(grid);

        assertEquals("Party Songs", screen.getTitle());
        assertTrue((screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // The loading dialog must be dismissed once the list has loaded.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(2, grid.getChildCount());
        assertEquals("Night Drive", Launch.text(grid.getChildAt(0)));
        assertEquals("thumbnail", Launch.image(grid.getChildAt(0)));
        assertEquals("Rain Song", Launch.text(grid.getChildAt(1)));
        assertEquals("placeholder", Launch.image(grid.getChildAt(1)));
    }

    @Test
    public void aFailedLoadKeepsTheSongsBeforeItAndDismissesTheDialog() throws Exception {
        // A JSON object instead of an array leaves the grid with no adapter.
        assertNull(Launch.open(serve("/object.json", "{'title':'A'}"), "A").allVideoList.getAdapter());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // B has no url, so loading stops there: A is kept, C is never reached, and the count is 1.
        SongCatList noUrl = Launch.open(serve("/partial.json",
                "[{'title':'A','url':'u1'},{'title':'B'},{'title':'C','url':'u3'}]"), "B");
        assertEquals(1, noUrl.allVideoList.getCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // This handler never answers, so the fetch is still pending when destroy runs, and the
        // dialog must still be closed.
        server.createContext("/slow", exchange -> { });
        Robolectric.buildActivity(SongCatList.class, Launch.intent(base + "/slow", "D"))
                .setup().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the server stopped the connection fails, RestClient throws, and again no adapter is
        // set.
        server.stop(0);
        assertNull(Launch.open(base + "/object.json", "C").allVideoList.getAdapter());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tappingASongPlaysItsClip() throws Exception {
        String clip = base + "/rain.mp4";
        // Nothing serves rain.mp4; only the URI handed to the VideoView is checked.
        SongCatList screen = Launch.open(serve("/songs.json",
                "[{'title':'Night Drive','url':'u1'},{'title':'Rain Song','url':'" + clip + "'}]"), "Party");

        Intent tapped = Launch.tap(screen, 1);
        assertEquals(Clip_VideoActivity.class.getName(), tapped.getComponent().getClassName());

        Clip_VideoActivity playing = Launch.play(tapped);
        assertEquals("Rain Song", playing.getTitle());
        assertEquals(clip, Launch.playing(playing));
    }

    @Test
    public void menuRatesShowsMoreAppsAndGoesUp() throws Exception {
        // An empty array lets the menu be tested with no rows.
        SongCatList screen = Launch.open(serve("/empty.json", "[]"), "Party");
        Window window = screen.getWindow();
        int options = Window.FEATURE_OPTIONS_PANEL;

        // performPanelIdentifierAction returns true only when the item was handled.
        assertTrue(window.performPanelIdentifierAction(options, R.id.action_rate, 0));
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.valtavo.hypevideostatus",
                rate.getDataString());

        // The rate intent was consumed above, so the next started activity is the one from More
        // apps.
        window.performPanelIdentifierAction(options, R.id.action_more, 0);
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio",
                shadowOf(screen).getNextStartedActivity().getDataString());

        // With no store app to take it, More apps is caught and the screen stays.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // checkActivities(true) makes startActivity throw ActivityNotFoundException for an intent
        // no activity resolves, which the screen must catch.
        window.performPanelIdentifierAction(options, R.id.action_more, 0);
        assertFalse(screen.isFinishing());

        // Home must finish the screen.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }
}
