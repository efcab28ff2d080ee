package com.valdatix.eventp;

import android.content.Context;
import android.content.SharedPreferences;

import utils.Client;
import utils.NetworkCheck;

/**
 * The member signed in for a client, kept in that client's SharedPreferences by the sign-in
 * screen.
 */
public class writeRegistrationData {
	static final String MEMBER_PROFILE_KEY = "MemberProfileKEY";
	static final String EMAIL = "Email";
	static final String PASSWORD = "Password";
	static final String FIRST_NAME = "FirstName";
	static final String LAST_NAME = "LastName";
	static final String DISPLAY_NAME = "DisplayName";
	static final String IMAGE = "Image";

	private static SharedPreferences preferences(Context c, String clientKey) {
		return c.getSharedPreferences("ClientRegister_" + clientKey, Context.MODE_PRIVATE);
	}

	/**
	 * Keeps the signed-in member of the client.
	 */
	public static void writePreferencesClientRegister(Context c, String clientKey, String memberProfileKey,
			String email, String password, String firstName, String lastName, String displayName, String image) {
		preferences(c, clientKey).edit().putString(MEMBER_PROFILE_KEY, memberProfileKey).putString(EMAIL, email)
				.putString(PASSWORD, password).putString(FIRST_NAME, firstName).putString(LAST_NAME, lastName)
				.putString(DISPLAY_NAME, displayName).putString(IMAGE, image).commit();
	}

	/**
	 * True when a member is signed in for the client.
	 */
	public static boolean checkPreferencesClientRegister(Context c, String clientKey) {
		return NetworkCheck.nullCheck(checkPreferencesClientRegisterGetMemberProfileKEY(c, clientKey));
	}

	/**
	 * The signed-in member's profile key, or "" when none.
	 */
	public static String checkPreferencesClientRegisterGetMemberProfileKEY(Context c, String clientKey) {
		return preferences(c, clientKey).getString(MEMBER_PROFILE_KEY, "");
	}

	/**
	 * The signed-in member for the photo-sharing log-in (see Client for the slots).
	 */
	public static Client getClientInfoForPS(Context c, String clientKey) {
		SharedPreferences p = preferences(c, clientKey);
		return new Client(p.getString(EMAIL, ""), p.getString(PASSWORD, ""), p.getString(FIRST_NAME, ""),
				p.getString(LAST_NAME, ""), p.getString(DISPLAY_NAME, ""), p.getString(IMAGE, ""));
	}
}
