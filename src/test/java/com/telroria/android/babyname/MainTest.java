package com.telroria.android.babyname;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.telroria.android.babyname.dao.FirstNameDAO;
import com.telroria.android.babyname.dao.LastNameDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** Starts the activity that the manifest names as launcher. */
    static Main startMain() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return (Main) Robolectric.buildActivity(Main.class, launch).setup().get();
    }

    static String tap(Main main) {
        main.findViewById(R.id.mainLayOut).performClick();
        return ((TextView) main.findViewById(R.id.fullscreen_content)).getText().toString();
    }

    /** score, gender and en_name of a last name in the shipped data. */
    static int[] lastNameRow(String lastName) {
        Cursor c = new LastNameDAO(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "SELECT score, gender, en_name FROM lastname WHERE lastname = ?", new String[] { lastName });
        assertTrue(lastName, c.moveToFirst());
        return new int[] { c.getInt(0), c.getInt(1), c.getInt(2) };
    }

    static void assertTint(Main main, int colour) {
        ImageButton favourite = main.findViewById(R.id.favouriteBT);
        assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.MULTIPLY), favourite.getColorFilter());
    }

    @Test
    public void startOpensTheMainScreenWithItsDataFontBackgroundBannerAndTracker() {
        assertEquals(Main.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName())
                .getComponent().getClassName());
        Main main = startMain();

        assertNotNull(main.findViewById(R.id.mainLayOut));
        assertNotSame(Typeface.DEFAULT, ((TextView) main.findViewById(R.id.fullscreen_content)).getTypeface());
        assertEquals(R.drawable.background5,
                shadowOf(main.findViewById(R.id.frame_layout).getBackground()).getCreatedFromResId());
        assertNotNull(ReflectionHelpers.getField(main.findViewById(R.id.adView), "request"));
        Set<?> started = ReflectionHelpers.getField(EasyTracker.getInstance(main), "started");
        assertTrue(started.contains(main));

        assertTrue(main.getDatabasePath("babyname").exists());
        assertEquals(new FirstNameDAO(main).getFirstNamesCount(), DAOUtil.getListFirstName().size());
        assertTrue(DAOUtil.getListFirstName().contains("Nguyễn"));
        assertFalse(main.findViewById(R.id.favouriteBT).isClickable());
    }

    @Test
    public void tapMakesAFullNameFromTheRateAndTheShippedNames() {
        Main main = startMain();
        ((SeekBar) main.findViewById(R.id.seekBar1)).setProgress(100);

        String[] name = tap(main).split(" ");

        assertEquals(2, name.length);
        assertTrue(DAOUtil.getListFirstName().contains(name[0]));
        int[] last = lastNameRow(name[1]);
        assertTrue("score " + last[0], last[0] >= 11);
        assertEquals(0, last[1]);
        assertEquals(0, last[2]);
        assertTrue(main.findViewById(R.id.favouriteBT).isClickable());
        assertTint(main, Color.BLACK);
    }
}
