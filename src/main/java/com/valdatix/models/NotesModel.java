/*
 * Holds a list of notes, each tying a note text to an event key and a profile key.
 */
package com.valdatix.models;

import java.util.ArrayList;

public class NotesModel {
	/**
	 * Public and null until filled.
	 */
	public ArrayList<Notes> notes;

	public static class Notes {
		String EventKey;
		String ProfileKey;
		String Note;

		public String getEventKey() {
			return EventKey;
		}

		public String getProfileKey() {
			return ProfileKey;
		}

		public String getNote() {
			return Note;
		}
	}
}
