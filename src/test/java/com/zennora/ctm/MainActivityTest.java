/*
 * Checks that the launcher's TabHost holds exactly two tabs, setup then guide, each labelled from
 * its string resource and pointing at its own activity.
 */
package com.zennora.ctm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Test
	public void showsSetupThenGuideTabsThatStartTheirActivities() throws Exception {
		TabHost tabHost = Start.launch().getTabHost();
		assertEquals(2, tabHost.getChildCount());
		assertTab(tabHost, 0, R.string.setup, SetupActivity.class);
		assertTab(tabHost, 1, R.string.guide, GuideActivity.class);
	}

	/**
	 * The tab's tag is its label text, so one string both finds the spec and matches the indicator
	 * text.
	 */
	private static void assertTab(TabHost tabHost, int index, int label, Class<?> activity) {
		String tag = tabHost.getContext().getString(label);
		TextView indicator = tabHost.getChildAt(index).findViewById(R.id.tabsText);
		assertEquals(tag, indicator.getText().toString());
		// Robolectric's TabHost starts no activity, so the target class is read from the spec's
		// content intent.
		assertEquals(activity.getName(), shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getContentAsIntent().getComponent().getClassName());
	}
}
