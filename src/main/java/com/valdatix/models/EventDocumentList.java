/*
 * One document of an event or an author: its name, path, size, category and MIME type, plus an
 * access code and whether authentication is required. Size is held as text, not a number.
 */
package com.valdatix.models;

public class EventDocumentList {
	String EDO_Name;
	String EDO_Path;
	String EDO_Size;
	String EDO_Category;
	String LDT_MIMEType;
	String AccessCode;
	/**
	 * False when the field is not set.
	 */
	boolean IsAuthenticationRequired;

	public String getEDO_Name() {
		return EDO_Name;
	}

	public String getEDO_Path() {
		return EDO_Path;
	}

	public String getEDO_Size() {
		return EDO_Size;
	}

	public String getEDO_Category() {
		return EDO_Category;
	}

	public String getLDT_MIMEType() {
		return LDT_MIMEType;
	}

	public String getAccessCode() {
		return AccessCode;
	}

	public boolean isIsAuthenticationRequired() {
		return IsAuthenticationRequired;
	}
}
