/*
 * Shows the signed-in member's bookmarked sessions for one event. onCreate builds an empty list
 * adapter and, when a member profile key is stored, starts LoadSchedule with the event key and
 * that member key; without a key it only shows a sign-in message. LoadSchedule fetches the
 * schedule off the main thread and turns each activity key into a text row through
 * ActivityClassSingleton. Its onPostExecute then fills the shared adapter and message view back on
 * the main thread.
 */
package com.valdatix.memodule;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.eventp.ActivityClassSingleton;
import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.R;
import com.valdatix.eventp.writeRegistrationData;
import com.valdatix.models.ActivitiesModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import utils.HttpText;

/**
 * The Me module's bookmark tab: the signed-in member's schedule for the event (extra ekey), as
 * the event service keeps it (ApplicationClass.syncOnLogInUrl), one row per session.
 */
public class BookmarkTabsActivity extends Activity {
	TextView message;
	ArrayAdapter<String> sessions;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmarks);
		message = (TextView) findViewById(R.id.bookmarks_message);
		// The adapter starts empty and must exist before the task runs, because onPostExecute adds
		// the loaded rows to it.
		sessions = new ArrayAdapter<String>(this, R.layout.att_sortby_catagory_items, R.id.txt_category,
				new ArrayList<String>());
		((ListView) findViewById(R.id.bookmarks_list)).setAdapter(sessions);
		String member = writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(this, ApplicationClass.ClientKey);
		// An empty member key means nobody is signed in, so no request is made at all.
		if (member.length() == 0) {
			message.setText("Sign in to see your schedule.");
		} else {
			new LoadSchedule().execute(getIntent().getStringExtra("ekey"), member);
		}
	}

	class LoadSchedule extends AsyncTask<String, Void, ArrayList<String>> {
		@Override
		protected ArrayList<String> doInBackground(String... keys) {
			try {
				// The response must be a JSON object whose Schedule array holds activity keys as
				// strings; a missing array throws JSONException and ends in the error message.
				JSONArray schedule = new JSONObject(HttpText.get(ApplicationClass.syncOnLogInUrl + "EventKey=" + keys[0]
						+ "&MemberProfileKEY=" + keys[1])).getJSONArray("Schedule");
				ActivityClassSingleton activities = ActivityClassSingleton.getAct_instance(BookmarkTabsActivity.this, keys[0]);
				ArrayList<String> rows = new ArrayList<String>();
				for (int i = 0; i < schedule.length(); i++) {
					ActivitiesModel.ActivitiesList session = activities.getActivityModel(schedule.getString(i));
					// Keys with no matching activity in the event's data are skipped, so the list
					// can be shorter than Schedule.
					if (session != null) {
						// Each row is the activity name, a line break, then start and end time
						// joined by " - ", a comma and ELR_Name.
						rows.add(session.getEAC_ActivityName() + "\n" + session.getEAC_StartTime() + " - "
								+ session.getEAC_EndTime() + ", " + session.getELR_Name());
					}
				}
				return rows;
			} catch (IOException | JSONException e) {
				e.printStackTrace();
				// Null tells onPostExecute that loading failed, which it reports differently from
				// an empty schedule.
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<String> rows) {
			if (rows == null) {
				message.setText("Your schedule cannot be loaded now.");
			} else {
				// The message is cleared when rows exist, so it only shows for an empty schedule.
				message.setText(rows.isEmpty() ? "No sessions in your schedule yet." : "");
				sessions.addAll(rows);
			}
		}
	}
}
