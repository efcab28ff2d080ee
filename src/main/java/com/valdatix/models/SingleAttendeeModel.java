/*
 * Holds attendee records, each with a user profile key, an event user profile key, first and last
 * name, title, email, phone and employer.
 */
package com.valdatix.models;

import java.util.ArrayList;

public class SingleAttendeeModel {
	/**
	 * Held as a list even for one attendee, and null when not filled.
	 */
	ArrayList<Attendee> Attendee;

	public ArrayList<Attendee> getAttendee() {
		return Attendee;
	}

	public static class Attendee {
		String UserProfileKey;
		String EventUserProfileKey;
		String FirstName;
		String LastName;
		String Title;
		String Email;
		String Phone;
		String Employer;

		public String getUserProfileKey() {
			return UserProfileKey;
		}

		public String getEventUserProfileKey() {
			return EventUserProfileKey;
		}

		public String getFirstName() {
			return FirstName;
		}

		public String getLastName() {
			return LastName;
		}

		public String getTitle() {
			return Title;
		}

		public String getEmail() {
			return Email;
		}

		public String getPhone() {
			return Phone;
		}

		public String getEmployer() {
			return Employer;
		}
	}
}
