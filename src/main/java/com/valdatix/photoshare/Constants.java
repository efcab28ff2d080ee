/*
 * Holds the column names used to read and write users, photo posts, comments and abuse reports on
 * the Parse server, plus the values stored in a post's type column. Callers build queries and
 * objects from these names, so changing one changes which server field is used.
 */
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
	/**
	 * The thumbnail file's url is what the feed and comment rows show for a user.
	 */
	public static final String PARSE_USER_PROFTHUMB = "profileThumbnail";
	public static final String PARSE_PHOTO_CLASS = "Photo";
	public static final String PARSE_PHOTO_CONTENT = "content";
	public static final String PARSE_PHOTO_IMAGE = "image";
	public static final String PARSE_PHOTO_USER = "user";
	public static final String PARSE_PHOTO_EVENT = "eventKey";
	public static final String PARSE_PHOTO_CLIKEY = "clientKey";
	public static final String PARSE_PHOTO_TYPE = "type";
	public static final String PARSE_PHOTO_ITEM = "itemKey";
	public static final String PARSE_PHOTO_MAPPING = "mappingKey";
	/**
	 * Holds the object ids of users who liked the post; its size is the like count.
	 */
	public static final String PARSE_PHOTO_LIKES = "likes";
	public static final String PARSE_COMMENT_CLASS = "Comment";
	public static final String PARSE_COMMENT_PHOTO = "photo";
	public static final String PARSE_COMMENT_USER = "user";
	public static final String PARSE_COMMENT_TEXT = "text";
	public static final String PARSE_REPORT_CLASS = "AbuseReport";
	public static final String PARSE_REPORT_PHOTO = "photo";
	public static final String PARSE_REPORT_USER = "user";
	public static final String TYPE_PARSE_PHOTO = "photo";
	public static final String TYPE_PARSE_CHECKIN_POLL = "poll";
}
