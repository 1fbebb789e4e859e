/*
 * Drives MoreActivity, the fifth tab, through its menu, info page, bookmarked-idiom list, category
 * chooser and idiom detail page, and checks which views show after each tap and back press.
 * Bookmarks are seeded straight into "recorddb" through DBAdapter before the tab is shown. The
 * helpers reach the list, its rows, the search field and the category dialog the way touches
 * would. Stored choices and trophies are read back from the PREF_SETTINGS and TROPHIES shared
 * preferences.
 */
package tc.engsoft.QA3_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreActivityTest {

    /**
     * This single row replaces the list whenever no bookmark falls in the chosen categories, even
     * during a search.
     */
    private static final String NONE = "No bookmarked idiom(s) belong(s) to the category/categories.";

    /**
     * Writes straight to recorddb, so the tab shows these rows only once it rebuilds its list.
     */
    private static void bookmark(QA3Activity main, String... idioms) {
        DBAdapter recorddb = new DBAdapter(main, "recorddb").open();
        for (String idiom : idioms) {
            recorddb.insertBookmarkIdiom(idiom);
        }
        recorddb.close();
    }

    /**
     * Clicks the first menu row with a freshly drawn row view, then drains the main looper so the
     * page switch runs.
     */
    private static void openBookmarks(MoreActivity more) {
        ListView menu = more.getListView();
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        AppDriver.idle();
    }

    private static List<String> bookmarks(MoreActivity more) {
        return AppDriver.items((ListView) more.findViewById(R.id.bookmarklist));
    }

    /**
     * Finds the row by its text and taps its read button. Text that is not in the list gives index
     * -1, so callers pass only rows that are shown.
     */
    private static void tap(MoreActivity more, String text) {
        ListView list = more.findViewById(R.id.bookmarklist);
        AppDriver.clickRow(list, AppDriver.items(list).indexOf(text), R.id.morereadbutton);
    }

    private static void search(MoreActivity more, String text) {
        ((EditText) more.findViewById(R.id.moresearcheditText)).setText(text);
        AppDriver.click(more, R.id.moresearchButton);
    }

    /**
     * Opens the category dialog and clears every box before checking the given ones. The
     * select-all button toggles, so one click may select everything; if its label then reads
     * "Unselect All", a second click clears them. With no ids, the dialog is submitted with
     * nothing checked.
     */
    private static Dialog choose(MoreActivity more, int... boxes) {
        AppDriver.click(more, R.id.morecategorybutton);
        Dialog chooser = AppDriver.latestDialog();
        Button toggle = chooser.findViewById(R.id.moreSelectALLbutton);
        toggle.performClick();
        if (toggle.getText().toString().equals("Unselect All")) {
            toggle.performClick();
        }
        for (int id : boxes) {
            ((CheckBox) chooser.findViewById(id)).setChecked(true);
        }
        chooser.findViewById(R.id.moreOKbutton).performClick();
        return chooser;
    }

    @Test
    public void menuInfoPageAndBack() {
        // Tab index 4 is the More tab, whose menu has two rows.
        MoreActivity more = AppDriver.tab(AppDriver.launchTabs(), 4);
        assertEquals(List.of("Bookmarked idioms", "Info"), AppDriver.items(more.getListView()));
        // Position 1 of the menu opens the info page.
        more.onListItemClick(more.getListView(), null, 1, 1);
        assertEquals(View.VISIBLE, more.findViewById(R.id.infoscrollView).getVisibility());
        assertTrue(((TextView) more.findViewById(R.id.infotextView)).getText().toString().contains("Version: 1.0.4"));
        assertTrue(((TextView) more.findViewById(R.id.infoblogtextView)).getText().toString().contains("blog.example"));
        AppDriver.click(more, R.id.morepage2BackButton);
        assertEquals(View.GONE, more.findViewById(R.id.infoscrollView).getVisibility());
        assertEquals(View.VISIBLE, more.getListView().getVisibility());
        // Reopens the info page. The first back press returns to the menu, and the second asks
        // whether to exit.
        more.onListItemClick(more.getListView(), null, 1, 1);
        more.onBackPressed();
        assertEquals(View.VISIBLE, more.getListView().getVisibility());
        more.onBackPressed();
        assertEquals("Are you sure you want to exit?", AppDriver.latestAlertMessage());
    }

    @Test
    public void bookmarksPageSearchAndRebuildWhenShownAgain() {
        QA3Activity main = AppDriver.launchTabs();
        MoreActivity more = AppDriver.tab(main, 4);
        openBookmarks(more);
        // With no bookmarks, the empty-state view shows and the list has no rows.
        assertEquals(View.VISIBLE, more.findViewById(R.id.moreemptybookmark).getVisibility());
        assertTrue(bookmarks(more).isEmpty());
        // A search with no match shows "No Result." plus a back row. An empty search shows "No
        // Result." without the back row.
        search(more, "cat");
        assertEquals(List.of("No Result.", "BACK to full list."), bookmarks(more));
        search(more, "");
        assertEquals(List.of("No Result."), bookmarks(more));

        // Takes the first 45 idioms in the order searchIdiom("") returns them; the test then
        // expects the bookmark list in that same order.
        DBAdapter mydb = new DBAdapter(main, "mydb").open();
        Cursor all = mydb.searchIdiom("");
        String[] first = new String[45];
        for (int i = 0; i < 45; i++, all.moveToNext()) {
            first[i] = all.getString(0);
        }
        mydb.close();
        bookmark(main, first);
        // Leaving for tab 0 and coming back makes the More tab rebuild its list from recorddb.
        AppDriver.tab(main, 0);
        more = AppDriver.tab(main, 4);
        List<String> items = bookmarks(more);
        // The list pages by 20. With 45 bookmarks, the first page shows 20 rows plus a "Load more"
        // row, 21 items. Each load adds 20 more, and the third page shows all 45 with no "Load
        // more" row.
        assertEquals(21, items.size());
        assertEquals(List.of(first).subList(0, 20), items.subList(0, 20));
        assertEquals("Load more idioms...", items.get(20));
        assertEquals(View.GONE, more.findViewById(R.id.moreemptybookmark).getVisibility());
        tap(more, "Load more idioms...");
        assertEquals(List.of(first).subList(0, 40), bookmarks(more).subList(0, 40));
        assertEquals("Load more idioms...", bookmarks(more).get(40));
        tap(more, "Load more idioms...");
        assertEquals(List.of(first), bookmarks(more));

        // "Potato" finds both lower-case entries, so the search ignores case, and a back row is
        // appended.
        search(more, "Potato");
        assertEquals(List.of("a couch potato", "a hot potato", "BACK to full list."), bookmarks(more));
        // The back row restores only the first page of 21 rows, not the 45 that were loaded.
        tap(more, "BACK to full list.");
        assertEquals(21, bookmarks(more).size());
        EditText field = more.findViewById(R.id.moresearcheditText);
        field.setText("zzz");
        // Pressing Enter in the field searches just as the button does.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(List.of("No Result.", "BACK to full list."), bookmarks(more));
        // Back from search results returns to the paged list; a second back press leaves the
        // bookmark page for the menu.
        more.onBackPressed();
        assertEquals(21, bookmarks(more).size());
        more.onBackPressed();
        assertEquals(View.GONE, more.findViewById(R.id.bookmarklist).getVisibility());
        assertEquals(View.VISIBLE, more.getListView().getVisibility());
    }

    @Test
    public void categoryChooserFiltersBookmarks() {
        QA3Activity main = AppDriver.launchTabs();
        // The test expects two of these three idioms in the Transport category.
        bookmark(main, "a bad apple", "hit the road", "rock the boat");
        MoreActivity more = AppDriver.tab(main, 4);
        openBookmarks(more);
        assertEquals(List.of("a bad apple", "hit the road", "rock the boat"), bookmarks(more));

        // Submitting with no box checked raises an alert and keeps the chooser open; Cancel then
        // closes it.
        Dialog chooser = choose(more);
        assertEquals("Please select at least one category.", AppDriver.latestAlertMessage());
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.morecancelbutton).performClick();
        assertFalse(chooser.isShowing());

        // The category button takes the chosen names as its label, and the list is filtered to
        // those categories.
        choose(more, R.id.morecheckBox_transport);
        Button label = more.findViewById(R.id.morecategorybutton);
        assertEquals("Transport", label.getText().toString());
        assertEquals(List.of("hit the road", "rock the boat"), bookmarks(more));
        // The search runs only within the chosen category.
        search(more, "road");
        assertEquals(List.of("hit the road", "BACK to full list."), bookmarks(more));

        // Several choices are joined with a comma and a space in the label.
        choose(more, R.id.morecheckBox_emotion, R.id.morecheckBox_plant);
        assertEquals("Emotion, Plant", label.getText().toString());
        // None of the three bookmarks is in Emotion or Plant, so only the NONE row shows.
        assertEquals(List.of(NONE), bookmarks(more));
        // The choice is stored per category: MORECAT_TRA holds 0 once Transport is unchecked.
        assertEquals(0, more.getSharedPreferences("PREF_SETTINGS", 0).getInt("MORECAT_TRA", 1));
        search(more, "road");
        assertEquals(List.of(NONE), bookmarks(more));
    }

    @Test
    public void bookmarkPageInMoreTransAndDelete() {
        QA3Activity main = AppDriver.launchTabs();
        bookmark(main, "the lion's share", "hit the road");
        MoreActivity more = AppDriver.tab(main, 4);
        ((Spinner) more.findViewById(R.id.moretranslation)).setSelection(1);
        AppDriver.idle();
        assertEquals(1, more.getSharedPreferences("PREF_SETTINGS", 0).getInt("MORETRANS", 0));
        openBookmarks(more);
        tap(more, "hit the road");
        String text = ((TextView) more.findViewById(R.id.morepage1content)).getText().toString();
        // With translation on, the detail text holds both the translated meaning and the English
        // meanings.
        assertTrue(text.contains("意思 : \n離開；動身"));
        assertTrue(text.contains("Meaning 2: \nto start a journey"));
        // Back from the detail page returns to the list, and so does the page's own back button. A
        // later back press reaches the menu, and reopening bookmarks does not bring the detail
        // page back.
        more.onBackPressed();
        assertEquals(View.VISIBLE, more.findViewById(R.id.bookmarklist).getVisibility());
        tap(more, "hit the road");
        AppDriver.click(more, R.id.morepage1backbutton);
        assertEquals(View.GONE, more.findViewById(R.id.morepage1).getVisibility());
        more.onBackPressed();
        assertEquals(View.VISIBLE, more.getListView().getVisibility());
        openBookmarks(more);
        assertEquals(View.GONE, more.findViewById(R.id.morepage1).getVisibility());

        tap(more, "the lion's share");
        assertEquals(View.VISIBLE, more.findViewById(R.id.morepage1).getVisibility());
        assertEquals("the lion's share", ((TextView) more.findViewById(R.id.morepage1title)).getText().toString());
        assertTrue(((TextView) more.findViewById(R.id.morepage1content)).getText().toString().contains("最大的一份"));
        // The bookmark button on the detail page asks before deleting. Confirming removes the
        // idiom from the list and from recorddb, closes the page and sets trophy B2.
        AppDriver.click(more, R.id.morepage1bookmarkbutton);
        assertEquals("Are you sure you want to delete this idiom from your bookmark?", AppDriver.latestAlertMessage());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(List.of("hit the road"), bookmarks(more));
        assertEquals(View.GONE, more.findViewById(R.id.morepage1).getVisibility());
        assertEquals(1, more.getSharedPreferences("TROPHIES", 0).getInt("B2", 0));
        more.onBackPressed();
        assertEquals(View.VISIBLE, more.getListView().getVisibility());
        DBAdapter recorddb = new DBAdapter(main, "recorddb").open();
        assertEquals(0, recorddb.checkBookmarkIdiom("the lion's share").getCount());
        recorddb.close();
    }
}
