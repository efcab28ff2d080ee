/*
 * Stand-in for Urban Airship's custom-layout notification factory (see UAirship): holds the
 * layout and the ids the app gives it for its notifications.
 */
package com.urbanairship.push.notifications;

import android.content.Context;

public class CustomLayoutNotificationFactory {
	public int layout;
	public int statusBarIconDrawableId;
	public int layoutIconDrawableId;
	public int layoutIconId;
	public int layoutSubjectId;
	public int layoutMessageId;
	public CustomLayoutNotificationFactory(Context context) {
	}
}
