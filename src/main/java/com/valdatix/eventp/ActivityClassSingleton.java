package com.valdatix.eventp;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valdatix.models.ActivitiesModel;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

/**
 * The event's sessions, read once from its Activities.json.
 */
public class ActivityClassSingleton {
	private static ActivityClassSingleton act_instance;
	private final String eventKey;
	private ActivitiesModel activities;

	private ActivityClassSingleton(Context c, String eventKey) {
		this.eventKey = eventKey;
		File file = new File(c.getFilesDir().toString(), "/" + eventKey + "/Activities.json");
		try {
			activities = new Gson().fromJson(new FileReader(file), ActivitiesModel.class);
		} catch (FileNotFoundException | JsonParseException e) {
			e.printStackTrace();
		}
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
				if (activityKey.equalsIgnoreCase(activity.getEAC_EventActivityKEY())) {
					return activity;
				}
			}
		}
		return null;
	}
}
