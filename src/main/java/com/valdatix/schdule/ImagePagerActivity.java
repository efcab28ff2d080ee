/*
 * Shows one gallery photo full size. The whole view is a single ImageView built in code, loaded
 * from the app's files folder and titled with the photo's file name.
 */
package com.valdatix.schdule;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.BaseFragment;

import utils.Theme;

/**
 * One photo of an exhibitor's gallery, full size (args Images, the tapped Gallery entry, and
 * exhibitorKey).
 */
public class ImagePagerActivity extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		Gallery photo = (Gallery) getArguments().getSerializable("Images");
		ImageView image = new ImageView(getActivity());
		image.setBackgroundColor(Theme.getInstance(getActivity(), eventKey).getPageBackColor());
		// FIT_CENTER keeps the whole photo visible with its proportions.
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		mainFragmentActivity.setHeaderLabel(photo.getFilePath());
		imageLoader.displayImage("file://" + getActivity().getFilesDir() + "/" + eventKey + "/Exhibitors/"
				+ getArguments().getString("exhibitorKey") + "/" + photo.getFilePath(), image);
		return image;
	}
}
