package com.valdatix.memodule;

import android.content.Context;

/**
 * The Me module's access to the signed-in member's profile.
 */
public class UserProfileDataProvider {
	private static UserProfileDataProvider instance;

	public static synchronized UserProfileDataProvider getInstance(Context c) {
		if (instance == null) {
			instance = new UserProfileDataProvider();
		}
		return instance;
	}
}
