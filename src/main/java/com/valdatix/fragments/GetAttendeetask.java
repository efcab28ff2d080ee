package com.valdatix.fragments;

import android.content.Context;
import android.os.AsyncTask;

import com.valdatix.profileScan.ScanQRcodeFragment;

import java.io.IOException;

import utils.HttpText;

/**
 * Fetches the URL it is executed with and hands the body (null on failure) to the listener.
 */
public class GetAttendeetask extends AsyncTask<String, Void, String> {
	private final ScanQRcodeFragment.getLeadsListener listener;

	public GetAttendeetask(Context c, ScanQRcodeFragment.getLeadsListener listener) {
		this.listener = listener;
	}

	@Override
	protected String doInBackground(String... urls) {
		try {
			return HttpText.get(urls[0]);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		listener.getLeadsModel(result);
	}
}
