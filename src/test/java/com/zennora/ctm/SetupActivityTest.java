/*
 * Drives the setup tab: fills the name and password fields, taps the button, answers the confirm
 * dialog and checks the shadow WifiManager. Each test starts from a freshly launched main activity
 * with Wi-Fi off, so Wi-Fi left on can only come from the code under test. The saving runs on
 * AsyncTask's serial executor, so confirmAndWait drains the main looper, waits on an empty task
 * queued behind it, then drains again.
 */
package com.zennora.ctm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {
	/**
	 * Opened fresh by openSetupTab before every test, so no dialog or field text carries over.
	 */
	private SetupActivity setup;
	private WifiManager wifi;

	@Before
	public void openSetupTab() throws Exception {
		TabActivity main = Start.launch();
		setup = (SetupActivity) Start.openTab(main, main.getString(R.string.setup));
		wifi = (WifiManager) setup.getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(false);
	}

	/**
	 * Both fields are set before the click because the tap is what starts validation and the
	 * dialogs.
	 */
	private void tapTurnOnWifi(String userName, String password) {
		((EditText) setup.findViewById(R.id.edCustomerName)).setText(userName);
		((EditText) setup.findViewById(R.id.edCustomerPassword)).setText(password);
		setup.findViewById(R.id.turnOnWifiButn).performClick();
	}

	private void confirmAndWait() throws Exception {
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(setup.getString(R.string.confirm_dialog_content), shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs main-thread work queued by the confirm click before the wait on the executor.
		shadowOf(Looper.getMainLooper()).idle();
		// AsyncUpdateEntity runs on AsyncTask's serial executor: wait for it, then run onPostExecute.
		FutureTask<Void> after = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(after);
		// The serial executor runs tasks one at a time in order, so this empty task ends only
		// after the earlier one; the 10-second limit turns a hang into a TimeoutException.
		after.get(10, TimeUnit.SECONDS);
		// Without this second idle the toast assertions would find no toast yet.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void confirmedSetupAddsEnablesAndSavesThePeapProfile() throws Exception {
		tapTurnOnWifi("alice", "s3cret");
		confirmAndWait();

		List<WifiConfiguration> networks = wifi.getConfiguredNetworks();
		// Exactly one network shows the profile was added once, not twice.
		assertEquals(1, networks.size());
		WifiConfiguration network = networks.get(0);
		assertEquals("\"CTM-WIFI-AUTO\"", network.SSID);
		assertEquals(WifiEnterpriseConfig.Eap.PEAP, network.enterpriseConfig.getEapMethod());
		assertEquals("alice", network.enterpriseConfig.getIdentity());
		assertEquals("s3cret", network.enterpriseConfig.getPassword());
		// The shadow checks show the network was both enabled and saved, not only added.
		assertTrue(shadowOf(wifi).isNetworkEnabled(network.networkId));
		assertTrue(shadowOf(wifi).wasConfigurationSaved());
		assertTrue(wifi.isWifiEnabled());
		assertEquals(setup.getString(R.string.msg_wifi_enabled), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void failedAddIsNotReportedAsSetUp() throws Exception {
		// With addNetwork failing, the failure toast must show and no network may remain.
		shadowOf(wifi).setAddNetworkFailure();
		tapTurnOnWifi("alice", "s3cret");
		confirmAndWait();
		assertTrue(wifi.getConfiguredNetworks().isEmpty());
		assertEquals(setup.getString(R.string.msg_wifi_failed), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void blankFieldShowsTheAlertInsteadOfTheConfirmDialog() {
		// A whitespace-only password counts as blank; exactly one shown dialog rules out the
		// confirm dialog also opening.
		tapTurnOnWifi("alice", "   ");
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(setup.getString(R.string.msg_dialog_content), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(wifi.getConfiguredNetworks().isEmpty());
	}

	@Test
	public void showPasswordBoxUnmasksAndMasksThePassword() {
		EditText password = setup.findViewById(R.id.edCustomerPassword);
		CheckBox showPassword = setup.findViewById(R.id.showPassWord);
		// Checking shows the password as plain text; unchecking restores the masked form.
		showPassword.setChecked(true);
		assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
		showPassword.setChecked(false);
		assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
	}

	@Test
	public void bannerOpensTheBannerPageInABrowser() {
		setup.findViewById(R.id.imageView1).performClick();
		// Robolectric records started activities instead of running them, so the intent is read
		// back from the shadow.
		Intent browser = shadowOf(setup).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
		assertEquals(setup.getString(R.string.banner_url), browser.getDataString());
	}
}
