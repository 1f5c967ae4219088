/*
 * Checks under Robolectric that saveEAPConfig builds a hidden 802.1X and WPA-EAP profile at
 * priority 40 for the quoted SSID, and that it switches Wi-Fi on.
 */
package com.zennora.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.zennora.ctm.SetupActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveEAPConfigTest {
	@Test
	public void olderDevicesPathBuildsTheHiddenProfileAndTurnsWifiOn() {
		Activity activity = Robolectric.buildActivity(SetupActivity.class).setup().get();
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi starts off, so the final assertion can only pass if saveEAPConfig turned it on.
		wifi.setWifiEnabled(false);
		SaveEAPConfig eap = new SaveEAPConfig();
		eap.saveEAPConfig(activity, "s3cret", "alice");

		// The SSID carries literal double quotes, as WifiConfiguration expects for a text SSID.
		WifiConfiguration profile = eap.getNewWifiConfig();
		assertEquals("\"CTM-WIFI-AUTO\"", profile.SSID);
		assertTrue(profile.hiddenSSID);
		assertEquals(40, profile.priority);
		assertTrue(profile.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X));
		assertTrue(profile.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP));
		assertTrue(wifi.isWifiEnabled());
	}
}
