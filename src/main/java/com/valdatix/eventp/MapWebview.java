package com.valdatix.eventp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valdatix.models.MapsModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import utils.NetworkCheck;

/**
 * A map page in a WebView. routeOrSingleLocation 0 shows the place of map "mapkey" (its address in
 * Maps.json); 1 the route to it, from LAT/LON when given, else from its source address; 11 the
 * route from LAT/LON to DestinationAddress.
 */
public class MapWebview extends BaseFragment {
	static final String PLACE_URL = "https://www.openstreetmap.org/search?query=";
	static final String ROUTE_URL = "https://www.openstreetmap.org/directions?from=%s&to=%s";

	String url;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		int route = args.getInt("routeOrSingleLocation");
		String from = NetworkCheck.nullCheck(args.getString("LAT"))
				? args.getString("LAT") + "," + args.getString("LON") : null;
		String label = args.getString("getDiection");
		if (route == 11) {
			url = String.format(ROUTE_URL, encode(from), encode(args.getString("DestinationAddress")));
		} else {
			MapsModel.MapList map = MapsModel.find(getActivity(), ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey(),
					args.getString("mapkey"));
			String place = map != null ? map.getEMA_Address() : "";
			label = map != null ? map.getEMA_DisplayName() : label;
			if (route == 0) {
				url = PLACE_URL + encode(place);
			} else {
				url = String.format(ROUTE_URL, encode(from != null ? from : sourceAddress(map)), encode(place));
			}
		}
		mainFragmentActivity.setHeaderLabel(label);
		WebView webView = new WebView(getActivity());
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(url);
		return webView;
	}

	/**
	 * The map's source address as the maps list builds it: its parts that pass nullCheck, the
	 * state followed by a comma ("1 Main St Springfield IL, USA").
	 */
	static String sourceAddress(MapsModel.MapList map) {
		StringBuilder address = new StringBuilder();
		if (map != null) {
			String[] parts = { map.getEMA_SourceAddressLine1(), map.getEMA_SourceAddressLine2(),
					map.getEMA_SourceAddressLine3(), map.getEMA_SourceCity(), map.getEMA_SourceState(),
					map.getEMA_SourceCountry() };
			String[] after = { " ", " ", " ", " ", ", ", "" };
			for (int i = 0; i < parts.length; i++) {
				if (NetworkCheck.nullCheck(parts[i])) {
					address.append(parts[i]).append(after[i]);
				}
			}
		}
		return address.toString();
	}

	private static String encode(String text) {
		try {
			return URLEncoder.encode(text == null ? "" : text.trim(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
