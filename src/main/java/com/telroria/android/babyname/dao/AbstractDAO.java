/*
 * Opens the bundled babyname SQLite database through SQLiteAssetHelper and holds the table and
 * column names that the name DAOs share. Subclasses pass one of these table names into the score
 * statistics here. Each statistic runs aggregate queries over that table's score column and
 * returns an int.
 */
package com.telroria.android.babyname.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class AbstractDAO extends SQLiteAssetHelper{

	private static final String DATABASE_NAME = "babyname";
    private static final int DATABASE_VERSION = 4;

    protected static final String TABLE_FIRSTNAME = "firstname";

    protected static final String KEY_ID = "id";
    protected static final String KEY_FULLNAME = "fullname";
    protected static final String KEY_FIRSTNAME = "firstname";
    protected static final String KEY_LASTNAME = "lastname";
    protected static final String KEY_GENDER = "gender";
    protected static final String KEY_SCORE = "score";
    
    protected static final String TABLE_FAVOURITE = "favourite";

    protected static final String TABLE_LASTNAME = "lastname";
	
    public AbstractDAO(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		// Forced upgrade makes a higher DATABASE_VERSION replace the stored database with the
		// bundled asset copy instead of running upgrade scripts.
		setForcedUpgrade();
	}
	
    /**
     * Runs MIN and then MAX on the score column and returns their difference, so a min of 3 and a
     * max of 40 give 37; it returns 0 when the first cursor has no row.
     */
    public int distanceBetweenMinAndMax(String tableName) {
		int distance = 0;
    	SQLiteDatabase database = this.getReadableDatabase();
        String selectMinQuery = "SELECT MIN(score) FROM " + tableName;
        Cursor cursor = database.rawQuery(selectMinQuery, null);
        if(cursor != null && cursor.moveToFirst()) {
        	int min = cursor.getInt(0);
        	cursor.close();
        	String selectMaxQuery = "SELECT MAX(score) FROM " + tableName;
        	cursor = database.rawQuery(selectMaxQuery, null);
        	if(cursor != null && cursor.moveToFirst()) {
        		cursor.moveToFirst();
        		int max = cursor.getInt(0);
        		distance = max - min;
        	}
        }
        cursor.close();
		return distance;
	}
    
    /**
     * Get the average score from db
     */
    public int getAverageScore(String table) {
    	SQLiteDatabase database = this.getReadableDatabase();
        String averageQuery = "SELECT AVG(score) FROM " + table;
        Cursor cursor = database.rawQuery(averageQuery, null);
        int average = 0;
        if(cursor != null && cursor.moveToFirst()) 
        	average = cursor.getInt(0);
        cursor.close();
		return average;
	}
}
