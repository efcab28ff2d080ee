package com.valdatix.models;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

public class PhotoActivityModel {
	public PSInfo psinfo;

	/**
	 * The event's photoshare.json, or null when it is missing or unreadable.
	 */
	public static PhotoActivityModel read(Context c, String ekey) {
		File file = new File(c.getFilesDir().toString(), "/" + ekey + "/photoshare.json");
		try {
			return new Gson().fromJson(new FileReader(file), PhotoActivityModel.class);
		} catch (FileNotFoundException | JsonParseException e) {
			return null;
		}
	}

	public static class PSInfo {
		String ParseApplicationID;
		String ParseClientKey;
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
