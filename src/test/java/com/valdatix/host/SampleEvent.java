package com.valdatix.host;

import android.content.Context;

import com.valdatix.standin.EventServiceStandIn;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * The host's part of a run: the sample event installed in the app's files folder as a device
 * that downloaded it would have it, and the event-service stand-in running.
 */
public class SampleEvent {
	public static final File FILES = new File("stubs/sample-event/files");

	public static void install(Context context) throws IOException {
		FileUtils.copyDirectory(FILES, context.getFilesDir());
		EventServiceStandIn.ensureStarted();
	}
}
