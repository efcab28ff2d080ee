/*
 * Replaces AttendeesInfo's local file read with a request to the event service's Attendee
 * endpoint, whose JSON body Gson parses into the same SingleAttendeeModel that show then searches.
 */
package com.valdatix.eventp;

import com.google.gson.Gson;
import com.valdatix.fragments.GetAttendeetask;
import com.valdatix.models.SingleAttendeeModel;
import com.valdatix.profileScan.ScanQRcodeFragment;

/**
 * An attendee's profile (arg attendeesKey) as the event service has it now.
 */
public class AttendeeOnlineProfile extends AttendeesInfo {

	@Override
	void loadAttendee(String eventKey, final String attendeesKey) {
		new GetAttendeetask(getActivity(), new ScanQRcodeFragment.getLeadsListener() {
			@Override
			public void getLeadsModel(String result) {
				if (result == null) {
					showMessage("Attendee\nThe attendee's profile cannot be loaded now.");
				} else if (isAdded()) {
					show(new Gson().fromJson(result, SingleAttendeeModel.class), attendeesKey);
				}
			}
		}).execute(ApplicationClass.EventsUrl + "Event/Attendee?EventKey=" + eventKey + "&EventUserProfileKey=" + attendeesKey);
	}
}
