package tc.engsoft.QA3_lite;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Test host only: stands in for Robolectric's built-in TabHost.TabSpec shadow, so the real
 * TabSpec builds the indicator and the activity content.
 */
@Implements(TabHost.TabSpec.class)
public class ShadowRealTabSpec {
}
