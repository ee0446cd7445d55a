/*
 * Reads and writes rows of the lastname table, mapping them to LastName objects that carry a
 * score, a 0/1 gender and a 0/1 en_name flag. Writes go through the writable database, and the
 * map-based insert batches all names of one gender in a single transaction. getABeautifulName
 * picks one random row that meets a minimum score and matches both flags. The score statistics
 * delegate to AbstractDAO with the lastname table.
 */
package com.telroria.android.babyname.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.telroria.android.babyname.dto.LastName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LastNameDAO extends AbstractDAO {

	/**
	 * These private constants hide the inherited ones that have the same names and values;
	 * KEY_ISENG adds the en_name column, which AbstractDAO does not declare.
	 */
	private static final String TABLE_LASTNAME = "lastname";

    private static final String KEY_ID = "id";
    private static final String KEY_LASTNAME = "lastname";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_SCORE = "score";
    private static final String KEY_ISENG = "en_name";
    
	public LastNameDAO(Context context) {
		super(context);
	}
	
    /**
     * Add a new lastname into db
     */
    public void addLastName(LastName obj) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LASTNAME, obj.getLastName());
        values.put(KEY_SCORE, obj.getScore());
        // getGender turns the object's boolean back into 0 or 1 for storage; en_name is not put,
        // so its value comes from the table definition.
        values.put(KEY_GENDER, obj.getGender());
        database.insert(TABLE_LASTNAME, null, values);
        database.close();
    }
    
    /**
     * Add all the last names into db
     * @param nameList map of last name to score
     */
    public void addLastName(HashMap<String, Long> nameList, int gender) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.beginTransaction();
        // Every name in the map is stored with the same gender, and the map's values become the
        // scores.
        for(String objlastname : nameList.keySet()) {
            ContentValues values = new ContentValues();
            values.put(KEY_LASTNAME, objlastname);
            values.put(KEY_SCORE, nameList.get(objlastname));
            values.put(KEY_GENDER, gender);
            database.insert(TABLE_LASTNAME, null, values);
        }
        // Marking success before endTransaction is what commits the batch; without it every insert
        // is rolled back.
        database.setTransactionSuccessful();
        database.endTransaction();
    }

    /**
     * Get a lastname by giving the id
     * @return the lastname, or null if no row has this id
     */
    public LastName getLastName(int id) {
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.query(TABLE_LASTNAME, new String[] { KEY_ID,
                        KEY_LASTNAME, KEY_SCORE, KEY_GENDER, KEY_ISENG }, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        LastName lastname = null;
        // The projection fixes the column order as id, name, score, gender, en_name, matching the
        // constructor's parameters, where the two ints become booleans.
        if(cursor != null && cursor.moveToFirst())
            lastname = new LastName(cursor.getLong(0), 
        							   cursor.getString(1),
        							   cursor.getLong(2), 
        							   cursor.getInt(3),
        							   cursor.getInt(4));
        cursor.close();
        return lastname;
    }

    /**
     * Get all the lastnames from db
     * @return List of all the lastnames
     */
    public List<LastName> getAllLastNames() {
        List<LastName> lastnameList = new ArrayList<LastName>();
        String selectQuery = "SELECT  * FROM " + TABLE_LASTNAME;

        SQLiteDatabase database = this.getWritableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Only the first four columns are read, so isEng keeps its default false in these
                // objects even when en_name is set in the row.
                LastName lastname = new LastName();
                lastname.setId(cursor.getLong(0));
                lastname.setLastName(cursor.getString(1));
                lastname.setScore(cursor.getLong(2));
                lastname.setGender(cursor.getInt(3));
                lastnameList.add(lastname);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return lastnameList;
    }

    /**
     * Update a lastname information
     * @return number of rows affected
     */
    public int updateLastName(LastName lastname) {
        SQLiteDatabase database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_LASTNAME, lastname.getLastName());
        values.put(KEY_SCORE, lastname.getScore());
        // Only the name and score are written; gender and en_name keep their stored values.
        return database.update(TABLE_LASTNAME, values, KEY_ID + " = ?",
                new String[] { String.valueOf(lastname.getId()) });
    }

    /**
     * Delete an object from db
     */
    public void deleteLastName(LastName lastname) {
        SQLiteDatabase database = this.getWritableDatabase();
        database.delete(TABLE_LASTNAME, KEY_ID + " = ?",
                new String[] { String.valueOf(lastname.getId()) });
        database.close();
    }

    /**
     * Get the lastname count from db
     */
    public int getLastNamesCount() {
        String countQuery = "SELECT  * FROM " + TABLE_LASTNAME;
        SQLiteDatabase database = this.getReadableDatabase();
        Cursor cursor = database.rawQuery(countQuery, null);
        // The count is the number of rows returned by selecting the whole table.
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    
    /**
     * Get a random beautiful last name with at least the given score
     * @return the name, or null if none matches
     */
    public LastName getABeautifulName(long minScore, int gender, int isEng) {
    	SQLiteDatabase database = this.getReadableDatabase();
    	// All three filters are bound as parameters, and ORDER BY RANDOM() with LIMIT 1 picks one
    	// matching row at random; for example, minScore 80, gender 1 and isEng 0 return one random
    	// row scoring 80 or more among those.
    	String selectQuery = "SELECT id, lastname, score, gender, en_name FROM " + TABLE_LASTNAME + " WHERE score >= ? AND gender = ? AND en_name = ? ORDER BY RANDOM() limit 1";

    	// Logs the query text with its placeholders, not the bound values.
    	Log.d("babyname", selectQuery);
        Cursor cursor = database.rawQuery(selectQuery, 
        		new String[]{String.valueOf(minScore), String.valueOf(gender), String.valueOf(isEng)});
        
        LastName lastname = null;
        if(cursor != null && cursor.moveToFirst()) {
        	cursor.moveToFirst();
	        lastname = new LastName(cursor.getLong(0), 
							   cursor.getString(1),
							   cursor.getLong(2), 
							   cursor.getInt(3),
							   cursor.getInt(4));
        }
        cursor.close();
		return lastname;
	}
    
    
    public int distanceBetweenMinAndMax() { 
		// Runs the shared MIN/MAX query against the lastname table.
		return super.distanceBetweenMinAndMax(TABLE_LASTNAME);
	}
    
    /**
     * Get the average score from db
     */
    public int getAverage() { 
    	return super.getAverageScore(TABLE_LASTNAME);
	}
}
