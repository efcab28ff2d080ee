package com.valdatix.eventp;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of every screen: its host activity, the shared image loader and a plain message dialog.
 */
public class BaseFragment extends Fragment {
	public MainFragmentsContainerActivity mainFragmentActivity;
	public ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mainFragmentActivity = (MainFragmentsContainerActivity) getActivity();
	}

	/**
	 * Shows the message in a dialog; text before a first newline becomes its title.
	 */
	public void showMessage(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		int newline = message.indexOf('\n');
		if (newline >= 0) {
			builder.setTitle(message.substring(0, newline));
			builder.setMessage(message.substring(newline + 1));
		} else {
			builder.setMessage(message);
		}
		builder.setPositiveButton("OK", null).show();
	}
}
