/*
 * Covers Main's options menu and ad handling. The share item is checked through the intent its
 * ShareActionProvider holds. The rate item and the About dialog's negative button are checked
 * through the next started activity. The ads and the tracker are checked through the flags their
 * classes keep, read by reflection. The interstitial test counts taps against Main's threshold
 * fields, then checks that FavouriteList shows its own interstitial on back.
 */
package com.telroria.android.babyname;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ActivityChooserModel;
import android.widget.CheckBox;
import android.widget.ShareActionProvider;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MenuAndAdsTest {

    private static Intent sharedIntent(Main main) {
        shadowOf(main).clickMenuItem(R.id.action_share);
        // ShareActionProvider keeps its share intent in the ActivityChooserModel for its history
        // file, so this reads back the intent Main last gave it.
        return ActivityChooserModel.get(main, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME).getIntent();
    }

    private static void assertRateOpened(Main main) {
        // getNextStartedActivity consumes the recorded intent, so each open is checked once.
        Intent browser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(main.getString(R.string.link_to_my_app), browser.getDataString());
    }

    @Test
    public void shareCarriesTheNameShownOrTheCommonText() {
        Main main = MainTest.startMain();
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.action_share).getActionProvider()
                instanceof ShareActionProvider);

        Intent share = sharedIntent(main);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(main.getString(R.string.shareSubject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // Before any tap there is no name, so the common text is shared.
        assertEquals(main.getString(R.string.shareCommon), share.getStringExtra(Intent.EXTRA_TEXT));

        String name = MainTest.tap(main);
        assertEquals(main.getString(R.string.shareViName, name), sharedIntent(main).getStringExtra(Intent.EXTRA_TEXT));

        ((CheckBox) main.findViewById(R.id.checkBoxEngName)).setChecked(true);
        // With the English box checked, the share text switches to the English template.
        name = MainTest.tap(main);
        assertEquals(main.getString(R.string.shareEngName, name), sharedIntent(main).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensTheAppsLinkFromTheMenuAndTheAboutDialog() {
        Main main = MainTest.startMain();
        shadowOf(main).clickMenuItem(R.id.action_rate);
        assertRateOpened(main);

        shadowOf(main).clickMenuItem(R.id.action_about);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // AlertDialog dispatches button clicks through a handler, so the main looper is idled
        // before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertRateOpened(main);
    }

    @Test
    public void aboutShowsItsDialogAndCloseDismissesIt() {
        Main main = MainTest.startMain();
        shadowOf(main).clickMenuItem(R.id.action_about);

        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(about.isShowing());
        assertEquals(main.getString(R.string.about), shadowOf(about).getTitle().toString());
        assertEquals(main.getString(R.string.about_message), shadowOf(about).getMessage().toString());
        Object alert = ReflectionHelpers.getField(about, "mAlert");
        // The icon id is read from the dialog's private AlertController, since AlertDialog has no
        // getter for it.
        assertEquals(R.drawable.ic_action_about, (int) ReflectionHelpers.getField(alert, "mIconId"));

        about.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(about.isShowing());
    }

    @Test
    public void bannerFollowsMainAndInterstitialsShowAtTheThresholdAndOnBack() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        View banner = main.findViewById(R.id.adView);
        controller.pause();
        // AdView only records pause and resume, so these flags show that Main forwards its
        // lifecycle to the banner.
        assertTrue(ReflectionHelpers.getField(banner, "paused"));
        controller.resume();
        assertFalse(ReflectionHelpers.getField(banner, "paused"));

        InterstitialAd first = ReflectionHelpers.getField(main, "interstitialAd");
        // Taps 1 to 69 stay below the threshold and leave the first interstitial loaded; the 70th
        // tap shows it.
        for (int tap = 1; tap < 70; tap++) {
            MainTest.tap(main);
        }
        assertTrue(first.isLoaded());
        MainTest.tap(main);
        assertFalse(first.isLoaded());
        // Showing replaces the ad with a newly loaded one, raises CLICK_TIMES to 120 and resets
        // the tap counter to 0.
        InterstitialAd next = ReflectionHelpers.getField(main, "interstitialAd");
        assertTrue(next.isLoaded());
        assertEquals(120, (int) ReflectionHelpers.getField(main, "CLICK_TIMES"));
        assertEquals(0, (int) ReflectionHelpers.getField(main, "countToViewInstersAd"));

        main.onBackPressed();
        // Back shows the current interstitial, and show clears its loaded flag.
        assertFalse(next.isLoaded());
        controller.pause().stop().destroy();
        assertTrue(ReflectionHelpers.getField(banner, "destroyed"));

        FavouriteList list = Robolectric.buildActivity(FavouriteList.class).setup().get();
        InterstitialAd listAd = ReflectionHelpers.getField(list, "interstitialAd");
        list.onBackPressed();
        // FavouriteList shows its own interstitial on back and finishes too.
        assertFalse(listAd.isLoaded());
        assertTrue(list.isFinishing());
    }

    @Test
    public void trackerHearsOfMainsStartAndStop() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Set<?> started = ReflectionHelpers.getField(EasyTracker.getInstance(controller.get()), "started");
        assertTrue(started.contains(controller.get()));
        controller.pause().stop();
        // Stopping Main removes it from the tracker's started set.
        assertFalse(started.contains(controller.get()));
    }
}
