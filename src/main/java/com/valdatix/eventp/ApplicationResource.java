/*
 * Loads localized text from Resources.json in the app's files directory into a static map from
 * name to value, and answers lookups with a fallback. getInstance builds a new instance whenever
 * there is none or the map is empty, so a missing or unreadable file leads to another load attempt
 * on every call. getValue returns the stored value if the key is present. If the key is missing,
 * it returns the caller's OldValue in mode 1, or shows a centered toast with the error and returns
 * null in mode 0.
 */
package com.valdatix.eventp;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ApplicationResource {
	int AppMode = 0;// 0=> Development and 1 == >> Live
	Context c = null;
	static HashMap<String, String> mobjResources;
	public static ApplicationResource _instance;

	private ApplicationResource(Context c, int AppMode) {
		mobjResources = new HashMap<String, String>();
		this.AppMode = AppMode;
		this.c = c;
		try {
			JSONArray ResArray = getResources();
			if (ResArray != null) {
				for (int i = 0; i < ResArray.length(); i++) {
					// An entry without a name or value is skipped, not the rest.
					if (ResArray.getJSONObject(i).has("ResourceName") && ResArray.getJSONObject(i).has("ResourceLocaleValue")) {
						mobjResources.put(
								ResArray.getJSONObject(i).getString("ResourceName"),
								ResArray.getJSONObject(i).getString(
										"ResourceLocaleValue"));
					}
				}
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Each rebuild also replaces the shared static map and keeps the context passed on that call,
	 * which getValue later uses for its toast.
	 */
	public static ApplicationResource getInstance(Context c) {
		if (_instance == null
				|| ApplicationResource.mobjResources.size() == 0) {
			_instance = new ApplicationResource(c, 1);
		}
		return _instance;
	}

	public String getValue(String Key, String OldValue) {
		String Value = null;
		try {
			if (mobjResources.containsKey(Key)) {
				Value = mobjResources.get(Key);
			} else {
				if (AppMode == 0)
					throw new Exception(Key
							+ " does not exists in application resources.");
				Value = OldValue;
			}
		} catch (Exception ex) {
			Toast x = Toast.makeText(c, ex.getMessage(), Toast.LENGTH_LONG);
			x.setGravity(Gravity.CENTER, 0, 0);
			x.show();
		}
		return Value;
	}

	/**
	 * Expects a top-level JSON object with a "Resources" array. Lines are joined without newlines
	 * before parsing. A missing file, a read error or malformed JSON all return null, which the
	 * constructor treats as "no resources".
	 */
	private JSONArray getResources() {
		JSONArray ResArray = null;
		File file = new File(c.getFilesDir().toString(), "/" + "Resources"
				+ ".json");
		StringBuilder JsonString = new StringBuilder();
		String line;
		BufferedReader brmenureader = null;
		try {
			if (file.exists()) {
				brmenureader = new BufferedReader(new FileReader(file));
				while ((line = brmenureader.readLine()) != null) {
					JsonString.append(line);
				}
				brmenureader.close();// close the file
				ResArray = new JSONObject(JsonString.toString())
						.getJSONArray("Resources");
			}
		} catch (Exception ex) {
		}

		return ResArray;
	}
}
