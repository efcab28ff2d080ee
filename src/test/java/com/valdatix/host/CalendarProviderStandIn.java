/*
 * Stand-in for the device's calendar provider (com.android.calendar), which belongs to the host:
 * registered for runs and tests under Robolectric by SampleEvent.
 */
package com.valdatix.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;

/**
 * Host stand-in for the device's calendar provider (com.android.calendar): keeps the events it
 * is given by id, and deletes them by id.
 */
public class CalendarProviderStandIn extends ContentProvider {
	public static final HashMap<Long, ContentValues> events = new HashMap<Long, ContentValues>();
	private static long nextId = 1;

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = nextId++;
		events.put(id, values);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return events.remove(ContentUris.parseId(uri)) != null ? 1 : 0;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
