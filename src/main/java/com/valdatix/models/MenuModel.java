package com.valdatix.models;

import android.content.Context;

import java.util.ArrayList;

import utils.NetworkCheck;

/**
 * An event's menu file, Menu.json: whether it shows as tiles, and its items with the module type
 * each opens, its display name and the key of what it opens (an area, an exhibitor, the event of
 * a poll group, a category filter).
 */
public class MenuModel {
	boolean IsTile;
	ArrayList<MenuList> Menu;

	public boolean isIsTile() {
		return IsTile;
	}

	public ArrayList<MenuList> getMenu() {
		return Menu;
	}

	/**
	 * The menu of the event, or null when its file is missing or unreadable.
	 */
	public static MenuModel read(Context c, String ekey) {
		return NetworkCheck.readJsonFile(c, ekey, "Menu", MenuModel.class);
	}

	public static class MenuList {
		String EMA_MenuType;
		String EMA_DisplayName;
		String EMA_MappingKey;
		String EMA_DataFilterKey;

		public String getEMA_MenuType() {
			return EMA_MenuType;
		}

		public String getEMA_DisplayName() {
			return EMA_DisplayName;
		}

		public String getEMA_MappingKey() {
			return EMA_MappingKey;
		}

		public String getEMA_DataFilterKey() {
			return EMA_DataFilterKey;
		}
	}
}
