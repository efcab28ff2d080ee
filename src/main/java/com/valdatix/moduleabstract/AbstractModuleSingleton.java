package com.valdatix.moduleabstract;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.valdatix.models.AbstractsModelList;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;

/**
 * The event's abstracts, read once from its Abstracts.json.
 */
public class AbstractModuleSingleton {
	private static AbstractModuleSingleton abstract_instance;
	private final String eventKey;
	private AbstractsModelList abstracts;

	private AbstractModuleSingleton(Context c, String eventKey) {
		this.eventKey = eventKey;
		File file = new File(c.getFilesDir().toString(), "/" + eventKey + "/Abstracts.json");
		try {
			abstracts = new Gson().fromJson(new FileReader(file), AbstractsModelList.class);
		} catch (FileNotFoundException | JsonParseException e) {
			e.printStackTrace();
		}
	}

	public static synchronized AbstractModuleSingleton getAbstract_instance(Context c, String eventKey) {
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
			return new ArrayList<AbstractsModelList.AbstractsList>();
		}
		return abstracts.getAbstractsList();
	}
}
