/*
 * Shows the guide screen and picks a tablet or phone layout by the display's physical diagonal
 * size.
 */
package com.zennora.ctm;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;

public class GuideActivity extends Activity {	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The diagonal in inches is the hypotenuse of width/xdpi and height/ydpi. For 1080 by 1920
		// pixels at 480 dpi that is sqrt(2.25² + 4²) ≈ 4.59, below 6, so the phone layout is used.
		double x = Math.pow(metrics.widthPixels/metrics.xdpi, 2);
		  double y = Math.pow(metrics.heightPixels/metrics.ydpi, 2);
		double screenInches = Math.sqrt(x+y);
		  Log.d("debug", "guide Screen inches : " + screenInches);
		
		  if(screenInches >= 6.0) {
	            Log.d("debug", "guide_main_tablet");
	            setContentView(R.layout.guide_main_tablet);
	        } else {
	        	Log.d("debug", "guide_main");
	            setContentView(R.layout.guide_main);
	        }	
	}



}
