package com.telroria.android.babyname.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telroria.android.babyname.dto.Favourite;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads favourite rows by position: column 0 is id and column 1 is fullname.
 */
public class FavouriteDAO extends AbstractDAO {

	public FavouriteDAO(Context context) {
		super(context);
	}
	
    /**
     * Add new favourite to the database
     */
    public Favourite addFavourite(Favourite obj) {
        SQLiteDatabase database = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put(KEY_FULLNAME, obj.getFullName());

        long id = database.insert(TABLE_FAVOURITE, null, values);

        // Reads the row back by its new id so the returned object carries the id the database
        // assigned.
        Cursor cursor = database.query(
        		TABLE_FAVOURITE,  // The table to query
                null,             // The array of columns to return (pass null to get all)
                KEY_ID + " = " + id,            // The WHERE clause
                null,       // The values for the WHERE clause
                null,             // don't group the rows
                null,             // don't filter by row groups
                null         // The sort order
        );
        cursor.moveToFirst();
        Favourite favourite = cursorToFavourite(cursor);
        cursor.close();
        database.close();
        
        return favourite;
    }

    /**
     * Get all favourites
     */
    public List<Favourite> getAllFavourites() {
        List<Favourite> favouriteList = new ArrayList<Favourite>();

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.query(
        		TABLE_FAVOURITE,  // The table to query
                null,             // The array of columns to return (pass null to get all)
                null,            // The WHERE clause
                null,       // The values for the WHERE clause
                null,             // don't group the rows
                null,             // don't filter by row groups
                null         // The sort order
        );
        
        // An empty table gives an empty list, never null.
        if (cursor != null &&  cursor.moveToFirst()) {
            do {
                Favourite favourite = new Favourite();
                favourite.setId(cursor.getInt(0));
                favourite.setFullName(cursor.getString(1));
                favouriteList.add(favourite);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return favouriteList;
    }

    /**
     * Delete a favourite from db, matched by id or by full name
     */
    public void removeFavourite(Favourite favourite) {
        SQLiteDatabase database = this.getWritableDatabase();
        // Removes every row that matches either the id or the full name. Duplicates of the name
        // all go, and a name match removes a row even when the id does not match.
        database.delete(TABLE_FAVOURITE, KEY_ID + " = ? OR " + KEY_FULLNAME + " = ?",
                new String[] { String.valueOf(favourite.getId()), favourite.getFullName() });
        database.close();
    }
    
    /**
     * The cursor must already sit on a row with id at 0 and fullname at 1.
     */
    private Favourite cursorToFavourite(Cursor cursor) {
    	Favourite favourite = new Favourite();
        favourite.setId(cursor.getInt(0));
        favourite.setFullName(cursor.getString(1));
        return favourite;
	}
}
