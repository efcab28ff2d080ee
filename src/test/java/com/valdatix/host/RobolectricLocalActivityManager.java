package com.valdatix.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.Window;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;

/**
 * Host configuration: the framework's LocalActivityManager starts a tab's activity inside
 * ActivityThread, which Robolectric does not run; this starts it through Robolectric instead
 * (created, started and resumed, its window left for the TabHost to show) and destroys it when
 * the tab goes.
 */
@Implements(LocalActivityManager.class)
public class RobolectricLocalActivityManager {
	private final LinkedHashMap<String, ActivityController<? extends Activity>> started = new LinkedHashMap<String, ActivityController<? extends Activity>>();
	private String current;

	@Implementation
	protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
		destroyActivity(id, true);
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).create().start()
				.postCreate(null).resume();
		started.put(id, controller);
		current = id;
		return controller.get().getWindow();
	}

	@Implementation
	protected Window destroyActivity(String id, boolean finish) {
		ActivityController<? extends Activity> controller = started.remove(id);
		if (controller == null) {
			return null;
		}
		controller.pause().stop().destroy();
		return controller.get().getWindow();
	}

	@Implementation
	protected Activity getActivity(String id) {
		return started.containsKey(id) ? started.get(id).get() : null;
	}

	@Implementation
	protected Activity getCurrentActivity() {
		return current != null ? getActivity(current) : null;
	}

	@Implementation
	protected void removeAllActivities() {
		for (String id : started.keySet().toArray(new String[0])) {
			destroyActivity(id, true);
		}
	}
}
