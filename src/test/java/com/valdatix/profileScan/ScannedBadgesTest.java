/*
 * Exercises the scanned-badges screen end to end: it opens the screen, reads and edits the local
 * profile_scan table, and checks the attendee list, the CSV export and share, long-press deletion,
 * online lookup of a badge and the sessions tab. The helpers open the screen, find its nested list
 * fragment, read row names through the adapter and count table rows, and each test builds on them.
 * Some tests change profile_scan before calling openBadges, because the list is loaded from the
 * table when the screen opens.
 */
package com.valdatix.profileScan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.AttendeeOnlineProfile;
import com.valdatix.eventp.R;
import com.valdatix.eventp.writeRegistrationData;
import com.valdatix.fragments.ActivityInfo;
import com.valdatix.host.AppTest;
import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.models.ActivitiesModel;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ScannedBadgesTest extends AppTest {

	/**
	 * Idling first lets the pending fragment transactions run; without it the nested list fragment
	 * is not yet in the shown fragment's child manager and the lookup returns null.
	 */
	ScannedProfileListFragment openBadges() {
		open("ScannedBadges");
		idle();
		return (ScannedProfileListFragment) shown().getChildFragmentManager().findFragmentById(R.id.scanned_list_content);
	}

	ListView attendees(ScannedProfileListFragment badges) {
		return (ListView) badges.getView().findViewById(R.id.lvScannedProfile);
	}

	/**
	 * Each row is built fresh with a null convertView, so the names follow adapter order even for
	 * rows not laid out on screen.
	 */
	List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.txtpsName)).getText().toString());
		}
		return names;
	}

	/**
	 * Opens its own connection on each call and closes the cursor before the connection; the args
	 * fill the ? placeholders of where in order.
	 */
	int rows(String where, String... args) {
		EventDataBaseConnect edbc = new EventDataBaseConnect(activity);
		SQLiteDatabase db = edbc.open();
		Cursor c = db.query("profile_scan", null, where, args, null, null, null);
		int count = c.getCount();
		c.close();
		edbc.close();
		return count;
	}

	/**
	 * Stores a signed-in member in the app's preferences under the client key, which the sessions
	 * tab test needs before it opens the screen.
	 */
	void signInJordan() {
		writeRegistrationData.writePreferencesClientRegister(activity, ApplicationClass.ClientKey, "member-jordan",
				"jordan.lee@example.com", "valley2027", "Jordan", "Lee", "Jordan L.", "");
	}

	@Test
	public void attendeesListExportAndDelete() throws Exception {
		ScannedProfileListFragment badges = openBadges();
		ListView list = attendees(badges);
		assertEquals(Arrays.asList("Priya Patel", "Chris Novak", "Morgan Lee"), names(list));

		// The floating button writes Attendee.csv to the files directory and starts an ACTION_SEND
		// whose stream is the provider URI for that file.
		badges.getView().findViewById(R.id.fab).performClick();
		Intent share = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri csv = share.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("content://com.valdatix.eventp.provider/Attendee.csv", csv.toString());
		List<String> lines = IOUtils.readLines(new java.io.FileInputStream(new File(activity.getFilesDir(), "Attendee.csv")), "UTF-8");
		assertEquals("First Name,Last Name,Title,Employer,Email,Phone,Address,Notes", lines.get(0));
		// Index 3 is the third data row after the header, so the export keeps list order; every
		// field is quoted, which keeps the comma inside the address in one column.
		assertEquals("\"Morgan\",\"Lee\",\"Nurse Practitioner\",\"Springfield General\",\"morgan.lee@example.com\","
				+ "\"+1 217 555 0142\",\"12 Oak Street, Springfield\",\"Interested in the ultrasound demo.\"", lines.get(3));
		// Reading through the content resolver must give the same lines as the file, so the
		// provider serves that exact file.
		assertEquals(lines, IOUtils.readLines(activity.getContentResolver().openInputStream(csv), "UTF-8"));

		// populateItems lays out the child views, so getChildAt returns a real row to long-press.
		shadowOf(list).populateItems();
		list.getChildAt(2).performLongClick();
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		assertEquals("Do you want to remove this from Scanned Badges?", message.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		// The first deletion is checked by profile key and the second by e-mail, since each row is
		// matched on a different column.
		assertEquals(0, rows("ps_user_profile_key=?", "up-lee"));
		assertEquals(Arrays.asList("Priya Patel", "Chris Novak"), names(list));

		shadowOf(list).populateItems();
		list.getChildAt(1).performLongClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals(0, rows("ps_email=?", "chris.novak@example.com"));
	}

	@Test
	public void aLongPressAsksToDeleteAndOpensNothing() {
		ScannedProfileListFragment badges = openBadges();
		Fragment screen = shown();
		ListView list = attendees(badges);
		shadowOf(list).populateItems();
		View row = list.getChildAt(0);
		long down = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
		// Advancing the main looper past the tap timeout plus the long-press timeout, with 100 ms
		// of margin, lets the long press fire before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100));
		row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
		idle();
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		assertEquals("Do you want to remove this from Scanned Badges?", message.getText().toString());
		// The same fragment is still shown, so the ACTION_UP after the long press was not taken as
		// a tap that opens the attendee.
		assertSame(screen, shown());
	}

	@Test
	public void sessionsTabListsCheckedInSessionsInOrderAndOpensOne() {
		signInJordan();
		ScannedProfileListFragment badges = openBadges();
		TabHost tabs = (TabHost) badges.getView().findViewById(android.R.id.tabhost);
		assertEquals(2, tabs.getTabWidget().getTabCount());
		// The first tab's separator view is expected to be visible.
		assertEquals(View.VISIBLE, tabs.getTabWidget().getChildTabViewAt(0).findViewById(R.id.sep).getVisibility());
		tabs.setCurrentTab(1);
		// Idling after switching tabs lets the sessions list load before its adapter is read.
		idle();
		ListView sessions = (ListView) badges.getView().findViewById(R.id.list_sessions);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < sessions.getAdapter().getCount(); i++) {
			names.add(((ActivitiesModel.ActivitiesList) sessions.getAdapter().getItem(i)).getEAC_ActivityName());
		}
		assertEquals(Arrays.asList("Opening keynote", "Ultrasound workshop", "Poster session"), names);
		View first = sessions.getAdapter().getView(0, null, sessions);
		assertEquals("March 03, 2027", ((TextView) first.findViewById(R.id.activity_date)).getText().toString());
		first.performClick();
		idle();
		assertTrue(shown() instanceof ActivityInfo);
		assertEquals("Opening keynote", ((TextView) shown().getView().findViewById(R.id.my_schdule_activity_name)).getText().toString());
	}

	/**
	 * Builds the model from JSON so the field names match its serialized names; every session
	 * shares one EAC_Date string, so sortTime sees them all on the same day.
	 */
	ActivitiesModel.ActivitiesList session(String name, String start, String end) {
		return new Gson().fromJson("{\"EAC_ActivityName\":\"" + name + "\",\"EAC_Date\":\"/Date(1804060800000-0600)/\","
				+ "\"EAC_StartTime\":\"" + start + "\",\"EAC_EndTime\":\"" + end + "\"}", ActivitiesModel.ActivitiesList.class);
	}

	@Test
	public void sortTimeOrdersByStartThenEndAcrossNoonAndPm() {
		ScannedProfileListFragment badges = openBadges();
		// The input is shuffled so that only real sorting gives the expected order.
		ArrayList<ActivitiesModel.ActivitiesList> day = new ArrayList<ActivitiesModel.ActivitiesList>(Arrays.asList(
				session("afternoon", "1:00 PM", "2:00 PM"), session("noon long", "12:00 PM", "3:30 PM"),
				session("morning", "11:30 AM", "12:15 PM"), session("noon short", "12:00 PM", "12:45 PM"),
				session("noon medium", "12:00 PM", "1:15 PM")));
		ScannedProfileListFragment.ActList = day;
		List<String> order = new ArrayList<String>();
		for (ActivitiesModel.ActivitiesList a : badges.sortTime(day,
				new LinkedHashSet<String>(Arrays.asList("/Date(1804060800000-0600)/")))) {
			order.add(a.getEAC_ActivityName());
		}
		// 11:30 AM comes before the 12:00 PM sessions and 1:00 PM comes after, so 12 PM counts as
		// noon; the three 12:00 PM ties fall in end-time order 12:45 PM, 1:15 PM, 3:30 PM.
		assertEquals(Arrays.asList("morning", "noon short", "noon medium", "noon long", "afternoon"), order);
	}

	@Test
	public void longDateValueReadsBothZoneSigns() {
		ScannedProfileListFragment badges = openBadges();
		// Both strings carry the same digits, with zone suffixes +0000 and -0500, and both give
		// the same value, so the suffix does not shift the result.
		assertEquals(1500000000000L, badges.getLongDateValue("/Date(1500000000000+0000)/"));
		assertEquals(1500000000000L, badges.getLongDateValue("/Date(1500000000000-0500)/"));
	}

	@Test
	public void aBadgeWithoutKeysIsLookedUpOnline() throws Exception {
		ScannedProfileListFragment badges = openBadges();
		ListView list = attendees(badges);
		list.getAdapter().getView(1, null, list).performClick();
		// The lookup finishes asynchronously, so the test polls until the online profile screen is
		// shown.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shown() instanceof AttendeeOnlineProfile;
			}
		});
		assertEquals("reg-novak", shown().getArguments().getString("attendeesKey"));
		// The registration key found online is written back to the scanned row that holds the same
		// e-mail.
		assertEquals(1, rows("ps_user_event_reg_key=? and ps_email=?", "reg-novak", "chris.novak@example.com"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((TextView) shown().getView().findViewById(R.id.attendee_name)).getText().toString().equals("Chris Novak");
			}
		});
	}

	@Test
	public void aLeadTheServiceDoesNotKnowIsReported() throws Exception {
		EventDataBaseConnect edbc = new EventDataBaseConnect(activity);
		// Giving the second row an e-mail the lookup cannot match makes the lookup find nothing.
		edbc.open().execSQL("update profile_scan set ps_email='someone@example.com' where ps_first_name='Chris'");
		edbc.close();
		ScannedProfileListFragment badges = openBadges();
		ListView list = attendees(badges);
		list.getAdapter().getView(1, null, list).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
						.startsWith("This attendee scanned is not in the mobile app attendee list.");
			}
		});
	}

	@Test
	public void withNothingScannedItSaysHowToStart() {
		EventDataBaseConnect edbc = new EventDataBaseConnect(activity);
		// Emptying the table before the screen opens makes it load no rows and show the
		// empty-state text.
		edbc.open().delete("profile_scan", null, null);
		edbc.close();
		ScannedProfileListFragment badges = openBadges();
		TextView empty = (TextView) badges.getView().findViewById(R.id.txt_nodata);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("You have no attendees or Sessions scanned. Please use the Scan icon below to start scanning.",
				empty.getText().toString());
	}
}
