package com.valdatix.models;

import com.valdatix.eventp.AdditionalInfo;

/**
 * One additional-info entry of Info.json: the fields of AdditionalInfo under the names the info
 * page reads.
 */
public class EventAdditionalInfoList extends AdditionalInfo {

	public String getHeading() {
		return getAdditionalInfoHeading();
	}

	public String getDescription() {
		return getAdditionalInfoDescription();
	}

	public String getSummary() {
		return getAdditionalInfoSummery();
	}

	public String getDetailInfo() {
		return getAdditionalInfoDetailInfo();
	}

	public String getNotes() {
		return getAdditionalInfoNotes();
	}
}
