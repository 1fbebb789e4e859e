/*
 * Checks the Search tab (tab 3). Result lists start with the banner row, and an item click opens
 * an idiom in searchpage1 in the translation saved as TRANS. The back key steps from that page to
 * the search field and then to the exit prompt.
 */
package tc.engsoft.QA3_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * The banner heads each result list below, even No Result, and its icon is hidden.
     */
    private static final String BANNER = "Please get FULL version for FREE to have full list!";

    @Test
    public void searchListsIdiomsUnderTheBannerAndOpensThemInTheSavedLanguage() {
        QA3Activity main = AppDriver.launchTabs();
        // TRANS is committed before the tab is opened.
        main.getSharedPreferences("PREF_SETTINGS", 0).edit().putInt("TRANS", 2).commit();
        SearchActivity search = AppDriver.tab(main, 3);
        EditText field = search.findViewById(R.id.searcheditText);
        ListView list = search.getListView();

        field.setText("zzz");
        AppDriver.click(search, R.id.searchButton);
        assertEquals(List.of(BANNER, "No Result."), AppDriver.items(list));
        View banner = list.getAdapter().getView(0, null, list);
        assertEquals(View.GONE, banner.findViewById(R.id.searchrecordicon).getVisibility());

        // Clicking the field clears it. Enter searches like the button and ignores case and word
        // endings, so "Cat" also finds "cats".
        field.performClick();
        assertEquals("", field.getText().toString());
        field.setText("Cat");
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(List.of(BANNER, "let the cat out of the bag", "rain cats and dogs"), AppDriver.items(list));

        field.setText("'s");
        AppDriver.click(search, R.id.searchButton);
        List<String> items = AppDriver.items(list);
        int lion = items.indexOf("the lion's share");
        // Unlike the Read tab, an item click on the row itself opens the idiom page.
        list.performItemClick(list.getAdapter().getView(lion, null, list), lion, lion);
        AppDriver.idle();
        assertEquals(View.VISIBLE, search.findViewById(R.id.searchpage1).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals("the lion's share", ((TextView) search.findViewById(R.id.searchpage1title)).getText().toString());
        String text = ((TextView) search.findViewById(R.id.searchpage1content)).getText().toString();
        assertTrue(text.contains("Category:\nAnimal Situation"));
        // The meaning label here has a space before the colon, unlike on the Read tab's page.
        assertTrue(text.contains("意思 : \n最大的一份"));
        assertTrue(text.contains("我哥哥总是拿走薄饼最大的一份。"));

        AppDriver.click(search, R.id.searchpage1backbutton);
        assertEquals(View.GONE, search.findViewById(R.id.searchpage1).getVisibility());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Clicking the banner row opens nothing.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(View.GONE, search.findViewById(R.id.searchpage1).getVisibility());
        list.performItemClick(list.getAdapter().getView(lion, null, list), lion, lion);
        // Back from the page shows the search field again, and a second back asks to exit.
        search.onBackPressed();
        assertEquals(View.VISIBLE, field.getVisibility());
        search.onBackPressed();
        assertEquals("Are you sure you want to exit?", AppDriver.latestAlertMessage());
    }
}
