/*
 * Holds an event's map list and finds one map by key. find reads Maps.json through NetworkCheck on
 * each call and scans the list in order, returning the first map whose key matches ignoring case.
 * Maps sort by display name.
 */
package com.valdatix.models;

import android.content.Context;

import java.util.ArrayList;

import utils.NetworkCheck;

public class MapsModel {
	/**
	 * Starts empty, though parsing may set it to null, which find checks for.
	 */
	ArrayList<MapList> Mplist = new ArrayList<MapList>();

	public ArrayList<MapList> getMplist() {
		return Mplist;
	}

	/**
	 * The map with that key (any case) in the event's Maps.json, or null.
	 */
	public static MapList find(Context c, String eventKey, String mapKey) {
		// The file is read and parsed again on every call; nothing is cached.
		MapsModel maps = NetworkCheck.readJsonFile(c, eventKey, "Maps", MapsModel.class);
		if (maps != null && maps.getMplist() != null) {
			for (MapList map : maps.getMplist()) {
				// mapKey is the receiver, so a map with a null key simply does not match; example:
				// "MAP1" matches a stored "map1".
				if (mapKey.equalsIgnoreCase(map.getEMA_EventMapKEY())) {
					return map;
				}
			}
		}
		// Null covers an unreadable file, an empty list and no match alike.
		return null;
	}

	public static class MapList implements Comparable<MapList> {
		String EMA_EventMapKEY;
		String EMA_DisplayName;
		String LMP_MapTypeName;
		String EMA_MapImage;
		String EMA_MapText;
		String EMA_Address;
		String EMA_SourceAddressLine1;
		String EMA_SourceAddressLine2;
		String EMA_SourceAddressLine3;
		String EMA_SourceCity;
		String EMA_SourceState;
		String EMA_SourceCountry;

		public String getEMA_EventMapKEY() {
			return EMA_EventMapKEY;
		}

		public String getEMA_DisplayName() {
			return EMA_DisplayName;
		}

		public String getLMP_MapTypeName() {
			return LMP_MapTypeName;
		}

		public String getEMA_MapImage() {
			return EMA_MapImage;
		}

		public String getEMA_MapText() {
			return EMA_MapText;
		}

		public String getEMA_Address() {
			return EMA_Address;
		}

		public String getEMA_SourceAddressLine1() {
			return EMA_SourceAddressLine1;
		}

		public String getEMA_SourceAddressLine2() {
			return EMA_SourceAddressLine2;
		}

		public String getEMA_SourceAddressLine3() {
			return EMA_SourceAddressLine3;
		}

		public String getEMA_SourceCity() {
			return EMA_SourceCity;
		}

		public String getEMA_SourceState() {
			return EMA_SourceState;
		}

		public String getEMA_SourceCountry() {
			return EMA_SourceCountry;
		}

		/**
		 * Orders by EMA_DisplayName, ignoring case; a missing one counts as empty.
		 */
		@Override
		public int compareTo(MapList another) {
			// Example: "b" and null compare as "b" against "", so the unnamed map sorts first.
			String mine = EMA_DisplayName == null ? "" : EMA_DisplayName;
			String other = another.EMA_DisplayName == null ? "" : another.EMA_DisplayName;
			return mine.compareToIgnoreCase(other);
		}
	}
}
