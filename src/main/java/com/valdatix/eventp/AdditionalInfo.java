/*
 * Holds five optional pieces of extra-information text (heading, description, summery, detail info
 * and notes) as plain mutable strings, each with a getter and a setter. Every field starts as
 * null, and the setters store what they are given without checks or copies.
 */
package com.valdatix.eventp;

public class AdditionalInfo {
	/**
	 * The fields are package-private, so code in the same package can read and write them without
	 * going through the accessors.
	 */
	String AdditionalInfoHeading = null;
	String AdditionalInfoDescription = null;
	String AdditionalInfoSummery = null;
	String AdditionalInfoDetailInfo = null;
	String AdditionalInfoNotes = null;

	public String getAdditionalInfoHeading() {
		return AdditionalInfoHeading;
	}

	public void setAdditionalInfoHeading(String heading) {
		this.AdditionalInfoHeading = heading;
	}

	public String getAdditionalInfoDescription() {
		return AdditionalInfoDescription;
	}

	public void setAdditionalInfoDescription(String desc) {
		this.AdditionalInfoDescription = desc;
	}

	public String getAdditionalInfoSummery() {
		return AdditionalInfoSummery;
	}

	public void setAdditionalInfoSummery(String summery) {
		this.AdditionalInfoSummery = summery;
	}

	public String getAdditionalInfoDetailInfo() {
		return AdditionalInfoDetailInfo;
	}

	public void setAdditionalInfoDetailInfo(String detailinfo) {
		this.AdditionalInfoDetailInfo = detailinfo;
	}

	public String getAdditionalInfoNotes() {
		return AdditionalInfoNotes;
	}

	public void setAdditionalInfoNotes(String notes) {
		this.AdditionalInfoNotes = notes;
	}

}
