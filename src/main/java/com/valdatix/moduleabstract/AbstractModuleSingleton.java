/*
 * Caches the abstracts of one event at a time. getAbstract_instance builds a new instance,
 * rereading Abstracts.json, whenever none exists or the cached event key differs; it is
 * synchronized, so two threads never build at once. getAbstractsModelList never returns null.
 */
package com.valdatix.moduleabstract;

import android.content.Context;

import com.valdatix.models.AbstractsModelList;

import java.util.ArrayList;

import utils.NetworkCheck;

/**
 * The event's abstracts, read once from its Abstracts.json.
 */
public class AbstractModuleSingleton {
	private static AbstractModuleSingleton abstract_instance;
	private final String eventKey;
	private AbstractsModelList abstracts;

	private AbstractModuleSingleton(Context c, String eventKey) {
		this.eventKey = eventKey;
		// A missing or unreadable file leaves abstracts null, which getAbstractsModelList turns
		// into an empty list.
		abstracts = NetworkCheck.readJsonFile(c, eventKey, "Abstracts", AbstractsModelList.class);
	}

	public static synchronized AbstractModuleSingleton getAbstract_instance(Context c, String eventKey) {
		// Example: cached for event "A", a call for "B" replaces it, and a later call for "A"
		// reads the file again.
		if (abstract_instance == null || !abstract_instance.eventKey.equals(eventKey)) {
			abstract_instance = new AbstractModuleSingleton(c, eventKey);
		}
		return abstract_instance;
	}

	/**
	 * The event's abstracts; empty when it has none.
	 */
	public ArrayList<AbstractsModelList.AbstractsList> getAbstractsModelList() {
		if (abstracts == null || abstracts.getAbstractsList() == null) {
			// A new empty list on each call, so additions to it are not kept.
			return new ArrayList<AbstractsModelList.AbstractsList>();
		}
		// The cached list itself is returned, so changes a caller makes to it, such as sorting,
		// stay for later callers.
		return abstracts.getAbstractsList();
	}
}
