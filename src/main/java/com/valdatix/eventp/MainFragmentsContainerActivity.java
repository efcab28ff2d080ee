/*
 * Hosts every screen of the app for the event named by ApplicationClass.EventKey. onCreate records
 * that key as the current event, colours the header from the event's theme, makes sure the local
 * Event table has a row for it, registers the device and connects photo sharing. It then loads the
 * menu in the background and shows it as the bottom of the screen stack. Screens are fragments
 * placed in R.id.main_content through pushFragments and popFragments, which keep mStacks in step
 * with what is displayed; Back pops until one screen remains and then leaves the activity.
 */
package com.valdatix.eventp;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import com.parse.Parse;
import com.valdatix.fragments.MenuActivity;
import com.valdatix.fragments.MenuTileFragment;
import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.models.MenuModel;
import com.valdatix.models.PhotoActivityModel;

import java.util.ArrayList;
import java.util.Stack;

import utils.NetworkCheck;
import utils.Theme;

/**
 * The start: opens the event ApplicationClass.EventKey, loads its menu and shows it; every screen
 * is a fragment pushed on mStacks, and Back pops it.
 */
public class MainFragmentsContainerActivity extends FragmentActivity {
	/**
	 * Set in onCreate so that code without a reference to this activity, such as
	 * MenuClickListener, can push screens.
	 */
	public static MainFragmentsContainerActivity mActivity;
	/** The Me screen, through which its tab activities start the camera, gallery and sign-in. */
	public static Fragment MeModuleFragment;
	/** The scan screen; it implements ScanQRcodeFragment.loadListPageListener. */
	public static Fragment ScanFragment;
	public Stack<Fragment> mStacks = new Stack<Fragment>();
	/**
	 * Static, so the Parse connection is made at most once per process, even when the activity is
	 * created again.
	 */
	private static boolean parseInitialized = false;
	private MenuModel menu;
	private TextView headerLabel;
	private int currentHappeningtab = 0;
	private String documentpath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		setContentView(R.layout.main_container);
		final String eventKey = ApplicationClass.EventKey;
		final ApplicationClass app = (ApplicationClass) getApplication();
		app.setCurrentEventKey(eventKey);
		Theme thm = Theme.getInstance(this, eventKey);
		headerLabel = (TextView) findViewById(R.id.header_label);
		headerLabel.setBackgroundColor(thm.getHeaderBackColor());
		headerLabel.setTextColor(thm.getHeaderForeColor());
		addEventRow(eventKey);
		app.registerDevice(this, eventKey);
		initializePhotoSharing(eventKey);
		// The menu file is read off the main thread; the push in loadOnPostExecute clears the
		// stack, so the menu becomes its only, bottom entry.
		new AllActivityCommonTask(this, "Loading...", new AllActivityCommonInterface() {
			@Override
			public void loadDoInBackground() {
				menu = MenuModel.read(MainFragmentsContainerActivity.this, eventKey);
			}

			@Override
			public void loadOnPostExecute() {
				pushFragments(isTile() ? new MenuTileFragment() : new MenuActivity(), false, true, true);
			}
		}).execute();
	}

	/**
	 * Connects Parse, once, to the photo-sharing server named by the event's photoshare.json.
	 */
	private void initializePhotoSharing(String eventKey) {
		PhotoActivityModel ps = PhotoActivityModel.read(this, eventKey);
		if (!parseInitialized && ps != null && ps.psinfo != null && NetworkCheck.nullCheck(ps.psinfo.getParseApplicationID())
				&& NetworkCheck.nullCheck(ps.psinfo.getParseClientKey())) {
			Parse.initialize(new Parse.Configuration.Builder(getApplicationContext())
					.applicationId(ps.psinfo.getParseApplicationID()).clientKey(ps.psinfo.getParseClientKey())
					.server(ps.psinfo.getParseServerURL()).build());
			parseInitialized = true;
		}
	}

	private void addEventRow(String eventKey) {
		EventDataBaseConnect edbc = new EventDataBaseConnect(this);
		SQLiteDatabase db = edbc.open();
		Cursor c = db.query("Event", null, "CEV_ClientEventKEY = ?", new String[] { eventKey }, null, null, null);
		// A row is inserted only when none exists for the key, so reopening the event keeps a
		// single row and its is_added_toCal value.
		if (c.getCount() == 0) {
			ContentValues cv = new ContentValues();
			cv.put("CEV_ClientEventKEY", eventKey);
			cv.put("is_added_toCal", "0");
			db.insert("Event", null, cv);
		}
		c.close();
		db.close();
		edbc.close();
	}

	/**
	 * Shows the fragment; shouldAdd puts it on the stack, clearStack empties the stack first.
	 */
	public void pushFragments(Fragment fragment, boolean shouldAnimate, boolean shouldAdd, boolean clearStack) {
		if (clearStack) {
			mStacks.clear();
		}
		// With shouldAdd false the screen is shown but not stacked, so Back returns to the screen
		// that was on top before it; e.g. [Menu] plus an added Info gives [Menu, Info].
		if (shouldAdd) {
			mStacks.push(fragment);
		}
		show(fragment, shouldAnimate);
	}

	/**
	 * Drops the top screen and shows the one below it.
	 */
	public void popFragments() {
		// A single remaining screen is kept; only with two or more is the top removed and the one
		// beneath shown again.
		if (mStacks.size() > 1) {
			mStacks.pop();
			show(mStacks.lastElement(), true);
		}
	}

	private void show(Fragment fragment, boolean animate) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (animate) {
			ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		ft.replace(R.id.main_content, fragment);
		// Allowing state loss lets a push from an asynchronous callback go through after the
		// activity has saved its state, at the cost that such a change may be forgotten on
		// restore.
		ft.commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		if (mStacks.size() > 1) {
			popFragments();
		} else {
			super.onBackPressed();
		}
	}

	public void setHeaderLabel(String label) {
		headerLabel.setText(label);
		((ApplicationClass) getApplication()).setHeaderLabelName(label);
	}

	public boolean isTile() {
		// False while menu is null, as before the background read finishes.
		return menu != null && menu.isIsTile();
	}

	public ArrayList<MenuModel.MenuList> getMenuList() {
		return menu != null && menu.getMenu() != null ? menu.getMenu() : new ArrayList<MenuModel.MenuList>();
	}

	public int getCurrentHappeningtab() {
		return currentHappeningtab;
	}

	public void setDocumentpath(String documentpath) {
		this.documentpath = documentpath;
	}
}
