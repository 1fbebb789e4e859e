package tc.engsoft.QA3_lite;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Test host only: stands in for Robolectric's built-in TabActivity shadow, whose getTabHost()
 * returns a detached TabHost. Being empty, it lets the real TabActivity find the layout's TabHost.
 */
@Implements(TabActivity.class)
public class ShadowRealTabActivity extends ShadowActivity {
}
