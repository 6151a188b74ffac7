/*
 * Provides describe, which HomeTest also uses to turn the laid-out rows of a RecyclerView into
 * text, and a test that prints both home lists with it.
 */
package com.LORDENEX.ramdancall145;

import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LORDENEX.ramdancall145.Activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: Robolectric is the app's host here. It builds MainActivity and prints what the home
 * screen shows, each row's name and badge.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    /** Each row of the list as "name [badge]", one a line. */
    static String describe(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        // Walks the laid-out child views rather than the adapter's items, so a row scrolled off
        // screen is not listed.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            ImageView imgads = row.findViewById(R.id.imgads);
            String badge = "free";
            // A hidden imgads means free. A visible one is named by the resource its drawable came
            // from: remove_ads_icon gives "ad", baseline_video_library_24 gives "locked", and
            // anything else gives "?". For example, the Layla row prints "Layla [locked]".
            if (imgads.getVisibility() == View.VISIBLE) {
                // The resource id comes from Robolectric's drawable shadow, which records the
                // resource the drawable was loaded from.
                int id = shadowOf(imgads.getDrawable()).getCreatedFromResId();
                badge = id == R.drawable.remove_ads_icon ? "ad" : id == R.drawable.baseline_video_library_24 ? "locked" : "?";
            }
            rows.append(((TextView) row.findViewById(R.id.tvTitle)).getText()).append(" [").append(badge).append("]\n");
        }
        return rows.toString();
    }

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Characters:\n" + describe(activity.findViewById(R.id.rvCharacters))
                + "Video calls:\n" + describe(activity.findViewById(R.id.rvVideos)));
    }
}
