/*
 * Fills the session detail layout from the current event's cached session list, looked up through
 * ActivityClassSingleton by the ActivityKey argument. The key itself is always shown; when no
 * session matches, nothing else is filled and the header stays as it was.
 */
package com.valdatix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdatix.eventp.ActivityClassSingleton;
import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.BaseFragment;
import com.valdatix.eventp.R;
import com.valdatix.models.ActivitiesModel;

import utils.NetworkCheck;

/**
 * One session's page (arg ActivityKey): its name, date, time, place and presenter.
 */
public class ActivityInfo extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_activity_items, container, false);
		String eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		String activityKey = getArguments().getString("ActivityKey");
		ActivitiesModel.ActivitiesList activity = ActivityClassSingleton.getAct_instance(getActivity(), eventKey)
				.getActivityModel(activityKey);
		((TextView) view.findViewById(R.id.Activity_Key)).setText(activityKey);
		if (activity == null) {
			return view;
		}
		mainFragmentActivity.setHeaderLabel(activity.getEAC_ActivityName());
		((TextView) view.findViewById(R.id.my_schdule_activity_name)).setText(activity.getEAC_ActivityName());
		String date = activity.getEAC_Date();
		// The separator passed is "-" when the date text has a hyphen and "+" otherwise, and the
		// result uses the pattern MMMM dd, yyyy; a date that fails nullCheck leaves the field
		// untouched.
		if (NetworkCheck.nullCheck(date)) {
			((TextView) view.findViewById(R.id.activity_date)).setText(NetworkCheck
					.getDateStringInStringFormat(date.contains("-") ? "-" : "+", date, "MMMM dd, yyyy"));
		}
		((TextView) view.findViewById(R.id.activity_Time))
				.setText(activity.getEAC_StartTime() + " - " + activity.getEAC_EndTime());
		((TextView) view.findViewById(R.id.myschdule_activity_Location)).setText(activity.getELR_Name());
		((TextView) view.findViewById(R.id.myschdule_activity_presenter)).setText(activity.getEPR_FirstName());
		return view;
	}
}
