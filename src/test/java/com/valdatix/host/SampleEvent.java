package com.valdatix.host;

import android.content.Context;
import android.provider.CalendarContract;

import com.valdatix.standin.EventServiceStandIn;

import org.apache.commons.io.FileUtils;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.IOException;

/**
 * The host's part of a run: the sample event installed in the app's files folder as a device
 * that downloaded it would have it, the event-service stand-in running and a calendar provider.
 */
public class SampleEvent {
	public static final File FILES = new File("stubs/sample-event/files");

	public static void install(Context context) throws IOException {
		FileUtils.copyDirectory(FILES, context.getFilesDir());
		EventServiceStandIn.ensureStarted();
		Robolectric.setupContentProvider(CalendarProviderStandIn.class, CalendarContract.AUTHORITY);
	}
}
