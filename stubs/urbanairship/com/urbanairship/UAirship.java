/*
 * Stand-in for Urban Airship's push SDK (com.urbanairship), which no registry serves here.
 * Only the members the app calls: take-off runs the Autopilot at once and keeps one shared
 * instance with its PushManager. No push service is contacted.
 */
package com.urbanairship;

import android.app.Application;

import com.urbanairship.push.PushManager;

public class UAirship {
	private static UAirship shared;
	private final PushManager pushManager = new PushManager();

	public static void takeOff(Application application, Autopilot autopilot) {
		shared = new UAirship();
		autopilot.onAirshipReady(shared);
	}

	public static UAirship shared() {
		return shared;
	}

	public PushManager getPushManager() {
		return pushManager;
	}
}
