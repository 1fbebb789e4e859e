package tc.engsoft.QA3_lite;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs QA3Activity on Robolectric as a device would start it and prints the text of
 * every view shown, one a line. Not part of the plain test run (run it with -Dtest=Launcher).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() {
        // Only the first screen: Start is not clicked, so there is no dialog and no tabs.
        QA3Activity main = AppDriver.launch();
        print(main.getWindow().getDecorView());
    }

    /**
     * Depth-first in child order. A hidden view is skipped with its whole subtree, and empty texts
     * are not printed.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
