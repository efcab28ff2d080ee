/*
 * Shows the detail screen for one area-info entry of the current event. onCreateView inflates the
 * layout and resolves the event key, theme and image options. It then calls setUpUiWithData, which
 * parses the event's AreaInfo.json with Gson, finds the entry whose key matches the "AreaInfoKey"
 * argument, reveals the sections that have data, and copies the entry's phone, email and URL into
 * fields. The call, mail and web buttons read those fields when tapped: call/text through a choice
 * dialog, mail through a send chooser, and web through an in-app web view fragment. A call-state
 * listener registered on the "Call" choice is removed again in onDestroy.
 */
package com.valdatix.eventp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.fragments.WebViewActivity;
import com.valdatix.models.AreaInfosModel;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import utils.CustomFont;
import utils.NetworkCheck;
import utils.Theme;

/**
 * A fragment despite its name; mainFragmentActivity and imageLoader come from BaseFragment.
 */
public class AreaInfoActivity extends BaseFragment {

	/**
	 * Root of the inflated layout; every view lookup in setUpUiWithData goes through it, so it
	 * must be assigned before that method runs.
	 */
	View areaInfoActivityView;
	String headerLabel;
	/**
	 * Current event key from the application; it names the folder that holds AreaInfo.json and is
	 * passed on to the web screen.
	 */
	private String ekey = null;
	/**
	 * Filled from the matching entry in setUpUiWithData and read only when a button is tapped;
	 * they stay null if no entry matches or loading fails first.
	 */
	private String EAI_Email = null, EAI_Phone = null, EAI_URL = null;
	ApplicationResource AppResource = null;
	/**
	 * Starts as "Area Info" and is replaced by the entry's title when that title passes nullCheck.
	 */
	String Name_for_google_analytics = "Area Info";

	Theme thm = null;
	DisplayImageOptions options=null;
	
	/**
	 * Label of the last option picked in the call dialog; each pick overwrites it.
	 */
	String sortByValue = "Call";
	/**
	 * One listener instance is kept so that onDestroy unregisters the same object the "Call"
	 * choice registered.
	 */
	PhoneCallListener phoneListener = new PhoneCallListener();

	@Override
	public void onDestroy() {
		super.onDestroy();
		((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		areaInfoActivityView = inflater.inflate(R.layout.area_info_activity,
				null);
		AppResource = ApplicationResource.getInstance(getActivity());
		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		// The fragment must be created with arguments; if getArguments() returned null this line
		// would throw before anything is shown.
		String AreaInfoKey = getArguments().getString("AreaInfoKey");

		// The event's theme supplies the page background here and the header, text and button
		// colors used in setUpUiWithData.
		thm=Theme.getInstance(getActivity(), ekey);
		 LinearLayout inner_content = (LinearLayout)areaInfoActivityView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		


		// An empty or failing image URI falls back to noimageavailable; RGB_565 stores two bytes
		// per pixel instead of four, halving bitmap memory.
		options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(R.drawable.noimageavailable)
		.showImageOnFail(R.drawable.noimageavailable)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();

		// Runs after thm and options are set because it uses both; the listeners added below read
		// the contact fields only at tap time, so their order relative to this call does not
		// matter.
		setUpUiWithData(AreaInfoKey);

		ImageButton tel = (ImageButton) areaInfoActivityView
				.findViewById(R.id.tel);
		ImageButton mail = (ImageButton) areaInfoActivityView
				.findViewById(R.id.mail);
		ImageButton web = (ImageButton) areaInfoActivityView
				.findViewById(R.id.Web);

		tel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				telButtonEvent(v);

			}
		});

		mail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mailButtonEvent(v);

			}
		});

		web.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				webButtonEvent(v);
			}
		});
		return areaInfoActivityView;
	}

	/**
	 * Opens EAI_URL in the app's WebViewActivity fragment, pushed onto the main fragment stack,
	 * only when a network connection is reported; otherwise it shows the no-network title and
	 * message joined by a newline.
	 */
	public void webButtonEvent(View v) {
		
		if (NetworkCheck.checkNetworkConnection(getActivity())) {
			Fragment fragment = new WebViewActivity();
			Bundle extras = new Bundle();
			extras.putString("url", EAI_URL);
			extras.putString("EventKey", ekey);
			extras.putString("EventWeb", "presenInfo");
			extras.putString("Name", "Website");
			fragment.setArguments(extras);
			mainFragmentActivity.pushFragments(fragment, true, true,false);
		}
		else{
			showMessage(AppResource.getValue("APP.NoNetworkTitle", "Alert")+"\n"+AppResource.getValue("APP.NoNetworkMessage", "No network avalible"));
		}
	}

	/**
	 * Builds a plain-text ACTION_SEND intent addressed to EAI_Email and shows it through a chooser
	 * with an empty title; any exception, such as no app handling the intent, is caught and
	 * ignored.
	 */
	public void mailButtonEvent(View v) {
		
		try {
			Intent htmlIntent = new Intent(Intent.ACTION_SEND);
			
			Intent mailTo = new Intent(Intent.ACTION_SEND);
			mailTo.setType("text/plain");
			// EXTRA_EMAIL takes a String array, so the single address is wrapped in a one-element
			// array.
			mailTo.putExtra(Intent.EXTRA_EMAIL, new String[]{EAI_Email});
			startActivity(Intent.createChooser(mailTo, ""));
			
			} catch (Exception e) {

			}
	}

	/**
	 * Shows a custom dialog listing Call, Text and Cancel; the chosen row is handled in the item
	 * listener, which closes the dialog after any choice.
	 */
	public void telButtonEvent(View v) {
		
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		// Window features have to be requested before setContentView, or Android throws when the
		// feature is requested after content is added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// A transparent window background leaves only the layout's own drawing visible; if it
			// fails the trace is logged and the dialog is still built.
			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e) {
			e.printStackTrace();
		}
		dialog.setContentView(R.layout.layout_call_item);
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// Keeps the soft keyboard hidden while the dialog is open.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		     
							    
		ListView lvAct = (ListView) dialog.findViewById(R.id.lvActionPopup);
		dialog.setCancelable(true);
		dialog.show();
		 // The list order fixes the position reported to onItemClick: 0 is Call, 1 is Text, 2 is
		 // Cancel.
		 final ArrayList<String> categoryList = new ArrayList<String>();
		 
		 categoryList.add("Call");
		 categoryList.add("Text");
		 categoryList.add("Cancel");
		 		
		 SpinnerAdapter adp = new SpinnerAdapter(getActivity(),R.layout.att_sortby_catagory_items, categoryList);
		
		lvAct.setAdapter(adp);
		lvAct.setOnItemClickListener(new OnItemClickListener() {
			

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				
				
				try {
					// The tapped position indexes categoryList, e.g. the second row gives arg2 = 1
					// and so "Text".
					sortByValue = categoryList.get(arg2).toString();
					if (sortByValue.equals("Cancel")) {
						dialog.dismiss();
					}
					else if (sortByValue.equals("Call")) {

						// The screen's one call-state listener, released when the screen is
						// destroyed.
						TelephonyManager telephonyManager = (TelephonyManager) getActivity()
								.getSystemService(Context.TELEPHONY_SERVICE);
						// Registering happens before the call intent starts, so the listener sees
						// the call go off-hook and back to idle; picking Call again re-registers
						// the same object.
						telephonyManager.listen(phoneListener,
								PhoneStateListener.LISTEN_CALL_STATE);

						// An empty number shows "Check Phone Number."; a null EAI_Phone throws in
						// the first equals, which the outer catch only logs before the dialog is
						// dismissed.
						if (!EAI_Phone.equals("") && !EAI_Phone.equals(null)) {
							try {
								// ACTION_CALL dials at once without the dialer screen and needs
								// the CALL_PHONE permission; a SecurityException or missing
								// handler lands in the catch and shows "Unable to call."
								Intent callIntent = new Intent(Intent.ACTION_CALL);
								callIntent.setData(Uri.parse("tel:" + EAI_Phone));
								startActivity(callIntent);
							} catch (Exception e) {
								showMessage("Unable to call.");
							}
						} else {
							showMessage("Check Phone Number.");
						}

					} else if (sortByValue.equals("Text")) {
						if (!EAI_Phone.equals("") && !EAI_Phone.equals(null)) {
							try {
								// ACTION_VIEW with an smsto: URI opens a messaging app with the
								// number filled in as recipient.
								Intent smsIntent = new Intent(
										android.content.Intent.ACTION_VIEW);
								smsIntent.setData(Uri
										.parse("smsto:" + EAI_Phone));
								startActivity(smsIntent);
							} catch (Exception e) {
								showMessage("Unable to send sms.");
							}
						} else {
							showMessage("Check Phone Number.");
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				// Runs for every choice, including after a caught exception, so the dialog never
				// stays open after a tap.
				dialog.dismiss();
				
			}
		});
		
	}
	
/**
 * Inner, non-static adapter so that getCustomView can reach getActivity() for its inflater; it
 * keeps its own reference to the list it was given.
 */
class SpinnerAdapter extends ArrayAdapter<String> {

	List<String> objects = null;
	
	public SpinnerAdapter(Context context, int resource,
			List<String> objects) {
		super(context, resource, objects);
		this.objects = objects;
	}

	@Override
	public View getDropDownView(int position, View v, ViewGroup parent) {
		return getCustomView(position, v, parent);
	}

	/**
	 * Rows shown by the dialog's ListView come through here and get grey #999999 text; drop-down
	 * views keep the color from the layout.
	 */
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View vi = getCustomView(position, v, parent);
		TextView txt_category = (TextView) vi.findViewById(R.id.txt_category);
		txt_category.setTextColor(Color.parseColor("#999999"));
		
		return vi;
	}

	/**
	 * Recycles rows: a new view and holder are made only when no old view is passed, and a reused
	 * view yields its holder from the tag; the text is set from objects on every call.
	 */
	public View getCustomView(int position, View v, ViewGroup parent) {

		LayoutInflater inflater = getActivity().getLayoutInflater();
		ViewHolder holder = null;
		if (v == null) {
			// Inflating with the parent but attachToRoot false applies the parent's layout params
			// without adding the view twice.
			v = inflater.inflate(R.layout.att_sortby_catagory_items, parent,
					false);
			holder = new ViewHolder();

			holder.txt_category = (TextView) v
					.findViewById(R.id.txt_category);
			
			
			
			v.setTag(holder);

		} else {
			holder = (ViewHolder) v.getTag();
		}

		holder.txt_category.setText(objects.get(position));

		return v;
	}

	class ViewHolder {
		TextView txt_category;
	}
}
	/**
	 * Records whether a call has gone off-hook and clears that flag when the line returns to idle.
	 */
	private class PhoneCallListener extends PhoneStateListener {

		private boolean isPhoneCalling = false;

		@Override
		public void onCallStateChanged(int state, String incomingNumber) {

			// OFFHOOK covers dialing, an active call and a call on hold.
			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				// when Off hook i.e in call
				isPhoneCalling = true;
			}

			// Idle after off-hook marks the end of the call that was started.
			if (state == TelephonyManager.CALL_STATE_IDLE) {
				// when device call state is idle
				if (isPhoneCalling) {

					isPhoneCalling = false;

				}

			}
		}
	}

	/**
	 * Reads the event's AreaInfo.json, applies the page heading, then scans the list for the first
	 * entry whose key equals AreaInfoKey and fills its sections. Views only ever become VISIBLE
	 * here; anything without data keeps the visibility given by the layout. Each text value is
	 * tested with NetworkCheck.nullCheck before it is shown, and each section label also needs the
	 * settings object to be present.
	 */
	private void setUpUiWithData(String AreaInfoKey) {

		try {
			AreaInfosModel area=null;
			// The file sits at <filesDir>/<ekey>/AreaInfo.json.
			File file=new File(getActivity().getFilesDir().toString(),"/"+ekey+"/AreaInfo.json");
			Gson g = new GsonBuilder().create();
			// The try-with-resources block closes the reader; a read or parse failure is logged
			// and area stays null, so the next line throws and the outer catch ends setup silently
			// with the contact fields still null.
			try (FileReader reader = new FileReader(file)) {
				area = g.fromJson(reader, AreaInfosModel.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JsonIOException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The header label changes only when settings exist and the heading passes nullCheck;
			// otherwise the current header stays.
			if(area.getSetting()!=null && NetworkCheck.nullCheck(area.getSetting().getSAI_ProfilePageHeading()))
			{
				mainFragmentActivity.setHeaderLabel(area.getSetting().getSAI_ProfilePageHeading());
			}
			if (area.getAreaList()!=null) {
				// The break below stops at the first matching key, so later duplicates are
				// ignored; if nothing matches, only the heading is applied. An entry with a null
				// key throws at equals and ends the scan through the outer catch.
				for (AreaInfosModel.AreaInfosList AreaObject : area.getAreaList()) {
					String key = AreaObject.getEAI_EventAreaInfoKEY();
					if (key.equals(AreaInfoKey)) {
						if (AreaObject != null) {
							try {

								LinearLayout layoutAreaInfoListImage = (LinearLayout) areaInfoActivityView
										.findViewById(R.id.imageborder);

								ImageView AreaInfoImage = (ImageView) areaInfoActivityView
										.findViewById(R.id.AreaInfo_image);
								// The image frame appears only when settings enable the profile
								// image. With an image path the file is loaded; without one, the
								// default-image flag only reveals the frame and whatever the
								// ImageView already holds.
								if(area.getSetting()!=null && area.getSetting().isSAI_DisplayProfileImage())
								{
									if (NetworkCheck.nullCheck(AreaObject.getEAI_Image())) {
										layoutAreaInfoListImage
										.setVisibility(View.VISIBLE);
										AreaInfoImage.setVisibility(View.VISIBLE);

										String Fpath = getActivity()
												.getApplicationContext()
												.getFilesDir().toString();
										String backslash = "\\";
										String slash = "/";
										String path = AreaObject.getEAI_Image();
										path = path.replace(backslash, slash);

										// Loading is asynchronous and uses the options built in
										// onCreateView, so a missing file shows the placeholder
										// image.
										imageLoader.displayImage("file://"
												+ Fpath + "/" + path,
												AreaInfoImage, options);

									}
									else if(area.getSetting().isSAI_DisplayProfileDefaultImage())
									{
										layoutAreaInfoListImage
										.setVisibility(View.VISIBLE);
										AreaInfoImage.setVisibility(View.VISIBLE);
									}
								}

								TextView TitleArea = (TextView) areaInfoActivityView
										.findViewById(R.id.AreaInfo_Title);
								// The title color is applied even when the title itself stays
								// hidden.
								TitleArea.setTextColor(thm.getItemHeaderForeColor());

								TextView AreaCategoty = (TextView) areaInfoActivityView
										.findViewById(R.id.AreaInfo_Category);
								
								if (NetworkCheck
										.nullCheck(AreaObject.getEAI_Title())) {
									TitleArea.setVisibility(View.VISIBLE);
									TitleArea.setText(AreaObject.getEAI_Title());
									Name_for_google_analytics = AreaObject
											.getEAI_Title();

								}
								

								if (NetworkCheck.nullCheck(AreaObject
										.getEAC_Category())) {
									AreaCategoty.setVisibility(View.VISIBLE);
									AreaCategoty.setText(AreaObject
											.getEAC_Category());
								}
								

								LinearLayout DescriptionLayout = (LinearLayout) areaInfoActivityView
										.findViewById(R.id.ll_Description);

								TextView DescriptionHeaderText = (TextView) areaInfoActivityView
										.findViewById(R.id.Description_Header);
								DescriptionHeaderText.setTextColor(thm.getPageForeColor());

								TextView DescriptionText = (TextView) areaInfoActivityView
										.findViewById(R.id.Description_text);

								// Description, summary, detail info and notes follow one pattern:
								// the section and its text appear when the value is present, and
								// its header only when settings also carry that section's label.
								if (NetworkCheck.nullCheck(AreaObject
										.getEAI_Description())) {

									DescriptionLayout
											.setVisibility(View.VISIBLE);
									if(area.getSetting()!=null && NetworkCheck.nullCheck(area.getSetting().getSAI_DescriptionLabel()))
									{
										DescriptionHeaderText.setVisibility(View.VISIBLE);
										DescriptionHeaderText.setText(area.getSetting().getSAI_DescriptionLabel());
									}
									DescriptionText.setVisibility(View.VISIBLE);
									DescriptionText.setText(AreaObject.getEAI_Description());
								}

								LinearLayout SummeryLayout = (LinearLayout) areaInfoActivityView
										.findViewById(R.id.ll_summary_layout);

								TextView SummeryHeaderText = (TextView) areaInfoActivityView
										.findViewById(R.id.areaInfo_summary_header_textview);
								SummeryHeaderText.setTextColor(thm.getPageForeColor());

								WebView SummeryText = (WebView) areaInfoActivityView
										.findViewById(R.id.Summary_text);

								if (NetworkCheck.nullCheck(AreaObject
										.getEAI_Summary())) {

									SummeryLayout.setVisibility(View.VISIBLE);
									if(area.getSetting()!=null && NetworkCheck.nullCheck(area.getSetting().getSAI_SummaryLabel()))
									{
										SummeryHeaderText.setVisibility(View.VISIBLE);
										SummeryHeaderText.setText(area.getSetting().getSAI_SummaryLabel());
									}
									SummeryText.setVisibility(View.VISIBLE);
								
									    // The HTML is passed through CustomFont first; a null base
									    // URL makes the WebView use about:blank as the page origin
									    // for relative links.
									    SummeryText.loadDataWithBaseURL(null,
									 CustomFont.getTypeFaceForWebviewRegular(AreaObject.getEAI_Summary())
										,"text/html", "utf-8",null);
								}

								LinearLayout DetailInfoLayout = (LinearLayout) areaInfoActivityView
										.findViewById(R.id.ll_Detail_Info);

								TextView DetailInfoHeaderText = (TextView) areaInfoActivityView
										.findViewById(R.id.Detail_Info_Header);
								DetailInfoHeaderText.setTextColor(thm.getPageForeColor());

								WebView DetailInfoText = (WebView) areaInfoActivityView
										.findViewById(R.id.Detail_Info_text);

								if (NetworkCheck.nullCheck(AreaObject
										.getEAI_DetailInfo())) {

									DetailInfoLayout
											.setVisibility(View.VISIBLE);
									if(area.getSetting()!=null && NetworkCheck.nullCheck(area.getSetting().getSAI_DetailInfoLabel()))
									{
										DetailInfoHeaderText.setVisibility(View.VISIBLE);
										DetailInfoHeaderText.setText(area.getSetting().getSAI_DetailInfoLabel());
									}
									DetailInfoText.setVisibility(View.VISIBLE);
								
									    DetailInfoText.loadDataWithBaseURL(null,
									 CustomFont.getTypeFaceForWebviewRegular(AreaObject.getEAI_DetailInfo())
										,"text/html", "utf-8",null);
								}

								LinearLayout NotesLayout = (LinearLayout) areaInfoActivityView
										.findViewById(R.id.ll_note_layout);
								TextView NotesHeaderText = (TextView) areaInfoActivityView
										.findViewById(R.id.areaInfo_note_heading_textview);
								NotesHeaderText.setTextColor(thm.getPageForeColor());
								WebView NotesText = (WebView) areaInfoActivityView
										.findViewById(R.id.AreaInfo_NoteText);

								if (NetworkCheck.nullCheck(AreaObject
										.getEAI_Notes())) {

									NotesLayout.setVisibility(View.VISIBLE);
									if(area.getSetting()!=null && NetworkCheck.nullCheck(area.getSetting().getSAI_NotesLabel()))
									{
										NotesHeaderText.setVisibility(View.VISIBLE);
										NotesHeaderText.setText(area.getSetting().getSAI_NotesLabel());
									}
									NotesText.setVisibility(View.VISIBLE);
									NotesText.loadDataWithBaseURL(null,
											 CustomFont.getTypeFaceForWebviewRegular(AreaObject.getEAI_Notes())
												,"text/html", "utf-8",null);
								}

								// The location block has its own try, so an error here is logged
								// and setup still goes on to the contact buttons.
								try {
									if(area.getSetting()!=null && area.getSetting().isSAI_DisplayLocation())
									{
										LinearLayout locationLayout=(LinearLayout)areaInfoActivityView.findViewById(R.id.ll_location_layout);

										TextView locationHeading = (TextView) areaInfoActivityView.findViewById(R.id.areaInfo_location_heading_textview);
										locationHeading.setTextColor(thm.getPageForeColor());
										TextView addr1 =(TextView)areaInfoActivityView.findViewById(R.id.AreaInfo_Addr1);
										TextView addr2 =(TextView)areaInfoActivityView.findViewById(R.id.AreaInfo_Addr2);
										TextView addr3 =(TextView)areaInfoActivityView.findViewById(R.id.AreaInfo_Addr3);


										TextView txtcity = (TextView)areaInfoActivityView.findViewById(R.id.AreaInfo_City_State_Zip);


										TextView txtcountry = (TextView)areaInfoActivityView.findViewById(R.id.AreaInfo_Country);


										String AreaLocationHeading=area.getSetting().getSAI_LocationLabel();
										String Addr1=AreaObject.getAddressLine1();
										String Addr2=AreaObject.getAddressLine2();
										String Addr3=AreaObject.getAddressLine3();
										String city=AreaObject.getCity();
										String state=AreaObject.getState();
										String zipcode=AreaObject.getPostalCode();
										String Country=AreaObject.getCountry();

										// Builds the city line from whichever parts exist, e.g.
										// city Springfield, state IL, zip 62701 gives
										// "Springfield, IL 62701"; city and zip give "Springfield
										// 62701"; state and zip give "IL 62701"; zip alone gives "
										// 62701" with a leading space.
										StringBuilder cityState = new StringBuilder();
										if(NetworkCheck.nullCheck(city))
										{
											cityState = cityState.append(city);
											if(NetworkCheck.nullCheck(state))
											{
												cityState = cityState.append(", "+state);
												if(NetworkCheck.nullCheck(zipcode))
												{
													cityState = cityState.append(" "+zipcode);
												}
											}
											else
											{
												if(NetworkCheck.nullCheck(zipcode))
												{
													cityState = cityState.append(" "+zipcode);
												}	
											}
										}else
										{
											if(NetworkCheck.nullCheck(state))
											{
												cityState = cityState.append(state);
												if(NetworkCheck.nullCheck(zipcode))
												{
													cityState = cityState.append(" "+zipcode);
												}
											}
											else
											{
												if(NetworkCheck.nullCheck(zipcode))
												{
													cityState = cityState.append(" "+zipcode);
												}	
											}
										}

										// The location block appears when any one of the seven
										// address fields is present; each line below is then shown
										// or left hidden on its own.
										if(NetworkCheck.nullCheck(Addr1)||NetworkCheck.nullCheck(Addr2)||
												NetworkCheck.nullCheck(Addr3)||NetworkCheck.nullCheck(city)||
												NetworkCheck.nullCheck(state)||NetworkCheck.nullCheck(zipcode)||
												NetworkCheck.nullCheck(Country)){
											locationLayout.setVisibility(View.VISIBLE);


											if(NetworkCheck.nullCheck(AreaLocationHeading))
											{
												locationHeading.setVisibility(View.VISIBLE);
												locationHeading.setText(AreaLocationHeading);
											}
											if(NetworkCheck.nullCheck(Addr1))
											{
												addr1.setVisibility(View.VISIBLE);
												addr1.setText(Addr1);
											}

											if(NetworkCheck.nullCheck(Addr2))
											{
												addr2.setVisibility(View.VISIBLE);
												addr2.setText(Addr2);
											}

											if(NetworkCheck.nullCheck(Addr3))
											{
												addr3.setVisibility(View.VISIBLE);
												addr3.setText(Addr3);
											}
											// The built city line is tested as a whole, so a
											// zip-only value such as " 62701" is still shown with
											// its leading space.
											if(NetworkCheck.nullCheck(cityState.toString()))
											{
												txtcity.setVisibility(View.VISIBLE);
												txtcity.setText(cityState);
											}


											if(NetworkCheck.nullCheck(Country))
											{
												txtcountry.setVisibility(View.VISIBLE);
												txtcountry.setText(Country.trim());
											}

										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}


								// Screen metrics let NetworkCheck.getBitmap scale each button icon
								// to the current display.
								DisplayMetrics metrics = new DisplayMetrics();  
								getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
								ImageButton web = (ImageButton)areaInfoActivityView.findViewById(R.id.Web);
								Bitmap icon = BitmapFactory.decodeResource(getActivity().getResources(),
										R.drawable.blue_web);
								Drawable wd = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(icon, metrics));
								web.setImageDrawable(wd);
								// setBackground exists from API 16, so SDK_INT > 15 picks it and
								// older devices use setBackgroundDrawable.
								if(Build.VERSION.SDK_INT > 15) {
									web.setBackground(thm.getGradientColorCallMailWeb());
								}else
								{
									web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
								}

								ImageButton mail = (ImageButton)areaInfoActivityView.findViewById(R.id.mail);
								Bitmap mailicon = BitmapFactory.decodeResource(getActivity().getResources(),
										R.drawable.blue_email);
								Drawable md = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(mailicon, metrics));
								mail.setImageDrawable(md);
								if(Build.VERSION.SDK_INT > 15) {
									mail.setBackground(thm.getGradientColorCallMailWeb());
								}else
								{
									mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
								}
								ImageButton tel = (ImageButton)areaInfoActivityView.findViewById(R.id.tel);
								Bitmap telicon = BitmapFactory.decodeResource(getActivity().getResources(),
										R.drawable.blue_call);
								Drawable td = new BitmapDrawable(getResources(),NetworkCheck.getBitmap(telicon, metrics));
								tel.setImageDrawable(td);
								if(Build.VERSION.SDK_INT > 15) {
									tel.setBackground(thm.getGradientColorCallMailWeb());
								}else
								{
									tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
								}

								// These flags decide which separators appear between the contact
								// items and whether the bottom button bar is shown.
								boolean isShowTelSocial=false,isShowMailSocial=false,isShowWebSocial=false;

								// The button handlers read these copies; they are assigned only if
								// nothing earlier in this try block threw.
								EAI_Phone = AreaObject.getEAI_Phone();
								EAI_Email = AreaObject.getEAI_Email();
								EAI_URL = AreaObject.getEAI_URL();



								if (NetworkCheck.nullCheck(EAI_Phone))

								{


									RelativeLayout rel_tel = (RelativeLayout) areaInfoActivityView
											.findViewById(R.id.rel_tel);

									rel_tel.setVisibility(View.VISIBLE);

									isShowTelSocial=true;                              
									TextView txt_tel = (TextView) areaInfoActivityView
											.findViewById(R.id.txt_tel);

									txt_tel.setText(EAI_Phone);
									// The button is made clickable and enabled only when the entry
									// has a phone number.
									tel.setClickable(true);
									tel.setEnabled(true);
								}

								if (NetworkCheck.nullCheck(EAI_Email)) {

									// The phone/email separators appear only when a phone item is
									// already shown before the email.
									if(isShowTelSocial)
									{
										TextView sp1 = (TextView) areaInfoActivityView
												.findViewById(R.id.sp1);
										TextView spp1 = (TextView) areaInfoActivityView
												.findViewById(R.id.spp1);

										sp1.setVisibility(View.VISIBLE);
										spp1.setVisibility(View.VISIBLE);
									}
									RelativeLayout rel_mail = (RelativeLayout) areaInfoActivityView
											.findViewById(R.id.rel_mail);

									rel_mail.setVisibility(View.VISIBLE);
									isShowMailSocial=true;
									TextView txt_mail = (TextView) areaInfoActivityView
											.findViewById(R.id.txt_mail);

									txt_mail.setText(EAI_Email);
									mail.setClickable(true);
									mail.setEnabled(true);
								}

								if (NetworkCheck.nullCheck(EAI_URL)) {

									// The separators before the web item appear when either the
									// phone or the email item is shown, e.g. phone and URL without
									// email still get the sp2 separators.
									if(isShowMailSocial||isShowTelSocial)
									{
										TextView sp2 = (TextView) areaInfoActivityView
												.findViewById(R.id.sp2);
										TextView spp2 = (TextView) areaInfoActivityView
												.findViewById(R.id.spp2);
										sp2.setVisibility(View.VISIBLE);
										spp2.setVisibility(View.VISIBLE);
									}
									RelativeLayout rel_web = (RelativeLayout) areaInfoActivityView
											.findViewById(R.id.rel_web);

									rel_web.setVisibility(View.VISIBLE);
									isShowWebSocial=true;
									TextView txt_web = (TextView) areaInfoActivityView
											.findViewById(R.id.txt_web);

									txt_web.setText(EAI_URL);
									web.setClickable(true);
									web.setEnabled(true);
								}


								// The bottom bar appears when at least one of the three contact
								// items is shown.
								if(isShowTelSocial || isShowMailSocial || isShowWebSocial)
								{
									LinearLayout ll_bottom_button_layout = (LinearLayout) areaInfoActivityView
											.findViewById(R.id.ll_bottom_button_layout);

									ll_bottom_button_layout.setVisibility(View.VISIBLE);
								}

							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break; 
					}
				}
			}
		} catch (Exception e) {
		}

	}


	/**
	 * Returns true when the lower-cased country equals one of five spellings of the United States,
	 * e.g. "USA" becomes "usa" and matches, while "U.S." does not; a null country throws at
	 * toLowerCase.
	 */
	private boolean countryFlag(String Country) {

		if (Country.toLowerCase().equals("u.s.a.")
				|| Country.toLowerCase().equals("usa")
				|| Country.toLowerCase().equals("us")
				|| Country.toLowerCase().equals("united states")
				|| Country.toLowerCase().equals("united states of america")) {

			return true;

		} else {

			return false;
		}

	}

}
