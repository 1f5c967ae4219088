/*
 * Checks that the default phone configuration and a w800dp-h1280dp configuration pick different
 * layouts for the setup and guide tabs. Each test compares the drawable resource ids shown in the
 * setup banner and in the guide's first view against the expected English art.
 */
package com.zennora.ctm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class ScreenSizeTest {
	@Test
	public void phoneScreenTakesThePhoneLayouts() throws Exception {
		assertScreens(R.drawable.banner_en, R.drawable.guide_background_en);
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp")
	public void screenOfSixInchesOrMoreTakesTheTabletLayouts() throws Exception {
		assertScreens(R.drawable.banner_tablet_en, R.drawable.guide_background_tablet_en);
	}

	// Each layout shows art of its own, so the picture tells which layout a screen took.
	private static void assertScreens(int banner, int guidePicture) throws Exception {
		TabActivity main = Start.launch();
		Activity setup = Start.openTab(main, main.getString(R.string.setup));
		// getCreatedFromResId reports the resource the drawable came from, so equality shows which
		// drawable the layout used.
		assertEquals(banner, shadowOf(((ImageView) setup.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
		ViewGroup guide = Start.openTab(main, main.getString(R.string.guide)).findViewById(android.R.id.content);
		// The guide's first content child must be an ImageView; any other view there makes the
		// cast fail.
		assertEquals(guidePicture, shadowOf(((ImageView) guide.getChildAt(0)).getDrawable()).getCreatedFromResId());
	}
}
