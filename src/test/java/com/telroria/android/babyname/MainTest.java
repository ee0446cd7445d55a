/*
 * Checks the main screen under Robolectric and holds helpers that the other test classes reuse to
 * start Main, generate a name and read back what reached the database. Names are picked by the
 * app, so tests expect no fixed name. Instead they split the shown text and look each part up in
 * the shipped tables to check its score, gender and style. DAOUtil keeps static state across
 * screens, so one test nulls it to prove that Main reloads favourites from the database.
 */
package com.telroria.android.babyname;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.telroria.android.babyname.dao.FavouriteDAO;
import com.telroria.android.babyname.dao.FirstNameDAO;
import com.telroria.android.babyname.dto.Favourite;
import com.telroria.android.babyname.dao.LastNameDAO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /** Starts the activity that the manifest names as launcher. */
    static Main startMain() {
        // Asking the package manager for the launch intent ties the start to the manifest's
        // launcher entry, not just to the Main class.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(Main.class, launch).setup().get();
    }

    /**
     * Clicking the layout makes Main produce a fresh name; the text then shown is returned as a
     * first and a last name separated by a space, in either order depending on the English box.
     */
    static String tap(Main main) {
        main.findViewById(R.id.mainLayOut).performClick();
        return ((TextView) main.findViewById(R.id.fullscreen_content)).getText().toString();
    }

    /** score, gender and en_name of a last name in the shipped data. */
    static int[] lastNameRow(String lastName) {
        // Queries the lastname table directly rather than through DAOUtil, so the check does not
        // lean on the code under test.
        Cursor c = new LastNameDAO(RuntimeEnvironment.getApplication()).getReadableDatabase().rawQuery(
                "SELECT score, gender, en_name FROM lastname WHERE lastname = ?", new String[] { lastName });
        // The name is the failure message, so a name missing from the table is reported by value.
        assertTrue(lastName, c.moveToFirst());
        return new int[] { c.getInt(0), c.getInt(1), c.getInt(2) };
    }

    static void assertTint(Main main, int colour) {
        ImageButton favourite = main.findViewById(R.id.favouriteBT);
        // The button's filter must be a MULTIPLY filter of exactly this colour: black for not
        // saved, rgb(72, 152, 214) for saved.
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
        // AdView keeps the request given to loadAd in this field, so a non-null value shows that
        // Main asked for a banner ad.
        assertNotNull(ReflectionHelpers.getField(main.findViewById(R.id.adView), "request"));
        // EasyTracker keeps the activities reported as started, so Main must have called
        // activityStart.
        Set<?> started = ReflectionHelpers.getField(EasyTracker.getInstance(main), "started");
        assertTrue(started.contains(main));

        assertTrue(main.getDatabasePath("babyname").exists());
        assertEquals(new FirstNameDAO(main).getFirstNamesCount(), DAOUtil.getListFirstName().size());
        assertTrue(DAOUtil.getListFirstName().contains("Nguyễn"));
        // No name has been generated yet, so there is nothing to save.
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

    /**
     * Reads through a new FavouriteDAO, so the result reflects the saved rows, not
     * DAOUtil.favouriteList.
     */
    static List<String> favouritesInDatabase() {
        List<String> names = new ArrayList<String>();
        for (Favourite f : new FavouriteDAO(RuntimeEnvironment.getApplication()).getAllFavourites()) {
            names.add(f.getFullName());
        }
        return names;
    }

    @Test
    public void genderAndStyleBoxesReadAsCheckedAndChooseTheLastName() {
        Main main = startMain();
        CheckBox boy = main.findViewById(R.id.checkBox1);
        CheckBox english = main.findViewById(R.id.checkBoxEngName);

        boy.setChecked(true);
        english.setChecked(true);
        assertEquals(main.getString(R.string.boy), boy.getText().toString());
        assertEquals(main.getString(R.string.eng_name), english.getText().toString());
        // With both boxes checked, the English last name comes first, so name[1] is the first
        // name.
        String[] name = tap(main).split(" ");
        assertTrue(DAOUtil.getListFirstName().contains(name[1]));
        assertEquals(1, lastNameRow(name[0])[1]);
        assertEquals(1, lastNameRow(name[0])[2]);

        boy.setChecked(false);
        english.setChecked(false);
        assertEquals(main.getString(R.string.girl), boy.getText().toString());
        assertEquals(main.getString(R.string.vi_name), english.getText().toString());
    }

    @Test
    public void firstNameBoxSuggestsTheDatabaseNamesAndDoneHidesTheKeyboard() {
        Main main = startMain();
        AutoCompleteTextView box = main.findViewById(R.id.autoCompleteTextView1);
        ListAdapter suggestions = box.getAdapter();
        assertEquals(DAOUtil.getListFirstName().size(), suggestions.getCount());

        box.setText("Ng");
        // The adapter's filter results arrive through the main looper, so it is idled before the
        // suggestions are read; they come back in the order Nguyễn, then Ngô.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("Nguyễn", "Ngô"), List.of(suggestions.getItem(0), suggestions.getItem(1)));
        assertEquals(2, suggestions.getCount());
        box.setText((String) suggestions.getItem(1));
        assertTrue(tap(main).startsWith("Ngô "));

        InputMethodManager imm = main.getSystemService(InputMethodManager.class);
        box.requestFocus();
        shadowOf(main).setCurrentFocus(box);
        imm.showSoftInput(box, 0);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        // The Done action on the box must hide the keyboard shown just before.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void favouriteButtonSavesAndRemovesTheNameShownAndSavedNamesOutliveARestart() {
        Main main = startMain();
        String name = tap(main);
        ImageButton favourite = main.findViewById(R.id.favouriteBT);

        favourite.performClick();
        assertTrue(DAOUtil.isNameInList(name, DAOUtil.favouriteList));
        assertEquals(List.of(name), favouritesInDatabase());
        assertEquals(main.getString(R.string.addToFavouriteList), ShadowToast.getTextOfLatestToast());
        assertTint(main, Color.rgb(72, 152, 214));

        favourite.performClick();
        assertTrue(DAOUtil.favouriteList.isEmpty());
        assertTrue(favouritesInDatabase().isEmpty());
        assertEquals(main.getString(R.string.removeFromFavouriteList), ShadowToast.getTextOfLatestToast());
        assertTint(main, Color.BLACK);

        // A third click saves the name again, so it is there to survive the restart.
        favourite.performClick();
        main.finish();
        // Clearing the static list makes the next assert prove that starting Main refills it from
        // the database.
        DAOUtil.favouriteList = null;
        startMain();
        assertTrue(DAOUtil.isNameInList(name, DAOUtil.favouriteList));
    }

    @Test
    public void backShowsThanksAndCloses() {
        Main main = startMain();
        main.onBackPressed();
        assertEquals(main.getString(R.string.thanks), ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }
}
