/*
 * Stand-in for Urban Airship's PushManager (see UAirship): keeps the flags, the tags and the
 * notification factory it is given, and a channel id made once per install.
 */
package com.urbanairship.push;

import com.urbanairship.push.notifications.CustomLayoutNotificationFactory;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class PushManager {
	private boolean soundEnabled;
	private boolean vibrateEnabled;
	private boolean userNotificationsEnabled;
	private Set<String> tags = new HashSet<String>();
	private final String channelId = UUID.randomUUID().toString();
	private CustomLayoutNotificationFactory notificationFactory;

	public void setSoundEnabled(boolean enabled) {
		soundEnabled = enabled;
	}

	public void setVibrateEnabled(boolean enabled) {
		vibrateEnabled = enabled;
	}

	public void setUserNotificationsEnabled(boolean enabled) {
		userNotificationsEnabled = enabled;
	}

	public void setTags(Set<String> tags) {
		this.tags = new HashSet<String>(tags);
	}

	public Set<String> getTags() {
		return new HashSet<String>(tags);
	}

	public String getChannelId() {
		return channelId;
	}

	public void setNotificationFactory(CustomLayoutNotificationFactory factory) {
		notificationFactory = factory;
	}

}
