package com.valdatix.meetingcaddiedatabase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: one Event row per installed event (its calendar entry id in
 * is_added_toCal, "0" when none) and the scanned badges in profile_scan, whose columns are read by
 * position in this order.
 */
public class EventDataBaseConnect extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "MeetingCaddie.db";
	private static final int DATABASE_VERSION = 1;

	public EventDataBaseConnect(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE Event (CEV_ClientEventKEY TEXT PRIMARY KEY, is_added_toCal TEXT DEFAULT '0')");
		db.execSQL("CREATE TABLE profile_scan (ps_user_profile_id TEXT, ps_user_profile_key TEXT,"
				+ " ps_user_event_reg_key TEXT, ps_event_key TEXT, ps_first_name TEXT, ps_last_name TEXT,"
				+ " ps_title TEXT, ps_email TEXT, ps_phone TEXT, ps_employer TEXT, ps_date_time TEXT,"
				+ " ps_is_deleted TEXT DEFAULT '0', ps_address TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public SQLiteDatabase open() {
		return getWritableDatabase();
	}
}
