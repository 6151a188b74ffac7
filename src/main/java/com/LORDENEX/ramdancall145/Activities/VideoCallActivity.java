/*
 * Fills the character header through ChatActivity.showCharacter, so this layout must also contain
 * tvName and imgCharacter. It then points the VideoView at the videoPath extra and starts it.
 */
package com.LORDENEX.ramdancall145.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.VideoView;

import com.LORDENEX.ramdancall145.R;

/**
 * The video call with one character, opened with the extras title, videoPath and imagePath: shows
 * the character and plays the clip.
 */
public class VideoCallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_call);
        ChatActivity.showCharacter(this);

        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(getIntent().getStringExtra("videoPath"));
        videoView.start();
    }
}
