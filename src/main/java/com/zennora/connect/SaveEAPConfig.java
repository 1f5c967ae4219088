/*
 * Builds a WifiConfiguration for a fixed hidden network that uses WPA/WPA2 enterprise with PEAP
 * and a given user name and password. saveEAPConfig fills the EAP fields by reflection on the
 * nested EnterpriseField type of older platform releases, and saveEnterpriseEAPConfig uses
 * WifiEnterpriseConfig. Both methods turn Wi-Fi on and store the result, which getNewWifiConfig
 * returns as null until one of them has run. The configuration is only built here and is not added
 * to the system's network list.
 */
package com.zennora.connect;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiEnterpriseConfig;
import android.net.wifi.WifiManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class SaveEAPConfig {
	/**
	 * Binary name of the nested class, with a dollar sign, in the form Class.getName reports for
	 * member classes.
	 */
	final String INT_ENTERPRISEFIELD_NAME = "android.net.wifi.WifiConfiguration$EnterpriseField";
	/**
	 * Names of public WifiConfiguration fields that hold EnterpriseField objects on releases that
	 * have that type.
	 */
	private static final String INT_IDENTITY = "identity";
	private static final String INT_ANONYMOUS_IDENTITY = "anonymous_identity";
	private static final String INT_PASSWORD = "password";
	private static final String INT_CLIENT_CERT = "client_cert";
	private static final String INT_CA_CERT = "ca_cert";
	private static final String INT_PRIVATE_KEY = "private_key";
	private static final String INT_PHASE2 = "phase2";
	private static final String INT_EAP = "eap";

	/**
	 * Last configuration built by either save method.
	 */
	private WifiConfiguration newWifiConfig;
	
	public void saveEAPConfig(Activity activity, String passString, 
			String userName){
		WifiConfiguration selectedConfig = new WifiConfiguration();
		// WifiConfiguration expects a plain-text SSID wrapped in double quotes.
		selectedConfig.SSID = "\"" + "CTM-WIFI-AUTO" + "\"";
		// A higher priority makes this network preferred over saved networks with lower values.
		selectedConfig.priority = 40;// priority
		selectedConfig.hiddenSSID = true;

		selectedConfig.allowedKeyManagement.clear();
		// Allows both 802.1X and WPA-EAP key management, so the same config matches either kind of
		// enterprise access point.
		selectedConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
		selectedConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);

		selectedConfig.allowedGroupCiphers.clear();
		selectedConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
		selectedConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
		selectedConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
		selectedConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);

		selectedConfig.allowedPairwiseCiphers.clear();
		selectedConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
		selectedConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

		selectedConfig.allowedProtocols.clear();
		selectedConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);// WPA2
		selectedConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
		try {
			Field wcefAnonymousId = null, wcefPassword = null, wcefIdentity = null, 
					eap = null,phase2 = null, ca_cert = null;

			boolean noEnterpriseFieldType = false;
			// getClasses lists only public member classes, which is where the nested
			// EnterpriseField type appears when the platform has it.
			Class[] wcClasses = WifiConfiguration.class.getClasses();
			// 方法返回此WifiConfiguration对象表示的@code Class 对象内部的所有类对象。
			Class wcEnterpriseField = null;
			for (Class wcClass : wcClasses)
				// getName() 获取要由此 Class 对象表示的实体（类、接口、数组类、基本类型或 void）的名称
				if (wcClass.getName().equals(INT_ENTERPRISEFIELD_NAME)) {
					noEnterpriseFieldType = false;
					wcEnterpriseField = wcClass;
					break;
				}
			// When the nested type is absent, every reflective setValue call below is skipped and
			// only the security settings above remain.
			if (wcEnterpriseField == null)
				noEnterpriseFieldType = true;

			// getFields returns public fields, including inherited ones, and each is matched by
			// exact name; a name that is not found leaves its variable null.
			Field[] wcefFields = WifiConfiguration.class.getFields();
			// 方法返回包含 Field 对象的数组，这些对象反映此 Class 对象所表示的类或接口所声明的所有可访问公共字段
			for (Field wcefField : wcefFields) {
				if (wcefField.getName().equals(INT_ANONYMOUS_IDENTITY)) {
					wcefAnonymousId = wcefField;
				} else if (wcefField.getName().equals(INT_CA_CERT)) {
					ca_cert = wcefField;
				} else if (wcefField.getName().equals(INT_CLIENT_CERT)) {
					// client certificate is not used
				} else if (wcefField.getName().equals(INT_EAP)) {
					eap = wcefField;
				} else if (wcefField.getName().equals(INT_IDENTITY)) {
					wcefIdentity = wcefField;
					System.out.println("wcefIdentity:" + wcefIdentity);
				} else if (wcefField.getName().equals(INT_PASSWORD)) {
					wcefPassword = wcefField;
				} else if (wcefField.getName().equals(INT_PHASE2)) {
					phase2 = wcefField;
				} else if (wcefField.getName().equals(INT_PRIVATE_KEY)) {
					// private key is not used
				}
			}
			
			Method wcefSetValue = null;
			if (!noEnterpriseFieldType) {
				Method[] wcefMethods = wcEnterpriseField.getMethods();
				// There is no break here, so if several public methods are named setValue, the
				// last one listed is used.
				for (Method m : wcefMethods) {
					//getName()返回由此 Method 对象表示的方法名称
					if (m.getName().trim().equals("setValue")) {
						wcefSetValue = m;
					}
				}
			}

			// Each field is read from selectedConfig to get its EnterpriseField instance, and
			// setValue stores the string in it. The EAP method becomes PEAP, and phase2 and the
			// anonymous identity become empty strings.
			if (noEnterpriseFieldType == false)
				wcefSetValue.invoke(eap.get(selectedConfig), "PEAP");//peap
			if (noEnterpriseFieldType == false)
				wcefSetValue.invoke(phase2.get(selectedConfig), "");
			if (noEnterpriseFieldType == false)
				wcefSetValue.invoke(wcefAnonymousId.get(selectedConfig), "");
			// The CA certificate value is cleared only when the config already holds an object for
			// that field.
			if (!noEnterpriseFieldType && ca_cert.get(selectedConfig) != null)
				wcefSetValue.invoke(ca_cert.get(selectedConfig), "");
			if (noEnterpriseFieldType == false)
				wcefSetValue.invoke(wcefIdentity.get(selectedConfig), userName);
			if (noEnterpriseFieldType == false)
				wcefSetValue.invoke(wcefPassword.get(selectedConfig), passString); //account password
		} catch (Exception e) {
			// Any reflection failure is printed, and the partly filled config is still stored
			// below.
			e.printStackTrace();
		}
		// Wi-Fi is switched on whether or not the enterprise fields were set.
		WifiManager wifiManag = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		wifiManag.setWifiEnabled(true);
		newWifiConfig = selectedConfig;
	}
	
	public void saveEnterpriseEAPConfig(Activity activity, String passString, 
			String userName){
		WifiConfiguration selectedConfig = new WifiConfiguration();
		selectedConfig.SSID = "\"" + "CTM-WIFI-AUTO" + "\"";
		selectedConfig.priority = 40;// priority
		selectedConfig.hiddenSSID = true;

		selectedConfig.allowedKeyManagement.clear();
		selectedConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.IEEE8021X);
		selectedConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);

		selectedConfig.allowedGroupCiphers.clear();
		selectedConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
		selectedConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
		selectedConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
		selectedConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);

		selectedConfig.allowedPairwiseCiphers.clear();
		selectedConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
		selectedConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

		selectedConfig.allowedProtocols.clear();
		selectedConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);// WPA2
		selectedConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
		
		// The identity, password and PEAP method go into a WifiEnterpriseConfig that is attached
		// to the configuration, in place of the reflection used by saveEAPConfig.
		WifiEnterpriseConfig enterpriseConfig = new WifiEnterpriseConfig();
		enterpriseConfig.setIdentity(userName);
		enterpriseConfig.setPassword(passString);
		enterpriseConfig.setEapMethod(WifiEnterpriseConfig.Eap.PEAP);
		selectedConfig.enterpriseConfig = enterpriseConfig;
		WifiManager wifiManag = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		wifiManag.setWifiEnabled(true);
		newWifiConfig = selectedConfig;
	}

	public WifiConfiguration getNewWifiConfig() {
		return newWifiConfig;
	}

	public void setNewWifiConfig(WifiConfiguration newWifiConfig) {
		this.newWifiConfig = newWifiConfig;
	}
	
}
