/*
 * Wraps a SQLite database file with two tables: favorites, holding user fields, and search
 * history, holding keywords. For the history it offers insert, existence check, listing and
 * clearing. open must run before any query, because it is what sets the database handle. The
 * nested helper creates both tables on first use and drops and recreates them when the version
 * number rises.
 */
package com.jalrilix.storyview.Adapter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ZDBAdapter {
    public static final String SEARCH_HISTORY_TABLE = "HistoryTable";
    private static final String TAG = "SearchDBAdapter";
    private static final String DATABASE_NAME = "searchedusers.db";
    private static final int DATABASE_VERSION = 1;
    private static final String Table_Viewer = "create table FavoriteTable (id integer primary key autoincrement, PK TEXT,Username TEXT,FullName TEXT," +
            "Profile_Pic_Url TEXT,byline TEXT,Is_Private TEXT,social_context TEXT);";
    private static final String Table_History = "create table HistoryTable (id integer primary key autoincrement, SearchKeyword TEXT);";

    /**
     * Static and set only by open, so it holds the handle from the most recent open call on any
     * instance. It is null before the first open.
     */
    private static SQLiteDatabase db;
    private final Context context;
    private DatabaseHelper DBHelper;

    public ZDBAdapter(Context ctx) {
        this.context = ctx;
        DBHelper = new DatabaseHelper(context);
    }

    // Open the database connection.
    public ZDBAdapter open() throws SQLException {
        db = DBHelper.getWritableDatabase();
        return this;
    }

    // Close the database connection.
    public void close() {
        DBHelper.close();
    }

    // Delete the database file.
    public void dropDatabase() {
        // Removes the file by name; the helper's onCreate builds both tables again on the next
        // open.
        context.deleteDatabase(DATABASE_NAME);
    }


    /*=======================================Query for HistoryTable===========================================*/


    //---insert a search keyword into the history table---
    public long insertHistoryData(String SearchKeyword) {
        ContentValues initialValues = new ContentValues();
        try {
            initialValues.put("SearchKeyword", SearchKeyword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the new row id, or -1 when the insert fails, as SQLiteDatabase.insert does.
        // Duplicates are not rejected here; callers can check isKeywordExist first.
        return db.insert(SEARCH_HISTORY_TABLE, null, initialValues);
    }

    public void clearSearchHistory() {
        db.execSQL("delete from " + SEARCH_HISTORY_TABLE);
    }

    /**
     * Returns every row with all its columns, id and SearchKeyword. The caller must close the
     * cursor.
     */
    public Cursor getHistory() throws SQLException {
        return db.rawQuery("select * from " + SEARCH_HISTORY_TABLE, null);
    }

    public boolean isKeywordExist(String keyword) {
        String sql = "SELECT * from " + SEARCH_HISTORY_TABLE + " where SearchKeyword=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(keyword)});
        // moveToFirst returns true only when at least one row matched, so the result tells whether
        // this exact keyword is stored. The keyword is bound as a parameter, not pasted into the
        // SQL.
        boolean exists = cursor.moveToFirst();
        cursor.close();
        return exists;
    }


    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // The version is 1. Raising DATABASE_VERSION makes the next open run onUpgrade.
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs only when the database file is first created, and builds the favorites table
            // before the history table.
            db.execSQL(Table_Viewer);
            db.execSQL(Table_History);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            Log.w(TAG, "Upgrading database from version " + oldVersion
                    + " to " + newVersion
                    + ", which will destroy all old data");

            // Both tables are dropped and recreated, so an upgrade loses all stored data.
            db.execSQL("DROP TABLE IF EXISTS FavoriteTable");
            db.execSQL("DROP TABLE IF EXISTS HistoryTable");
            onCreate(db);
        }
    }
}
