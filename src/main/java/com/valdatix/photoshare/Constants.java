package com.valdatix.photoshare;

/**
 * Field names of the photo-sharing classes on the Parse server, and the feed entry types.
 */
public class Constants {
	public static final String PARSE_USER_UNAME = "username";
	public static final String PARSE_USER_DISPNAME = "displayName";
	public static final String PARSE_USER_CLIKEY = "clientKey";
	public static final String PARSE_USER_FNAME = "firstName";
	public static final String PARSE_USER_LNAME = "lastName";
	public static final String PARSE_USER_PROFPIC = "profilePicture";
	public static final String PARSE_USER_PROFTHUMB = "profileThumbnail";
	public static final String PARSE_PHOTO_CONTENT = "content";
	public static final String TYPE_PARSE_CHECKIN_POLL = "poll";
}
