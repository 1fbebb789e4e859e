package tc.engsoft.QA3_lite;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Test host only: stands in for Robolectric's built-in TabHost shadow, which fakes the tabs.
 * Being empty, it lets the real framework TabHost run, so the tab indicators and tab activities exist.
 */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
}
