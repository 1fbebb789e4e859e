/*
 * Drives the Read tab as a user would. Each test launches the tab host, takes tab 0 as a
 * ReadActivity and works its idiom list, search field, category chooser, idiom page and back key.
 * Idiom rows are found by their text and opened through the row's readbutton. Searches go through
 * the edit text and then the search button. Effects are checked on screen, in the PREF_SETTINGS
 * and TROPHIES shared preferences, and in the recorddb database.
 */
package tc.engsoft.QA3_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReadActivityTest {

    /**
     * Each call launches the tabs anew, so the new ReadActivity reads whatever preferences were
     * committed before the call.
     */
    private static ReadActivity openRead() {
        return AppDriver.tab(AppDriver.launchTabs(), 0);
    }

    private static void tapIdiom(ReadActivity read, String text) {
        ListView list = read.getListView();
        // A missing idiom gives -1, and the assert then fails with the idiom's text as its message
        // instead of clicking row -1.
        int i = AppDriver.items(list).indexOf(text);
        assertTrue(text, i >= 0);
        // Rows open through their readbutton child view, not through an item click on the row.
        AppDriver.clickRow(list, i, R.id.readbutton);
    }

    private static void search(ReadActivity read, String text) {
        ((EditText) read.findViewById(R.id.readsearcheditText)).setText(text);
        AppDriver.click(read, R.id.readsearchButton);
    }

    @Test
    public void listPagesFiftyReIdsThenLoadsMore() {
        ReadActivity read = openRead();
        List<String> items = AppDriver.items(read.getListView());
        assertEquals("Load more idioms...", items.get(items.size() - 1));
        // With no saved categories, the first page holds 48 idioms plus the trailing load-more
        // row, 49 rows in all.
        assertEquals(49, items.size());
        assertTrue(items.contains("a bird's-eye view"));
        assertFalse(items.contains("hit the road"));

        // Tapping the load-more row replaces it with the next idioms, giving 68 rows. The HashSet
        // size check shows that none of them repeats.
        tapIdiom(read, "Load more idioms...");
        items = AppDriver.items(read.getListView());
        assertEquals(68, items.size());
        assertTrue(items.contains("hit the road"));
        assertFalse(items.contains("Load more idioms..."));
        assertEquals(68, new java.util.HashSet<>(items).size());
    }

    @Test
    public void savedCategoriesListEveryIdiomOfThemUnpaged() {
        ReadActivity read = openRead();
        SharedPreferences.Editor e = read.getSharedPreferences("PREF_SETTINGS", 0).edit();
        // Turning these ten CAT_ keys to 0 leaves Animal as the only selected category.
        for (String k : new String[] {"BOD", "COL", "EMO", "FOO", "PEO", "PLA", "POS", "SIT", "SOC", "TRA"}) {
            e.putInt("CAT_" + k, 0);
        }
        e.commit();
        // Relaunch so that a new activity reads the committed choices.
        read = openRead();
        List<String> items = AppDriver.items(read.getListView());
        // The eleven Animal idioms are all listed at once, and the button label names the single
        // chosen category.
        assertEquals(11, items.size());
        assertTrue(items.contains("the lion's share"));
        assertEquals("Animal", ((Button) read.findViewById(R.id.readcategorybutton)).getText().toString());
    }

    @Test
    public void searchWithinCategoriesAndBackToFullList() {
        ReadActivity read = openRead();
        // Surrounding spaces and letter case are ignored, so "  DON'T " matches one idiom. The
        // results end with a BACK row.
        search(read, "  DON'T ");
        assertEquals(List.of("don't count your chickens before they hatch", "BACK to full list."), AppDriver.items(read.getListView()));

        EditText field = read.findViewById(R.id.readsearcheditText);
        // Clicking the field clears it, and the Enter key searches just as the button does.
        field.performClick();
        assertEquals("", field.getText().toString());
        field.setText("zzz");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(List.of("No Result.", "BACK to full list."), AppDriver.items(read.getListView()));
        View row = read.getListView().getAdapter().getView(0, null, read.getListView());
        // The No Result row hides its readbutton, so it cannot be opened.
        assertEquals(View.GONE, row.findViewById(R.id.readbutton).getVisibility());

        tapIdiom(read, "BACK to full list.");
        // Tapping BACK restores the 49-row first page.
        assertEquals(49, read.getListView().getAdapter().getCount());

        search(read, "boat");
        assertEquals(4, read.getListView().getAdapter().getCount());
        // For "boat", three idioms plus the BACK row are listed, and the back key also leaves the
        // results for the full list.
        read.onBackPressed();
        assertEquals(49, read.getListView().getAdapter().getCount());
    }

    @Test
    public void categoryChooserSavesRelistsAndRelabels() {
        ReadActivity read = openRead();
        Button label = read.findViewById(R.id.readcategorybutton);
        // With no saved choices every category is on, so the label reads All and the toggle offers
        // Unselect All.
        assertEquals("All", label.getText().toString());

        AppDriver.click(read, R.id.readcategorybutton);
        Dialog chooser = AppDriver.latestDialog();
        Button toggle = chooser.findViewById(R.id.SelectALLbutton);
        assertEquals("Unselect All", toggle.getText().toString());
        assertTrue(((CheckBox) chooser.findViewById(R.id.checkBox_transport)).isChecked());
        toggle.performClick();
        assertFalse(((CheckBox) chooser.findViewById(R.id.checkBox_transport)).isChecked());
        chooser.findViewById(R.id.OKbutton).performClick();
        // OK with no box checked is refused with an alert, and the chooser stays open.
        assertEquals("Please select at least one category.", AppDriver.latestAlertMessage());
        assertTrue(chooser.isShowing());
        chooser.findViewById(R.id.cancelbutton).performClick();
        // Cancel closes the chooser without saving anything, so CAT_TRA is still unset or 1 and
        // the label is unchanged.
        assertFalse(chooser.isShowing());
        assertEquals(1, read.getSharedPreferences("PREF_SETTINGS", 0).getInt("CAT_TRA", 1));
        assertEquals("All", label.getText().toString());

        AppDriver.click(read, R.id.readcategorybutton);
        chooser = AppDriver.latestDialog();
        ((Button) chooser.findViewById(R.id.SelectALLbutton)).performClick();
        for (int id : new int[] {R.id.checkBox_anmial, R.id.checkBox_color}) {
            ((CheckBox) chooser.findViewById(id)).setChecked(true);
        }
        chooser.findViewById(R.id.OKbutton).performClick();
        assertFalse(chooser.isShowing());
        // OK saves every box, so unchecked Body stores 0. The label joins the chosen names, and
        // the list shows the 21 idioms of Animal and Color.
        assertEquals("Animal, Color", label.getText().toString());
        List<String> items = AppDriver.items(read.getListView());
        assertEquals(21, items.size());
        assertTrue(items.contains("green with envy") && items.contains("when pigs fly"));
        assertEquals(0, read.getSharedPreferences("PREF_SETTINGS", 0).getInt("CAT_BOD", 1));

        AppDriver.click(read, R.id.readcategorybutton);
        chooser = AppDriver.latestDialog();
        // Reopening the chooser reflects the saved state: not every box is checked, so the toggle
        // reads Select All and Body stays unchecked.
        assertEquals("Select All", ((Button) chooser.findViewById(R.id.SelectALLbutton)).getText().toString());
        assertFalse(((CheckBox) chooser.findViewById(R.id.checkBox_body)).isChecked());
        for (int id : new int[] {R.id.checkBox_food, R.id.checkBox_transport}) {
            ((CheckBox) chooser.findViewById(id)).setChecked(true);
        }
        chooser.findViewById(R.id.OKbutton).performClick();
        // With four categories chosen, the label names three of them and ends with ...etc.
        assertEquals("Animal, Color, Food ...etc", label.getText().toString());
    }

    @Test
    public void idiomPageShowsEveryMeaningInTheChosenLanguage() {
        ReadActivity read = openRead();
        TextView content = read.findViewById(R.id.page1content);
        tapIdiom(read, "white elephant");
        // Opening an idiom swaps the list for page1. The content shows the idiom's categories and
        // its meanings, with the second labelled Meaning 2, and no translated text while TRANS is
        // 0.
        assertEquals(View.VISIBLE, read.findViewById(R.id.page1).getVisibility());
        assertEquals(View.GONE, read.getListView().getVisibility());
        assertEquals("white elephant", ((TextView) read.findViewById(R.id.page1title)).getText().toString());
        String text = content.getText().toString();
        assertTrue(text.contains("Category:\nAnimal Color"));
        assertTrue(text.contains("a possession that costs a lot to keep but is of little use"));
        assertTrue(text.contains("Meaning 2: \nan unwanted item that is hard to get rid of"));
        assertFalse(text.contains("意思"));

        Spinner translation = read.findViewById(R.id.translation);
        // Choosing translation 1 stores TRANS=1 once the pending work runs. The idiom is then
        // tapped again before its text is checked for both translated meanings.
        translation.setSelection(1);
        AppDriver.idle();
        assertEquals(1, read.getSharedPreferences("PREF_SETTINGS", 0).getInt("TRANS", 0));
        tapIdiom(read, "white elephant");
        text = content.getText().toString();
        assertTrue(text.contains("意思: \n昂貴而無用的東西"));
        assertTrue(text.contains("意思2: \n沒人要又難以處理的東西"));

        // Translation 2 adds its own meaning and example sentence alongside the English meaning.
        translation.setSelection(2);
        AppDriver.idle();
        tapIdiom(read, "the lion's share");
        text = content.getText().toString();
        assertTrue(text.contains("the largest part of something"));
        assertTrue(text.contains("意思: \n最大的一份"));
        assertTrue(text.contains("我哥哥总是拿走薄饼最大的一份。"));

        // The back key closes page1 and shows the list again, while page1backbutton leads back to
        // page0.
        read.onBackPressed();
        assertEquals(View.GONE, read.findViewById(R.id.page1).getVisibility());
        assertEquals(View.VISIBLE, read.getListView().getVisibility());
        tapIdiom(read, "see red");
        AppDriver.click(read, R.id.page1backbutton);
        assertEquals(View.VISIBLE, read.findViewById(R.id.page0).getVisibility());
    }

    @Test
    public void bookmarkStoresOnceAndAwardsB1() {
        ReadActivity read = openRead();
        tapIdiom(read, "the lion's share");
        // The first bookmark alerts success and sets trophy B1 to 1. The second tap is refused,
        // and the recorddb search for "lion" finds a single row.
        AppDriver.click(read, R.id.page1bookmarkbutton);
        String first = AppDriver.latestAlertMessage();
        assertTrue(first.startsWith("This idiom is bookmarked!"));
        assertEquals(1, read.getSharedPreferences("TROPHIES", 0).getInt("B1", 0));
        AppDriver.click(read, R.id.page1bookmarkbutton);
        assertTrue(AppDriver.latestAlertMessage().startsWith("This idiom has already been bookmarked."));
        DBAdapter recorddb = new DBAdapter(read, "recorddb").open();
        assertEquals(1, recorddb.searchBookmarkIdiom("lion").getCount());
        recorddb.close();
    }

    @Test
    public void backKeyOnTheListAsksBeforeExit() {
        ReadActivity read = openRead();
        // On the list, the back key asks before exiting: the negative button keeps the activity
        // open and the positive button finishes it.
        read.onBackPressed();
        android.app.AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", AppDriver.latestAlertMessage());
        ask.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        AppDriver.idle();
        assertFalse(ask.isShowing());
        assertFalse(read.isFinishing());
        read.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertTrue(read.isFinishing());
    }
}
