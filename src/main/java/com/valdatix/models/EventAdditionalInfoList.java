package com.valdatix.models;

public class EventAdditionalInfoList {
	String Heading;
	String Description;
	String Summary;
	String DetailInfo;
	String Notes;

	public String getHeading() {
		return Heading;
	}

	public String getDescription() {
		return Description;
	}

	public String getSummary() {
		return Summary;
	}

	public String getDetailInfo() {
		return DetailInfo;
	}

	public String getNotes() {
		return Notes;
	}
}
