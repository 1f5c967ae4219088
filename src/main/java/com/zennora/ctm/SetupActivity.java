/*
 * Collects a user name and password, asks for confirmation, then passes them in a WifiProfileBean
 * to an AsyncUpdateEntity along with the shared progress dialog. The listener registered on it
 * receives a WifiConfiguration, which enableWifiConfig adds, enables and saves through WifiManager
 * before toasting success or failure. onCreate picks a phone or tablet layout from the physical
 * screen diagonal and binds every view and helper that the click handlers later read, so it must
 * run before them. Tapping the banner image opens a resource URL, and the checkbox switches the
 * password field between masked and plain text.
 */
package com.zennora.ctm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.zennora.connect.AsyncUpdateEntity;

public class SetupActivity extends Activity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private EditText EditTextUserName;
	private EditText EditTextPassword;
	private Button turnOnWifiButn;
	private CheckBox chk_showPassword;
	private ImageView imv_view;
	private Activity mAct;
	private String imageUrl;
	private ProgressDialog progressDialog;
	private InputMethodManager im;

	// add update entity to create wifi profile
	private AsyncUpdateEntity.OnEntityUpdatedListener wifiUpdateListener = new AsyncUpdateEntity.OnEntityUpdatedListener() {
		@Override
		public void onEntityUpdated(WifiConfiguration entity) {
			// Every WifiConfiguration handed back by AsyncUpdateEntity goes straight to
			// enableWifiConfig, which also shows the result toast.
			enableWifiConfig(entity);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature has to come before setContentView, or the framework throws an
		// AndroidRuntimeException.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		// ===============check the screen size of tablet or mobile ================
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Pixels divided by dots per inch gives physical inches per axis, and the diagonal is the
		// root of the summed squares. For example, 1080 px at 400 xdpi is 2.7 in and 1920 px at
		// 400 ydpi is 4.8 in, so the diagonal is sqrt(7.29 + 23.04), about 5.51 in.
		double x = Math.pow(metrics.widthPixels/metrics.xdpi, 2);
		double y = Math.pow(metrics.heightPixels/metrics.ydpi, 2);
		double screenInches = Math.sqrt(x+y);        
		Log.d("debug", "SETUP Screen inches : " + screenInches);
		// =======================================================================

		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        double density = dm.density;
        double densityDPI = dm.densityDpi;
        double xdpi = dm.xdpi;
        double ydpi = dm.ydpi;
        Log.d("debug", "  DisplayMetrics xdpi=" + xdpi + "; ydpi=" + ydpi);
        Log.d("debug", "  DisplayMetrics density=" + density + "; densityDPI=" + densityDPI);

        double screenWidthDip = dm.widthPixels;
        double screenHeightDip = dm.heightPixels;
        Log.d("debug", "  DisplayMetrics(222) screenWidthDip=" + screenWidthDip + "; screenHeightDip=" + screenHeightDip);

        double screenWidth = (dm.widthPixels * density + 0.5);
        double screenHeight = (dm.heightPixels * density + 0.5);
        Log.d("debug", "  DisplayMetrics(222) screenWidth=" + screenWidth + "; screenHeight=" + screenHeight);

		double screenInches3 =  Math.sqrt( screenWidth + screenHeight) ;
        Log.d("debug", "DisplayMetrics screenInches3: " + screenInches3);

		// ================ add condition for tablet ===================
		// if inches greater or equal 6, we load the layout for tablet.
		if (screenInches >= 6.0) {
			// A diagonal of 6.0 inches or more gets the tablet layout, so the 5.51 in example
			// above gets setup_main. Both layouts must define the view ids looked up below.
			setContentView(R.layout.setup_main_tablet);
		}
		else {

			setContentView(R.layout.setup_main);
		}
		// ======================= done add condition for tablet =========================

		mAct = this;
		// Kept so onClick can close the soft keyboard after the Wi-Fi button is tapped.
		im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		imv_view = findViewById(R.id.imageView1);
		imv_view.setOnClickListener(this);

		// Read once here and opened by openBrowser whenever the banner image is tapped.
		imageUrl = getResources().getString(R.string.banner_url);

		// initialize name, password
		EditTextUserName    = findViewById(R.id.edCustomerName);
		EditTextPassword   = findViewById(R.id.edCustomerPassword);
		chk_showPassword   = findViewById(R.id.showPassWord);
		chk_showPassword.setOnCheckedChangeListener(this);

		turnOnWifiButn     = findViewById(R.id.turnOnWifiButn);
		turnOnWifiButn.setOnClickListener(this);

		// A single dialog is created here and handed to each AsyncUpdateEntity run.
		progressDialog     = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.msg_data_connecting));
	}

	@Override
	public void onClick(View v) {
		// Both fields are read on every click, banner taps included. They are final so the confirm
		// listener below can capture them.
		final String userName = EditTextUserName.getText().toString();
		final String password = EditTextPassword.getText().toString();

		if (v == turnOnWifiButn) {
			// We confirm that all fields are filled.
			// If a field is empty, app shows alert pop-up and customer can fill again
			if (userName.trim().isEmpty() || password.trim().isEmpty()) {
				// Whitespace-only input counts as empty here. The trim only affects this check, so
				// the untrimmed text is what goes into the bean.
				popUpMessage(getResources().getString(R.string.msg_dialog_content));
			} else {
				// After filling out information, a confirmation is shown.
				// Customer taps OK button to confirm the turn on wifi.
				AlertDialog.Builder dialogReminder = new AlertDialog.Builder(mAct);
				dialogReminder.setTitle(mAct.getResources().getString(R.string.confirm_dialog_title));
				dialogReminder.setMessage(mAct.getResources().getString(R.string.confirm_dialog_content));
				// Back and outside taps cannot dismiss the dialog, so the user must choose OK or
				// Cancel.
				dialogReminder.setCancelable(false);
				DialogInterface.OnClickListener ocLsnConfirm = new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Each OK tap builds a new bean and a new AsyncUpdateEntity, so confirming
						// twice starts two separate runs.
						WifiProfileBean wBean = new WifiProfileBean();
						wBean.setUserName(userName);
						wBean.setPassword(password);

						AsyncUpdateEntity asyn = new AsyncUpdateEntity(mAct, wBean);
						asyn.setEntityUpdateListener(wifiUpdateListener);
						asyn.setProgressDialog(progressDialog);
						asyn.execute();
					}
				};
				// After tapping Ok, wifi will be configured and a message tells whether setting up is complete.
				dialogReminder.setPositiveButton(R.string.popup_ok_button,  ocLsnConfirm);
				// A null listener means Cancel only closes the dialog and nothing is sent.
				dialogReminder.setNegativeButton(R.string.popup_cancel_button,  null);
				dialogReminder.show();
			}
			// The keyboard is hidden on every button tap, whether the alert or the confirmation
			// was shown.
			im.hideSoftInputFromWindow(turnOnWifiButn.getWindowToken(), 0);
		} else if (v==imv_view)  {
			openBrowser(imageUrl);
		}
	}

	// ============ BEGIN : create wifi profile ===================
	private void enableWifiConfig(WifiConfiguration selectedConfig){
		WifiManager wifiManag =(WifiManager) getSystemService(WIFI_SERVICE);
		// addNetwork returns the new network id, or -1 when the configuration is rejected.
		int netId = wifiManag.addNetwork(selectedConfig);
		Log.d("WifiPreference", "1 add Network returned " + netId );
		// This call uses the id already stored in the passed configuration and does not disable
		// other networks. Its result is only logged.
		boolean disableOne = wifiManag.enableNetwork(selectedConfig.networkId, false);
		Log.d("WifiPreference", "enableNetwork returned " + disableOne );
		// true asks the system to disable all other networks so the device connects to netId.
		boolean enableOne = wifiManag.enableNetwork(netId, true);
		Log.d("WifiPreference", "1 enableNetwork returned " + enableOne );
		// Persists the network list. Its result is only logged and does not change which message
		// is shown.
		boolean save1 = wifiManag.saveConfiguration();
		Log.d("WifiPreference", "Save configuration returned " + save1);

		// Success is reported only when addNetwork gave a real id and the connecting enableNetwork
		// call returned true.
		showMessage(getResources().getString(netId != -1 && enableOne ? R.string.msg_wifi_enabled : R.string.msg_wifi_failed));
	}	// ============ enableWifiConfig =========================

	private void showMessage(String message) {
		int duration = Toast.LENGTH_LONG;
		Toast toast = Toast.makeText(mAct, message, duration);
		// A long toast, centred vertically, is the only feedback the user gets for the Wi-Fi
		// outcome.
		toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
		toast.show();
	}

	public void popUpMessage(String msg) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mAct);
		alertDialog.setTitle(mAct.getResources().getString(R.string.msg_dialog_title));
		alertDialog.setMessage(msg);
		// A null listener means OK just dismisses the alert.
		alertDialog.setPositiveButton(mAct.getResources().getString(R.string.popup_ok_button), null);
		alertDialog.show();
	}

	public void openBrowser(String URL) {

		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		// The browsable category limits the match to activities that can open web links.
		i.addCategory(Intent.CATEGORY_BROWSABLE);
		i.setData(Uri.parse(URL));
		startActivity(i);

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			// When checked, the characters are shown in plain text. When unchecked, they are
			// masked again with dots.
			EditTextPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else{
			EditTextPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
		}

	}
}
