package com.jalrilix.storyview.Adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ZDBAdapterTest {
    @Test
    public void keywordExistsOnlyOnExactCaseSensitiveMatch() {
        ZDBAdapter db = new ZDBAdapter(RuntimeEnvironment.getApplication()).open();
        db.insertHistoryData("ali");
        assertTrue(db.isKeywordExist("ali"));
        assertFalse(db.isKeywordExist("Ali"));
        assertFalse(db.isKeywordExist("al"));
        db.close();
    }
}
