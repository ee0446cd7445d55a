/*
 * Reads and writes rows of the firstname table, each holding an id, a first name and a score, and
 * maps them to FirstName objects. Single inserts, updates and deletes each open the writable
 * database, while the map-based insert wraps all of its rows in one transaction. Reads map columns
 * by position, so they rely on the row order being id, name, score. The score statistics delegate
 * to the AbstractDAO queries with the firstname table.
 */
package com.telroria.android.babyname.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telroria.android.babyname.dto.FirstName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FirstNameDAO extends AbstractDAO {
	
	public FirstNameDAO(Context context) {
		super(context);
	}
	
    /**
     * Add a new firstname into db
     */
    public void addFirstName(FirstName obj) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FIRSTNAME, obj.getFirstName());
        values.put(KEY_SCORE, obj.getScore());
        database.insert(TABLE_FIRSTNAME, null, values);
        database.close();
    }

    /**
     * Add all the first names into db
     * @param nameList map of first name to score
     */
    public void addFirstName(HashMap<String, Long> nameList) {
        SQLiteDatabase database = this.getWritableDatabase();
        // One transaction lets the whole map commit together instead of once per row; calling
        // endTransaction without setTransactionSuccessful would roll every insert back.
        database.beginTransaction();
        // Each key becomes one row with its mapped value as the score; HashMap iteration order is
        // unspecified, so ids are assigned in no particular name order.
        for(String objfirstname : nameList.keySet()) {
            ContentValues values = new ContentValues();
            values.put(KEY_FIRSTNAME, objfirstname);
            values.put(KEY_SCORE, nameList.get(objfirstname));
            database.insert(TABLE_FIRSTNAME, null, values);
        }
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Get a firstname by giving the id
     * @return the firstname, or null if no row has this id
     */
    public FirstName getFirstName(int id) {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.query(TABLE_FIRSTNAME, new String[] { KEY_ID,
                        KEY_FIRSTNAME, KEY_SCORE }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        FirstName firstname = null;
        // Columns come back in the order listed in the projection, which is id, name, score.
        if(cursor != null && cursor.moveToFirst())
            firstname = new FirstName(cursor.getLong(0), cursor.getString(1),
        		cursor.getLong(2));
        cursor.close();
        return firstname;
    }

    /**
     * Get all the firstnames from db
     * @return List of all the firstnames
     */
    public List<FirstName> getAllFirstNames() {
        List<FirstName> firstnameList = new ArrayList<FirstName>();
        String selectQuery = "SELECT  * FROM " + TABLE_FIRSTNAME;

        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // These indexes assume SELECT * returns id, firstname and score in that order.
                FirstName firstname = new FirstName();
                firstname.setId(cursor.getLong(0));
                firstname.setFirstName(cursor.getString(1));
                firstname.setScore(cursor.getLong(2));
                firstnameList.add(firstname);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return firstnameList;
    }

    /**
     * Update a firstname information
     * @return number of rows affected
     */
    public int updateFirstName(FirstName firstname) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_FIRSTNAME, firstname.getFirstName());
        values.put(KEY_SCORE, firstname.getScore());
        // Only the name and score are written, and the row is chosen by the object's id, so 0 is
        // returned when no row has that id.
        return database.update(TABLE_FIRSTNAME, values, KEY_ID + " = ?",
                new String[] { String.valueOf(firstname.getId()) });
    }

    /**
     * Delete an object from db
     */
    public void deleteFirstName(FirstName firstname) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE_FIRSTNAME, KEY_ID + " = ?",
                new String[] { String.valueOf(firstname.getId()) });
        database.close();
    }

    /**
     * Get the firstname count from db
     */
    public int getFirstNamesCount() {
        String countQuery = "SELECT  * FROM " + TABLE_FIRSTNAME;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        // The count is the number of rows returned by selecting the whole table, so a table of 500
        // names gives 500.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    
    public int distanceBetweenMinAndMax() { 
		// Runs the shared MIN/MAX query against the firstname table.
		return super.distanceBetweenMinAndMax(TABLE_FIRSTNAME);
	}
    
    /**
     * Get the average score from db
     */
    public int getAverage() { 
    	return super.getAverageScore(TABLE_FIRSTNAME);
	}
}
