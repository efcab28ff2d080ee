/*
 * Holds an event's main info: its long name, date text, venue fields (ELO_), descriptive texts,
 * URL and image, start and end dates in plain and UTC form, the question access code, a Settings
 * object of page labels and switches, the planner, the documents and the additional-info entries.
 * All dates are kept as strings, and nothing here parses or checks them. It has getters only, and
 * any nested object or list is null when the data leaves it out.
 */
package com.valdatix.models;

import java.util.ArrayList;

public class EventInfo {
	String CEV_LongName;
	/**
	 * DateInfo is a separate text from the start and end dates; no code here derives one from the
	 * other.
	 */
	String DateInfo;
	String ELO_Name;
	String ELO_AddressLine1;
	String ELO_AddressLine2;
	String ELO_City;
	String ELO_State;
	String ELO_Country;
	String ELO_PostalCode;
	String ELO_Phone;
	String ELO_Email;
	String CEV_Description;
	String CEV_Summary;
	String CEV_DetailInfo;
	String CEV_Notes;
	String CEV_URL;
	String CEV_Image;
	String CEV_StartDate;
	String CEV_Enddate;
	/**
	 * Kept as strings; no time conversion happens in this class.
	 */
	String StartDateTimeUTC;
	String EndDateTimeUTC;
	String QuestionAccessCode;
	/**
	 * Null when the data has no Settings, so callers must check before reading labels.
	 */
	EventInfoSetting Settings;
	EventPlanner EventPlanner;
	/**
	 * Uses EventDocumentList, the same type as an author's documents.
	 */
	ArrayList<EventDocumentList> DocList;
	/**
	 * Each entry exposes AdditionalInfo's fields under the names the info page reads.
	 */
	ArrayList<EventAdditionalInfoList> AdditionalInfoList;

	public String getCEV_LongName() {
		return CEV_LongName;
	}

	public String getDateInfo() {
		return DateInfo;
	}

	public String getELO_Name() {
		return ELO_Name;
	}

	public String getELO_AddressLine1() {
		return ELO_AddressLine1;
	}

	public String getELO_AddressLine2() {
		return ELO_AddressLine2;
	}

	public String getELO_City() {
		return ELO_City;
	}

	public String getELO_State() {
		return ELO_State;
	}

	public String getELO_Country() {
		return ELO_Country;
	}

	public String getELO_PostalCode() {
		return ELO_PostalCode;
	}

	public String getELO_Phone() {
		return ELO_Phone;
	}

	public String getELO_Email() {
		return ELO_Email;
	}

	public String getCEV_Description() {
		return CEV_Description;
	}

	public String getCEV_Summary() {
		return CEV_Summary;
	}

	public String getCEV_DetailInfo() {
		return CEV_DetailInfo;
	}

	public String getCEV_Notes() {
		return CEV_Notes;
	}

	public String getCEV_URL() {
		return CEV_URL;
	}

	public String getCEV_Image() {
		return CEV_Image;
	}

	public String getCEV_StartDate() {
		return CEV_StartDate;
	}

	public String getCEV_Enddate() {
		return CEV_Enddate;
	}

	public String getStartDateTimeUTC() {
		return StartDateTimeUTC;
	}

	public String getEndDateTimeUTC() {
		return EndDateTimeUTC;
	}

	public String getQuestionAccessCode() {
		return QuestionAccessCode;
	}

	public EventInfoSetting getSettings() {
		return Settings;
	}

	public EventPlanner getEventPlanner() {
		return EventPlanner;
	}

	public ArrayList<EventDocumentList> getDocList() {
		return DocList;
	}

	public ArrayList<EventAdditionalInfoList> getAdditionalInfoList() {
		return AdditionalInfoList;
	}

	/**
	 * Labels and switches for the event page.
	 */
	public static class EventInfoSetting {
		String SEV_ProfilePageHeading;
		/**
		 * The display switches here are strings, except SEV_DisplayLocation, so callers must
		 * compare their text themselves, unlike AreaInfosSetting where all switches are booleans.
		 */
		String SEV_DisplayAdditionalInfo;
		String SEV_AdditionalInfoLabel;
		String SEV_DetailInfoLabel;
		String SEV_DisplayPlanner;
		String SEV_PlannerLabel;
		String SEV_DisplayProfileImage;
		String SEV_DisplayProfileDefaultImage;
		String SEV_SummaryLabel;
		String SEV_NotesLabel;
		String SEV_DisplayDocument;
		String SEV_DocumentLabel;
		String SEV_DisplayDrivingDirection;
		String SEV_DrivingDirectionLabel;
		/**
		 * The only boolean switch in this class; false when not set.
		 */
		boolean SEV_DisplayLocation;

		public String getSEV_ProfilePageHeading() {
			return SEV_ProfilePageHeading;
		}

		public String getSEV_DisplayAdditionalInfo() {
			return SEV_DisplayAdditionalInfo;
		}

		public String getSEV_AdditionalInfoLabel() {
			return SEV_AdditionalInfoLabel;
		}

		public String getSEV_DetailInfoLabel() {
			return SEV_DetailInfoLabel;
		}

		public String getSEV_DisplayPlanner() {
			return SEV_DisplayPlanner;
		}

		public String getSEV_PlannerLabel() {
			return SEV_PlannerLabel;
		}

		public String getSEV_DisplayProfileImage() {
			return SEV_DisplayProfileImage;
		}

		public String getSEV_DisplayProfileDefaultImage() {
			return SEV_DisplayProfileDefaultImage;
		}

		public String getSEV_SummaryLabel() {
			return SEV_SummaryLabel;
		}

		public String getSEV_NotesLabel() {
			return SEV_NotesLabel;
		}

		public String getSEV_DisplayDocument() {
			return SEV_DisplayDocument;
		}

		public String getSEV_DocumentLabel() {
			return SEV_DocumentLabel;
		}

		public String getSEV_DisplayDrivingDirection() {
			return SEV_DisplayDrivingDirection;
		}

		public String getSEV_DrivingDirectionLabel() {
			return SEV_DrivingDirectionLabel;
		}

		public boolean isSEV_DisplayLocation() {
			return SEV_DisplayLocation;
		}
	}

	/**
	 * The planner's name, contact name and email; getEventPlanner returns null when the data has
	 * none.
	 */
	public static class EventPlanner {
		String EPL_Name;
		String EPL_ContactName;
		String EPL_Email;

		public String getEPL_Name() {
			return EPL_Name;
		}

		public String getEPL_ContactName() {
			return EPL_ContactName;
		}

		public String getEPL_Email() {
			return EPL_Email;
		}
	}
}
