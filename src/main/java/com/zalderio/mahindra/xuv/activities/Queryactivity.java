/*
 * Stores reminders in a single SQLite table, one row per reminder with name, date, time, a remind
 * text and an on/off state. A caller builds it with a Context and calls openToRead or openToWrite
 * to create the inner helper and get a database handle. It then runs inserts, updates, deletes or
 * queries on that handle and finishes with close. The inner helper creates the table on first
 * open.
 */
package com.zalderio.mahindra.xuv.activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Queryactivity{
    public static final String KEY_ID = "_id";
    public static final String MYDATABASE_NAME = "DATABASENEW";
    public static final String MYDATABASE_TABLE = "REMINDER";
    public static final int MYDATABASE_VERSION = 1;
    public static final String NAMES = "name";
    public static final String DAY = "day";
    public static final String MONTH = "month";
    public static final String YEAR = "year";
    public static final String HOUR = "hour";
    public static final String MINUTE = "mins";
    public static final String REMIND = "remind";
    public static final String STATE = "state";
    /**
     * Index 0 is blank so a 1-based month number maps directly: month 3 gives months[3], which is
     * "Mar".
     */
    public static final String[] months = { "", "Jan", "Feb", "Mar", "Apr",
            "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };
    /**
     * Every column is VARCHAR, which gives TEXT affinity, so SQLite stores the ints passed to
     * insert and updateRow as strings such as "1".
     */
    private static final String SCRIPT_CREATE_DATABASE = " create table REMINDER"
            + "(_id integer primary key autoincrement, "+
            NAMES + " VARCHAR, " +
            DAY + " VARCHAR, " +
            MONTH + " VARCHAR, " +
            YEAR + " VARCHAR, " +
            HOUR + " VARCHAR, " +
            MINUTE + " VARCHAR, " +
            REMIND + " VARCHAR, " +
            STATE + " VARCHAR) ";
    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;
    private Context context;

    public Queryactivity(Context c) {
        context = c;
    }

    /**
     * Each open builds a new helper, and one of the two open methods must run before any query or
     * update, since sqLiteDatabase stays null until then.
     */
    public Queryactivity openToRead() throws android.database.SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getReadableDatabase();
        return this;
    }

    public Queryactivity openToWrite() throws android.database.SQLException {
        sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
        sqLiteDatabase = sqLiteHelper.getWritableDatabase();
        return this;
    }

    public void close() {
        sqLiteHelper.close();
    }

    /**
     * Changes only the state column of the row whose _id equals id; the adapter passes 1 when a
     * reminder's checkbox is checked and 0 when it is unchecked.
     */
    public void updateRow(int id, int state){
        ContentValues args = new ContentValues();
        args.put(STATE, state);
        sqLiteDatabase.update(MYDATABASE_TABLE, args, KEY_ID + "=" + id, null);
    }

    public long insert(String name, int day, int month,int year, int hour,int mins,String remind,
                       int state) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(NAMES, name);
        contentValues.put(DAY, day);
        contentValues.put(MONTH, month);
        contentValues.put(YEAR, year);
        contentValues.put(HOUR, hour);
        contentValues.put(MINUTE, mins);
        contentValues.put(REMIND, remind);
        contentValues.put(STATE, state);

        return sqLiteDatabase.insert(MYDATABASE_TABLE, null, contentValues);
    }

    public void deleteReminder(String id) {
        sqLiteDatabase.delete(MYDATABASE_TABLE, KEY_ID + "=?", new String[]{id});
    }
    public int deleteAll() {
        return	sqLiteDatabase.delete(MYDATABASE_TABLE, null, null);
    }
    /**
     * Returns an open cursor the caller must close; its columns follow the order of fields, so
     * index 4 is state, not hour, and _id is not included.
     */
    public Cursor getone(String id) {
        String[] fields = new String[] {NAMES,DAY,MONTH,YEAR,STATE,HOUR,MINUTE,REMIND};
        Cursor cursor = sqLiteDatabase.query(MYDATABASE_TABLE, fields, KEY_ID+"=?", new String[]{id},null, null, null);
        return cursor;
    }
    public boolean isAvailable(String name) {
        String[] fields = new String[] {NAMES,DAY,MONTH,YEAR,STATE};
        Cursor cursor = sqLiteDatabase.query(MYDATABASE_TABLE, fields, NAMES + "=?", new String[]{name},null, null, null);
        boolean found = cursor.getCount() > 0;
        cursor.close();
        return found;
    }
    public Cursor queueAll() {
        // Sorts case-insensitively first, then by raw name to split names that differ only in
        // case: apple, bob and Bob come out as apple, Bob, bob, because uppercase B sorts before
        // lowercase b.
        String orderBy = "LOWER("+NAMES + "), "+NAMES + " ASC";
        String[] fields = new String[] {KEY_ID,NAMES,DAY,MONTH,YEAR,HOUR,MINUTE,REMIND,STATE};
        Cursor cursor = sqLiteDatabase.query(MYDATABASE_TABLE, fields, null,
                null, null, null, orderBy);
        return cursor;
    }

    public class SQLiteHelper extends SQLiteOpenHelper {
        public SQLiteHelper(Context context, String name,
                            SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(SCRIPT_CREATE_DATABASE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the table with every stored reminder and rebuilds it empty
            // through onCreate.
            db.execSQL("DROP TABLE IF EXISTS " + MYDATABASE_TABLE);
            onCreate(db);

        }
    }
}
