/*
 * Exercises the Records tab (tab 2) against the recorddb database. save() writes quiz records and
 * their wrong answers directly, and the tests then open the record list, a record's detail, the
 * frequent-mistakes page and the trophy page. They check rows, icons, trophy flags and back
 * navigation. Rows are read from the adapter, and icon checks build fresh views with getView.
 */
package tc.engsoft.QA3_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class RecordActivityTest {

    /**
     * Returns column 1 of question qid from mydb, so the expected "Qn: " rows match whatever text
     * the database holds.
     */
    private static String question(QA3Activity main, int qid) {
        DBAdapter db = new DBAdapter(main, "mydb").open();
        String text = db.getQuestion(qid).getString(1);
        db.close();
        return text;
    }

    /** Saves records as the quiz's YES does: wrong answers keyed by the next rid, then the record. */
    private static void save(QA3Activity main, int mode, int score, String[]... wrong) {
        DBAdapter db = new DBAdapter(main, "recorddb").open();
        // Wrong answers are inserted before their record so the count still excludes it. With one
        // record already saved, rid is 2, and the next record is then inserted.
        int rid = db.getAllRecords().getCount() + 1;
        for (String[] w : wrong) {
            db.insertWrongRecord(rid, Integer.parseInt(w[0]), w[1], w[2]);
        }
        // "3" appears as MAX. COMBO and "20" as CORRECT, and the number of wrong answers appears
        // as INCORRECT. Mode 0 shows as 25Q and mode 1 as 50Q. The day keeps two digits only for
        // rid 1 to 9.
        db.insertRecord("3", Integer.toString(score), "2026-12-0" + rid + " 10:00", "20", Integer.toString(wrong.length), mode);
        db.close();
    }

    private static void open(ListView list, int i) {
        // Opens row i by an item click and then idles so the click's handling finishes.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        AppDriver.idle();
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void recordsListNewestFirstAndOpenWithWrongAnswers() {
        QA3Activity main = AppDriver.launchTabs();
        RecordActivity rec = AppDriver.tab(main, 2);
        AppDriver.click(rec, R.id.Recordpage1button);
        // With no records, page 1 shows NorecordText.
        assertEquals(View.VISIBLE, rec.findViewById(R.id.NorecordText).getVisibility());
        rec.onBackPressed();

        save(main, 0, 30, new String[] {"1", "wrong one", "right one"}, new String[] {"2", "wrong two", "right two"});
        save(main, 1, 80);
        AppDriver.click(rec, R.id.Recordpage1button);
        ListView list = rec.getListView();
        assertEquals(View.GONE, rec.findViewById(R.id.NorecordText).getVisibility());
        // The list shows the newest record first, each row with its time, mode label and score.
        assertEquals(List.of("RECORD 2: 2026-12-02 10:00\n50Q mode\nSCORE: 80", "RECORD 1: 2026-12-01 10:00\n25Q mode\nSCORE: 30"),
                AppDriver.items(list));

        open(list, 1);
        // The detail is a header with score, combo and counts, then for each wrong answer a
        // question row, your answer, the correct answer and a blank separator.
        assertEquals(List.of("SCORE: 30 MAX. COMBO: 3\nCORRECT: 20 INCORRECT: 2\nBelow are the questions you answered wrong:",
                "Q1: " + question(main, 1), "Your Ans: wrong one", "Correct Ans: right one", "",
                "Q2: " + question(main, 2), "Your Ans: wrong two", "Correct Ans: right two", ""), AppDriver.items(list));
        // Answer rows carry a left drawable and the question row does not.
        assertNotNull(((TextView) row(list, 2).findViewById(R.id.recordtext)).getCompoundDrawables()[0]);
        assertNotNull(((TextView) row(list, 3).findViewById(R.id.recordtext)).getCompoundDrawables()[0]);
        assertNull(((TextView) row(list, 1).findViewById(R.id.recordtext)).getCompoundDrawables()[0]);
        // Opening a record sets trophy B5 and shows the remove button.
        assertEquals(1, rec.getSharedPreferences("TROPHIES", 0).getInt("B5", 0));
        assertEquals(View.VISIBLE, rec.findViewById(R.id.recordRemoveButton).getVisibility());

        AppDriver.click(rec, R.id.recordBackButton);
        // recordBackButton returns to the 2-row list and hides the remove button.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(View.GONE, rec.findViewById(R.id.recordRemoveButton).getVisibility());
        open(list, 0);
        // The back key goes from a detail to the list, from the list to the menu with an emptied
        // adapter, and from the menu to the exit prompt.
        rec.onBackPressed();
        assertEquals(2, list.getAdapter().getCount());
        rec.onBackPressed();
        assertEquals(View.VISIBLE, rec.findViewById(R.id.Recordpage1button).getVisibility());
        assertEquals(0, list.getAdapter().getCount());
        rec.onBackPressed();
        assertEquals("Are you sure you want to exit?", AppDriver.latestAlertMessage());

        AppDriver.click(rec, R.id.Recordpage1button);
        open(list, 0);
        // recordpage1BackButton goes from a detail straight to the menu and hides both detail
        // buttons.
        AppDriver.click(rec, R.id.recordpage1BackButton);
        assertEquals(View.VISIBLE, rec.findViewById(R.id.Recordpage1button).getVisibility());
        assertEquals(View.GONE, rec.findViewById(R.id.recordRemoveButton).getVisibility());
        assertEquals(View.GONE, rec.findViewById(R.id.recordBackButton).getVisibility());
    }

    @Test
    public void deleteHidesTheRecordAndRemovesItsWrongAnswers() {
        QA3Activity main = AppDriver.launchTabs();
        save(main, 0, 30, new String[] {"1", "wrong one", "right one"});
        save(main, 1, 80);
        RecordActivity rec = AppDriver.tab(main, 2);
        AppDriver.click(rec, R.id.Recordpage1button);
        ListView list = rec.getListView();
        open(list, 1);
        AppDriver.click(rec, R.id.recordRemoveButton);
        assertEquals("Are you sure you want to delete this record?", AppDriver.latestAlertMessage());
        // Confirming the delete drops record 1 from the list and sets trophy B11.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(List.of("RECORD 2: 2026-12-02 10:00\n50Q mode\nSCORE: 80"), AppDriver.items(list));
        assertEquals(1, rec.getSharedPreferences("TROPHIES", 0).getInt("B11", 0));
        DBAdapter db = new DBAdapter(main, "recorddb").open();
        // The record row itself remains with column 6 set to 100, while its wrong answers are
        // removed.
        assertEquals(100, db.getRecord("1").getInt(6));
        assertEquals(0, db.getWrongRecord("1").getCount());
        db.close();

        open(list, 0);
        AppDriver.click(rec, R.id.recordRemoveButton);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        // Deleting the last listed record leaves an empty list and shows NorecordText.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, rec.findViewById(R.id.NorecordText).getVisibility());
    }

    @Test
    public void frequentMistakesListTheThreeMostMissedUnderHeadings() {
        QA3Activity main = AppDriver.launchTabs();
        RecordActivity rec = AppDriver.tab(main, 2);
        AppDriver.click(rec, R.id.Recordpage2button);
        // With no records, page 2 alerts and shows NorecordText.
        assertTrue(AppDriver.latestAlertMessage().startsWith("Want to read more frequent mistakes?"));
        assertEquals(View.VISIBLE, rec.findViewById(R.id.NorecordText).getVisibility());
        rec.onBackPressed();

        // Misses: qid 5 three times (answers x1, x2, x1), qid 7 twice, qid 9 twice and qid 11
        // once. The page lists the three most missed under one heading per miss count.
        save(main, 0, 10, new String[] {"5", "x1", "m5"}, new String[] {"7", "y", "m7"}, new String[] {"11", "z", "m11"});
        save(main, 0, 10, new String[] {"5", "x2", "m5"}, new String[] {"7", "y", "m7"});
        save(main, 1, 10, new String[] {"5", "x1", "m5"}, new String[] {"9", "w", "m9"});
        save(main, 1, 10, new String[] {"9", "w", "m9"});
        AppDriver.click(rec, R.id.Recordpage2button);
        List<String> items = AppDriver.items(rec.getListView());
        // A repeated answer appears once, so x1 gives one row. The heading and qid 5 block make 6
        // rows, the "2 time(s)" heading makes 7, and two 4-row blocks bring the total to 15. qid
        // 11 is left out.
        assertEquals(List.of("Answered wrong = 3 time(s):", "Q1: " + question(main, 5), "Your Ans: x1", "Your Ans: x2", "Correct Ans: m5", "",
                "Answered wrong = 2 time(s):"), items.subList(0, 7));
        assertEquals(15, items.size());
        // qid 7 and qid 9 share a count and their order is not fixed, so either may be Q3.
        assertTrue(items.contains("Q3: " + question(main, 9)) || items.contains("Q3: " + question(main, 7)));
        assertTrue(items.contains("Correct Ans: m9") && items.contains("Correct Ans: m7"));
        // Heading rows carry a left drawable.
        assertNotNull(((TextView) row(rec.getListView(), 0).findViewById(R.id.recordtext)).getCompoundDrawables()[0]);
    }

    @Test
    public void trophiesShowEarnedOnesAndPlatinumNeedsAllOthers() {
        QA3Activity main = AppDriver.launchTabs();
        SharedPreferences trophies = main.getSharedPreferences("TROPHIES", 0);
        trophies.edit().putInt("B1", 1).putInt("G4", 1).commit();
        RecordActivity rec = AppDriver.tab(main, 2);
        AppDriver.click(rec, R.id.Recordpage3button);
        ListView list = rec.getListView();
        // There are 20 rows: B1 to B11, S1 to S4 and G1 to G4 at rows 0 to 18, then platinum at
        // row 19.
        assertEquals(20, list.getAdapter().getCount());
        // An earned trophy shows the tick and trophy icon and hides the record icon. An unearned
        // one shows no tick.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.trophytick).getVisibility());
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.trophyicon).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.recordicon).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.trophytick).getVisibility());
        assertEquals("Gold trophy 4:\nAnswered 1000Q correct in Sudden Death mode", ((TextView) row(list, 18).findViewById(R.id.recordtext)).getText().toString());
        // Platinum's text stays "????" until it is earned.
        assertEquals("Platinum trophy:\n????", ((TextView) row(list, 19).findViewById(R.id.recordtext)).getText().toString());
        assertEquals(0, trophies.getInt("P1", 0));

        SharedPreferences.Editor e = trophies.edit();
        // These 18 flags plus G4 make all 19 other trophies earned.
        for (String t : new String[] {"B1", "B2", "B3", "B4", "B5", "B6", "B7", "B8", "B9", "B10", "B11", "S1", "S2", "S3", "S4", "G1", "G2", "G3"}) {
            e.putInt(t, 1);
        }
        e.commit();
        // Building row 0 alone sets P1, so the platinum award happens while a row is built.
        row(list, 0);
        assertEquals(1, trophies.getInt("P1", 0));
        assertEquals("Platinum trophy:\nGot all trophies", ((TextView) row(list, 19).findViewById(R.id.recordtext)).getText().toString());
        assertEquals(View.VISIBLE, row(list, 19).findViewById(R.id.trophytick).getVisibility());
    }
}
