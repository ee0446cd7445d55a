/*
 * Drives the favourites screen end to end. Main makes a name and saves it, FavouriteList is opened
 * with the intent Main started, its first row's remove button is clicked, and Main is brought back
 * to check its favourite button. The lifecycle is stepped by hand, so Main is stopped while the
 * list is in front and restarted after the list finishes.
 */
package com.telroria.android.babyname;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavouriteListTest {

    @Test
    public void favouritesScreenListsSavedNamesAndRemovesThem() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        String name = MainTest.tap(main);
        main.findViewById(R.id.favouriteBT).performClick();

        shadowOf(main).clickMenuItem(R.id.action_favourites);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(FavouriteList.class.getName(), opened.getComponent().getClassName());
        controller.pause().stop();
        FavouriteList list = Robolectric.buildActivity(FavouriteList.class, opened).setup().get();

        ListView listView = list.findViewById(R.id.favouriteList);
        // Robolectric lays out no rows until populateItems, so getChildAt(0) would be null without
        // it.
        shadowOf(listView).populateItems();
        View row = listView.getChildAt(0);
        TextView shown = row.findViewById(R.id.favListName);
        assertEquals(name, shown.getText().toString());
        assertNotSame(Typeface.DEFAULT, shown.getTypeface());

        row.findViewById(R.id.favListRemoveButton).performClick();
        assertEquals(0, listView.getAdapter().getCount());
        // Removal must reach DAOUtil's shared list and the database, not only the adapter.
        assertTrue(DAOUtil.favouriteList.isEmpty());
        assertTrue(MainTest.favouritesInDatabase().isEmpty());

        list.finish();
        controller.restart().resume();
        // A black tint on return means Main no longer counts the shown name as a favourite.
        MainTest.assertTint(main, Color.BLACK);
    }

    @Test
    public void removingAnotherFavouriteKeepsTheShownNameSavedAndItsButtonLive() {
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        DAOUtil.addFavourite("Lê Other");
        MainTest.tap(main);
        main.findViewById(R.id.favouriteBT).performClick();
        controller.pause().stop();

        FavouriteList list = Robolectric.buildActivity(FavouriteList.class).setup().get();
        ListView listView = list.findViewById(R.id.favouriteList);
        shadowOf(listView).populateItems();
        // Row 0 is Lê Other, saved before the tap, so the name Main shows stays saved.
        listView.getChildAt(0).findViewById(R.id.favListRemoveButton).performClick();
        list.finish();
        controller.restart().resume();

        assertTrue(main.findViewById(R.id.favouriteBT).isClickable());
        // The blue tint marks the shown name as still saved; one more click removes it and leaves
        // the database empty.
        MainTest.assertTint(main, Color.rgb(72, 152, 214));
        main.findViewById(R.id.favouriteBT).performClick();
        assertTrue(MainTest.favouritesInDatabase().isEmpty());
    }
}
