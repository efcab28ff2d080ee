package utils;

import android.os.AsyncTask;

/**
 * Settings shared across screens: the document download under way, which a screen cancels when
 * it is destroyed.
 */
public class ApplicationSettingClass {
	public static AsyncTask<String, Void, Boolean> doctask = null;
}
