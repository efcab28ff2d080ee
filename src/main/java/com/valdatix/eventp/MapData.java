/*
 * Loads the current event's Maps.json from the app's files directory with Gson, sorts its map
 * entries and lists them with a case-insensitive search box that rebuilds the list adapter on each
 * keystroke. A tapped entry is dispatched on its map type name: image, text and interactive maps
 * open a TouchImageViewActivity, while Locate and DrivingDirection first require both network
 * checks to pass and then open MapWebview. For driving directions the route start is either the
 * entry's stored source address or a network-provider location fix gathered by a one-shot
 * listener. That listener is kept in a field so that a cancelled progress dialog or onDetach can
 * unregister it.
 */
package com.valdatix.eventp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valdatix.models.MapsModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import utils.NetworkCheck;
import utils.Theme;

public class MapData extends BaseFragment {
	
	View mapDataView;
	/**
	 * Set in onCreateView from the application's current event. It names the subdirectory that
	 * holds Maps.json and is passed on as "ekey" to the image and text viewers.
	 */
	String Eventkey = null;
	String headerLabel ; 
	ArrayList<MapsModel.MapList> MenuTypeObjectList = new ArrayList<MapsModel.MapList>();
	ListMenuAdapter listMenuAdapter;
	ApplicationResource AppResource = null;
	Theme thm=null;
	/**
	 * Parsed map data. It is replaced by an empty MapsModel when the file cannot be read or
	 * parsed, so the list setup below can call getMplist without checking maps for null.
	 */
	MapsModel maps=null;
	/**
	 * Stays null until a DrivingDirection tap with no stored source address registers a listener.
	 * Kept here so that cancelling the progress dialog or detaching the fragment can remove it.
	 */
	LocationListener locationListener=null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		mapDataView = inflater.inflate(R.layout.mapdata, null);
		Eventkey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		// The fragment must be created with arguments carrying "Name". Without arguments,
		// getArguments() returns null and this line throws.
		headerLabel=getArguments().getString("Name");
		AppResource = ApplicationResource.getInstance(getActivity());		
		mainFragmentActivity.setHeaderLabel(headerLabel);
		ImageButton clearButtion = (ImageButton) mapDataView.findViewById(R.id.clearButtion);
		clearButtion.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				clearSearchBox(v);
			}
		});
		// Must be assigned before the adapter is built, because ListMenuAdapter.getView reads thm
		// for the row text color.
		thm = Theme.getInstance(getActivity(), Eventkey);
		LinearLayout inner_content = (LinearLayout) mapDataView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor( thm.getPageBackColor());
		// With Eventkey "E1" this resolves to <filesDir>/E1/Maps.json. The DrivingDirection branch
		// rebuilds the same path.
		File file = new File(getActivity().getFilesDir().toString(),"/"+ Eventkey +"/Maps.json");
      	GsonBuilder builder = new GsonBuilder(); 
      	Gson g = builder.create();
      	// Try-with-resources closes the reader. A missing file raises FileNotFoundException, which
      	// the IOException clause catches, so maps stays null.
      	try (FileReader reader = new FileReader(file)) {
      		maps = g.fromJson(reader, MapsModel.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		} catch (JsonIOException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
      	// A missing, unreadable or malformed file lists no maps.
      	if (maps == null) {
      		maps = new MapsModel();
      	}
      	// Sorts in place the list that is then shared by the adapter and the search watcher.
      	// Filtered results keep this order because the filter walks the list from the start.
      	Collections.sort(maps.getMplist());
      	listMenuAdapter = new ListMenuAdapter(getActivity(),maps.getMplist());
      	ListView lv = (ListView) mapDataView.findViewById(R.id.listView1);
   		// The listener reads the tapped entry through parent.getItemAtPosition, so it resolves
   		// against whichever adapter is current, full or filtered.
   		lv.setOnItemClickListener(MenuItemListClickListener);
		lv.setAdapter(listMenuAdapter);
		EditText SearchMapMenuName = (EditText) mapDataView.findViewById(R.id.searchbox_in_maps_menu_details);
		// The watcher keeps the full sorted list, so each keystroke filters from all entries
		// rather than from the previous result.
		addSearchTOEditText(maps.getMplist(),SearchMapMenuName,lv);		
		final LinearLayout searchLinearBox = (LinearLayout) mapDataView.findViewById(R.id.SearchEditTextLinearlayout);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change of scroll state, including the list coming to rest, makes the search
				// bar visible.
				searchLinearBox.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				
			}
		});
		return mapDataView;
	}
	
	@Override
	public void onDetach() {
		// Resets the flag that a list tap sets to "MAP". It then unregisters a pending location
		// listener, so a fix arriving after the fragment leaves triggers no callback.
		super.onDetach();
		((ApplicationClass) getActivity().getApplication()).flagUserComeFrom = "";
		if (locationListener != null) {
			((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		}
	}
	
	/**
	 * Setting the text to "" fires the TextWatcher, which rebuilds the adapter with every entry
	 * that has a display name, since every string contains "". The soft keyboard is then hidden.
	 */
	public void clearSearchBox(View v)
	{
		EditText SearchMapMenuName = (EditText) mapDataView.findViewById(R.id.searchbox_in_maps_menu_details);
		SearchMapMenuName.setText("");
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/**
	 * Reads Maps.json line by line and appends a newline after each line. Any exception is printed
	 * and whatever was read so far, possibly nothing, is returned.
	 */
	private StringBuilder readMapJson() {
		StringBuilder Mapjson = new StringBuilder();
		File file = new File(getActivity().getFilesDir().toString(),
				"/" + Eventkey + "/Maps.json");
		BufferedReader brmenureader;
		try {
			brmenureader = new BufferedReader(new FileReader(file));
			String line;
			while ((line = brmenureader.readLine()) != null) {
				Mapjson.append(line);
				Mapjson.append('\n');
			}
			brmenureader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return Mapjson;
	}
	
	/**
	 * Matches case-insensitively anywhere in EMA_DisplayName. For example, "hall" matches both
	 * "Main Hall" and "HALLWAY". Entries whose display name fails NetworkCheck.nullCheck never
	 * appear in results.
	 */
	private void addSearchTOEditText(final ArrayList<MapsModel.MapList> MenuList,EditText MapMenu,final ListView lv)
	{
		 MapMenu.addTextChangedListener(new TextWatcher() {

	            @Override
	            public void onTextChanged(CharSequence s, int start, int before, int count) {
	              
	                EditText SearchMapMenuName = (EditText) mapDataView.findViewById(R.id.searchbox_in_maps_menu_details);
	        		ImageButton ClearButtion = (ImageButton) mapDataView.findViewById(R.id.clearButtion);
	        		if (SearchMapMenuName.getText().toString().equals("")) {
	        			ClearButtion.setVisibility(View.GONE);
	        		}
	        		// The button ends up visible after every change. afterTextChanged, which runs
	        		// next, hides it again when the box is empty, so it is shown only while there
	        		// is text.
	        		ClearButtion.setVisibility(View.VISIBLE);
	                ArrayList<MapsModel.MapList> MenuListSearch = new ArrayList<MapsModel.MapList>();
	                MenuListSearch.clear();
	                for(int i=0;i < MenuList.size(); i++)
	                {
	                    if (NetworkCheck.nullCheck(MenuList.get(i).getEMA_DisplayName())) {
							if (MenuList.get(i).getEMA_DisplayName()
									.toLowerCase()
									.startsWith(
											s.toString().toLowerCase())
									|| MenuList.get(i).getEMA_DisplayName().toLowerCase().contains(s.toString()
											.toLowerCase())) {
								MenuListSearch.add(MenuList.get(i));
							}
	                    	}
	                    }

	                // A fresh adapter replaces the list's adapter on every change. Row taps still
	                // resolve correctly because the click listener asks the parent for the item.
	                ListMenuAdapter Adapter = new ListMenuAdapter(getActivity(),MenuListSearch);
	                lv.setAdapter(Adapter);
	            }

	            @Override
	            public void beforeTextChanged(CharSequence s, int start, int count,int after)
	            {

	                EditText SearchMapMenuName = (EditText) mapDataView.findViewById(R.id.searchbox_in_maps_menu_details);
	        		ImageButton ClearButtion = (ImageButton) mapDataView.findViewById(R.id.clearButtion);
	        		if (SearchMapMenuName.getText().toString().equals("")) {
	        			ClearButtion.setVisibility(View.GONE);
	        		}
	            }

	            @Override
	            public void afterTextChanged(Editable s)
	            {

	                EditText SearchMapMenuName = (EditText) mapDataView.findViewById(R.id.searchbox_in_maps_menu_details);
	        		ImageButton ClearButtion = (ImageButton) mapDataView.findViewById(R.id.clearButtion);
	        		if (SearchMapMenuName.getText().toString().equals("")) {
	        			ClearButtion.setVisibility(View.GONE);
	        		}
	            }
	        });
	}

	/**
	 * Dispatches on the exact, case-sensitive LMP_MapTypeName. A type matching none of the
	 * branches sets the two application flags and opens nothing.
	 */
	AdapterView.OnItemClickListener MenuItemListClickListener   = new AdapterView.OnItemClickListener() {

		@Override 
		public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
			((ApplicationClass) getActivity().getApplication()).flagUserComeFrom  = "MAP";
			((ApplicationClass) getActivity().getApplication()).setImgId(-1);
			view.setPressed(true);
			
			// The cast holds because ListMenuAdapter.getItem returns the MapList from its own
			// list.
			final MapsModel.MapList mapMenuList =  (MapsModel.MapList) parent.getItemAtPosition(position);
			// Image and Text push the same viewer with identical argument keys, so the viewer can
			// tell them apart only by "MapType".
			if (mapMenuList.getLMP_MapTypeName().equals("Image")) {
				
				Fragment fragment = new TouchImageViewActivity();
				Bundle args = new Bundle();
				
				args.putString("ekey", Eventkey);
				args.putString("MapType", mapMenuList.getLMP_MapTypeName());
				args.putString("MapKey", mapMenuList.getEMA_EventMapKEY());
				args.putBoolean("FromList", true);
				fragment.setArguments(args);
				
				mainFragmentActivity.pushFragments(fragment, true,true,false);
				
			} else if (mapMenuList.getLMP_MapTypeName().equals("Text")) {
					Fragment fragment = new TouchImageViewActivity();
					Bundle args = new Bundle();
					args.putString("ekey", Eventkey);
					args.putString("MapType", mapMenuList.getLMP_MapTypeName());
					args.putString("MapKey", mapMenuList.getEMA_EventMapKEY());
					args.putBoolean("FromList", true);
					fragment.setArguments(args);
					
					mainFragmentActivity.pushFragments(fragment, true,true,false);
			} else if (mapMenuList.getLMP_MapTypeName().equals("InteractiveMap")) {
				
				// Unlike the image and text branches, this bundle carries no "ekey".
				Fragment fragment = new TouchImageViewActivity();
				Bundle args = new Bundle();
				args.putString("MapType", mapMenuList.getLMP_MapTypeName());
				args.putString("MapKey", mapMenuList.getEMA_EventMapKEY());
				args.putBoolean("FromList", true);
				fragment.setArguments(args);
				
				mainFragmentActivity.pushFragments(fragment, true,true,false);
			} else if (mapMenuList.getLMP_MapTypeName().equals("Locate")) {
				// Both checks must succeed. A failure of either shows the same title and message,
				// joined by a newline, and nothing is opened.
				boolean network_no_wifi = NetworkCheck.checkNetworkConnection(getActivity());
				boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
				if(!network_no_wifi){
					showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
				}else if(!network_no_wifi_Available){
					showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
				}else{
					Fragment fragment = new MapWebview();
					Bundle args = new Bundle();
					args.putString("mapkey", mapMenuList.getEMA_EventMapKEY());
					// 0 asks MapWebview for a single location, while both DrivingDirection paths
					// pass 1 for a route.
					args.putInt("routeOrSingleLocation", 0);
					fragment.setArguments(args);
					mainFragmentActivity.pushFragments(fragment, true,true,false);
				}
					
				
			} else if (mapMenuList.getLMP_MapTypeName().equals("DrivingDirection")) {
				boolean network_no_wifi = NetworkCheck.checkNetworkConnection(getActivity());
				boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
				if(!network_no_wifi){
					showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
				}else if(!network_no_wifi_Available){
					showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
				}else{
					final StringBuilder SourceAddress = new StringBuilder();
					File file = new File(getActivity().getFilesDir().toString(),"/"+ Eventkey +"/Maps.json");
					// This local shadows the field. It is filled only if the file exists, so a
					// missing file leaves it null and no source address is built.
					MapsModel maps=null;
			      	GsonBuilder builder = new GsonBuilder(); 
			      	Gson g = builder.create();
			      	try {
			      		if (file.exists())
			      		{
			      			try (FileReader reader = new FileReader(file)) {
			      				maps = g.fromJson(reader, MapsModel.class);
			      			}
			      		}
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					} catch (JsonIOException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
					try{
						if(maps!=null && maps.getMplist()!=null ){
							for(MapsModel.MapList ml : maps.getMplist()){
								if(ml.getEMA_EventMapKEY().equalsIgnoreCase(mapMenuList.getEMA_EventMapKEY())){
									String Sadd1 =ml.getEMA_SourceAddressLine1(); 
									String Sadd2 = ml.getEMA_SourceAddressLine2();
									String Sadd3 = ml.getEMA_SourceAddressLine3();
									String SCity = ml.getEMA_SourceCity();
									String SState = ml.getEMA_SourceState(); 
									String SCountry = ml.getEMA_SourceCountry();
									if(NetworkCheck.nullCheck(Sadd1)){
										SourceAddress.append(Sadd1+" ");
									}
									if(NetworkCheck.nullCheck(Sadd2)){
										SourceAddress.append(Sadd2+" ");
									}
									if(NetworkCheck.nullCheck(Sadd3)){
										SourceAddress.append(Sadd3+" ");
									}
									if(NetworkCheck.nullCheck(SCity)){
										SourceAddress.append(SCity+" ");
									}
									if(NetworkCheck.nullCheck(SState)){
										SourceAddress.append(SState+", ");
									}
									if(NetworkCheck.nullCheck(SCountry)){
										SourceAddress.append(SCountry);
									}
									break;
								}
							}		
						}
					}catch(Exception e){
					}
			      	
					final LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
					// A non-empty address sends empty LAT and LON strings plus the map key. The
					// address text itself is not put in the bundle.
					if(!(SourceAddress.length()==0)){
						Fragment fragment = new MapWebview();
						Bundle args = new Bundle();
						args.putString("LAT", "");
						args.putString("LON", "");
						args.putString("mapkey", mapMenuList.getEMA_EventMapKEY());
						args.putInt("routeOrSingleLocation", 1);
						fragment.setArguments(args);
						mainFragmentActivity.pushFragments(fragment, true,true,false);
					}else if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))
					{
						final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						try
						{
							dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
						dialog.setContentView(R.layout.dialog_box);
						dialog.setCancelable(true);
						Button ok_button = (Button) dialog.findViewById(R.id.dialog_ok);
						ok_button.requestFocus();
						Button cancel_button = (Button) dialog.findViewById(R.id.dialog_cancel);
						// Only OK is shown. The dialog can still be closed with back because it is
						// cancelable.
						cancel_button.setVisibility(View.GONE);
						ok_button.setText("Ok");
						cancel_button.setText("Cancel");
						ok_button.setTextColor( thm.getHeaderBackColor());
						cancel_button.setTextColor(thm.getHeaderBackColor());
						TextView title = (TextView) dialog.findViewById(R.id.title);
						TextView message = (TextView) dialog.findViewById(R.id.message);
						message.setText("Please enable location network settings");
						title.setText("Location network settings is not active");
						title.setGravity(Gravity.CENTER_HORIZONTAL);
						ok_button.setOnClickListener(new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								 Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
								 // Opens the system location source settings and closes the
								 // prompt. Nothing re-runs the tap after the user returns.
								 MapData.this.startActivity(myIntent);
								  dialog.dismiss();
							}
							
						});
						dialog.show();
					}
					else{
						// No source address: route from the device's current network location
						final ProgressDialog pd =new ProgressDialog(getActivity(),AlertDialog.THEME_HOLO_LIGHT);
						pd.setMessage("Please wait...");
						pd.show();
						// Cancelling the dialog, or leaving the screen, stops waiting for a fix.
						pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
							public void onCancel(DialogInterface d) {
								locationManager.removeUpdates(locationListener);
							}
						});
						// The field is assigned before requestLocationUpdates so that the cancel
						// listener above and onDetach can remove this exact listener.
						locationListener = new LocationListener() {
							 
							  @Override
							  public void onLocationChanged(Location location) {
							    String lat = Double.toString(location.getLatitude());
							    String lon = Double.toString(location.getLongitude());
							    Fragment fragment = new MapWebview();
								Bundle args = new Bundle();
								args.putString("LAT", lat);
								args.putString("LON", lon);
								args.putString("mapkey", mapMenuList.getEMA_EventMapKEY());
								args.putInt("routeOrSingleLocation", 1);
								fragment.setArguments(args);
								if(pd!=null){
									pd.dismiss();
								}
								// Unregistering after the first fix makes the listener one-shot,
								// so exactly one MapWebview is pushed per wait.
								locationManager.removeUpdates(this);
								mainFragmentActivity.pushFragments(fragment, true,true,false);
							  }

							  @Override
							  public void onStatusChanged(String provider, int status, Bundle extras) {}

							  @Override
							  public void onProviderEnabled(String provider) {}

							  @Override
							  public void onProviderDisabled(String provider) {}
							  
							  
							};		 
							// A minimum time of 0 and distance of 0 ask for updates as fast as the
							// provider gives them. The first one ends the wait.
							locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,0,0, locationListener);
					}
					
				}
			}
		}
	};
	



	/**
	 * Shows each entry's display name and event map key in a custom_item_map_menu row, using the
	 * theme's item header color for the name.
	 */
	private class ListMenuAdapter extends ArrayAdapter<MapsModel.MapList>{

		/**
		 * Shared across getView calls and only meaningful within a single call. Each call
		 * reassigns it before use.
		 */
		private ViewHolder holder = null;
		private final Context context;
		private final ArrayList<MapsModel.MapList> MenuObject;

		public ListMenuAdapter(Context context,
				ArrayList<MapsModel.MapList> MenuObject)
				{
			super(context, R.layout.custom_item_map_menu, MenuObject);
			this.context = context;
			this.MenuObject = MenuObject;
				}
		
		@Override
		public MapsModel.MapList getItem(int position) {
		    return MenuObject.get(position);
		}
		
		@Override
		public View getView(int position, View rowView, ViewGroup parent)
				{
			// Reuses a recycled row only when its tag is a ViewHolder. Otherwise a new row is
			// inflated and the theme color is applied once at creation.
			if(rowView!=null && rowView.getTag() instanceof ViewHolder){
				holder = (ViewHolder) rowView.getTag();				
			}else {
			    LayoutInflater inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					rowView = inflater.inflate(R.layout.custom_item_map_menu,parent, false);
					holder = new ViewHolder();
					holder.Name = (TextView) rowView .findViewById(R.id.name);
					holder.Name.setTextColor(thm.getItemHeaderForeColor());
					holder.MapMenuKey = (TextView) rowView .findViewById(R.id.mapmenukey);
					rowView.setTag(holder);
			}

					holder.Name.setText(MenuObject.get(position).getEMA_DisplayName());
					// Each row also carries its event map key in a second text view, next to the
					// display name.
					holder.MapMenuKey.setText(MenuObject.get(position).getEMA_EventMapKEY());
					
					return rowView;
		}
		class ViewHolder {
			TextView Name;
			TextView MapMenuKey;
		}

	}
	
	
	/**
	 * Orders by MenuName with String.compareTo, which is case-sensitive and compares UTF-16 code
	 * units. For example, "Zoo" sorts before "apple" because 'Z' (90) is less than 'a' (97).
	 */
	class MapMenuItem implements Comparable<MapMenuItem>{
		String MenuName = null;
		String MenuKey = null;
		String MenuType = null;

		public String getMenuType() {
			return MenuType;
		}

		public void setMenuType(String menuType) {
			MenuType = menuType;
		}

		public String getMenuName() {
			return MenuName;
		}

		public void setMenuName(String menuName) {
			MenuName = menuName;
		}

		public String getMenuKey() {
			return MenuKey;
		}

		public void setMenuKey(String menuKey) {
			MenuKey = menuKey;
		}

		@Override
		public int compareTo(MapMenuItem another) {
			return MenuName.compareTo(another.getMenuName());
		}

	}

}
