/*
 * Hosts a two-tab screen whose Setup and Guide tabs each embed a whole activity, SetupActivity and
 * GuideActivity. Each tab gets a custom indicator view inflated from tabs_bg, and its localized
 * label serves as both the indicator text and the tab tag.
 */
package com.zennora.ctm;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;

public class MainActivity extends TabActivity {
	@SuppressWarnings("deprecation")
	private TabHost tabHost;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, or the platform throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabhost_main);
		 
		tabHost = getTabHost();
		Intent setupIntent = new Intent(this, SetupActivity.class);
		setupTab(getResources().getString(R.string.setup), setupIntent);
		
		Log.d("density ", String.valueOf(getResources().getDisplayMetrics().density));
		
		Intent guideIntent = new Intent(this, GuideActivity.class);
		setupTab(getResources().getString(R.string.guide), guideIntent);		
	}

	private void setupTab(final String tag, final Intent intent) {
		View tabview = createTabView(tabHost.getContext(), tag);
		// The label string is also the tab's tag, which TabHost uses to identify the tab.
		TabSpec sc = tabHost.newTabSpec(tag);
		sc.setIndicator(tabview);
		// FLAG_ACTIVITY_CLEAR_TOP is added to the intent that supplies the tab's embedded
		// activity.
		sc.setContent(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		tabHost.addTab(sc);
	}
	
	private View createTabView(final Context context, final String text) {
		// A fresh view is inflated for each tab with no parent, and its tabsText view shows the
		// label.
		View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
		TextView tv_tabText = view.findViewById(R.id.tabsText);
		tv_tabText.setText(text);
		return view;
	}
}
