/*
 * Wraps the phones table in a small data access object. open must run before any other call,
 * because it fills the database field that the read, write and reset methods use; close releases
 * it through the helper. Reads turn each cursor row into a Phone through cursorToList. Writes copy
 * a Phone's fields into ContentValues and store the new row id back on it.
 */
package com.calvero.jos.testui.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.calvero.jos.testui.model.Phone;

import java.util.ArrayList;
import java.util.List;

public class PhonesDataSource {

    // Database fields

    public static final String LOGTAG = "Ethiopian";
    // SQLiteOpenHelper provides access to database.
    SQLiteOpenHelper dbhelper;

    // open and close the database.
    SQLiteDatabase database;
    // Table Name
    public static final String TABLE_PHONES = "phones";

    // Table columns
    private static final String[] allColumns = { PhonesDBOpenHelper.COLUMN_ID,
            PhonesDBOpenHelper.COLUMN_TITLE, PhonesDBOpenHelper.COLUMN_AMHARIC_NAME,PhonesDBOpenHelper.COLUMN_DESC,PhonesDBOpenHelper.COLUMN_PRICE, PhonesDBOpenHelper.COLUMN_IMAGE };

    // SQL statement to create table
    private static final String TABLE_CREATE = "CREATE TABLE "
            + TABLE_PHONES + " ("
            + PhonesDBOpenHelper.COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
            + PhonesDBOpenHelper.COLUMN_TITLE + " TEXT, "
            + PhonesDBOpenHelper.COLUMN_AMHARIC_NAME + " TEXT, "
            + PhonesDBOpenHelper.COLUMN_DESC + " TEXT, "
            + PhonesDBOpenHelper.COLUMN_IMAGE + " TEXT, "
            + PhonesDBOpenHelper.COLUMN_PRICE + " NUMERIC "
            + ")";

    public PhonesDataSource(Context context) {
        dbhelper = new PhonesDBOpenHelper(context);
    }

    public void open() {
        Log.i(LOGTAG, "Database opened");
        // getWritableDatabase also creates or upgrades the file through the helper the first time
        // it is opened.
        database = dbhelper.getWritableDatabase(); // open the database

    }

    public void close() {
        Log.i(LOGTAG, "Database closed");
        // Closing the helper closes the database handle, so open is needed again before the next
        // query.
        dbhelper.close(); // close the database
    }

    // Insert data into database
    public Phone create(Phone phone) {
        ContentValues values = new ContentValues();
        values.put(PhonesDBOpenHelper.COLUMN_TITLE, phone.getTitle());
        values.put(PhonesDBOpenHelper.COLUMN_AMHARIC_NAME, phone.getAmharicName());
        values.put(PhonesDBOpenHelper.COLUMN_DESC, phone.getDescription());
        values.put(PhonesDBOpenHelper.COLUMN_PRICE, phone.getPrice());
        values.put(PhonesDBOpenHelper.COLUMN_IMAGE, phone.getImage());
        // insert returns the new row id, or -1 if the row could not be written. Either value is
        // stored on the Phone, and the same object is returned.
        long insertid = database.insert(TABLE_PHONES, null, values);
        phone.setId(insertid);
        return phone;
    }


    //returns list of phones from database
    public List<Phone> findAll() {
        Cursor cursor = database.query(TABLE_PHONES, allColumns, null, null, null,
                null, null);
        Log.i(LOGTAG, "Returned " + cursor.getCount() + " rows");
        List<Phone> phones = cursorToList(cursor);
        cursor.close();
        return phones;
    }
    //returns filtered and sorted list of phones from database
    public List<Phone> findFiltered(String selection, String orderBy) {
        // selection and orderBy go into the SQL as given, with no bound arguments, so callers must
        // escape quotes themselves, as the search listener does.
        Cursor cursor = database.query(TABLE_PHONES, allColumns, selection, null, null,
                null, orderBy);
        Log.i(LOGTAG, "Returned " + cursor.getCount() + " rows");
        List<Phone> phones = cursorToList(cursor);
        cursor.close();
        return phones;
    }


    //Adds result into an ArrayList of type Phone
    private List<Phone> cursorToList(Cursor cursor) {
        List<Phone> phones = new ArrayList<Phone>();
        // moveToNext starts from before the first row, so the loop visits each row once. An empty
        // cursor leaves the list empty.
        if (cursor.getCount() > 0){
            while (cursor.moveToNext()) {
                Phone phone = new Phone();
                phone.setId(cursor.getLong(cursor.getColumnIndex(PhonesDBOpenHelper.COLUMN_ID)));
                phone.setTitle(cursor.getString(cursor.getColumnIndex(PhonesDBOpenHelper.COLUMN_TITLE)));
                phone.setAmharicName(cursor.getString(cursor.getColumnIndex(PhonesDBOpenHelper.COLUMN_AMHARIC_NAME)));
                phone.setDescription(cursor.getString(cursor.getColumnIndex(PhonesDBOpenHelper.COLUMN_DESC)));
                phone.setImage(cursor.getString(cursor.getColumnIndex(PhonesDBOpenHelper.COLUMN_IMAGE)));
                // price comes back as a double even though the column is NUMERIC, so a stored 14
                // reads as 14.0.
                phone.setPrice(cursor.getDouble(cursor.getColumnIndex(PhonesDBOpenHelper.COLUMN_PRICE)));

                phones.add(phone);
            }
        }

        return phones;
    }




    /**
     * Empties the table by dropping it and recreating it from this class's own copy of the schema,
     * which must stay identical to the helper's TABLE_CREATE.
     */
    public void deleteValueOfTable(){
        database.execSQL("DROP TABLE IF EXISTS " + TABLE_PHONES);
        database.execSQL(TABLE_CREATE);
    }
}
