package com.valdatix.host;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.standin.EventServiceStandIn;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;
import java.util.Map;

/**
 * The host's part of a run: the sample event installed in the app's files folder as a device
 * that downloaded it would have it, the event-service stand-in running and a calendar provider.
 */
public class SampleEvent {
	public static final File FILES = new File("stubs/sample-event/files");
	static final File SCANS = new File("stubs/sample-event/profile_scan.json");

	public static void install(Context context) throws IOException {
		FileUtils.copyDirectory(FILES, context.getFilesDir());
		addScannedBadges(context);
		EventServiceStandIn.ensureStarted();
		Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
	}

	/**
	 * The badges the device scanned at the event (stubs/sample-event/profile_scan.json), in the
	 * app's database.
	 */
	static void addScannedBadges(Context context) throws IOException {
		EventDataBaseConnect edbc = new EventDataBaseConnect(context);
		SQLiteDatabase db = edbc.open();
		db.delete("profile_scan", null, null);
		for (JsonElement row : JsonParser.parseString(FileUtils.readFileToString(SCANS, "UTF-8")).getAsJsonArray()) {
			ContentValues values = new ContentValues();
			for (Map.Entry<String, JsonElement> column : row.getAsJsonObject().entrySet()) {
				values.put(column.getKey(), column.getValue().getAsString());
			}
			db.insert("profile_scan", null, values);
		}
		edbc.close();
	}
}
