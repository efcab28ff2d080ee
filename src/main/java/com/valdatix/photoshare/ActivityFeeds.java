package com.valdatix.photoshare;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;

/**
 * Posts to the event's photo-sharing activity feed.
 */
public class ActivityFeeds {

	/**
	 * Posts a text-only entry of the given type (a poll answered, a check-in) in the current
	 * user's feed for the client's event, in the background; without a signed-in photo-sharing
	 * user nothing is posted.
	 */
	public void addActivityFeedsImplicitly(String type, String text, String clientKey, String eventKey,
			String itemKey, boolean withImage, String mappingKey) {
		if (ParseUser.getCurrentUser() == null) {
			return;
		}
		ParseObject post = new ParseObject(Constants.PARSE_PHOTO_CLASS);
		post.put(Constants.PARSE_PHOTO_TYPE, type);
		post.put(Constants.PARSE_PHOTO_CONTENT, text);
		post.put(Constants.PARSE_PHOTO_CLIKEY, clientKey.toLowerCase());
		post.put(Constants.PARSE_PHOTO_EVENT, eventKey);
		post.put(Constants.PARSE_PHOTO_ITEM, itemKey);
		post.put(Constants.PARSE_PHOTO_MAPPING, mappingKey);
		post.put(Constants.PARSE_PHOTO_USER, ParseUser.getCurrentUser());
		post.saveInBackground();
	}
}
