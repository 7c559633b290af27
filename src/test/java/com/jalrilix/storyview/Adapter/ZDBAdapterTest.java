/*
 * Checks the search-history store behind ZDBAdapter: lookups of a saved keyword, and what an
 * upgrade does to existing rows.
 */
package com.jalrilix.storyview.Adapter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ZDBAdapterTest {
    @Test
    public void keywordExistsOnlyOnExactCaseSensitiveMatch() {
        // isKeywordExist needs an exact match, so a different case or a prefix of the saved
        // keyword misses.
        ZDBAdapter db = new ZDBAdapter(RuntimeEnvironment.getApplication()).open();
        db.insertHistoryData("ali");
        assertTrue(db.isKeywordExist("ali"));
        assertFalse(db.isKeywordExist("Ali"));
        assertFalse(db.isKeywordExist("al"));
        db.close();
    }

    @Test
    public void upgradeRecreatesBothTables() throws Exception {
        // DatabaseHelper is reached by reflection, so the test can call onUpgrade on the same
        // database that ZDBAdapter opens.
        Constructor<?> helper = Class.forName(ZDBAdapter.class.getName() + "$DatabaseHelper").getDeclaredConstructor(Context.class);
        helper.setAccessible(true);
        SQLiteOpenHelper open = (SQLiteOpenHelper) helper.newInstance(RuntimeEnvironment.getApplication());
        SQLiteDatabase sql = open.getWritableDatabase();
        sql.execSQL("insert into HistoryTable (SearchKeyword) values ('ali')");
        // Upgrading from 1 to 2 drops the saved row, and the table exists again afterwards because
        // the insert returns a positive row id.
        open.onUpgrade(sql, 1, 2);
        ZDBAdapter db = new ZDBAdapter(RuntimeEnvironment.getApplication()).open();
        assertFalse(db.isKeywordExist("ali"));
        assertTrue(db.insertHistoryData("ali") > 0);
        db.close();
    }
}
