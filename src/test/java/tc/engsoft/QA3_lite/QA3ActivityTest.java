package tc.engsoft.QA3_lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QA3ActivityTest {

    @Test
    public void startShowsSplashAndCopiesDatabases() {
        QA3Activity main = AppDriver.launch();
        assertEquals(View.VISIBLE, main.findViewById(R.id.Button_START).getVisibility());
        assertTrue(((TextView) main.findViewById(R.id.main_bottomtextView)).getText().toString().contains("Copyright"));
        assertTrue(main.getDatabasePath("mydb").exists());
        assertTrue(main.getDatabasePath("recorddb").exists());
    }

    @Test
    public void tabsOpen() {
        QA3Activity main = AppDriver.launchTabs();
        assertEquals(5, main.getTabHost().getTabWidget().getChildCount());
        ReadActivity read = AppDriver.tab(main, 0);
        assertTrue(read.getListAdapter().getCount() > 40);
        PlayActivity play = AppDriver.tab(main, 1);
        RecordActivity rec = AppDriver.tab(main, 2);
        SearchActivity search = AppDriver.tab(main, 3);
        MoreActivity more = AppDriver.tab(main, 4);
        assertEquals(2, more.getListAdapter().getCount());
    }
}
