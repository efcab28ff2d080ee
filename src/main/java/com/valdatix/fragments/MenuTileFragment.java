package com.valdatix.fragments;

import com.valdatix.eventp.R;

/**
 * The event's menu as tiles, for events whose menu file asks for them.
 */
public class MenuTileFragment extends MenuActivity {

	@Override
	protected int getLayout() {
		return R.layout.menu_tiles;
	}
}
