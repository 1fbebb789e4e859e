/*
 * Runs DBAdapter's queries under Robolectric against two databases that launching QA3Activity sets
 * up: "mydb", which holds the bundled phrasal-verb data, and "recorddb", which holds the user's
 * bookmarks. Each test launches first so the databases exist, opens an adapter on one name and
 * reads result columns through the column helper. Each test closes the adapter at its end. The
 * bookmark test pins down paging: the argument to the paged list calls works as an end offset, in
 * steps of twenty rows.
 */
package tc.engsoft.QA3_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DBAdapterTest {

    /**
     * Collects column i of every row and then closes the cursor. It reads the first row without
     * moving to it, so it relies on the cursor already sitting on that row whenever it has one. A
     * cursor with a count of zero gives an empty list and is never read.
     */
    private static List<String> column(Cursor c, int i) {
        List<String> out = new ArrayList<>();
        for (boolean on = c.getCount() > 0; on; on = c.moveToNext()) {
            out.add(c.getString(i));
        }
        c.close();
        return out;
    }

    @Test
    public void phrasalVerbCallsReadTheBundledData() {
        QA3Activity main = AppDriver.launch();
        DBAdapter db = new DBAdapter(main, "mydb").open();
        // The unpaged list is checked by containment only; the paged calls below also fix the
        // order.
        assertTrue(column(db.getVerbList(), 0).containsAll(List.of("give", "look", "run")));
        // With 250 all three verbs come back in order, and with 150 none do, so the argument is
        // not a plain row limit.
        assertEquals(List.of("give", "look", "run"), column(db.getVerbList(250), 0));
        assertEquals(List.of(), column(db.getVerbList(150), 0));
        // The upper-case "OO" still matches "look", so the search ignores case.
        assertEquals(List.of("look"), column(db.searchVerb("OO"), 0));
        // Both lookups of "look" give two meaning rows, read from columns 4 and 7.
        assertEquals(List.of("照顧", "查閱"), column(db.getVerb_ch("look"), 4));
        assertEquals(List.of("照顾", "查阅"), column(db.getVerb("look"), 7));
        // The particle "up" returns both phrasal verbs that use it, in order.
        assertEquals(List.of("give up", "look up"), column(db.getphVerb("up"), 0));
        assertEquals(List.of("to have no more of something"), column(db.getVerbByPhVerb("run out of"), 3));
        db.close();
    }

    @Test
    public void verbBookmarksInsertCheckPageCountSearchAndRemove() {
        QA3Activity main = AppDriver.launch();
        DBAdapter db = new DBAdapter(main, "recorddb").open();
        // An idiom bookmark is added first to show that idiom rows do not count toward the verb
        // total of 0.
        db.insertBookmarkIdiom("break the ice");
        assertEquals(List.of("0"), column(db.getBookmarkedVerbNum(), 0));
        assertEquals(0, db.checkBookmark("look").getCount());
        // Adds verb10 to verb53, which is 44 rows; "look" then makes 45.
        for (int i = 10; i < 54; i++) {
            db.insertBookmark("verb" + i);
        }
        db.insertBookmark("look");
        assertEquals(1, db.checkBookmark("look").getCount());
        assertEquals(List.of("45"), column(db.getBookmarkedVerbNum(), 0));
        // Rows come sorted alphabetically. With 20, the page is "look" plus verb10 to verb28. With
        // 40, it is verb29 to verb48. With 60, only the last five remain.
        List<String> first = column(db.getBookmarkedVerbList(20), 0);
        assertEquals(20, first.size());
        assertEquals("look", first.get(0));
        List<String> second = column(db.getBookmarkedVerbList(40), 0);
        assertEquals(20, second.size());
        assertEquals("verb29", second.get(0));
        assertEquals(List.of("verb49", "verb50", "verb51", "verb52", "verb53"), column(db.getBookmarkedVerbList(60), 0));
        assertEquals(List.of("look"), column(db.searchBookmarkVerb("OO"), 0));
        // The call returns the number of rows deleted, 1, and the count then drops to 44.
        assertEquals(1, db.removeBookmarkedVerb("look"));
        assertEquals(List.of("44"), column(db.getBookmarkedVerbNum(), 0));
        // The idiom bookmark added at the start is untouched and appears in both the paged and the
        // unpaged idiom list.
        assertEquals(List.of("1"), column(db.getBookmarkedIdiomNum(), 0));
        assertEquals(List.of("break the ice"), column(db.getBookmarkedIdiomList(20), 0));
        assertEquals(List.of("break the ice"), column(db.getBookmarkedIdiomList(), 0));
        db.close();
    }
}
