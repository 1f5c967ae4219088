/*
 * Builds a PEAP Wi-Fi configuration from a profile's user name and password on a background thread
 * and hands it to a listener on the main thread. An optional progress dialog must be set before
 * execute; it is shown in onPreExecute and dismissed in onPostExecute. Cancelling the dialog
 * cancels the task, and AsyncTask then skips onPostExecute, so the listener is not called.
 */
package com.zennora.connect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.wifi.WifiConfiguration;
import android.os.AsyncTask;
import android.os.Build;

import com.zennora.ctm.WifiProfileBean;

public class AsyncUpdateEntity extends AsyncTask<String, Void, Void>{
	/**
	 * Starts as an empty configuration and is replaced by the built one in doInBackground before
	 * onPostExecute reads it.
	 */
	private WifiConfiguration entity;
	private OnEntityUpdatedListener updListener;
	private ProgressDialog dialog;
	private boolean isProgressShow = false;
	private WifiProfileBean asyWifiBean;
	private Activity activity;

	public AsyncUpdateEntity(Activity act, WifiProfileBean wBean){
		asyWifiBean = wBean;
		entity = new WifiConfiguration();
		activity = act;
	}

	public void setEntityUpdateListener(OnEntityUpdatedListener listener){
		updListener = listener;
	}

	public void setProgressDialog(ProgressDialog progressDialog){
		dialog = progressDialog;
		if(dialog != null){
			isProgressShow = true;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(isProgressShow && dialog != null){
			dialog.setCancelable(true);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialogInterface) {
					cancel(true);
				}

			});
			dialog.show();
		}
	}

	@Override
	protected Void doInBackground(String... params) {
		SaveEAPConfig eap = new SaveEAPConfig();
		// Above JELLY_BEAN_MR1, meaning API 18 and later, WifiEnterpriseConfig is available; older
		// releases take the reflection path.
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1){
			eap.saveEnterpriseEAPConfig(activity, asyWifiBean.getPassword(), asyWifiBean.getUserName());
		} else{
			eap.saveEAPConfig(activity, asyWifiBean.getPassword(), asyWifiBean.getUserName());
		}
		entity = eap.getNewWifiConfig();
		try {
			// Keeps the task, and so the dialog, running about three more seconds. A cancel from
			// the dialog interrupts this sleep.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if(updListener != null){
			updListener.onEntityUpdated(entity);
		}
		if(isProgressShow && dialog != null){
			Thread.interrupted();
			dialog.dismiss();
		}
	}

	public interface OnEntityUpdatedListener{
		void onEntityUpdated(WifiConfiguration entity);
	}

	
}
