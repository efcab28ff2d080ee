/*
 * Stand-in for Urban Airship's Autopilot (see UAirship): called back once take-off is done.
 */
package com.urbanairship;

public abstract class Autopilot {
	public abstract void onAirshipReady(UAirship airship);
}
