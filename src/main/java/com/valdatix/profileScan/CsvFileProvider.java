/*
 * Serves one file, Attendee.csv from the app's files folder, to other apps as read-only. Only
 * openFile does any work: query and insert return null, delete and update report 0 rows, and
 * getType always answers text/csv.
 */
package com.valdatix.profileScan;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Serves content://com.valdatix.eventp.provider/Attendee.csv, the report GenerateCsvReport
 * writes, to the app that the share intent picks.
 */
public class CsvFileProvider extends ContentProvider {

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// Only the last path segment is checked, so a Uri ending in Attendee.csv opens while one
		// ending in other.csv throws FileNotFoundException.
		if (!GenerateCsvReport.FILE_NAME.equals(uri.getLastPathSegment())) {
			throw new FileNotFoundException(uri.toString());
		}
		File file = new File(getContext().getFilesDir(), GenerateCsvReport.FILE_NAME);
		// The file is opened read-only whatever mode the caller asks for; if no report has been
		// written yet, open throws FileNotFoundException.
		return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "text/csv";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
