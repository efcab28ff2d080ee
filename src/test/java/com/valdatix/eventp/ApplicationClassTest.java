/*
 * Robolectric tests of ApplicationClass: push tags follow the events a device registers, and
 * resource lookups return a stored value or the given default.
 */
package com.valdatix.eventp;

import static org.junit.Assert.assertEquals;

import com.urbanairship.UAirship;
import com.valdatix.host.SampleEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class ApplicationClassTest {

	@Test
	public void pushTagsFollowTheEventsRegistered() {
		ApplicationClass app = (ApplicationClass) RuntimeEnvironment.getApplication();
		// Each registered event becomes a tag, and unregistering event-a removes only that tag.
		app.registerDevice(app, "event-a");
		app.registerDevice(app, "event-b");
		assertEquals(new HashSet<String>(Arrays.asList("event-a", "event-b")),
				UAirship.shared().getPushManager().getTags());
		app.unRegisterDevice(app, "event-a");
		assertEquals(new HashSet<String>(Arrays.asList("event-b")), UAirship.shared().getPushManager().getTags());
	}

	@Test
	public void resourcesComeFromResourcesJsonOrTheGivenText() throws Exception {
		SampleEvent.install(RuntimeEnvironment.getApplication());
		// Clears the cached ApplicationResource so that getInstance reads the sample event just
		// installed.
		ApplicationResource._instance = null;
		ApplicationResource res = ApplicationResource.getInstance(RuntimeEnvironment.getApplication());
		assertEquals("No connection", res.getValue("APP.NoNetworkTitle", "Alert"));
		// A key the resources lack returns the text passed as default.
		assertEquals("Alert", res.getValue("APP.Missing", "Alert"));
	}
}
