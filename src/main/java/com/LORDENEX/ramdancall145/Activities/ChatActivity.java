package com.LORDENEX.ramdancall145.Activities;

import android.app.Activity;

/**
 * The chat with one character, opened with the extras title and imagePath.
 */
public class ChatActivity extends Activity {
}
