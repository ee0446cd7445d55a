/*
 * Runs the three DAO classes and DAOUtil's static helpers against the app's database under
 * Robolectric. The first-name and last-name tests read the shipped row count and statistics first,
 * then check later counts, spread and average relative to them, so they hold for any shipped row
 * count. The favourite test assumes its table starts empty. The rest check how DAOUtil composes a
 * full name and how it matches names against a favourite list.
 */
package com.telroria.android.babyname;

import static org.junit.Assert.*;

import android.content.Context;

import com.telroria.android.babyname.dao.FavouriteDAO;
import com.telroria.android.babyname.dao.FirstNameDAO;
import com.telroria.android.babyname.dao.LastNameDAO;
import com.telroria.android.babyname.dto.Favourite;
import com.telroria.android.babyname.dto.FirstName;
import com.telroria.android.babyname.dto.LastName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DAOTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * addFavourite returns distinct ids for two inputs given id 0, so the id set here matters only
     * to removeFavourite.
     */
    private static Favourite favourite(long id, String fullName) {
        Favourite f = new Favourite();
        f.setId(id);
        f.setFullName(fullName);
        return f;
    }

    @Test
    public void firstNameTableAddsGetsListsUpdatesDeletesCountsAndScores() {
        FirstNameDAO dao = new FirstNameDAO(context);
        int shipped = dao.getFirstNamesCount();
        assertEquals(100, dao.getAverage());
        assertEquals(144, dao.distanceBetweenMinAndMax());

        dao.addFirstName(new FirstName(0, "Khúc", 300));
        HashMap<String, Long> more = new HashMap<String, Long>();
        more.put("Tạ", 0L);
        more.put("Kiều", 100L);
        dao.addFirstName(more);
        assertEquals(shipped + 3, dao.getFirstNamesCount());
        // Spread 300 means the new scores 0 and 300 end up as minimum and maximum.
        assertEquals(300, dao.distanceBetweenMinAndMax());
        // The shipped total is taken as 100 per row, plus 300 + 0 + 100 = 400, under integer
        // division: with 97 shipped rows that is 10100 / 100 = 101.
        assertEquals((100 * shipped + 400) / (shipped + 3), dao.getAverage());

        List<FirstName> all = dao.getAllFirstNames();
        assertEquals(shipped + 3, all.size());
        // Khúc is expected at index shipped because it was added before the map and rows come back
        // in insertion order; the map's entries are never checked by position, since HashMap order
        // is unspecified.
        FirstName added = all.get(shipped);
        assertEquals("Khúc", added.getFirstName());
        assertEquals(300, dao.getFirstName((int) added.getId()).getScore());

        added.setScore(150);
        // One is expected back for the single row whose id matched.
        assertEquals(1, dao.updateFirstName(added));
        assertEquals(150, dao.getFirstName((int) added.getId()).getScore());
        dao.deleteFirstName(added);
        assertEquals(shipped + 2, dao.getFirstNamesCount());
        assertNull(dao.getFirstName((int) added.getId()));
    }

    @Test
    public void lastNameTableCallsAndTheBeautifulNamePick() {
        LastNameDAO dao = new LastNameDAO(context);
        int shipped = dao.getLastNamesCount();
        assertEquals(10, dao.getAverage());
        assertEquals(18, dao.distanceBetweenMinAndMax());
        // Read as a minimum score: a match at 19 but null at 20 means no shipped row with gender 1
        // and English flag 1 scores above 19.
        LastName best = dao.getABeautifulName(19, 1, 1);
        assertTrue(best.getScore() >= 19 && best.isGender() && best.isEng());
        assertNull(dao.getABeautifulName(20, 1, 1));

        dao.addLastName(new LastName(0, "Zed", 50, 1, 1));
        HashMap<String, Long> more = new HashMap<String, Long>();
        more.put("Nga", 0L);
        // The second argument is the gender for every map entry, which is why Nga reads back 0.
        dao.addLastName(more, 0);
        assertEquals(shipped + 2, dao.getLastNamesCount());
        // Spread 50: Nga's 0 and Zed's 50 become the new extremes.
        assertEquals(50, dao.distanceBetweenMinAndMax());

        // en_name is left to the column's default: a Vietnamese name.
        assertNull(dao.getABeautifulName(50, 1, 1));
        LastName zed = dao.getABeautifulName(50, 1, 0);
        assertEquals("Zed", zed.getLastName());
        assertFalse(dao.getLastName((int) zed.getId()).isEng());
        List<LastName> all = dao.getAllLastNames();
        assertEquals("Nga", all.get(shipped + 1).getLastName());
        assertEquals(0, all.get(shipped + 1).getGender());

        zed.setScore(5);
        assertEquals(1, dao.updateLastName(zed));
        assertEquals(5, dao.getLastName((int) zed.getId()).getScore());
        assertTrue(dao.getLastName((int) zed.getId()).isGender());
        dao.deleteLastName(zed);
        assertEquals(shipped + 1, dao.getLastNamesCount());
        assertNull(dao.getLastName((int) zed.getId()));
    }

    @Test
    public void favouriteTableAddsListsAndRemovesByIdOrByName() {
        FavouriteDAO dao = new FavouriteDAO(context);
        Favourite first = dao.addFavourite(favourite(0, "Nguyễn An"));
        Favourite second = dao.addFavourite(favourite(0, "Emma Trần"));
        assertEquals("Nguyễn An", first.getFullName());
        assertNotEquals(first.getId(), second.getId());
        assertEquals(2, dao.getAllFavourites().size());

        // The id matches the first favourite, so it is removed although the name given differs.
        dao.removeFavourite(favourite(first.getId(), "not saved"));
        List<Favourite> left = dao.getAllFavourites();
        assertEquals(1, left.size());
        assertEquals(second.getId(), left.get(0).getId());

        // Id -1 matches no row, so this removal goes by the name alone.
        dao.removeFavourite(favourite(-1, "Emma Trần"));
        assertTrue(dao.getAllFavourites().isEmpty());
    }

    @Test
    public void beautifulNameTrimsTheTypedNameFallsBackOnBlankAndOrdersEnglishNames() {
        DAOUtil.initDAO(context);

        // Arguments are rate, typed first name, boy flag and English flag; the name comes back
        // trimmed, followed by a Vietnamese boy last name.
        String[] typed = DAOUtil.getABeautifulName(50, "  Trần ", true, false).split(" ");
        assertEquals("Trần", typed[0]);
        assertArrayEquals(new int[] { 1, 0 }, genderAndStyle(typed[1]));

        // A blank typed name is replaced by a name from DAOUtil's first-name list.
        String[] blank = DAOUtil.getABeautifulName(50, "   ", false, false).split(" ");
        assertTrue(DAOUtil.getListFirstName().contains(blank[0]));
        assertArrayEquals(new int[] { 0, 0 }, genderAndStyle(blank[1]));

        // The English flag reverses the order: last name first, typed name second.
        String[] english = DAOUtil.getABeautifulName(50, "Trần", false, true).split(" ");
        assertEquals("Trần", english[1]);
        assertArrayEquals(new int[] { 0, 1 }, genderAndStyle(english[0]));

        // Rate 200 asks for last names scoring 21 or more, which none does.
        assertEquals("Trần", DAOUtil.getABeautifulName(200, "Trần", true, false));
    }

    private static int[] genderAndStyle(String lastName) {
        int[] row = MainTest.lastNameRow(lastName);
        return new int[] { row[1], row[2] };
    }

    @Test
    public void nameInListIgnoresCaseAndTakesNullAsAbsent() {
        // Whole names match ignoring case, so a first name alone fails; a null name or a null list
        // gives false without throwing.
        List<Favourite> saved = List.of(favourite(1, "James Tran"));
        assertTrue(DAOUtil.isNameInList("JAMES tran", saved));
        assertFalse(DAOUtil.isNameInList("James", saved));
        assertFalse(DAOUtil.isNameInList(null, saved));
        assertFalse(DAOUtil.isNameInList("James Tran", null));
    }
}
