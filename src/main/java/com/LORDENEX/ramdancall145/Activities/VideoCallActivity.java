package com.LORDENEX.ramdancall145.Activities;

import android.app.Activity;

/**
 * The video call with one character, opened with the extras title, videoPath and imagePath.
 */
public class VideoCallActivity extends Activity {
}
