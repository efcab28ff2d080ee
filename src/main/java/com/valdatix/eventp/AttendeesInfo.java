/*
 * Shows one attendee's name, title, employer, email and phone in a themed profile view.
 * onCreateView themes the inflated layout and calls loadAttendee, which here reads the event's
 * local Attendees file and which AttendeeOnlineProfile overrides with a network fetch. Both paths
 * end in show, which searches the model and fills the text views.
 */
package com.valdatix.eventp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdatix.models.SingleAttendeeModel;

import utils.NetworkCheck;
import utils.Theme;

/**
 * An attendee's profile (arg attendeesKey, their event registration key) from the event's
 * Attendees.json.
 */
public class AttendeesInfo extends BaseFragment {
	View profileView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		profileView = inflater.inflate(R.layout.attendee_profile, container, false);
		String eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		Theme thm = Theme.getInstance(getActivity(), eventKey);
		profileView.setBackgroundColor(thm.getPageBackColor());
		((TextView) profileView.findViewById(R.id.attendee_name)).setTextColor(thm.getItemHeaderForeColor());
		// profileView must be assigned before this call, because show writes into it,
		// synchronously in the local case.
		loadAttendee(eventKey, getArguments().getString("attendeesKey"));
		return profileView;
	}

	void loadAttendee(String eventKey, String attendeesKey) {
		show(NetworkCheck.readJsonFile(getActivity(), eventKey, "Attendees", SingleAttendeeModel.class), attendeesKey);
	}

	/**
	 * Shows the attendee of the model whose registration key is attendeesKey.
	 */
	void show(SingleAttendeeModel model, String attendeesKey) {
		if (model == null || model.getAttendee() == null) {
			return;
		}
		for (SingleAttendeeModel.Attendee attendee : model.getAttendee()) {
			// Keys compare case-sensitively; no match or a null model leaves the views empty, and
			// when several attendees match, the last one's details stay.
			if (attendeesKey.equals(attendee.getEventUserProfileKey())) {
				String name = attendee.getFirstName() + " " + attendee.getLastName();
				mainFragmentActivity.setHeaderLabel(name);
				((TextView) profileView.findViewById(R.id.attendee_name)).setText(name);
				((TextView) profileView.findViewById(R.id.attendee_title)).setText(attendee.getTitle());
				((TextView) profileView.findViewById(R.id.attendee_employer)).setText(attendee.getEmployer());
				((TextView) profileView.findViewById(R.id.attendee_email)).setText(attendee.getEmail());
				((TextView) profileView.findViewById(R.id.attendee_phone)).setText(attendee.getPhone());
			}
		}
	}
}
