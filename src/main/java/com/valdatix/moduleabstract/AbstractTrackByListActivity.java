package com.valdatix.moduleabstract;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.BaseFragment;
import com.valdatix.eventp.R;
import com.valdatix.models.AbstractsModelList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Lists abstracts under one header per track (TrackListAdapter). Tapping an abstract opens
 * AbstractProfileActivity with that abstract's key.
 */
public class AbstractTrackByListActivity extends BaseFragment {
	View abstractTrackByListActivityView = null;
	String Eventkey = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		abstractTrackByListActivityView = inflater.inflate(R.layout.abstract_type_by_list, null);
		mainFragmentActivity.setHeaderLabel(getArguments().getString("Name"));
		Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		Theme thm = Theme.getInstance(getActivity(), Eventkey);
		abstractTrackByListActivityView.findViewById(R.id.inner_content).setBackgroundColor(thm.getPageBackColor());
		// Like the category list, this screen has no sort spinner, search box or side index.
		for (int id : new int[] { R.id.ll_spinner, R.id.SearchEditTextLinearlayout, R.id.sideIndex }) {
			((LinearLayout) abstractTrackByListActivityView.findViewById(id)).setVisibility(View.GONE);
		}
		ListView lv = (ListView) abstractTrackByListActivityView.findViewById(R.id.Attendieslist);
		lv.setAdapter(new TrackListAdapter(getActivity(), getTrackList(), Eventkey));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// Header rows have no key view; a tap on them does nothing.
				TextView AbstractKey = (TextView) v.findViewById(R.id.AttendiesrKeyTextView);
				if (AbstractKey != null) {
					Fragment fragment = new AbstractProfileActivity();
					Bundle extras = new Bundle();
					extras.putString("AbstractKey", AbstractKey.getText().toString());
					fragment.setArguments(extras);
					mainFragmentActivity.pushFragments(fragment, true, true, false);
				}
			}
		});
		return abstractTrackByListActivityView;
	}

	/**
	 * Each track name (in TreeSet order) followed by its abstracts in their own order. Abstracts
	 * without a track are left out.
	 */
	ArrayList<Object> getTrackList() {
		ArrayList<AbstractsModelList.AbstractsList> abstracts = AbstractModuleSingleton
				.getAbstract_instance(getActivity(), Eventkey).getAbstractsModelList();
		Collections.sort(abstracts);
		Set<String> tracks = new TreeSet<String>();
		for (AbstractsModelList.AbstractsList abs : abstracts) {
			if (NetworkCheck.nullCheck(abs.getTrackName())) {
				tracks.add(abs.getTrackName());
			}
		}
		ArrayList<Object> tracklist = new ArrayList<Object>();
		for (String track : tracks) {
			tracklist.add(track);
			for (AbstractsModelList.AbstractsList abs : abstracts) {
				if (track.equals(abs.getTrackName())) {
					tracklist.add(abs);
				}
			}
		}
		return tracklist;
	}
}
