/*
 * Builds MainActivity and checks both home lists: the badge each row shows, what a free row
 * starts, what an ad row opens and colours, and that rebinding one row leaves other rows' views
 * alone. Rows are addressed by position: 0 is Layla (locked), 1 is More Apps (ad) and 2 is Amira
 * (free), matching the order in which MainActivity adds them.
 */
package com.LORDENEX.ramdancall145;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.LORDENEX.ramdancall145.Activities.ChatActivity;
import com.LORDENEX.ramdancall145.Activities.MainActivity;
import com.LORDENEX.ramdancall145.Activities.VideoCallActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private MainActivity activity;
    private RecyclerView characters;
    private RecyclerView videos;

    @Before
    public void setUp() {
        // The flag is static and survives between tests in the same process; a true left over from
        // another test would let locked rows open directly.
        MainActivity.isRewardedViewed = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        characters = activity.findViewById(R.id.rvCharacters);
        videos = activity.findViewById(R.id.rvVideos);
    }

    @Test
    public void homeShowsBothListsWithTheirBadges() {
        String rows = "Layla [locked]\nMore Apps [ad]\nAmira [free]\n";
        // Both lists must show the same three badges, which Start.describe reads off each row's
        // imgads view.
        assertEquals(rows, Start.describe(characters));
        assertEquals(rows, Start.describe(videos));
    }

    @Test
    public void freeCharacterOpensChat() {
        characters.getChildAt(2).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The row is opened with a request code, so its intent is read from the for-result queue.
        // Chat rows must use 21, and video rows use 12.
        assertEquals(21, started.requestCode);
        assertEquals(ChatActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("Amira", started.intent.getStringExtra("title"));
        assertEquals("amira.png", started.intent.getStringExtra("imagePath"));
    }

    @Test
    public void freeVideoOpensVideoCall() {
        videos.getChildAt(2).performClick();
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(12, started.requestCode);
        assertEquals(VideoCallActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("Amira", started.intent.getStringExtra("title"));
        // The path must be the one MainActivity built, which is the same raw clip for every row.
        assertEquals("android.resource://" + activity.getPackageName() + "/" + R.raw.video_call,
                started.intent.getStringExtra("videoPath"));
        assertEquals("amira.png", started.intent.getStringExtra("imagePath"));
    }

    @Test
    public void adRowOpensStoreAndColoursTheTappedTitle() {
        for (RecyclerView list : new RecyclerView[]{characters, videos}) {
            list.getChildAt(1).performClick();
            Intent store = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // Only the host is checked, so the path and query of the store link may change without
            // failing the test.
            assertEquals("play.google.com", store.getData().getHost());
            // getCurrentTextColor returns a full ARGB int, so the alpha byte must match as well.
            assertEquals(0xFFB1961B, title(list, 1).getCurrentTextColor());
            assertNotEquals(0xFFB1961B, title(list, 2).getCurrentTextColor());
        }
    }

    /** A row rebound while scrolling back takes its data into its own views, not the last row's. */
    @Test
    public void reboundRowShowsInItsOwnViews() {
        for (RecyclerView list : new RecyclerView[]{characters, videos}) {
            // Binds position 0 again by hand, as scrolling back would. If the adapter wrote
            // through views cached from its last bind, row 2 would be overwritten here; the next
            // two checks and the click would catch that.
            list.getAdapter().bindViewHolder(list.findViewHolderForAdapterPosition(0), 0);
            assertEquals("Layla", title(list, 0).getText().toString());
            assertEquals("Amira", title(list, 2).getText().toString());
            list.getChildAt(2).performClick();
            assertEquals("Amira", shadowOf(activity).getNextStartedActivity().getStringExtra("title"));
        }
    }

    /**
     * Returns the title view of the laid-out child at that index, which equals the adapter
     * position only while nothing has scrolled.
     */
    private static TextView title(RecyclerView list, int row) {
        return list.getChildAt(row).findViewById(R.id.tvTitle);
    }
}
