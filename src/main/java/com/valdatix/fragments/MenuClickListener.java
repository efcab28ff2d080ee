/*
 * Maps a menu item's type to the fragment for its module, fills that fragment's arguments from the
 * item, and pushes it on the host activity's screen stack. The chosen type, position and name are
 * first recorded in ApplicationClass, so other screens can read which item was opened.
 */
package com.valdatix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.AreaInfoActivity;
import com.valdatix.eventp.MainFragmentsContainerActivity;
import com.valdatix.eventp.MapData;
import com.valdatix.memodule.MeModuleActivity;
import com.valdatix.models.MenuModel;
import com.valdatix.moduleabstract.AbstractTrackByListActivity;
import com.valdatix.moduleabstract.AbstractTypeByListActivity;
import com.valdatix.polls.PollQuestionListActivity;
import com.valdatix.profileScan.ScanQRcodeFragment;
import com.valdatix.schdule.PhotoGalleryActivity;

import java.util.ArrayList;

/**
 * Opens the module screen of a menu item, by its menu type, with the arguments that screen reads.
 */
public class MenuClickListener {
	private final Context c;
	private final ArrayList<MenuModel.MenuList> menuList;
	private final String eventKey;

	public MenuClickListener(Context c, ArrayList<MenuModel.MenuList> menuList, String eventKey) {
		this.c = c;
		this.menuList = menuList;
		this.eventKey = eventKey;
	}

	/**
	 * Keeps the menu type, position and name in ApplicationClass and pushes the item's screen;
	 * menuName, when null, is the item's display name. An unknown type opens nothing.
	 */
	public void handleMenuClicked(String menuType, int position, String menuName) {
		// An out-of-range position, such as -1, gives no item; the name then falls back to
		// menuType and every item-based argument to null.
		MenuModel.MenuList item = position >= 0 && position < menuList.size() ? menuList.get(position) : null;
		String name = menuName != null ? menuName : item != null ? item.getEMA_DisplayName() : menuType;
		String mappingKey = item != null ? item.getEMA_MappingKey() : null;
		// The application object must be an ApplicationClass, or this cast fails.
		ApplicationClass app = (ApplicationClass) c.getApplicationContext();
		// These are recorded before the type is checked, so an unknown type still updates them
		// even though no screen opens.
		app.setMenuType(menuType);
		app.setMenuposition(position);
		app.setMenuName(name);

		Fragment fragment;
		Bundle args = new Bundle();
		// Name is set for every type; EventInfo also gets it as MenuName.
		args.putString("Name", name);
		if ("EventInfo".equals(menuType)) {
			fragment = new EventInfoActivity();
			args.putString("MenuName", name);
		} else if ("Maps".equals(menuType)) {
			fragment = new MapData();
		} else if ("AreaInfo".equals(menuType)) {
			fragment = new AreaInfoActivity();
			args.putString("AreaInfoKey", mappingKey);
		} else if ("AbstractCategory".equals(menuType)) {
			fragment = new AbstractTypeByListActivity();
			args.putString("DataFilterKey", item != null ? item.getEMA_DataFilterKey() : null);
		} else if ("AbstractTrack".equals(menuType)) {
			fragment = new AbstractTrackByListActivity();
		} else if ("Polls".equals(menuType)) {
			fragment = new PollQuestionListActivity();
			// A poll item without a mapping key gets the event key instead.
			args.putString("MappingKey", mappingKey != null ? mappingKey : eventKey);
		} else if ("MeModule".equals(menuType)) {
			fragment = new MeModuleActivity();
		} else if ("ScannedBadges".equals(menuType)) {
			fragment = new ScanQRcodeFragment.ScanScreen();
		} else if ("ExhibitorPhotos".equals(menuType)) {
			fragment = new PhotoGalleryActivity();
			args.putString("exhibitorKey", mappingKey);
		} else {
			return;
		}
		fragment.setArguments(args);
		// Pushed with animation on top of the stack without clearing it, so Back returns to the
		// screen it was opened from.
		MainFragmentsContainerActivity.mActivity.pushFragments(fragment, true, true, false);
	}
}
