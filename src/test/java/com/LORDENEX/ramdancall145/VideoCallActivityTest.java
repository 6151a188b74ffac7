/*
 * Starts VideoCallActivity with title, videoPath and imagePath extras. It checks that the shared
 * header shows the name and a decoded picture, and that the VideoView received the path and was
 * started.
 */
package com.LORDENEX.ramdancall145;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.LORDENEX.ramdancall145.Activities.VideoCallActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoCallActivityTest {

    @Test
    public void showsTheCharacterAndPlaysTheClip() {
        // The package name is written out here while MainActivity asks getPackageName, so the two
        // agree only while the application id stays com.LORDENEX.ramdancall145.
        String videoPath = "android.resource://com.LORDENEX.ramdancall145/" + R.raw.video_call;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoCallActivity.class)
                .putExtra("title", "Layla").putExtra("videoPath", videoPath).putExtra("imagePath", "layla.png");
        VideoCallActivity activity = Robolectric.buildActivity(VideoCallActivity.class, intent).setup().get();

        assertEquals("Layla", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.imgCharacter)).getDrawable());
        ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.videoView));
        assertEquals(videoPath, video.getVideoPath());
        // Robolectric does not play media; START only records that start() was called after the
        // path was set.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
