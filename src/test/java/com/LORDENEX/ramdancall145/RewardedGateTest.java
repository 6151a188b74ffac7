/*
 * Drives the locked first row of each home list through the rewarded-ad gate. The ad stubs' static
 * switches decide whether Google or Facebook fills and whether the viewer closes early. Each
 * scenario runs on both lists, with index i of LISTS expecting SCREENS[i] to open, and reads the
 * outcome from the started intents, the latest alert dialog and MainActivity.isRewardedViewed.
 * Because the switches and the flag are static, they are reset before and after every test, and
 * the looper is idled after taps so that the stubs' posted load answers arrive.
 */
package com.LORDENEX.ramdancall145;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.LORDENEX.ramdancall145.Activities.ChatActivity;
import com.LORDENEX.ramdancall145.Activities.MainActivity;
import com.LORDENEX.ramdancall145.Activities.VideoCallActivity;
import com.facebook.ads.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The locked row (Layla, the first of each list) behind the rewarded-ad gate of both adapters.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardedGateTest {
    private static final int[] LISTS = {R.id.rvCharacters, R.id.rvVideos};
    private static final Class<?>[] SCREENS = {ChatActivity.class, VideoCallActivity.class};
    private MainActivity activity;

    @Before
    @After
    public void noFill() {
        // A negative amount switches the Google stub back to no fill.
        RewardedAd.fillForTests(-1);
        RewardedVideoAd.fillForTests(false);
        RewardedAd.closeEarlyForTests(false);
        RewardedVideoAd.closeEarlyForTests(false);
        MainActivity.isRewardedViewed = false;
    }

    private void showHome() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void tapLocked(int list) {
        ((RecyclerView) activity.findViewById(list)).getChildAt(0).performClick();
        // Both stubs answer loads through the main looper, so nothing is decided until the looper
        // is idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertOpenedLocked(Class<?> screen) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Only Layla is locked, so this title extra shows that the locked row opened and not
        // another row.
        assertEquals("Layla", started.getStringExtra("title"));
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withNoAdTheDialogShowsAndNothingOpens() {
        showHome();
        for (int list : LISTS) {
            tapLocked(list);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            // Neither network fills here, so each tap must end in this dialog. The negative button
            // closes it without opening a screen or setting the flag.
            assertEquals("No Rewarded Ads", shadowOf(dialog).getTitle());
            press(DialogInterface.BUTTON_NEGATIVE);
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        assertFalse(MainActivity.isRewardedViewed);
    }

    /** With an ad ready in each list, it is watched and the tapped locked row opens. */
    private void assertTheAdOpensEachTappedRow() {
        showHome();
        for (int i = 0; i < LISTS.length; i++) {
            // Cleared for each list, so the second list has to earn its own reward rather than
            // open directly because the first list set the flag.
            MainActivity.isRewardedViewed = false;
            tapLocked(LISTS[i]);
            assertOpenedLocked(SCREENS[i]);
            assertTrue(MainActivity.isRewardedViewed);
        }
    }

    @Test
    public void aReadyGoogleAdOpensTheTappedRow() {
        // Any non-negative amount makes Google loads succeed; this test does not look at the
        // amount.
        RewardedAd.fillForTests(10);
        assertTheAdOpensEachTappedRow();
    }

    @Test
    public void withNoGoogleFillTheFacebookVideoOpensTheTappedRow() {
        // Google stays at no fill from the reset in noFill, so only the Facebook video can unlock
        // the row.
        RewardedVideoAd.fillForTests(true);
        assertTheAdOpensEachTappedRow();
    }

    /** An ad closed before its reward opens no row and unlocks nothing. */
    private void assertAnEarlyCloseOpensNothing() {
        showHome();
        for (int list : LISTS) {
            tapLocked(list);
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        assertFalse(MainActivity.isRewardedViewed);
    }

    @Test
    public void closingAnAdEarlyOpensNothing() {
        // Early closing is set on both stubs first. The scenario then runs once with only Google
        // filling and again with only Facebook filling.
        RewardedAd.closeEarlyForTests(true);
        RewardedVideoAd.closeEarlyForTests(true);
        RewardedAd.fillForTests(10);
        assertAnEarlyCloseOpensNothing();
        RewardedAd.fillForTests(-1);
        RewardedVideoAd.fillForTests(true);
        assertAnEarlyCloseOpensNothing();
    }

    @Test
    public void tryAgainAfterAFillOpensTheTappedRow() {
        showHome();
        for (int i = 0; i < LISTS.length; i++) {
            // Resets the fills and the flag for each list, since the previous iteration unlocked
            // the rows.
            noFill();
            ((RecyclerView) activity.findViewById(LISTS[i])).getChildAt(0).performClick();
            // Fill is switched on after the tap but before the looper runs. The tap alone still
            // opens nothing; only the dialog's positive button then leads to the locked screen.
            RewardedAd.fillForTests(10);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
            press(DialogInterface.BUTTON_POSITIVE);
            assertOpenedLocked(SCREENS[i]);
        }
    }

    @Test
    public void afterARewardLockedRowsOpenDirectly() {
        // Set before the home screen is built, so the adapters see it from the first tap onwards.
        MainActivity.isRewardedViewed = true;
        showHome();
        for (int i = 0; i < LISTS.length; i++) {
            tapLocked(LISTS[i]);
            assertOpenedLocked(SCREENS[i]);
        }
        // No dialog was ever created, so neither screen needed an ad to open.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
