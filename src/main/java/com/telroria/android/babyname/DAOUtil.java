/*
 * Builds random baby names from first names held in memory and last names looked up by score
 * through a DAO, and keeps an in-memory favourites list that mirrors the favourites store. initDAO
 * must run before any other method, because it creates the DAOs, loads the first-name list and
 * sets the two average scores that the generator scales against. The activities read the static
 * favourite list directly and add or remove entries through addFavourite and removeFavourite,
 * which update the store first and then the list.
 */
package com.telroria.android.babyname;

import android.content.Context;
import android.util.Log;

import com.telroria.android.babyname.dao.FavouriteDAO;
import com.telroria.android.babyname.dao.FirstNameDAO;
import com.telroria.android.babyname.dao.LastNameDAO;
import com.telroria.android.babyname.dto.Favourite;
import com.telroria.android.babyname.dto.FirstName;
import com.telroria.android.babyname.dto.LastName;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DAOUtil {

    private static LastNameDAO lastNameDAO;
    private static List<FirstName> firstNames;
    private static int averageScoreLastName;
    private static int averageScoreFirstName;
    private static final String STRING_SPACE = " ";
    public static List<Favourite> favouriteList;
    
    private static FavouriteDAO favouriteDAO;

    /**
     * rate is a percentage of the average score, taken from the screen's seek bar. A non-blank
     * typed first name is used as-is after trimming. Otherwise random first names are drawn until
     * one scores at least the wanted value. The last name is then fetched for the same rate,
     * gender and English flag. firstNames must not be empty, since Random.nextInt(0) throws
     * IllegalArgumentException.
     */
    public static String getABeautifulName(int rate, String firstName, Boolean male, Boolean isEngName) {
        String result = "";

        // The product and the division are done in int before widening to double. For example,
        // rate 57 gives 100 * 57 / 100 = 57.0.
        double scoreFirstName = averageScoreFirstName * rate / 100;
        FirstName selectedFirstName;
        int loop = 0;

        Random r = new Random();
        if (firstName != null && (firstName.trim().compareTo("") != 0)) {
            result += firstName.trim();
        } else {
            do {
                loop++;
                // lower the wanted score when no first name reaches it after many tries
                if (loop >= (firstNames.size() * 1.5)) {
                    // With 200 first names, 300 misses in a row lower the threshold from rate to
                    // rate - 1 and restart the count. The lowered rate is also used for the
                    // last-name score below.
                    rate--;
                    scoreFirstName = averageScoreFirstName * rate / 100;
                    loop = 0;
                }
                selectedFirstName = firstNames.get(r.nextInt(firstNames.size()));
            } while (selectedFirstName.getScore() < scoreFirstName);
            result += selectedFirstName.getFirstName();

            Log.d("thuan", "First name score avg: " + averageScoreFirstName);
            Log.d("thuan", "First name score wanted: " + scoreFirstName);
            Log.d("thuan", "First name score actual: " + selectedFirstName.getScore());
        }

        int gender = 0;
        if (male) {
            gender = 1;
        }
        
        int engName = 0;
        if (isEngName) {
        	engName = 1;
        }

        // For example, rate 57 gives 10 * 57 / 100 + 1 = 6, and rate 0 gives 1, so the wanted
        // last-name score never drops below 1.
        long lastScore = averageScoreLastName * rate / 100 + 1;
        LastName lastName = lastNameDAO.getABeautifulName(lastScore, gender, engName);
        // When no last name matches, the result is just the first name.
        if (lastName != null) {
        	// The order depends on the flag: the last name goes after the first name when the flag
        	// is false, and before it when the flag is true.
        	if (!isEngName) {
        		 result += STRING_SPACE + lastName.getLastName();
        	} else {
        		 result = lastName.getLastName() + STRING_SPACE + result;
        	}

            Log.d("thuan", "Last name score avg: " + averageScoreLastName);
            Log.d("thuan", "Last name score wanted: " + lastScore);
            Log.d("thuan", "Last name score actual: " + lastName.getScore());
        }
        

        return result;
    }

    /**
     * Main.onCreate calls this each time it runs, so the DAOs and both lists are rebuilt from the
     * store. The averages are fixed constants, not computed from the data.
     */
    public static void initDAO(Context context) {
        FirstNameDAO firstNameDAO = new FirstNameDAO(context);
        lastNameDAO = new LastNameDAO(context);
        favouriteDAO = new FavouriteDAO(context);

        firstNames = firstNameDAO.getAllFirstNames();
        averageScoreLastName = 10;
        averageScoreFirstName = 100;
        
        favouriteList = favouriteDAO.getAllFavourites();
    }

    public static List<String> getListFirstName() {
        List<String> results = new ArrayList<String>();
        
        for (FirstName f: firstNames) {
            results.add(f.getFirstName());
        }
        
        return results;
    }

	/**
	 * Returns true on the first case-insensitive match of the full name. It returns false when
	 * text or the list is null.
	 */
	public static boolean isNameInList(String text, List<Favourite> favouriteList) {
		boolean result = false;
		
		if (text != null && favouriteList != null) {
			for (Favourite f: favouriteList) {
				if (text.equalsIgnoreCase(f.getFullName())) {
					result = true;
					break;
				}
			}
		}
		
		return result ;
	}

	public static void addFavourite(String fullName) {
		Favourite f = new Favourite();
		f.setFullName(fullName);
		// The list receives the Favourite returned by the DAO, not the object built above.
		f = favouriteDAO.addFavourite(f);
		favouriteList.add(f);
	}

	/**
	 * Removes from the store first and then from the shared list.
	 */
	public static void removeFavourite(Favourite entry) {
		favouriteDAO.removeFavourite(entry);
		favouriteList.remove(entry);		
	}
}
