/*
 * Holds an event's area-info data: one Setting object of page labels and display switches that
 * covers every area page, and a list of areas, each with its texts, image, contact fields and
 * address parts. It is a plain data holder with getters only; nothing here checks or combines the
 * values.
 */
package com.valdatix.models;

import java.util.ArrayList;

public class AreaInfosModel {
	/**
	 * One Setting for all areas, not one per entry; null until filled.
	 */
	AreaInfosSetting Setting;
	ArrayList<AreaInfosList> AreaList;

	public AreaInfosSetting getSetting() {
		return Setting;
	}

	public ArrayList<AreaInfosList> getAreaList() {
		return AreaList;
	}

	public static class AreaInfosSetting {
		String SAI_ProfilePageHeading;
		String SAI_DescriptionLabel;
		String SAI_SummaryLabel;
		String SAI_DetailInfoLabel;
		String SAI_NotesLabel;
		String SAI_LocationLabel;
		/**
		 * These switches are booleans and are false when the field is not set.
		 */
		boolean SAI_DisplayLocation;
		boolean SAI_DisplayProfileImage;
		boolean SAI_DisplayProfileDefaultImage;

		public String getSAI_ProfilePageHeading() {
			return SAI_ProfilePageHeading;
		}

		public String getSAI_DescriptionLabel() {
			return SAI_DescriptionLabel;
		}

		public String getSAI_SummaryLabel() {
			return SAI_SummaryLabel;
		}

		public String getSAI_DetailInfoLabel() {
			return SAI_DetailInfoLabel;
		}

		public String getSAI_NotesLabel() {
			return SAI_NotesLabel;
		}

		public String getSAI_LocationLabel() {
			return SAI_LocationLabel;
		}

		public boolean isSAI_DisplayLocation() {
			return SAI_DisplayLocation;
		}

		public boolean isSAI_DisplayProfileImage() {
			return SAI_DisplayProfileImage;
		}

		public boolean isSAI_DisplayProfileDefaultImage() {
			return SAI_DisplayProfileDefaultImage;
		}
	}

	/**
	 * One area entry; any of its fields may be null when the data leaves it out.
	 */
	public static class AreaInfosList {
		String EAI_EventAreaInfoKEY;
		String EAI_Title;
		String EAC_Category;
		/**
		 * Kept as the given text; this class does not load any image.
		 */
		String EAI_Image;
		String EAI_Description;
		String EAI_Summary;
		String EAI_DetailInfo;
		String EAI_Notes;
		String EAI_Phone;
		String EAI_Email;
		String EAI_URL;
		/**
		 * The address is kept in separate parts; joining them into one address is up to the
		 * caller.
		 */
		String AddressLine1;
		String AddressLine2;
		String AddressLine3;
		String City;
		String State;
		String PostalCode;
		String Country;

		public String getEAI_EventAreaInfoKEY() {
			return EAI_EventAreaInfoKEY;
		}

		public String getEAI_Title() {
			return EAI_Title;
		}

		public String getEAC_Category() {
			return EAC_Category;
		}

		public String getEAI_Image() {
			return EAI_Image;
		}

		public String getEAI_Description() {
			return EAI_Description;
		}

		public String getEAI_Summary() {
			return EAI_Summary;
		}

		public String getEAI_DetailInfo() {
			return EAI_DetailInfo;
		}

		public String getEAI_Notes() {
			return EAI_Notes;
		}

		public String getEAI_Phone() {
			return EAI_Phone;
		}

		public String getEAI_Email() {
			return EAI_Email;
		}

		public String getEAI_URL() {
			return EAI_URL;
		}

		public String getAddressLine1() {
			return AddressLine1;
		}

		public String getAddressLine2() {
			return AddressLine2;
		}

		public String getAddressLine3() {
			return AddressLine3;
		}

		public String getCity() {
			return City;
		}

		public String getState() {
			return State;
		}

		public String getPostalCode() {
			return PostalCode;
		}

		public String getCountry() {
			return Country;
		}
	}
}
