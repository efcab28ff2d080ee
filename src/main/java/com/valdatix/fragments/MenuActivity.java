/*
 * Lists the event's menu items with a themed icon background and name, reading the items the host
 * activity has already loaded. getLayout chooses the layout, and MenuTileFragment overrides it for
 * tiles; the container is taken as an AbsListView, so either layout works as long as its
 * R.id.menu_items is one. A tap hands the item's menu type and position to a new
 * MenuClickListener, which opens the screen.
 */
package com.valdatix.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.BaseFragment;
import com.valdatix.eventp.R;
import com.valdatix.models.MenuModel;

import java.util.ArrayList;

import utils.Theme;

/**
 * The event's menu as a list; a tapped item opens its module through MenuClickListener.
 */
public class MenuActivity extends BaseFragment {

	protected int getLayout() {
		return R.layout.menu_list;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View menuView = inflater.inflate(getLayout(), container, false);
		final String eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		final Theme thm = Theme.getInstance(getActivity(), eventKey);
		menuView.setBackgroundColor(thm.getPageBackColor());
		mainFragmentActivity.setHeaderLabel("Menu");
		// getMenuList gives an empty list rather than null before the menu is loaded, so the
		// adapter always has a list.
		final ArrayList<MenuModel.MenuList> menuList = mainFragmentActivity.getMenuList();
		AbsListView items = (AbsListView) menuView.findViewById(R.id.menu_items);
		items.setAdapter(new ArrayAdapter<MenuModel.MenuList>(getActivity(), R.layout.menu_item, menuList) {
			@Override
			public View getView(int position, View row, ViewGroup parent) {
				// Rows are inflated only when there is no recycled row to reuse; every row is
				// restyled either way.
				if (row == null) {
					row = LayoutInflater.from(getContext()).inflate(R.layout.menu_item, parent, false);
				}
				ImageView icon = (ImageView) row.findViewById(R.id.menu_icon);
				icon.setBackground(thm.getMenuImageColorWithRectangle());
				TextView name = (TextView) row.findViewById(R.id.menu_name);
				name.setTextColor(thm.getPageForeColor());
				name.setText(getItem(position).getEMA_DisplayName());
				return row;
			}
		});
		items.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Context c = getActivity();
				new MenuClickListener(c, menuList, eventKey)
						.handleMenuClicked(menuList.get(position).getEMA_MenuType(), position, null);
			}
		});
		return menuView;
	}
}
