package com.valdatix.profileScan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.BaseFragment;
import com.valdatix.eventp.MainFragmentsContainerActivity;
import com.valdatix.eventp.R;

import utils.Theme;

/**
 * The scan screen: its labels, and the scanned badges (ScannedProfileListFragment) below them.
 * Scanning itself is the device camera's and is not part of this screen. The menu opens a
 * ScanScreen, which also takes the list's reload calls (a class cannot implement its own nested
 * interface).
 */
public class ScanQRcodeFragment extends BaseFragment {

	/** Told to reload the list; 0 when it has become empty. */
	public interface loadListPageListener {
		void onListLoad(int count);
	}

	/** Gets the event service's answer to a lead lookup. */
	public interface getLeadsListener {
		void getLeadsModel(String result);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MainFragmentsContainerActivity.ScanFragment = this;
		View scanView = inflater.inflate(R.layout.scan_qrcode, container, false);
		String eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		Theme thm = Theme.getInstance(getActivity(), eventKey);
		scanView.setBackgroundColor(thm.getPageBackColor());
		((TextView) scanView.findViewById(R.id.txt_scan_qr_code_lable)).setTextColor(thm.getHeaderBackColor());
		String name = getArguments().getString("Name");
		TextView scanDataLabel = (TextView) scanView.findViewById(R.id.txt_display_scan_data_lable);
		scanDataLabel.setTextColor(thm.getPageForeColor());
		scanDataLabel.setText(name);
		mainFragmentActivity.setHeaderLabel(name);
		return scanView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		showScannedList();
	}

	/**
	 * Shows the scanned badges afresh below the labels.
	 */
	void showScannedList() {
		getChildFragmentManager().beginTransaction()
				.replace(R.id.scanned_list_content, new ScannedProfileListFragment()).commitAllowingStateLoss();
	}

	public static class ScanScreen extends ScanQRcodeFragment implements loadListPageListener {
		@Override
		public void onListLoad(int count) {
			showScannedList();
		}
	}
}
