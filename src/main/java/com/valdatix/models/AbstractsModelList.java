/*
 * Holds the parsed abstracts of an event: a list of abstracts, each with its key, title, codes,
 * category, track and authors, and each author with their documents. There are no setters;
 * instances come from NetworkCheck.readJsonFile by class, so the field names are the keys that get
 * filled. Abstracts sort by title.
 */
package com.valdatix.models;

import java.util.ArrayList;

public class AbstractsModelList {
	/**
	 * Null when not filled; AbstractModuleSingleton turns that into an empty list.
	 */
	ArrayList<AbstractsList> AbstractsList;

	public ArrayList<AbstractsList> getAbstractsList() {
		return AbstractsList;
	}

	public static class AbstractsList implements Comparable<AbstractsList> {
		/**
		 * AbstractProfileActivity.find compares this key with an exact, case-sensitive equals.
		 */
		String EventAbstractKEY;
		String AbstractTitle;
		String AbstractCode;
		String ProgramCode;
		String AbstractCategotyName;
		String DataFilterKey;
		String TrackName;
		/**
		 * May be null; AbstractProfileActivity checks before listing authors.
		 */
		ArrayList<Author> Authors;

		public String getEventAbstractKEY() {
			return EventAbstractKEY;
		}

		public String getAbstractTitle() {
			return AbstractTitle;
		}

		public String getAbstractCode() {
			return AbstractCode;
		}

		public String getProgramCode() {
			return ProgramCode;
		}

		public String getAbstractCategotyName() {
			return AbstractCategotyName;
		}

		public String getDataFilterKey() {
			return DataFilterKey;
		}

		public String getTrackName() {
			return TrackName;
		}

		public ArrayList<Author> getAuthors() {
			return Authors;
		}

		/**
		 * Orders by AbstractTitle, ignoring case; a missing one counts as empty.
		 */
		@Override
		public int compareTo(AbstractsList another) {
			// Example: a null title against "abc" compares "" with "abc", giving a negative
			// result, so untitled abstracts sort first.
			String mine = AbstractTitle == null ? "" : AbstractTitle;
			String other = another.AbstractTitle == null ? "" : another.AbstractTitle;
			return mine.compareToIgnoreCase(other);
		}
	}

	/**
	 * An author of an abstract, with the documents they give.
	 */
	public static class Author {
		String AuthorKey;
		String FirstName;
		String LastName;
		String Organization;
		/**
		 * Same document type as the event's own DocList.
		 */
		ArrayList<EventDocumentList> Documents;

		public String getAuthorKey() {
			return AuthorKey;
		}

		public String getFirstName() {
			return FirstName;
		}

		public String getLastName() {
			return LastName;
		}

		public String getOrganization() {
			return Organization;
		}

		public ArrayList<EventDocumentList> getDocuments() {
			return Documents;
		}
	}
}
