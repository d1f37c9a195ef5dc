/*
 * Builds the screen from one VideoView made in code instead of an inflated layout, titles it from
 * the intent, and starts playback as soon as the activity is created.
 */
package com.valtavo.hypevideostatus;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

/**
 * Plays the clip at the "pathone" extra under the "title" extra.
 */
public class Clip_VideoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        setTitle(getIntent().getStringExtra("title"));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("pathone")));
        // start may come before the video is prepared; VideoView then holds the request and plays
        // once preparation completes.
        videoView.start();
    }
}
