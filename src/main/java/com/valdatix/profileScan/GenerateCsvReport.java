package com.valdatix.profileScan;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Writes the scanned attendees to Attendee.csv in the app's files folder, which the app's
 * provider shares.
 */
public class GenerateCsvReport {
	public static final String FILE_NAME = "Attendee.csv";
	private final Context c;

	public GenerateCsvReport(Context c) {
		this.c = c;
	}

	public void genCSV(ArrayList<ScannedProfileListFragment.ScanProfileInfoModel> list) {
		try {
			FileWriter writer = new FileWriter(new File(c.getFilesDir(), FILE_NAME));
			writer.append("First Name,Last Name,Title,Employer,Email,Phone,Address,Notes\n");
			for (ScannedProfileListFragment.ScanProfileInfoModel p : list) {
				writer.append(cell(p.getFirstname())).append(',').append(cell(p.getLastname())).append(',')
						.append(cell(p.getUser_title())).append(',').append(cell(p.getUser_employer())).append(',')
						.append(cell(p.getEmail())).append(',').append(cell(p.getPhone())).append(',')
						.append(cell(p.getAddress())).append(',').append(cell(p.getNotes())).append('\n');
			}
			writer.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * One CSV cell: quoted, with inner quotes doubled; empty for null.
	 */
	private static String cell(String value) {
		return value == null ? "" : "\"" + value.replace("\"", "\"\"") + "\"";
	}
}
