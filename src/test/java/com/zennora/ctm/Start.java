package com.zennora.ctm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app in Robolectric as a phone's launcher does and prints what it shows.
 * Not part of the default test run; README names the command that runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** The manifest's MAIN/LAUNCHER activity, started from the launcher's intent. */
	static TabActivity launch() throws ClassNotFoundException {
		Context app = RuntimeEnvironment.getApplication();
		// Takes whichever activity the manifest marks MAIN/LAUNCHER; the cast fails if that
		// activity is not a TabActivity.
		return (TabActivity) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
	}

	/** The activity of the tab with this tag, started from the tab's own intent: Robolectric's TabHost starts none. */
	static Activity openTab(TabActivity main, String tag) throws ClassNotFoundException {
		return start(shadowOf(shadowOf(main.getTabHost()).getSpecByTag(tag)).getContentAsIntent());
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		// asSubclass throws if the intent names a class that is not an Activity.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup takes the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void start() throws Exception {
		TabActivity main = launch();
		// Robolectric keeps the tabs in a TabHost of its own, outside the window: print that one.
		print(main.getTabHost(), "");
		// Only the current tab is opened and printed.
		String tag = main.getTabHost().getCurrentTabTag();
		System.out.println("open tab: " + tag);
		print(openTab(main, tag).findViewById(android.R.id.content), "");
	}

	private static void print(View view, String indent) {
		String line = indent + view.getClass().getSimpleName();
		// Views without an id print only their class name.
		if (view.getId() != View.NO_ID) {
			line += " " + view.getResources().getResourceEntryName(view.getId());
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// The hint is printed only when one is set.
			line += " \"" + text.getText() + "\"" + (text.getHint() == null ? "" : " hint \"" + text.getHint() + "\"");
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Each level of children prints two spaces deeper than its parent.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
