/*
 * Runs a caller's loading work on an AsyncTask while a progress dialog is shown. onPreExecute
 * opens the dialog with the given message on the UI thread, doInBackground calls the listener's
 * loadDoInBackground on a worker thread, and onPostExecute closes the dialog before calling
 * loadOnPostExecute back on the UI thread.
 */
package com.valdatix.eventp;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

public class AllActivityCommonTask extends AsyncTask<Void, Void, Void> {
	ProgressDialog pd = null;
	Context c = null;
	AllActivityCommonInterface listner = null;
	String progressLoadingMessage = null;

	public AllActivityCommonTask(Context c, String progressLoadingMessage,
			AllActivityCommonInterface listner) {
		this.c = c;
		this.listner = listner;
		this.progressLoadingMessage = progressLoadingMessage;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		pd = new ProgressDialog(c, ProgressDialog.THEME_HOLO_LIGHT);
		pd.setMessage(progressLoadingMessage);
		pd.show();
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		if (pd != null) {
			pd.dismiss();
		}
		// This runs after the dismiss call, so the listener's UI work starts with the dialog
		// already closed; the listener must be non-null because neither callback site checks it.
		listner.loadOnPostExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		listner.loadDoInBackground();
		return null;
	}

}
