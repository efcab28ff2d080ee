/*
 * Caches one event's session list, parsed from its local Activities file, and looks sessions up by
 * key. getAct_instance keeps a single shared instance and rebuilds it, rereading the file,
 * whenever a different event key is asked for.
 */
package com.valdatix.eventp;

import android.content.Context;

import com.valdatix.models.ActivitiesModel;

import utils.NetworkCheck;

/**
 * The event's sessions, read once from its Activities.json.
 */
public class ActivityClassSingleton {
	private static ActivityClassSingleton act_instance;
	private final String eventKey;
	private ActivitiesModel activities;

	private ActivityClassSingleton(Context c, String eventKey) {
		this.eventKey = eventKey;
		activities = NetworkCheck.readJsonFile(c, eventKey, "Activities", ActivitiesModel.class);
	}

	public static synchronized ActivityClassSingleton getAct_instance(Context c, String eventKey) {
		if (act_instance == null || !act_instance.eventKey.equals(eventKey)) {
			act_instance = new ActivityClassSingleton(c, eventKey);
		}
		return act_instance;
	}

	/**
	 * The session with that key, or null.
	 */
	public ActivitiesModel.ActivitiesList getActivityModel(String activityKey) {
		if (activities != null && activities.getActivities() != null) {
			for (ActivitiesModel.ActivitiesList activity : activities.getActivities()) {
				// Keys match ignoring case and the first match wins; when activities or its list
				// is null, every lookup gives null.
				if (activityKey.equalsIgnoreCase(activity.getEAC_EventActivityKEY())) {
					return activity;
				}
			}
		}
		return null;
	}
}
