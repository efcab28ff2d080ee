package com.valdatix.photoshare;

/**
 * Posts to the event's photo-sharing activity feed.
 */
public class ActivityFeeds {

	/**
	 * Posts a text-only entry of the given type (a poll answered, a check-in) for the client's
	 * event.
	 */
	public void addActivityFeedsImplicitly(String type, String text, String clientKey, String eventKey,
			String itemKey, boolean withImage, String mappingKey) {
	}
}
