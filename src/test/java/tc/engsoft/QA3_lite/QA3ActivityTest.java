/*
 * Checks QA3Activity's start screen, the promo dialog that Start opens, the five tabs added on
 * Cancel, and the trophy dialog. Launches go through AppDriver. Store links are read from
 * Robolectric's record of started activities, and database effects are read through DBAdapter on
 * "mydb" and "recorddb".
 */
package tc.engsoft.QA3_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QA3ActivityTest {

    @Test
    public void startShowsSplashCopiesMydbEveryTimeAndKeepsRecorddb() {
        QA3Activity main = AppDriver.launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.Button_START).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.qaLiteimage).getVisibility());
        assertTrue(((TextView) main.findViewById(R.id.main_bottomtextView)).getText().toString().contains("BLOG"));

        // After launch, mydb is filled with questions and idioms, while recorddb starts with no
        // records.
        DBAdapter mydb = new DBAdapter(main, "mydb").open();
        assertTrue(mydb.getAllQuestions().getCount() > 100);
        assertTrue(mydb.searchIdiom("").getCount() > 50);
        mydb.close();
        DBAdapter recorddb = new DBAdapter(main, "recorddb").open();
        assertEquals(0, recorddb.getAllRecords().getCount());
        recorddb.insertBookmarkIdiom("break the ice");
        recorddb.close();
        // Deleting mydb and launching again shows it is copied in on each launch, while the
        // bookmark in recorddb is kept.
        main.deleteDatabase("mydb");

        QA3Activity again = AppDriver.launch();
        mydb = new DBAdapter(again, "mydb").open();
        assertEquals(1, mydb.getIdiom("break the ice").getCount());
        mydb.close();
        recorddb = new DBAdapter(again, "recorddb").open();
        assertEquals(1, recorddb.checkBookmarkIdiom("break the ice").getCount());
        recorddb.close();
    }

    @Test
    public void promoDialogAndLogoOpenTheStorePages() {
        QA3Activity main = AppDriver.launch();
        AppDriver.click(main, R.id.Button_START);
        Dialog dialog = AppDriver.latestDialog();
        assertTrue(dialog.isShowing());
        // The finger image runs an animation while the dialog is shown.
        assertNotNull(dialog.findViewById(R.id.fingerimageView).getAnimation());
        assertTrue(((TextView) dialog.findViewById(R.id.notificationtextView6)).getText().toString().contains("free"));

        // Ok and the app icon in the dialog open one store page; the logo on the start screen
        // opens another.
        dialog.findViewById(R.id.notification_Ok).performClick();
        assertStore(main, "tc.engsoft.QA3_free");
        dialog.findViewById(R.id.appiconimageView).performClick();
        assertStore(main, "tc.engsoft.QA3_free");
        main.findViewById(R.id.qaLiteimage).performClick();
        assertStore(main, "tc.engsoft.QA_free");
    }

    private static void assertStore(QA3Activity main, String id) {
        // Takes the next recorded started intent, so each call consumes one launch, in order.
        Intent intent = shadowOf((android.app.Activity) main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getDataString().endsWith("id=" + id));
    }

    @Test
    public void cancelAddsFiveStyledTabsThatRestyleOnChange() {
        QA3Activity main = AppDriver.launchTabs();
        // After Cancel, the dialog is closed, Start is hidden and the tab content shows.
        assertFalse(AppDriver.latestDialog().isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.Button_START).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(android.R.id.tabcontent).getVisibility());
        TabWidget tabs = main.getTabHost().getTabWidget();
        String[] titles = {"Read", "Quiz", "Record", "Search", "More"};
        assertEquals(5, tabs.getChildCount());
        for (int i = 0; i < 5; i++) {
            assertEquals(titles[i], title(tabs, i).getText().toString());
        }
        assertStyled(tabs, 0);

        // Switching the tab moves the styling to the newly selected tab.
        AppDriver.tab(main, 3);
        assertStyled(tabs, 3);

        // Each tab index maps to its activity: 0 is the Read list, 1 the quiz menu, 2 Record, 3
        // Search and 4 More, whose menu has two rows.
        assertTrue(((ReadActivity) AppDriver.tab(main, 0)).getListAdapter().getCount() > 40);
        assertEquals("25 Questions", ((TextView) AppDriver.tab(main, 1).findViewById(R.id.ans25Button)).getText().toString());
        assertEquals(View.VISIBLE, AppDriver.tab(main, 2).findViewById(R.id.Recordpage1button).getVisibility());
        assertEquals(View.VISIBLE, AppDriver.tab(main, 3).findViewById(R.id.searcheditText).getVisibility());
        assertEquals(2, ((MoreActivity) AppDriver.tab(main, 4)).getListAdapter().getCount());
    }

    private static TextView title(TabWidget tabs, int i) {
        return (TextView) tabs.getChildAt(i).findViewById(android.R.id.title);
    }

    /**
     * The selected tab has a grey 0xFF767676 title and a background that is not a ColorDrawable;
     * every other tab has a white title and a ColorDrawable background.
     */
    private static void assertStyled(TabWidget tabs, int selected) {
        for (int i = 0; i < 5; i++) {
            boolean on = i == selected;
            assertEquals(on ? 0xFF767676 : 0xFFFFFFFF, title(tabs, i).getCurrentTextColor());
            assertEquals(on, !(tabs.getChildAt(i).getBackground() instanceof ColorDrawable));
        }
    }

    @Test
    public void firstAwardStoresTrophyAndShowsDialogOnce() {
        QA3Activity main = AppDriver.launchTabs();
        MoreActivity more = AppDriver.tab(main, 4);
        // The first visit to Info awards trophy B3: it stores the trophy in TROPHIES and shows a
        // new dialog, which its button closes.
        Dialog before = AppDriver.latestDialog();
        more.onListItemClick(more.getListView(), null, 1, 1);
        Dialog trophy = AppDriver.latestDialog();
        assertNotSame(before, trophy);
        assertTrue(trophy.isShowing());
        assertTrue(((TextView) trophy.findViewById(R.id.TrophyTextView)).getText().toString().startsWith("Bronze trophy 3:"));
        assertEquals(1, more.getSharedPreferences("TROPHIES", 0).getInt("B3", 0));
        trophy.findViewById(R.id.TrophyButton).performClick();
        assertFalse(trophy.isShowing());

        // A second visit shows no new dialog, since the latest dialog is still the closed trophy
        // one.
        more.onBackPressed();
        more.onListItemClick(more.getListView(), null, 1, 1);
        assertSame(trophy, AppDriver.latestDialog());
        assertFalse(trophy.isShowing());
    }
}
