/*
 * Creates and versions the SQLite file that holds the phones table. SQLiteOpenHelper calls
 * onCreate the first time the database is opened and onUpgrade when DATABASE_VERSION is higher
 * than the stored version. The column name constants are shared with PhonesDataSource, which
 * builds its queries and schema copy from them.
 */
package com.calvero.jos.testui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class PhonesDBOpenHelper extends SQLiteOpenHelper {

	// Database
	private static final String DATABASE_NAME = "phones.db";
	/**
	 * Raising this number makes onUpgrade run on the next open, which drops the table and every
	 * stored row.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String LOGTAG = "Ethiopian";
	public PhonesDBOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		
	}

	// Table schema
    public static final String TABLE_PHONES = "phones";
    public static final String COLUMN_ID = "phoneId";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_AMHARIC_NAME = "amharicName";
    public static final String COLUMN_DESC = "description";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_IMAGE = "image";
    
    // SQL statement to create table
	private static final String TABLE_CREATE = "CREATE TABLE "
			+ TABLE_PHONES + " (" 
			+ COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " 
	        + COLUMN_TITLE + " TEXT, " 
	        + COLUMN_AMHARIC_NAME + " TEXT, "
	        + COLUMN_DESC + " TEXT, "
			+ COLUMN_IMAGE + " TEXT, "
			+ COLUMN_PRICE + " NUMERIC "
			+ ")";
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(TABLE_CREATE);
		Log.i(LOGTAG, "Table has been created");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Stored rows are not carried over; the table is rebuilt empty from TABLE_CREATE.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PHONES);
		onCreate(db);

	}
	
	/**
	 * Runs the same CREATE TABLE as onCreate; if the table already exists, execSQL throws an
	 * SQLiteException.
	 */
	public void onCreateStatic(SQLiteDatabase db) {
		
		db.execSQL(TABLE_CREATE);
		Log.i(LOGTAG, "Table has been created");
	}

}
