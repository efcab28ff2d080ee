package com.valdatix.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdatix.eventp.BaseFragment;

/**
 * A web page inside the app: the header shows "Name", the page is "url".
 */
public class WebViewActivity extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		mainFragmentActivity.setHeaderLabel(getArguments().getString("Name"));
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getArguments().getString("url"));
		return webView;
	}
}
