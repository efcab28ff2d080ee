/*
 * Holds an event's photo-sharing settings from photoshare.json: the Parse application id, client
 * key and server URL, and whether the feeds activity is shown.
 */
package com.valdatix.models;

import android.content.Context;

import utils.NetworkCheck;

public class PhotoActivityModel {
	/**
	 * Public and null when the file has no such object.
	 */
	public PSInfo psinfo;

	/**
	 * The event's photoshare.json, or null when it is missing or unreadable.
	 */
	public static PhotoActivityModel read(Context c, String ekey) {
		return NetworkCheck.readJsonFile(c, ekey, "photoshare", PhotoActivityModel.class);
	}

	public static class PSInfo {
		String ParseApplicationID;
		String ParseClientKey;
		/**
		 * False when the field is not set.
		 */
		boolean ShowFeedsActivity;
		String ParseServerURL;

		public String getParseApplicationID() {
			return ParseApplicationID;
		}

		public String getParseClientKey() {
			return ParseClientKey;
		}

		public String getParseServerURL() {
			return ParseServerURL;
		}

		public boolean isShowFeedsActivity() {
			return ShowFeedsActivity;
		}
	}
}
