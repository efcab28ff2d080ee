/*
 * Holds the parsed activities of an event, each with its key, name, date, start and end times,
 * ELR_Name and EPR_FirstName. It is a data holder with getters only, and activities sort by name.
 */
package com.valdatix.models;

import java.util.ArrayList;

public class ActivitiesModel {
	ArrayList<ActivitiesList> Activities;

	public ArrayList<ActivitiesList> getActivities() {
		return Activities;
	}

	public static class ActivitiesList implements Comparable<ActivitiesList> {
		/**
		 * BookmarkTabsActivity shows name, times and ELR_Name of the activities found for its
		 * schedule keys.
		 */
		String EAC_EventActivityKEY;
		String EAC_ActivityName;
		String EAC_Date;
		String EAC_StartTime;
		String EAC_EndTime;
		String ELR_Name;
		String EPR_FirstName;

		public String getEAC_EventActivityKEY() {
			return EAC_EventActivityKEY;
		}

		public String getEAC_ActivityName() {
			return EAC_ActivityName;
		}

		public String getEAC_Date() {
			return EAC_Date;
		}

		public String getEAC_StartTime() {
			return EAC_StartTime;
		}

		public String getEAC_EndTime() {
			return EAC_EndTime;
		}

		public String getELR_Name() {
			return ELR_Name;
		}

		public String getEPR_FirstName() {
			return EPR_FirstName;
		}

		/**
		 * Orders by EAC_ActivityName, ignoring case; a missing one counts as empty.
		 */
		@Override
		public int compareTo(ActivitiesList another) {
			// Example: "keynote" and "Keynote" compare equal and return 0, so their order after
			// sorting is left to the sort.
			String mine = EAC_ActivityName == null ? "" : EAC_ActivityName;
			String other = another.EAC_ActivityName == null ? "" : another.EAC_ActivityName;
			return mine.compareToIgnoreCase(other);
		}
	}
}
