package com.valdatix.photoshare;

import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import utils.NetworkCheck;

/**
 * The photo-sharing posts of an event on the Parse server, as the feed and the photo details show
 * them. Every call blocks: callers run it off the main thread.
 */
public class PhotoFeed {
	static final SimpleDateFormat DAY = new SimpleDateFormat("MMMM dd, yyyy", Locale.US);
	static final SimpleDateFormat TIME = new SimpleDateFormat("hh:mm a", Locale.US);

	/**
	 * The user's posts of the event, newest first, each day's posts under its date (a String).
	 */
	public static ArrayList<Object> load(String eventKey, ParseUser user) throws ParseException {
		ParseQuery<ParseObject> query = ParseQuery.getQuery(Constants.PARSE_PHOTO_CLASS);
		query.whereEqualTo(Constants.PARSE_PHOTO_EVENT, eventKey);
		query.whereEqualTo(Constants.PARSE_PHOTO_USER, user);
		query.include(Constants.PARSE_PHOTO_USER);
		query.orderByDescending("createdAt");
		ArrayList<Object> items = new ArrayList<Object>();
		String day = null;
		for (ParseObject photo : query.find()) {
			String photoDay = DAY.format(photo.getCreatedAt());
			if (!photoDay.equals(day)) {
				items.add(photoDay);
				day = photoDay;
			}
			items.add(toImageParse(photo));
		}
		return items;
	}

	/**
	 * One post with its user's name and thumbnail, its like and comment counts, and whether the
	 * current user likes it.
	 */
	public static ImageParse toImageParse(ParseObject photo) throws ParseException {
		ParseUser user = photo.getParseUser(Constants.PARSE_PHOTO_USER).fetchIfNeeded();
		List<Object> likes = photo.getList(Constants.PARSE_PHOTO_LIKES);
		ParseQuery<ParseObject> comments = ParseQuery.getQuery(Constants.PARSE_COMMENT_CLASS);
		comments.whereEqualTo(Constants.PARSE_COMMENT_PHOTO, photo);
		boolean liked = likes != null && ParseUser.getCurrentUser() != null
				&& likes.contains(ParseUser.getCurrentUser().getObjectId());
		return new ImageParse(photo, url(photo.getParseFile(Constants.PARSE_PHOTO_IMAGE)),
				url(user.getParseFile(Constants.PARSE_USER_PROFTHUMB)), displayName(user), TIME.format(photo.getCreatedAt()),
				photo.getString(Constants.PARSE_PHOTO_CONTENT), String.valueOf(likes == null ? 0 : likes.size()),
				String.valueOf(comments.count()), liked ? 1 : 0);
	}

	public static String displayName(ParseUser user) {
		String name = user.getString(Constants.PARSE_USER_DISPNAME);
		return NetworkCheck.nullCheck(name) ? name
				: user.getString(Constants.PARSE_USER_FNAME) + " " + user.getString(Constants.PARSE_USER_LNAME);
	}

	/**
	 * The file's address, or "" when there is no file.
	 */
	public static String url(ParseFile file) {
		return file != null ? file.getUrl() : "";
	}

	/**
	 * Likes the post for the current user, or takes the like back.
	 */
	public static void toggleLike(ParseObject photo) throws ParseException {
		String me = ParseUser.getCurrentUser().getObjectId();
		List<Object> likes = photo.getList(Constants.PARSE_PHOTO_LIKES);
		if (likes != null && likes.contains(me)) {
			photo.removeAll(Constants.PARSE_PHOTO_LIKES, java.util.Collections.singletonList(me));
		} else {
			photo.addUnique(Constants.PARSE_PHOTO_LIKES, me);
		}
		photo.save();
	}
}
