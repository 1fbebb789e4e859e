package tc.engsoft.QA3_lite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Test helper: reaches the app's screens the way a person does, from QA3Activity on. */
final class AppDriver {
    private AppDriver() {
    }

    /**
     * setup() drives the activity through create, start and resume, so its first screen is laid
     * out on return.
     */
    static QA3Activity launch() {
        return Robolectric.buildActivity(QA3Activity.class).setup().get();
    }

    /** Start, then the promo dialog's Cancel image: the five tabs appear. */
    static QA3Activity launchTabs() {
        QA3Activity main = launch();
        main.findViewById(R.id.Button_START).performClick();
        // Start shows the promo dialog, so the latest dialog is that one; its Cancel is what adds
        // the tabs.
        ShadowDialog.getLatestDialog().findViewById(R.id.notification_Cancel).performClick();
        idle();
        return main;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T tab(QA3Activity main, int index) {
        main.getTabHost().setCurrentTab(index);
        idle();
        // Tab activities are kept under "tab1" to "tab5", one more than the index. The cast is
        // unchecked, so a wrong T fails only where the caller uses it.
        return (T) main.getLocalActivityManager().getActivity("tab" + (index + 1));
    }

    /**
     * Runs what is queued on the main looper, so work posted by a click is done before the next
     * check.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** The texts of a list's adapter, in order. */
    static java.util.List<String> items(ListView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // String.valueOf turns a null item into "null" instead of throwing.
            out.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return out;
    }

    /** Draws row i of the list and clicks the view with the given id in it, as a tap would. */
    static void clickRow(ListView list, int i, int id) {
        // A null convertView makes the adapter build a fresh row; the click goes to that row, not
        // to one on screen.
        View row = list.getAdapter().getView(i, null, list);
        row.findViewById(id).performClick();
        idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String latestAlertMessage() {
        AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        return String.valueOf(shadowOf(d).getMessage());
    }
}
