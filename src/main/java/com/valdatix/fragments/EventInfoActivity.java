/*
 * Builds an event's information screen from files kept in the app's files directory under the
 * current event key. Info.json supplies the text, contact details, documents, planner and extra
 * sections, questions.json decides whether a Q&A button appears, and the SQLite Event table
 * records whether the event was put in the device calendar. onCreateView reads all of these and
 * stores shared state (ekey, infos, PhoneNumber, ELO_Email, WebUrl, DestinationAddress, Event_Id1,
 * isAddedToCalendar) in fields that the click handlers read later, so every handler relies on
 * onCreateView having run first. The WebViews it fills are paused and resumed with the fragment,
 * and onDestroy releases the phone and location listeners and the shared document task.
 */
package com.valdatix.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdatix.asaquestionmodule.QuestionAnswerFragment;
import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.ApplicationResource;
import com.valdatix.eventp.BaseFragment;
import com.valdatix.eventp.MapWebview;
import com.valdatix.eventp.R;
import com.valdatix.eventp.writeRegistrationData;
import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.models.EventAdditionalInfoList;
import com.valdatix.models.EventDocumentList;
import com.valdatix.models.EventInfo;
import com.valdatix.models.QuestionsSettingClass;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ApplicationSettingClass;
import utils.CustomFont;
import utils.NetworkCheck;
import utils.Theme;

/**
 * Lint for enabled JavaScript is suppressed because setJavaScriptEnabled(true) is called on each
 * WebView this screen fills: the summary, details and notes views and the three views in each
 * additional-info row.
 */
@SuppressLint("SetJavaScriptEnabled")
public class EventInfoActivity extends BaseFragment{
	
	/**
	 * Current event key taken from ApplicationClass in onCreateView. It names the per-event folder
	 * holding Info.json, questions.json and ModeratorLogin.json, selects the Event table row, and
	 * is the value stored in the moderator key list.
	 */
	private String ekey=null;	
	/**
	 * Venue phone from Info.json. If control reaches the address block in onCreateView, a null,
	 * literal "null" or blank value becomes "". telButtonEvent builds its tel: and smsto: URIs
	 * from it.
	 */
	private String PhoneNumber=null;
	/**
	 * Venue email from Info.json. It fills the mail row and is the single recipient
	 * mailButtonEvent puts in the send intent.
	 */
	private String ELO_Email=null;
	/**
	 * Event website from Info.json. It fills the web row and is passed as "url" to WebViewActivity
	 * by webButtonEvent.
	 */
	private String WebUrl=null;
	/**
	 * Long event name. It becomes the screen title text and the title and description of a
	 * calendar entry.
	 */
	String Event_long_Name=null;
	/**
	 * Starts as a fixed label and is replaced with the event's long name once onCreateView has
	 * filled the title.
	 */
	String Name_for_google_analytics="Event Info";
	ApplicationResource AppRes=null;
	/**
	 * Most recent GetAddress result. An empty string means the geocoder found nothing, and the
	 * directions listener then keeps waiting for another fix.
	 */
	String CurrentAddress="";
	/**
	 * Image path from Info.json, relative to the files directory. Backslashes are turned into
	 * slashes before the image loader gets it.
	 */
	String Event_CEV_Image_path=null;
	/**
	 * Plain-text destination for driving directions, appended part by part in onCreateView's
	 * address block and sent to MapWebview as "DestinationAddress".
	 */
	StringBuilder DestinationAddress=new StringBuilder();
	Theme thm=null;
	/**
	 * Location visibility flag from the settings. The address block is shown only when it is true
	 * and at least one address part passes nullCheck.
	 */
	boolean SEV_DisplayLocation=false;
	String Event_ELO_Name=null;
	String Start_date=null;
	String End_date=null;
	/**
	 * Meaning is reversed from what the name suggests: true means no calendar entry is recorded
	 * (grey icon, the dialog offers to add), false means Event_Id1 holds an entry id (blue icon,
	 * the dialog offers to remove).
	 */
	boolean isAddedToCalendar=false;
	
	/**
	 * Value of the Event row's is_added_toCal column. Null or "0" means no entry; any other value
	 * is the calendar provider's event row id as a string, parsed with Long.parseLong when
	 * deleting.
	 */
	String Event_Id1=null;
	ImageView btn_add_to_cal=null;
	/**
	 * WebViews are kept in fields so pauseWebview and resumeWebview can reach them. The three
	 * additional-info fields are reassigned for every row inflated, so they end up pointing at the
	 * views of the last row only.
	 */
	WebView cev_html_txt=null;
	WebView invitation_txt=null;
	WebView label_txt=null;
	WebView Additional_Info_Summery_Textview=null;
	WebView Additional_Info_DetailInfo_Textview=null;
	WebView Additional_Info_Notes_Textview=null;
	/**
	 * Download URL of the most recently tapped document that was not yet on the device:
	 * ApplicationClass.EventsUrlImage followed by that row's stored path.
	 */
	String documentpath=null;
	View eventinfoView=null;
	/**
	 * Parsed Info.json. It stays null when the file is missing or cannot be parsed, and later code
	 * checks it or relies on the surrounding try blocks.
	 */
	EventInfo infos=null;
	/**
	 * Copied from questions.json when the Q&A feature is on, and passed to QuestionAnswerFragment
	 * by loadQAFragment.
	 */
	boolean ApprovalRequiredForQuestionDisplay=false;
	/**
	 * Last option picked in the call dialog. SpinnerAdapter compares each row with it to choose
	 * the highlight colour, so it starts at "Call".
	 */
	String sortByValue = "Call";
	/**
	 * One listener instance for the whole screen, so onDestroy can unregister the same object that
	 * a "Call" tap registered.
	 */
	PhoneCallListener phoneListener = new PhoneCallListener();
	/**
	 * Created anew on each directions tap that finds the network provider enabled. It is kept in a
	 * field so the cancel handler and onDestroy can remove it.
	 */
	LocationListener locationListener = null;
	
	/**
	 * Hides the soft keyboard whenever the screen comes back, then resumes the WebViews that
	 * onPause paused.
	 */
	@Override
	public void onResume() {
		super.onResume();
		try{
			
			// A failure here, such as no window yet, is only logged so that the WebViews still
			// resume.
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}catch (Exception e) {
			e.printStackTrace();
		}
		
		resumeWebview();
	}
	
	/**
	 * Reverse-geocodes a latitude and longitude given as strings, asking Geocoder for one result.
	 * It joins that result's address lines, each followed by a newline, e.g. lines "10 Main St"
	 * and "Springfield" give "10 Main St\nSpringfield\n". The result is written to CurrentAddress
	 * as well as returned; no match or an IOException gives "".
	 */
	public String  GetAddress(String lat,String lon){
		StringBuilder strReturnedAddress;
	    Geocoder geocoder = new Geocoder(this.getActivity(), Locale.getDefault());
	    try {
	        List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(lat), Double.parseDouble(lon), 1);
	        if(addresses != null && !addresses.isEmpty()) {
	            Address returnedAddress = addresses.get(0);
	             strReturnedAddress = new StringBuilder();
	            // The loop uses <= because getMaxAddressLineIndex is the index of the last line,
	            // not a count. It returns -1 when there are no lines, so the loop does not run and
	            // the result is an empty string.
	            for(int i=0; i<=returnedAddress.getMaxAddressLineIndex(); i++) {
	             strReturnedAddress.append(returnedAddress.getAddressLine(i)).append("\n");
	            }
	            CurrentAddress=strReturnedAddress.toString();
	        }
	        else{
	        	CurrentAddress="";
	        }
	            
	    } catch (IOException e) {
	        e.printStackTrace();
	        CurrentAddress="";
	    }
	    return CurrentAddress;
	}
	
	
	/**
	 * Calendar events URI for providers older than CalendarContract: API 7 and below use one
	 * authority, API 8 to 13 another. It returns null from API 14 on, and both callers only call
	 * it behind SDK_INT < 14 checks.
	 */
	public String returnCalenderEventUri() {
		String UriEvent = null;
		if (Build.VERSION.SDK_INT <= 7) {
			UriEvent = "content://calendar/events";
		} else if (Build.VERSION.SDK_INT > 7 && Build.VERSION.SDK_INT < 14) {
			UriEvent = "content://com.android.calendar/events";
		} 
		
		return UriEvent;
	}
	

	
	/**
	 * Builds the whole screen in one pass: load Info.json and questions.json, read calendar state
	 * from SQLite, then fill each section in page order. Each section decides its own visibility,
	 * so a missing value hides only its section. Many values set here are stored in fields for the
	 * click handlers defined below.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {		
		// Inflated with no parent, so the root's layout params come from the container the
		// fragment manager attaches it to.
		eventinfoView=inflater.inflate(R.layout.eventinfoactivity, null);
		ImageView addto_checkin_Image=(ImageView) eventinfoView.findViewById(R.id.event_profile_checkin);
		// The check-in icon follows the activity-feeds preference. It is set again near the end of
		// this method, but only in the visible case.
		if(PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())){
			addto_checkin_Image.setVisibility(View.VISIBLE);
		}else{
			addto_checkin_Image.setVisibility(View.GONE);
		}
		
		AppRes = ApplicationResource.getInstance(getActivity()
				.getApplicationContext());

		Bundle extras = getArguments();
		// The event key must be read before the theme, file paths and database query below,
		// because all of them are keyed by it.
		ekey=((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		thm=Theme.getInstance(getActivity(),ekey);		
		LinearLayout inner_content=(LinearLayout) eventinfoView.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		final TextView eventBasicinfo = (TextView) eventinfoView
				.findViewById(R.id.event_basic_info);
		eventBasicinfo.setTextColor(thm.getItemHeaderForeColor());
		// The menu entry's name is the first header text. A non-empty SEV_ProfilePageHeading from
		// the settings replaces it further down.
		String Name = extras.getString("MenuName");
		mainFragmentActivity.setHeaderLabel(Name);
		String Event_date_Info = null;
		String Event_ELO_Add_Line1 = null;
		String Event_ELO_Add_Line2 = null;
		String Event_ELO_City = null;
		String Event_ELO_State = null;
		String Event_ELO_Country = null;
		String Bref_CEV_Description	= null;
		String SEV_DisplayAdditionalInfo = null;
		String SEV_AdditionalInfoLabel = null;
		String SEV_DisplayPlanner = null;
		String SEV_PlannerLabel = null;
		String SEV_DisplayProfileImage =null;
		String ELO_PostalCode = null;
		String SEV_SummaryLabel = null;
		String CEV_Summary = null;
		String SEV_DetailInfoLabel = null;
		String CEV_DetailInfo = null;
		String SEV_NotesLabel = null;
		String CEV_Notes = null;
		// Screen metrics are used to scale the contact-button icons through
		// NetworkCheck.getBitmap.
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);	
		// Event info comes from files/<event key>/Info.json under the app files directory. If the
		// file is missing or malformed, infos stays null: the field-loading try block below ends
		// at its first use, and the planner, additional info and directions stay hidden.
		File RefreshETag = new File(this.getActivity().getApplicationContext().getFilesDir().toString(),("/"+ekey+"/Info.json"));
		// One Gson instance parses both Info.json and questions.json.
		Gson g = new GsonBuilder().create();
		// try-with-resources closes the reader on every path. Parse and I/O failures are only
		// logged and leave infos null.
		try (FileReader reader = new FileReader(RefreshETag)) {
			infos=g.fromJson(reader, EventInfo.class);
		} catch (JsonSyntaxException e2) {
			e2.printStackTrace();
		} catch (JsonIOException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		// The Q&A button starts hidden and becomes visible only when questions.json exists,
		// parses, and turns the activity-question feature on.
		final ImageView btn_qna= (ImageView) eventinfoView.findViewById(R.id.btn_qna);
		btn_qna.setVisibility(View.GONE);
		String QApath = getActivity().getFilesDir().toString()+"/" + ekey;
		final File QAFile = new File(QApath, "questions.json");
		if(QAFile.exists()){
			try (FileReader reader = new FileReader(QAFile)) {
				QuestionsSettingClass QASetting = g.fromJson(reader, QuestionsSettingClass.class);
				if(QASetting!=null&&QASetting.getQuestionSetting()!=null){
					if(QASetting.getQuestionSetting().isActivityQuestionFeatureOn()){
						btn_qna.setVisibility(View.VISIBLE);
						ApprovalRequiredForQuestionDisplay=QASetting.getQuestionSetting().isApprovalRequiredForQuestionDisplay();
						// Tap flow: no network shows a message; no authentication needed opens Q&A
						// with an empty profile key; a registered client opens it with its member
						// profile key; a moderator login recorded for this event opens it with an
						// empty key; otherwise the attendee/moderator choice is offered.
						btn_qna.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								boolean internet = NetworkCheck.checkNetworkConnection(getActivity());
								if(internet){
									// The listener reads the settings parsed when the view was
									// built, so changes to questions.json are seen only after the
									// view is recreated.
									if(QASetting.getQuestionSetting().isAuthenticationRequired()){
										if(writeRegistrationData.checkPreferencesClientRegister(getActivity(), ApplicationClass.ClientKey)){
											loadQAFragment(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
										}else{
											if(isModeratorLoggedIn()){
												loadQAFragment("");
											}else{
												showLoginOptions();
											}
											
										}
								    }else{
								    	loadQAFragment("");	
								    }
								}else{
									 showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+ AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
								}
								
								}
						});
					}
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			
		}
		
		btn_add_to_cal = (ImageView) eventinfoView.findViewById(R.id.btn_add_to_cal);
		// One listener class serves the calendar button; it switches on the view id.
		btn_add_to_cal.setOnClickListener(new OnButtonClickListener());
		EventDataBaseConnect edbc=new EventDataBaseConnect(getActivity());
		SQLiteDatabase db=edbc.open();
		String[] Col={"is_added_toCal"};
		// Reads only is_added_toCal for the row whose CEV_ClientEventKEY equals the event key,
		// binding the key as an argument.
		Cursor C = db.query("Event", Col, "CEV_ClientEventKEY = ?", new String[]{ekey}, null, null, null);
		// moveToFirst comes before the count test. With zero rows the else branch treats the event
		// as not in the calendar.
		C.moveToFirst();
		if(C.getCount()>=1){
			Event_Id1=C.getString(0);
			// Null or "0" means no entry, so the grey add icon is shown. Any other value is kept
			// in Event_Id1 as the entry id for removal.
			if(Event_Id1==null||Event_Id1.equals("0")){
				// show for add to cal
				btn_add_to_cal.setImageResource(R.drawable.me_bookmark_grey_calendar);
				isAddedToCalendar=true;
				
			}else{
				btn_add_to_cal.setImageResource(R.drawable.blue_calendar);
				isAddedToCalendar=false;
			}
		}else{
			// show  for add to cal
			btn_add_to_cal.setImageResource(R.drawable.me_bookmark_grey_calendar);
			isAddedToCalendar=true;
		}
		// Cursor, database and helper are closed here; the calendar dialog opens its own
		// connection later.
		C.close();
		db.close();
		edbc.close();
		
		// Every getter below runs on infos. When Info.json was not loaded, the first call throws
		// and control jumps to the catch at the end of this block. Fields, icons, contact rows,
		// the image and the address parts are then skipped, and the sections below see the locals
		// still null.
		try{
			Event_long_Name=infos.getCEV_LongName();
			Event_date_Info=infos.getDateInfo();
			Event_ELO_Name=infos.getELO_Name();
			Event_ELO_Add_Line1=infos.getELO_AddressLine1();
			Event_ELO_Add_Line2=infos.getELO_AddressLine2();
			Event_ELO_City=infos.getELO_City();
			Event_ELO_State=infos.getELO_State();
			Event_ELO_Country=infos.getELO_Country();
			Bref_CEV_Description=infos.getCEV_Description();
			CEV_Summary=infos.getCEV_Summary();
			CEV_DetailInfo=infos.getCEV_DetailInfo();
			CEV_Notes=infos.getCEV_Notes();
			ELO_PostalCode=infos.getELO_PostalCode();
			PhoneNumber=infos.getELO_Phone();
			ELO_Email=infos.getELO_Email();
			WebUrl=infos.getCEV_URL();
			Start_date = infos.getCEV_StartDate();
			End_date = infos.getCEV_Enddate();
			
				// Records whether a settings object exists, so the default-image check further
				// down does not dereference missing settings.
				boolean isSettingAvailable=false;
				EventInfo.EventInfoSetting Settings= infos.getSettings();
				if(Settings!=null){
					// The settings heading replaces the menu name only when its trimmed value
					// passes nullCheck.
					if(NetworkCheck.nullCheck(Settings.getSEV_ProfilePageHeading().trim())){
						mainFragmentActivity.setHeaderLabel(Settings.getSEV_ProfilePageHeading().trim());
					}
					isSettingAvailable=true;
					SEV_DisplayAdditionalInfo=Settings.getSEV_DisplayAdditionalInfo();
					SEV_AdditionalInfoLabel=Settings.getSEV_AdditionalInfoLabel();
					SEV_DetailInfoLabel=Settings.getSEV_DetailInfoLabel();
					SEV_DisplayPlanner=Settings.getSEV_DisplayPlanner();
					SEV_PlannerLabel=Settings.getSEV_PlannerLabel();
					SEV_DisplayProfileImage=Settings.getSEV_DisplayProfileImage();
					SEV_SummaryLabel=Settings.getSEV_SummaryLabel();
					SEV_NotesLabel=Settings.getSEV_NotesLabel();
					SEV_DisplayLocation=Settings.isSEV_DisplayLocation();	
				}				

			// Each contact button gets a listener that calls its handler method, and an icon
			// decoded from a resource and scaled for the screen.
			final ImageButton web = (ImageButton) eventinfoView.findViewById(R.id.Web);
			web.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					webButtonEvent();
		
				}
			});
		
			Bitmap icon = BitmapFactory.decodeResource(getActivity()
					.getApplicationContext().getResources(),
					R.drawable.blue_web);
			Drawable wd=new BitmapDrawable(getResources(),NetworkCheck.getBitmap(icon, metrics));	
			web.setImageDrawable(wd);
			final ImageButton mail = (ImageButton) eventinfoView.findViewById(R.id.mail);
			mail.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mailButtonEvent();

				}
			});
		
			Bitmap mailicon = BitmapFactory.decodeResource(getActivity()
					.getApplicationContext().getResources(),
					R.drawable.blue_email);
			Drawable md=new BitmapDrawable(getResources(),NetworkCheck.getBitmap(mailicon, metrics));
			mail.setImageDrawable(md);
		
			final ImageButton tel = (ImageButton) eventinfoView.findViewById(R.id.tel);
			tel.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					telButtonEvent();

				}
			});
		
			Bitmap telicon = BitmapFactory.decodeResource(getActivity()
					.getApplicationContext().getResources(),
					R.drawable.blue_call);
			Drawable td=new BitmapDrawable(getResources(),NetworkCheck.getBitmap(telicon, metrics));	
			tel.setImageDrawable(td);
			boolean  isShowTelSocial = false,isShowMailSocial = false,isShowWebSocial = false;
			// A contact row is made visible only when its value passes nullCheck. The three flags
			// record which rows are shown, for the separators and backgrounds below.
			if(NetworkCheck.nullCheck(PhoneNumber)){
				RelativeLayout rel_tel=(RelativeLayout) eventinfoView.findViewById(R.id.rel_tel);
				rel_tel.setVisibility(View.VISIBLE);
				isShowTelSocial=true;
				TextView txt_tel=(TextView) eventinfoView.findViewById(R.id.txt_tel);
				txt_tel.setText(PhoneNumber);
				tel.setClickable(true);
				tel.setEnabled(true);
			}
			
			if(NetworkCheck.nullCheck(ELO_Email)){
				// The separator between phone and email appears only when both rows are shown.
				if(isShowTelSocial){
					TextView sp1=(TextView) eventinfoView.findViewById(R.id.sp1);
					TextView spp1=(TextView) eventinfoView.findViewById(R.id.spp1);
					sp1.setVisibility(View.VISIBLE);
					spp1.setVisibility(View.VISIBLE);
				}
				RelativeLayout rel_mail=(RelativeLayout) eventinfoView.findViewById(R.id.rel_mail);
				rel_mail.setVisibility(View.VISIBLE);
				isShowMailSocial=true;
				TextView txt_mail=(TextView) eventinfoView.findViewById(R.id.txt_mail);
				txt_mail.setText(ELO_Email);
				mail.setClickable(true);
				mail.setEnabled(true);
			}
			
			if(NetworkCheck.nullCheck(WebUrl)){
				// The separator before the web row appears when either earlier row is shown, so no
				// separator leads the bar when the web row is alone.
				if(isShowMailSocial||isShowTelSocial){
					TextView sp2=(TextView) eventinfoView.findViewById(R.id.sp2);
					TextView spp2=(TextView) eventinfoView.findViewById(R.id.spp2);
					sp2.setVisibility(View.VISIBLE);
					spp2.setVisibility(View.VISIBLE);
				}
				RelativeLayout rel_web=(RelativeLayout) eventinfoView.findViewById(R.id.rel_web);
				rel_web.setVisibility(View.VISIBLE);
				isShowWebSocial=true;
				TextView txt_web=(TextView) eventinfoView.findViewById(R.id.txt_web);
				txt_web.setText(WebUrl);
				web.setClickable(true);
				web.setEnabled(true);
			}
			
			// setBackground exists from API 16, hence the > 15 test and the older
			// setBackgroundDrawable otherwise. Because && binds tighter than ||, the second test
			// reads (tel && mail) || web; e.g. tel hidden and web shown still gives the tel button
			// the gradient.
			if(isShowTelSocial&&!isShowMailSocial&&!isShowWebSocial){
				if(Build.VERSION.SDK_INT>15){ 
					tel.setBackground(thm.getGradientColorCallMailWeb());
				}else{
					tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				}
			}else if(isShowTelSocial&&isShowMailSocial||isShowWebSocial){	
				if(Build.VERSION.SDK_INT>15){ 
					tel.setBackground(thm.getGradientColorCallMailWeb());
				}else{
					tel.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				}
			}
			// The four branches cover every case where the email row is shown, so the mail button
			// gets the gradient whenever email is present.
			if(isShowMailSocial&&!isShowTelSocial&&!isShowWebSocial){
				if(Build.VERSION.SDK_INT>15){ 
					mail.setBackground(thm.getGradientColorCallMailWeb());
				}else{
					mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				}
			}else if(isShowMailSocial&&!isShowTelSocial&&isShowWebSocial){
				if(Build.VERSION.SDK_INT>15){ 
					mail.setBackground(thm.getGradientColorCallMailWeb());
				}else{
					mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				}
			}else if(isShowMailSocial&&isShowTelSocial&&!isShowWebSocial){	
				if(Build.VERSION.SDK_INT>15){ 
					mail.setBackground(thm.getGradientColorCallMailWeb());
				}else{
					mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				}
			}else if(isShowMailSocial&&isShowTelSocial&&isShowWebSocial){	
				if(Build.VERSION.SDK_INT>15){ 
					mail.setBackground(thm.getGradientColorCallMailWeb());
				}else{
					mail.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				}
			}
			// As with the phone button, the second test reads (web && mail) || tel; e.g. only the
			// phone row shown still gives the web button the gradient.
			if(isShowWebSocial&&!isShowMailSocial&&!isShowTelSocial){
				if(Build.VERSION.SDK_INT>15){ 
					web.setBackground(thm.getGradientColorCallMailWeb());
				}else{
					web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				}
			}else if(isShowWebSocial&&isShowMailSocial||isShowTelSocial){
				if(Build.VERSION.SDK_INT>15){ 
					web.setBackground(thm.getGradientColorCallMailWeb());
				}else{
					web.setBackgroundDrawable(thm.getGradientColorCallMailWeb());
				}
			}
			// The bottom bar holding the contact rows is shown once at least one row is.
			if(isShowTelSocial||isShowMailSocial||isShowWebSocial){
				LinearLayout ll_bottom_button_layout=(LinearLayout) eventinfoView.findViewById(R.id.ll_bottom_button_layout);
				ll_bottom_button_layout.setVisibility(View.VISIBLE);
			}
			// Events Image
			ImageView EventImageView = (ImageView) eventinfoView.findViewById(R.id.event_image);				
			LinearLayout imageborderlayout=(LinearLayout) eventinfoView.findViewById(R.id.imageborderlayout);
			// The image is shown only when SEV_DisplayProfileImage is exactly "true". Any
			// exception in this block, including a missing setting, lands in the catch, which
			// hides both the border and the image.
			try {
		        if (SEV_DisplayProfileImage.equals("true")) {
		        	// The universal image loader options show the placeholder for an empty URI or
		        	// a failed load, and cache in memory and on disk with RGB_565 bitmaps.
		        	DisplayImageOptions options = new DisplayImageOptions.Builder()
					.showImageForEmptyUri(R.drawable.noimageavailable)
					.showImageOnFail(R.drawable.noimageavailable).cacheInMemory(true)
					.cacheOnDisc(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

					Event_CEV_Image_path =infos.getCEV_Image();

					if (NetworkCheck.nullCheck(Event_CEV_Image_path)) {
						String Fpath = getActivity().getApplicationContext().getFilesDir().toString();	
						String vv = "\\";
						String m = "/";
						String path = Event_CEV_Image_path;
						path = path.replace(vv, m);
						imageborderlayout.setVisibility(View.VISIBLE);
						
						imageLoader.displayImage("file://"+Fpath + "/" + path, EventImageView, options);
						
					}else{
						// Without an image path, the border stays visible only when settings exist
						// and SEV_DisplayProfileDefaultImage is "true"; otherwise border and image
						// are hidden.
						if(isSettingAvailable&&infos.getSettings().getSEV_DisplayProfileDefaultImage().equals("true")){
							imageborderlayout.setVisibility(View.VISIBLE);
						}else{
							imageborderlayout.setVisibility(View.GONE);
							EventImageView.setVisibility(View.GONE);		
						}	
					}
				} else {
					imageborderlayout.setVisibility(View.GONE);
					EventImageView.setVisibility(View.GONE);
				}
			} catch (Exception e) {
					imageborderlayout.setVisibility(View.GONE);
					EventImageView.setVisibility(View.GONE);
			}
			
			// Address lines as HTML, plus the plain destination for directions
			try{
				// Each address part that is non-null, not the literal "null" and not blank gets an
				// HTML break or separator; any other part becomes "" so no "null" text is
				// displayed. DestinationAddress collects the plain parts, e.g. "1 Main St",
				// "Springfield", "IL", "USA", "12345" give "1 Main St Springfield,  IL ,
				// USA12345".
				if(Event_ELO_Name!=null&&!Event_ELO_Name.equals("null")&&!Event_ELO_Name.trim().equals("")){
					Event_ELO_Name=Event_ELO_Name+"<br>";
				}else{
					Event_ELO_Name="";
				}
				if(Event_ELO_Add_Line1!=null&&!Event_ELO_Add_Line1.equals("null")&&!Event_ELO_Add_Line1.trim().equals("")){
					DestinationAddress.append(Event_ELO_Add_Line1+" ");
					Event_ELO_Add_Line1=Event_ELO_Add_Line1+"<br>";
				}else{
					Event_ELO_Add_Line1="";
				}
				if(Event_ELO_Add_Line2!=null&&!Event_ELO_Add_Line2.equals("null")&&!Event_ELO_Add_Line2.trim().equals("")){
					DestinationAddress.append(Event_ELO_Add_Line2+" ");
					Event_ELO_Add_Line2=Event_ELO_Add_Line2+"<br>";
				}else{
					Event_ELO_Add_Line2="";
				}
				if(Event_ELO_City!=null&&!Event_ELO_City.equals("null")&&!Event_ELO_City.trim().equals("")){
					// The comma is added before appending, so the destination receives "City, "
					// plus a space.
					Event_ELO_City=Event_ELO_City+", ";
					DestinationAddress.append(Event_ELO_City+" ");
				}else{
					Event_ELO_City="";
				}
				if(Event_ELO_State!=null&&!Event_ELO_State.equals("null")&&!Event_ELO_State.trim().equals("")){
					Event_ELO_State=Event_ELO_State+" ";
					DestinationAddress.append(Event_ELO_State+", ");
				}else{
					Event_ELO_State="";
				}
				// Country and postal code are tested with nullCheck instead of the explicit null,
				// "null" and blank tests used for the parts above.
				if(!NetworkCheck.nullCheck(Event_ELO_Country)){
					Event_ELO_Country="";
				}else{
					Event_ELO_Country=Event_ELO_Country+" ";
					DestinationAddress.append(Event_ELO_Country.trim());
				}
				if(!NetworkCheck.nullCheck(ELO_PostalCode)){
					ELO_PostalCode="";
				}else{
					DestinationAddress.append(ELO_PostalCode);
				}
				// Normalises the phone number to "" so that telButtonEvent can compare it with an
				// empty string.
				if(PhoneNumber==null||PhoneNumber.equals("null")||PhoneNumber.trim().equals("")){
					PhoneNumber="";
				}
			}catch(Exception d){
				System.out.println("address values............."+d);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
			
			final TextView Basicinfo = (TextView) eventinfoView
					.findViewById(R.id.basic_info);
			final TextView dateinfo = (TextView) eventinfoView
					.findViewById(R.id.date_info);
			
			final LinearLayout ll_basicdate = (LinearLayout) eventinfoView
					.findViewById(R.id.ll_basic_date);
			final RelativeLayout tabledate = (RelativeLayout) eventinfoView
					.findViewById(R.id.ll_dates);
			final RelativeLayout tablebasic = (RelativeLayout) eventinfoView
					.findViewById(R.id.ll_location);
			
			View vb=eventinfoView.findViewById(R.id.dateV);
			// The title and the analytics name both take the long name, which is still null if
			// Info.json was not loaded.
			eventBasicinfo.setText(Event_long_Name);
			Name_for_google_analytics =Event_long_Name;
			// The date row is shown only for a date string that passes nullCheck. Hyphens are
			// spaced out, e.g. "1-3" becomes "1 - 3", and the text is rendered as HTML.
			if(NetworkCheck.nullCheck(Event_date_Info)){
				ll_basicdate.setVisibility(View.VISIBLE);
				tabledate.setVisibility(View.VISIBLE);
				dateinfo.setText(Html.fromHtml(Event_date_Info.replace("-", " - ")));
			}
			// The location block needs the display flag plus at least one address part passing
			// nullCheck. The parts already carry their <br>, comma or space suffixes, so they are
			// joined directly, with a space only after the venue name.
			if(SEV_DisplayLocation&&(NetworkCheck.nullCheck(Event_ELO_Name)||	NetworkCheck.nullCheck(Event_ELO_Add_Line1)||NetworkCheck.nullCheck(Event_ELO_Add_Line2)||NetworkCheck.nullCheck(Event_ELO_City)||
					NetworkCheck.nullCheck(Event_ELO_State)||	NetworkCheck.nullCheck(Event_ELO_Country)||NetworkCheck.nullCheck(ELO_PostalCode))){
				ll_basicdate.setVisibility(View.VISIBLE);
				tablebasic.setVisibility(View.VISIBLE);
				vb.setVisibility(View.VISIBLE);
				Basicinfo.setText(Html.fromHtml(Event_ELO_Name+" "+Event_ELO_Add_Line1+Event_ELO_Add_Line2+Event_ELO_City+
						Event_ELO_State+Event_ELO_Country+ELO_PostalCode));
				Basicinfo.setVisibility(View.VISIBLE);
			}
			
			final TextView bref_data_textview =(TextView)eventinfoView.findViewById(R.id.brief_data_textview);
		
			
			// The short description is plain text in a TextView, unlike the summary, details and
			// notes below, which are HTML in WebViews.
			if(NetworkCheck.nullCheck(Bref_CEV_Description)){
				
				bref_data_textview.setVisibility(View.VISIBLE);
				bref_data_textview.setText(Bref_CEV_Description);
			}else{
				bref_data_textview.setVisibility(View.GONE);
			}
			

			final LinearLayout ll_Summery = (LinearLayout) eventinfoView
					.findViewById(R.id.ll_description_cev_html_layout);
			final TextView description_heading_txt = (TextView) eventinfoView
					.findViewById(R.id.description_heading_txt);
			description_heading_txt.setTextColor(thm.getPageForeColor());
			cev_html_txt = (WebView) eventinfoView
					.findViewById(R.id.cev_html_txt);
			WebSettings webSettings_cev_html= cev_html_txt.getSettings();
			webSettings_cev_html.setJavaScriptEnabled(true);
			
			// A summary passing nullCheck is wrapped by CustomFont.getTypeFaceForWebviewRegular
			// and loaded as UTF-8 HTML with an empty base URL, under the summary label from the
			// settings. Otherwise the container, heading and WebView are all hidden.
			if (NetworkCheck.nullCheck(CEV_Summary)) {
				ll_Summery.setVisibility(View.VISIBLE);
				description_heading_txt.setVisibility(View.VISIBLE);
				cev_html_txt.setVisibility(View.VISIBLE);
				description_heading_txt.setText(SEV_SummaryLabel);
				cev_html_txt.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(CEV_Summary),"text/html","UTF-8", "null");
			}else{
				ll_Summery.setVisibility(View.GONE);
				description_heading_txt.setVisibility(View.GONE);
				cev_html_txt.setVisibility(View.GONE);
			}
			
			final LinearLayout ll_details = (LinearLayout) eventinfoView
					.findViewById(R.id.ll_invitation_layout);
			final TextView invitation_heading_txt = (TextView) eventinfoView
					.findViewById(R.id.invitation_heading_txt);
			invitation_heading_txt.setTextColor(thm.getPageForeColor());
			invitation_txt = (WebView) eventinfoView
					.findViewById(R.id.invitation_txt);
			WebSettings webSettings_invitation= invitation_txt.getSettings();
			webSettings_invitation.setJavaScriptEnabled(true);
			
			// The details section follows the same pattern as the summary, using CEV_DetailInfo
			// and the detail-info label.
			if (NetworkCheck.nullCheck(CEV_DetailInfo)) {
				ll_details.setVisibility(View.VISIBLE);
				invitation_heading_txt.setVisibility(View.VISIBLE);
				invitation_txt.setVisibility(View.VISIBLE);
				invitation_heading_txt.setText(SEV_DetailInfoLabel);
				invitation_txt.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(CEV_DetailInfo),"text/html","UTF-8", "null");
			}else{
				ll_details.setVisibility(View.GONE);
				invitation_heading_txt.setVisibility(View.GONE);
				invitation_txt.setVisibility(View.GONE);
			}
			final LinearLayout ll_note = (LinearLayout) eventinfoView
					.findViewById(R.id.ll_label_layout);
			final TextView label_heading_txt = (TextView) eventinfoView
					.findViewById(R.id.label_heading_txt);
			label_heading_txt.setTextColor(thm.getPageForeColor());
			label_txt = (WebView) eventinfoView
					.findViewById(R.id.label_txt);
			WebSettings webSettings_label= label_txt.getSettings();
			webSettings_label.setJavaScriptEnabled(true);
			
			// Notes have no else branch. When they fail the check, the section keeps whatever
			// visibility the layout gives it.
			if (NetworkCheck.nullCheck(CEV_Notes)) {
				ll_note.setVisibility(View.VISIBLE);
				label_heading_txt.setVisibility(View.VISIBLE);
				label_txt.setVisibility(View.VISIBLE);
				label_heading_txt.setText(SEV_NotesLabel);
				label_txt.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(CEV_Notes),"text/html","UTF-8", "null");
			}
			
			final LinearLayout ll_planner = (LinearLayout) eventinfoView
					.findViewById(R.id.ll_organizeby_layout);
			final TextView organiseby_data_textview = (TextView) eventinfoView
					.findViewById(R.id.organizeby_data_textview);
			final TextView organizeby_textview = (TextView) eventinfoView
					.findViewById(R.id.organizeby_textview);
			organizeby_textview.setTextColor(thm.getPageForeColor());
			final TextView organizeby_contact_name_txt = (TextView) eventinfoView
					.findViewById(R.id.organizeby_contact_name_txt);
			final TextView organizeby_email_txt = (TextView) eventinfoView
					.findViewById(R.id.organizeby_email_txt);
			// The planner block needs infos, a planner object, SEV_DisplayPlanner equal to "true"
			// (the constant comes first, so a null setting gives false) and at least one of name,
			// contact name or email. Within the block, each field and the label are shown only if
			// they pass nullCheck.
			EventInfo.EventPlanner Ep= infos!=null?infos.getEventPlanner():null;
			if(Ep!=null&&"true".equals(SEV_DisplayPlanner)&&(NetworkCheck.nullCheck(Ep.getEPL_Name())||
					NetworkCheck.nullCheck(Ep.getEPL_ContactName())||NetworkCheck.nullCheck(Ep.getEPL_Email()))){
				ll_planner.setVisibility(View.VISIBLE);
				if(NetworkCheck.nullCheck(SEV_PlannerLabel)){
					organizeby_textview.setVisibility(View.VISIBLE);
					organizeby_textview.setText(SEV_PlannerLabel);
				}
				
				if(NetworkCheck.nullCheck(Ep.getEPL_Name())) {
					organiseby_data_textview.setVisibility(View.VISIBLE);
					organiseby_data_textview.setText(Ep.getEPL_Name());
				}
				if(NetworkCheck.nullCheck(Ep.getEPL_ContactName())) {
					organizeby_contact_name_txt.setVisibility(View.VISIBLE);
					organizeby_contact_name_txt.setText(Ep.getEPL_ContactName());
				}
				if(NetworkCheck.nullCheck(Ep.getEPL_Email())) {
					organizeby_email_txt.setVisibility(View.VISIBLE);
					organizeby_email_txt.setText(Ep.getEPL_Email());
				}
			}
			
			// Document List
			
			final LinearLayout ll_Document_layout = (LinearLayout) eventinfoView
					.findViewById(R.id.Event_Info_ll_document_list_layout);
			final RelativeLayout Event_Info_document_list_header_textview_rl=(RelativeLayout) eventinfoView.findViewById(R.id.Event_Info_document_list_header_textview_rl);

			TextView docHeaderBoarderUp=(TextView) eventinfoView.findViewById(R.id.docHeaderBoarderUp);
			TextView docHeaderBoarderDwn=(TextView) eventinfoView.findViewById(R.id.docHeaderBoarderDwn);
	
			docHeaderBoarderUp.setBackgroundColor(thm.getHeaderBackColor());
			docHeaderBoarderDwn.setBackgroundColor(thm.getHeaderBackColor());
			// Any exception in the document block, including one from missing infos or settings,
			// is logged and leaves the section as it was.
			try {
				if (infos.getSettings()!=null&&infos.getSettings().getSEV_DisplayDocument().equals("true")) {
					ll_Document_layout.setVisibility(View.VISIBLE);

					final TextView Activity_info_Doc_Header = (TextView) eventinfoView
							.findViewById(R.id.Event_Info_document_list_header_textview);
					Activity_info_Doc_Header.setTextColor(thm.getPageForeColor());
					if (infos.getSettings()!=null&&NetworkCheck.nullCheck(infos.getSettings().getSEV_DocumentLabel())) {
						Activity_info_Doc_Header.setVisibility(View.VISIBLE);
						Event_Info_document_list_header_textview_rl.setVisibility(View.VISIBLE);
						Activity_info_Doc_Header.setText(infos.getSettings().getSEV_DocumentLabel());
					
					}
					
					// The rows come from NetworkCheck.getCategorywiseDocList applied to the
					// event's document list. A null or empty result hides the section, and only a
					// non-null list is iterated.
					final ArrayList<EventDocumentList> DocList =NetworkCheck.getCategorywiseDocList(getActivity(),infos.getDocList());
		
					if (DocList==null||DocList.size() == 0) {
						ll_Document_layout.setVisibility(View.GONE);
					}
					if (DocList != null) {
						for (EventDocumentList doc : DocList) {
							LayoutInflater inflater1 = (LayoutInflater) getActivity()
									.getSystemService(
											Context.LAYOUT_INFLATER_SERVICE);
							// inflate an instance of the layout
							View Document = inflater1.inflate(
									R.layout.document_custom_layout, null);
							TextView Edo_Name = (TextView) Document
									.findViewById(R.id.doc_name_textview);
							TextView Edo_size_type = (TextView) Document
									.findViewById(R.id.doc_type_textview);
							TextView Edo_MimeType = (TextView) Document
									.findViewById(R.id.doc_mime_type_textview);
							
							TextView access_code = (TextView) Document
									.findViewById(R.id.access_code);
							TextView isAuth = (TextView) Document
									.findViewById(R.id.isAuth);
							// Access code, authentication flag and path are written into the row's
							// own TextViews. The tap handler reads the path back from edo_path,
							// and the download helper receives that row view.
							if(NetworkCheck.nullCheck(doc.getAccessCode())){
								access_code.setText(doc.getAccessCode());
							}
							isAuth.setText(""+doc.isIsAuthenticationRequired());
							
							ImageView auth_lock = (ImageView) Document
									.findViewById(R.id.auth_lock);
							// The lock icon marks documents that require authentication. It is
							// hidden again below when the file is already on the device.
							if(doc.isIsAuthenticationRequired()){
								auth_lock.setVisibility(View.VISIBLE);	
							}else{
								auth_lock.setVisibility(View.GONE);
							}
							
							TextView edo_path = (TextView) Document
									.findViewById(R.id.edo_path);
							TextView view = (TextView) Document
									.findViewById(R.id.doc_key_textview);
							ProgressBar progressBar = (ProgressBar) Document
									.findViewById(R.id.doc_pdf_progressbar);

							ImageView imageView1 = (ImageView) Document
									.findViewById(R.id.imageView1);
							final Button open_pdf = (Button) Document
									.findViewById(R.id.doc_pdf_btn);
							
					
							// A document counts as downloaded when a file exists at external
							// storage root + "/" + its EDO_Path. Such a row starts with the open
							// button shown and the lock and icon hidden.
							final String Path = Environment
									.getExternalStorageDirectory()+"/"+doc.getEDO_Path(); 
							final File file=new File(Path);
							
							if(file.exists()){	
								imageView1.setVisibility(View.GONE);
								open_pdf.setVisibility(View.VISIBLE);
								auth_lock.setVisibility(View.GONE);
						} 
							
							// Each row's listener captures that row's own views and file. An
							// existing file is opened through NetworkCheck.openFile; otherwise a
							// download starts only when both network checks return true, and a
							// failed check shows the no-network message and resets the open button
							// and progress bar.
							Document.setOnClickListener(new View.OnClickListener() {
		
									@Override
									public void onClick(View v) {
									if(file.exists()){	
										imageView1.setVisibility(View.GONE);
										auth_lock.setVisibility(View.GONE);
										open_pdf.setVisibility(View.VISIBLE);
										try {
										NetworkCheck.openFile(getActivity(),file);
										} catch (IOException e) {
										e.printStackTrace();
										}

									}else{
										
										boolean internet = NetworkCheck.checkNetworkConnection(getActivity());
										boolean internet_no_wifi = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
										if (internet&&internet_no_wifi) {
										if(!file.exists()){
											// The download URL is the shared base URL followed by
											// the stored relative path, and is also kept in
											// documentpath.
											documentpath = ApplicationClass.EventsUrlImage+edo_path.getText().toString();
											
											NetworkCheck.downloadDpcumentsWithAuth(getActivity(),v,documentpath);
										}
										}
										else {
											 showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+ AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
											
											open_pdf.setVisibility(View.INVISIBLE);
											progressBar.setVisibility(View.GONE);
										}
									}
									}
							});
							if(NetworkCheck.nullCheck(doc.getEDO_Name())){
								Edo_Name.setVisibility(View.VISIBLE);
								Edo_Name.setText(doc.getEDO_Name());
								
							}
							if(NetworkCheck.nullCheck(doc.getEDO_Size())){
								Edo_size_type.setVisibility(View.VISIBLE);
								Edo_size_type.setText(doc.getEDO_Size());
								
							}
							// The MIME type is written into its TextView, but that view is set to
							// GONE.
							if(NetworkCheck.nullCheck(doc.getLDT_MIMEType())){
								Edo_MimeType.setVisibility(View.GONE);
								Edo_MimeType.setText(doc.getLDT_MIMEType());
								
							}
							
							edo_path.setText(doc.getEDO_Path());
							// Rows are appended in list order below the document header.
							ll_Document_layout.addView(Document);
						}
					}

				}else{
					ll_Document_layout.setVisibility(View.GONE);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			
			// Event Additional Info
			final LinearLayout ll_additionalinfo_layout = (LinearLayout) eventinfoView
					.findViewById(R.id.ll_additionalinfo_layout);
			final TextView additional_info_textview = (TextView) eventinfoView
					.findViewById(R.id.additional_info_textview);
			additional_info_textview.setTextColor(thm.getPageForeColor());
			final RelativeLayout additional_info_textview_rl=(RelativeLayout) eventinfoView.findViewById(R.id.additional_info_textview_rl);
				
			
			final TextView adInfoHeaderBorderUp=(TextView) eventinfoView.findViewById(R.id.adInfoHeaderBorderUp);

			final TextView adInfoHeaderBorderDown=(TextView) eventinfoView.findViewById(R.id.adInfoHeaderBorderDown);
	
			adInfoHeaderBorderUp.setBackgroundColor(thm.getHeaderBackColor());
			adInfoHeaderBorderDown.setBackgroundColor(thm.getHeaderBackColor());
			final TextView spacerofadd_info = (TextView) eventinfoView
					.findViewById(R.id.spacerofadd_info);
	    
			// Additional info needs infos, a non-null list and SEV_DisplayAdditionalInfo equal to
			// "true". Otherwise the heading, container and spacer are hidden.
			if (infos!=null&&infos.getAdditionalInfoList() != null&&"true".equals(SEV_DisplayAdditionalInfo)) {
				
				if (NetworkCheck.nullCheck(SEV_AdditionalInfoLabel)) {
					additional_info_textview.setVisibility(View.VISIBLE);
					additional_info_textview_rl.setVisibility(View.VISIBLE);
					additional_info_textview.setText(SEV_AdditionalInfoLabel);
					
				}
				// Each item inflates its own row. The section and spacer become visible as soon as
				// any item has at least one field passing nullCheck, and within a row each field
				// is shown only if it passes.
				for (EventAdditionalInfoList addinfo : infos.getAdditionalInfoList()) {
					String heading = addinfo.getHeading();
					String desc =addinfo.getDescription();
					String summery = addinfo.getSummary();
					String detailinfo =addinfo.getDetailInfo();
					String notes = addinfo.getNotes();
					LayoutInflater inflater1 = (LayoutInflater) getActivity()
							.getSystemService(
									Context.LAYOUT_INFLATER_SERVICE);
					// inflate an instance of the layout
					View Additional_Info_View = inflater1
							.inflate(
									R.layout.event_additional_info_custom_layout,
									null);
					TextView Additional_Info_Heading_Textview = (TextView) Additional_Info_View
							.findViewById(R.id.add_info_Heading);
					Additional_Info_Heading_Textview.setTextColor(thm.getItemHeaderForeColor());
					TextView Additional_Info_ShortInfo_Textview = (TextView) Additional_Info_View
							.findViewById(R.id.add_info_shortinfo);
					// These assignments replace the fields on every pass, so after the loop the
					// fields hold the last row's WebViews.
					Additional_Info_Summery_Textview = (WebView) Additional_Info_View
							.findViewById(R.id.add_info_Summery);
					WebSettings webSettings_Additional_Info_Summery= Additional_Info_Summery_Textview.getSettings();
					webSettings_Additional_Info_Summery.setJavaScriptEnabled(true);
					Additional_Info_DetailInfo_Textview = (WebView) Additional_Info_View
							.findViewById(R.id.add_info_DetailInfo);
					
					WebSettings webSettings_Additional_Info_DetailInfo= Additional_Info_DetailInfo_Textview.getSettings();
					webSettings_Additional_Info_DetailInfo.setJavaScriptEnabled(true);
					
					Additional_Info_Notes_Textview = (WebView) Additional_Info_View
							.findViewById(R.id.add_info_Notes);
					
					WebSettings webSettings_Additional_Info_Notes= Additional_Info_Notes_Textview.getSettings();
					webSettings_Additional_Info_Notes.setJavaScriptEnabled(true);
				
					if(NetworkCheck.nullCheck(heading)||NetworkCheck.nullCheck(desc)||NetworkCheck.nullCheck(summery)||NetworkCheck.nullCheck(detailinfo)||NetworkCheck.nullCheck(notes)){
						ll_additionalinfo_layout.setVisibility(View.VISIBLE);
						spacerofadd_info.setVisibility(View.VISIBLE);
						
					}
					
					
					if(NetworkCheck.nullCheck(heading)){
						
						Additional_Info_Heading_Textview.setVisibility(View.VISIBLE);
						Additional_Info_Heading_Textview.setText(heading);
					}
					if(NetworkCheck.nullCheck(desc)){
						
						Additional_Info_ShortInfo_Textview.setVisibility(View.VISIBLE);
						Additional_Info_ShortInfo_Textview.setText(desc);
					}
					if(NetworkCheck.nullCheck(summery)){
						
						Additional_Info_Summery_Textview.setVisibility(View.VISIBLE);
						// These rows pass an empty history URL, whereas the main sections above
						// pass the string "null".
						Additional_Info_Summery_Textview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(summery),"text/html","UTF-8", "");
					}
					if(NetworkCheck.nullCheck(detailinfo)){
						
						Additional_Info_DetailInfo_Textview.setVisibility(View.VISIBLE);
						Additional_Info_DetailInfo_Textview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(detailinfo),"text/html","UTF-8", "");
					}
					if(NetworkCheck.nullCheck(notes)){
						
						Additional_Info_Notes_Textview.setVisibility(View.VISIBLE);
						Additional_Info_Notes_Textview.loadDataWithBaseURL("",CustomFont.getTypeFaceForWebviewRegular(notes),"text/html","UTF-8", "");
					}
					
						// The row is added even when all its fields were empty; its field views
						// then keep their layout visibility.
						ll_additionalinfo_layout.addView(Additional_Info_View);			
				}				
			} else {
				additional_info_textview.setVisibility(View.GONE);
				ll_additionalinfo_layout.setVisibility(View.GONE);
				spacerofadd_info.setVisibility(View.GONE);
		
			}
			final Button txt_get_direction = (Button) eventinfoView.findViewById(R.id.txt_get_direction);
			
			// The directions button becomes visible only when SEV_DisplayDrivingDirection is
			// "true", with its label replaced when SEV_DrivingDirectionLabel passes nullCheck.
			// Colours and background are applied either way.
			if(infos!=null&&infos.getSettings()!=null&&(NetworkCheck.nullCheck(infos.getSettings().getSEV_DisplayDrivingDirection()))){
				try{
					if(infos.getSettings().getSEV_DisplayDrivingDirection().equals("true")){
						txt_get_direction.setVisibility(View.VISIBLE);
						if(NetworkCheck.nullCheck(infos.getSettings().getSEV_DrivingDirectionLabel())){
							txt_get_direction.setText(infos.getSettings().getSEV_DrivingDirectionLabel());
						}		
					}
				}catch(Exception e){
					e.printStackTrace();
				}				
			}
			txt_get_direction.setTextColor(thm.getHeaderForeColor());
			if(Build.VERSION.SDK_INT > 15){	
				txt_get_direction.setBackground(thm.getGradientColorWithRound());
			}else{
				txt_get_direction.setBackgroundDrawable(thm.getGradientColorWithRound());
			}
			// Tap flow: without network, a message; with network and the network location provider
			// enabled, a progress dialog and location updates; with the provider disabled, a
			// dialog that sends the user to location settings.
			txt_get_direction.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					boolean network_no_wifi = NetworkCheck
							.checkNetworkConnection(getActivity()
									.getApplicationContext());
					if (network_no_wifi) {
						final LocationManager locationManager = (LocationManager) getActivity()
								.getSystemService(Context.LOCATION_SERVICE);
						if (locationManager
								.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
							final ProgressDialog pd = new ProgressDialog(
									getActivity(),3);
							pd.setMessage("Please wait...");
							pd.show();
							// The listener stays registered until a fix geocodes to a non-empty
							// address. Only then is the progress dialog dismissed, updates removed
							// and the map pushed. A fix that yields no address leaves the dialog
							// up and keeps listening, until the dialog is cancelled or the screen
							// is destroyed.
							pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
								public void onCancel(DialogInterface d) {
									locationManager.removeUpdates(locationListener);
								}
							});
							// Each fix is turned into strings, reverse-geocoded and, if an address
							// comes back, handed to MapWebview: the origin as LAT and LON, the
							// venue as DestinationAddress, and an empty currentAddress.
							locationListener = new LocationListener() {
								public void onLocationChanged(Location location) {
									String lat1 = Double.toString(location
											.getLatitude());
									String lon1 = Double.toString(location
											.getLongitude());
									CurrentAddress=GetAddress(lat1,lon1);
									if (!CurrentAddress.equals("")) {
										Fragment fragment = new MapWebview();
									
										Bundle extras = new Bundle();
										extras.putString("currentAddress", "");
										extras.putString("LAT", lat1);
										extras.putString("LON", lon1);
										extras.putString("DestinationAddress",DestinationAddress.toString());
										extras.putString("getDiection","Directions");
				
										extras.putInt("routeOrSingleLocation", 11);
										fragment.setArguments(extras);
										if (pd!=null)
										pd.dismiss();
										// "this" is the listener itself, so further fixes stop
										// once the map fragment has been pushed.
										locationManager.removeUpdates(this);
										mainFragmentActivity.pushFragments(fragment, true, true,false);
									}
								}
								public void onStatusChanged(String provider,
										int status, Bundle extras) {
								}
								public void onProviderEnabled(String provider) {
								}
								public void onProviderDisabled(String provider) {
									
								}
							};
							// A minimum time and distance of zero ask for updates as often as the
							// network provider produces them.
							locationManager.requestLocationUpdates(
									LocationManager.NETWORK_PROVIDER, 0, 0,
									locationListener);
						} else {
							// Reuses the shared dialog_box layout with only the OK button visible.
							// OK opens the system location source settings and closes the dialog.
							final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							try{
								dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
							}catch (Exception e) {
								e.printStackTrace();
							}
							dialog.setContentView(R.layout.dialog_box);
							dialog.setCancelable(true);
							Button okButton = (Button) dialog
									.findViewById(R.id.dialog_ok);
							okButton.requestFocus();
							Button cancelButton = (Button) dialog
									.findViewById(R.id.dialog_cancel);
							cancelButton.setVisibility(View.GONE);
							okButton.setText("Ok");
							cancelButton.setText("Cancel");
							okButton.setTextColor(thm.getHeaderBackColor());
							cancelButton.setTextColor(thm.getHeaderBackColor());
							TextView title = (TextView) dialog
									.findViewById(R.id.title);							
							TextView message = (TextView) dialog
									.findViewById(R.id.message);
							message.setText("Please enable wireless and location network settings");
							title.setText("Wireless and location network settings is not active");	
							title.setGravity(Gravity.CENTER_HORIZONTAL);
							okButton.setOnClickListener(new OnClickListener() {
								public void onClick(View v) {
									Intent intent = new Intent(
											Settings.ACTION_LOCATION_SOURCE_SETTINGS);
									startActivity(intent);
									dialog.dismiss();
								}
							});
							dialog.show();
						}
					} else {					
						 showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+ AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
					}
				}
			});
	
			// Repeats the earlier visibility test for the check-in icon, but only ever sets it
			// visible.
			if(PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity())){
				addto_checkin_Image.setVisibility(View.VISIBLE);
			}
			
		return eventinfoView;
	}
	
	/**
	 * Releases what the screen may have registered: the call-state listener via LISTEN_NONE, the
	 * location listener if a directions tap created one, and the shared document task in
	 * ApplicationSettingClass.doctask, which is cancelled and then cleared so no later code sees a
	 * stale task.
	 */
	@Override
	public void onDestroy() {
		
		super.onDestroy();
		((TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		if(locationListener!=null){
			((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
		}
		if(ApplicationSettingClass.doctask!=null){
			ApplicationSettingClass.doctask.cancel(true);
			ApplicationSettingClass.doctask=null;
		}	
	}
	
	/**
	 * Loads an image into the given view from the files directory: the path is rewritten by
	 * NetworkCheck.buildImagePathforSlash, decoded, and scaled for the screen with
	 * NetworkCheck.getImageBitmap. A null, empty or "null" path, an undecodable file, or any
	 * exception shows the scaled placeholder drawable instead.
	 */
	private void setImageToEvent(String Image_path,ImageView imageview) {
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		try {
			if (Image_path != null&&!Image_path.equals("")
					&&!Image_path.equals("null")) {
				File Event_IamgeFile = new File(
                        this.getActivity().getApplicationContext().getFilesDir().toString()
								.toString(), (("/" + NetworkCheck.buildImagePathforSlash("\\",
     					Image_path) )));
				Bitmap Event_IamgeFile_Bitmap = BitmapFactory
						.decodeFile(Event_IamgeFile.getAbsolutePath());
				if (Event_IamgeFile_Bitmap != null) {
					Bitmap resizeImage = NetworkCheck.getImageBitmap(Event_IamgeFile_Bitmap, metrics);
					imageview.setImageBitmap(resizeImage);
				} else {
					BitmapDrawable drawable = (BitmapDrawable) getActivity().getApplicationContext().getResources().getDrawable(R.drawable.noimageavailable);
					Bitmap bitmap = drawable.getBitmap();
					if (bitmap != null) {
						Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
						imageview.setImageBitmap(resizeImage);
					}
				}
			} else {
				BitmapDrawable drawable = (BitmapDrawable) getActivity()
						.getApplicationContext().getResources()
						.getDrawable(R.drawable.noimageavailable);
				Bitmap bitmap = drawable.getBitmap();
				if (bitmap != null) {
					Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
					imageview.setImageBitmap(resizeImage);
				}
			}
		} catch (Exception de) {
			BitmapDrawable drawable = (BitmapDrawable) getActivity()
					.getApplicationContext().getResources()
					.getDrawable(R.drawable.noimageavailable);
			Bitmap bitmap = drawable.getBitmap();
			if (bitmap != null) {
				Bitmap resizeImage = NetworkCheck.getImageBitmap(bitmap, metrics);
				imageview.setImageBitmap(resizeImage);
			}
		}
	}
	
	/**
	 * Shows a cancelable dialog listing Call, Text and Cancel through SpinnerAdapter. Each tap
	 * records the choice in sortByValue, acts on it, and then closes the dialog, whichever option
	 * it was.
	 */
	public void telButtonEvent(){
			Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			try {
				dialog.getWindow().setBackgroundDrawableResource(
						android.R.color.transparent);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			dialog.setContentView(R.layout.layout_call_item);
			dialog.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			ListView lvAct = (ListView) dialog.findViewById(R.id.lvActionPopup);
			dialog.setCancelable(true);
			dialog.show();

			// fill catagory list in spinner
			final ArrayList<String> categoryList = new ArrayList<String>();
			categoryList.add("Call");	
			categoryList.add("Text");
			categoryList.add("Cancel");
			SpinnerAdapter adp = new SpinnerAdapter(getActivity(),
					R.layout.att_sortby_catagory_items, categoryList);
			lvAct.setAdapter(adp);
			lvAct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					try {					
						// The choice is stored before acting, so the next time the dialog opens
						// SpinnerAdapter marks this option.
						sortByValue = (categoryList.get(position)).toString();				
						if (sortByValue.equals("Cancel")) {
							dialog.dismiss();
						} else if (sortByValue.equals("Call")){
							// The screen's one call-state listener, released when the screen is
							// destroyed.
							 TelephonyManager telephonyManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
				       		 telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);		
				       		 if (PhoneNumber.equals("") 	|| PhoneNumber.equals(null)) {
				       		showMessage("Check Phone Number.");
					} else {						
					try {
						// ACTION_CALL dials straight away instead of opening the dialer. Any
						// exception while starting it, such as a refused permission, shows "Unable
						// to call.".
						Intent callIntent = new Intent(Intent.ACTION_CALL);
						callIntent.setData(Uri.parse("tel:" + PhoneNumber));						
						startActivity(callIntent);						
					} catch (Exception e) {
						 showMessage("Unable to call.");
					    }
					 }
					}else if (sortByValue.equals("Text")){
						if (PhoneNumber.equals("") 	|| PhoneNumber.equals(null)) {
		       		 showMessage("Check Phone Number.");
			} else {						
			try {
			// An smsto: URI with ACTION_VIEW opens a messaging app addressed to the venue number.
			// Failures show a message.
			Intent smsIntent = new Intent(Intent.ACTION_VIEW);
			smsIntent.setData(Uri.parse("smsto:"+PhoneNumber));						
			startActivity(smsIntent);						
	} catch (Exception e) {
		 showMessage("Unable to send sms.");
	    }
	   }
	}

			} catch (Exception e) {
					e.printStackTrace();
				}
					// Runs after every tap, including Cancel, which already dismissed the dialog.
					dialog.dismiss();
				}
			});
		
	}
	
	
	/**
	 * Tracks whether a call has gone off-hook. The flag is set on OFFHOOK and cleared on the next
	 * IDLE, so it is true only while a call placed or answered is in progress.
	 */
	private class PhoneCallListener extends PhoneStateListener {
		private boolean isPhoneCalling = false;
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			if (TelephonyManager.CALL_STATE_OFFHOOK == state) {
				isPhoneCalling = true;
			}
			if (TelephonyManager.CALL_STATE_IDLE == state) {
				if (isPhoneCalling) {
					isPhoneCalling = false;
				}
			}
		}
	}
	
	/**
	 * Adapter for the call dialog's list; it keeps its own reference to the option list for
	 * getCustomView.
	 */
	class SpinnerAdapter extends ArrayAdapter<String> {
		List<String> objects = null;
		public SpinnerAdapter(Context context, int resource, List<String> objects) {
			super(context, resource, objects);
			this.objects=objects;
		}

		/**
		 * The dropdown view comes straight from getCustomView, so it keeps the highlight for the
		 * current choice.
		 */
		@Override
		public View getDropDownView(int position, View v, ViewGroup parent) {
			return getCustomView(position, v, parent);
		}

		/**
		 * The ListView uses getView, which after getCustomView sets every row to the unselected
		 * colour, so the highlight applies only to dropdown views.
		 */
		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View vi = getCustomView(position, v, parent);
			TextView txt_category=(TextView) vi.findViewById(R.id.txt_category);
			txt_category.setTextColor(Color.parseColor("#999999"));
			return vi;
		}

		/**
		 * Standard view-holder reuse: inflate and tag a holder when no recycled view is given,
		 * otherwise take the holder from the tag. The row equal to sortByValue gets the darker
		 * colour.
		 */
		public View getCustomView(int position, View v, ViewGroup parent) {
			ViewHolder holder;
			LayoutInflater inflater = getActivity().getLayoutInflater();
			if (v == null) {
				v = inflater.inflate(R.layout.att_sortby_catagory_items, parent, false);
				holder = new ViewHolder();
				holder.txt_category=(TextView) v.findViewById(R.id.txt_category);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}				
			if(sortByValue.equals(objects.get(position))){
				holder.txt_category.setTextColor(Color.parseColor("#333333"));
			}else{
				holder.txt_category.setTextColor(Color.parseColor("#999999"));
			}
			holder.txt_category.setText(objects.get(position));
			return v;
		}					
		class ViewHolder {
		TextView txt_category;
		}
		}
	
	/**
	 * Sends a plain-text ACTION_SEND intent with the venue address in EXTRA_EMAIL through a
	 * chooser with an empty title. The literal "null" and the empty string are refused with a
	 * message, and a failure to start shows an error message.
	 */
	public void mailButtonEvent(){
		if ((ELO_Email.equals("null")) || (ELO_Email.equals(""))) {
			showMessage("Invalid email id.");		
		} else {
			try {
				Intent localIntent = new Intent(Intent.ACTION_SEND);
				Intent i = new Intent(Intent.ACTION_SEND);
				i.setType("plain/text");
				i.putExtra(android.content.Intent.EXTRA_EMAIL,
						new String[] { ELO_Email });
				startActivity(Intent.createChooser(i, ""));
			} catch (Exception e) {
					showMessage("Error in sending mail.");
			}
		}		
	}

	/**
	 * Opens the event website inside the app by pushing WebViewActivity with the URL, the EventWeb
	 * flag "1" and the name "Website". Nothing happens when the URL fails nullCheck, and a missing
	 * network shows a message.
	 */
	public void webButtonEvent(){
		boolean internet = NetworkCheck.checkNetworkConnection(getActivity());
		if(internet){			
			if(NetworkCheck.nullCheck(WebUrl)){
				Fragment fragment = new WebViewActivity();
				Bundle extras = new Bundle();
				extras.putString("url",WebUrl);
				extras.putString("EventWeb","1");
				extras.putString("Name","Website");	
				fragment.setArguments(extras);
				mainFragmentActivity.pushFragments(fragment, true, true,false);
			}			
		}else{
					 showMessage(AppRes.getValue("APP.NoNetworkTitle", "Alert")+"\n"+ AppRes.getValue("APP.NoNetworkMessage", "No network avalible"));
		}	
	}
	
	/**
	 * Offers two sign-in paths for Q&A. Attendee sign-in starts the sign-in activity for a result
	 * with request code 420, which onActivityResult handles. Moderator sign-in asks for the
	 * event's question access code, or "" when Info.json has none.
	 */
	private void showLoginOptions(){
		
		CharSequence[] items={"Sign in as Attendee","Sign in as Moderator"};
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(items, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int item){
				switch(item){
				case 0 :
							Intent ii = new Intent(getActivity(),SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);
							ii.putExtra("dialogtype","Signin");
							ii.putExtra("from","");
							ii.putExtra("reqestCode", 420);
							ii.putExtra("LoginMessage",getActivity().getApplicationContext().getString(R.string.login_msg));
							startActivityForResult(ii, 420);
						break;
						
				case 1 :						
					authenticateModerator(getActivity(),(infos!=null&&infos.getQuestionAccessCode()!=null)?infos.getQuestionAccessCode():"");			
				break;
				}
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
		
	}
	/**
	 * ModeratorLogin.json holds {"Keys":[...]}, the event keys where a moderator code was
	 * accepted; authenticateModerator writes it. This returns true as soon as the current key
	 * appears, e.g. {"Keys":["e1","e2"]} with key "e2" returns true on the second pass. A missing
	 * file, empty content or malformed JSON gives false.
	 */
	private boolean isModeratorLoggedIn(){
		ArrayList<String> al = null;
		String path = getActivity().getFilesDir()+"/"+ekey;
		File f = new File(path, "ModeratorLogin.json");
		boolean isModeratorLogedIn=false;
		if(f.exists()){
			StringBuilder Actloginkeys = NetworkCheck.getStringFromJsonFile(getActivity(), ekey,"ModeratorLogin");
			if (Actloginkeys!=null&&Actloginkeys.length()>0) {
				try {
					JSONObject jobj = new JSONObject(Actloginkeys.toString());
					JSONArray jrray=jobj.getJSONArray("Keys");	
					al=new ArrayList<String>();
					for (int j = 0; j < jrray.length(); j++) {
						al.add(jrray.get(j).toString());
						if(al.contains(ekey)){
							return true;
						}
					}					
				} catch (JSONException e) {
					
					e.printStackTrace();
				}
			}
		}
		return isModeratorLogedIn;
		
	}
	/**
	 * Only request code 420 from attendee sign-in is handled. A result extra of true opens Q&A
	 * with the member profile key now stored in the registration preferences; a null intent or
	 * false result does nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 420:
			if(data!=null){
				boolean resultfromsigin=data.getBooleanExtra("result", false);
				if (resultfromsigin) {	
					loadQAFragment(writeRegistrationData.checkPreferencesClientRegisterGetMemberProfileKEY(getActivity(), ApplicationClass.ClientKey));
				
				}
			}
			break;

		default:
			break;
		}
	}
	/**
	 * Opens Q&A at event level: an empty ActivityKey and ISEventLevel true, the given profile key,
	 * the event's question access code (or "") and the approval flag read from questions.json.
	 */
	private void loadQAFragment(String UserProfileKey){
		final QuestionAnswerFragment qaFrag=new QuestionAnswerFragment();
		final Bundle b=new Bundle();
		b.putString("UserProfileKey",UserProfileKey );
		b.putString("ActivityKey","");
		if(infos!=null&&infos.getQuestionAccessCode()!=null){
		b.putString("QuestionAccessCode",infos.getQuestionAccessCode() );
		}else{
		b.putString("QuestionAccessCode","" );	
		}
		b.putBoolean("ApprovalRequiredForQuestionDisplay",ApprovalRequiredForQuestionDisplay);
		b.putBoolean("ISEventLevel",true);
		qaFrag.setArguments(b);
		mainFragmentActivity.pushFragments(qaFrag, true, true,false);	
	}
	/**
	 * Shows a full-screen, cancelable access-code dialog. OK compares the trimmed input with
	 * givenCode using String.equals, so case and inner spaces must match. A match closes the
	 * dialog, adds the event key to ModeratorLogin.json and opens Q&A; a mismatch clears the field
	 * and shows the retry dialog. Any exception while building the dialog is swallowed.
	 */
	@SuppressWarnings("deprecation")
	public void authenticateModerator(final Context c,final String givenCode) {

			try {
				final Dialog Accessdialog;
				Accessdialog = new Dialog(c,R.style.ThemeDialogCustom);
				try{
					Accessdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);	
				}catch (Exception e) {
					e.printStackTrace();
				}
				Accessdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				Accessdialog.setContentView(R.layout.layout_access_code_for_qa);
				Accessdialog.setCancelable(true);
				Accessdialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				final Button okButton = (Button) Accessdialog.findViewById(R.id.ok);
				okButton.requestFocus();
				final ImageView cancelButton = (ImageView) Accessdialog.findViewById(R.id.cancel);
				final EditText meaasge = (EditText) Accessdialog.findViewById(R.id.ed_accesscode);
			
				okButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						InputMethodManager mgr=(InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
						mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
						String code = meaasge.getText().toString().trim();
						if(code.equals(givenCode)){
							if (Accessdialog != null) {
								Accessdialog.dismiss();
								// adding to moderator json
								String path = getActivity().getFilesDir()+"/"+ekey;
								File f = new File(path, "ModeratorLogin.json");
								JSONObject jobj=new JSONObject();
								JSONArray jrray=new JSONArray();
								// Existing keys are loaded first so earlier moderator logins for
								// other events survive the rewrite. Unreadable JSON leaves the new
								// empty object and array in place.
								if(f.exists()){
									StringBuilder Actloginkeys = NetworkCheck.getStringFromJsonFile(getActivity(), ekey, "ModeratorLogin");
									if (Actloginkeys!=null&&Actloginkeys.length()>0) {
										
										try {
											jobj = new JSONObject(Actloginkeys.toString());
											jrray=jobj.getJSONArray("Keys");	
										} catch (JSONException e) {}
									}
								}
								ArrayList<String> al =null;
								try {
								// The array length is used as the insert index, so put appends,
								// e.g. ["e1"] has length 1 and put(1, "e2") gives ["e1","e2"]. The
								// key is skipped when already present, so repeated logins add no
								// duplicates.
								int index = jrray.length();	
								al=new ArrayList<String>();
								for(int j=0;j<jrray.length();j++){
									al.add(jrray.get(j).toString());
									}
								if(!al.contains(ekey)){
									jrray.put(index,ekey);
								}
								jobj.put("Keys", jrray);
								String s = jobj.toString();	
								// Opened with append set to false, so the file is replaced with
								// the full updated object.
								FileOutputStream fos_event_menu_json = new FileOutputStream(f,false);
								fos_event_menu_json.write(s.getBytes());
								fos_event_menu_json.close();
								}catch(Exception e){
									e.printStackTrace();
								}
								// Q&A opens even if writing the file failed, since that exception
								// is only logged.
								loadQAFragment("");
							
							} 							
						}else{
							meaasge.setText("");
							showAlertForWrongAccessCode(Accessdialog);
						}
					}
				});
				cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						InputMethodManager mgr=(InputMethodManager) c.getSystemService(Context.INPUT_METHOD_SERVICE);
						mgr.hideSoftInputFromWindow(meaasge.getWindowToken(), 0);
						if (Accessdialog != null) {
							Accessdialog.dismiss();
						}
					}
				});
			
				// The context is cast to Activity so the dialog is not shown on a finishing
				// activity.
				if (Accessdialog != null && !((Activity)c).isFinishing()) {
					Accessdialog.show();
				}
			} catch (Exception e) {}
		}
	/**
	 * Error dialog for a wrong code. "Try again" closes only this dialog and leaves the
	 * access-code dialog open for a new attempt; Cancel closes both. The title is set but hidden.
	 */
	void showAlertForWrongAccessCode(final Dialog Accessdialog){
		final Dialog dialog = new Dialog(getActivity(),
				R.style.ThemeDialogCustom);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try{
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		}catch (Exception e1) {
			e1.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		dialog.setCancelable(true);
		final Button okButton = (Button) dialog
				.findViewById(R.id.dialog_ok);
		okButton.setText("Try again");
		okButton.requestFocus();
		final  Button cancelButton = (Button) dialog
				.findViewById(R.id.dialog_cancel);	
		okButton.setTextColor(thm.getHeaderBackColor());
		cancelButton.setVisibility(View.VISIBLE);
		cancelButton.setText("Cancel");
		cancelButton.setTextColor(thm.getHeaderBackColor());
		TextView title = (TextView) dialog
				.findViewById(R.id.title);
	
		TextView message = (TextView) dialog
				.findViewById(R.id.message);
	
		title.setVisibility(View.GONE);
		title.setText("Error");
		message.setText("Invalid access code entered. Please try again.");
		okButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		cancelButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(Accessdialog!=null){
					Accessdialog.dismiss();
				}
				dialog.dismiss();
			}
		});	
		dialog.show();
	}
	/**
	 * The WebViews are paused before the superclass call, mirroring onResume, which resumes them
	 * after its own.
	 */
	@Override
	public void onPause() {
		pauseWebview();
		super.onPause();
	}
	
	/**
	 * Handles only the calendar button. A Yes/No dialog either removes the recorded entry or
	 * creates one, and the message chosen from isAddedToCalendar tells the user which.
	 */
	class OnButtonClickListener implements OnClickListener{
		@Override
		public void onClick(View v) {
			switch(v.getId()){
			case R.id.btn_add_to_cal:
				final Dialog dialog = new Dialog(getActivity(),R.style.ThemeDialogCustom);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				try{
					dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				}catch (Exception e1) {
					e1.printStackTrace();
				}
				
				dialog.setContentView(R.layout.dialog_box);
				dialog.setCancelable(true);
				Button dialog_ok = (Button) dialog.findViewById(R.id.dialog_ok);
				dialog_ok.setText("Yes");
				dialog_ok.setVisibility(View.VISIBLE);
				Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);
				cancelButton.setText("No");
				cancelButton.setVisibility(View.VISIBLE);
				dialog_ok.setTextColor(thm.getHeaderBackColor());
				cancelButton.setTextColor(thm.getHeaderBackColor());
				String title = " Calendar ";
				TextView tittle_text_view = (TextView) dialog.findViewById(R.id.title);
				tittle_text_view.setText(title);
				TextView message_text_view = (TextView) dialog.findViewById(R.id.message);
				String message="";
				if(isAddedToCalendar){
					message="Do you want to add this event to your device calendar?";	
				}else{
					message="Do you want to remove this event from your device calendar?";
				}
				message_text_view.setText(message);
				dialog_ok.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// A fresh database connection is opened for this tap and closed before the
						// dialog is dismissed.
						EventDataBaseConnect edbc=new EventDataBaseConnect(getActivity());
						SQLiteDatabase db=edbc.open();
						// Removal runs only when an id is stored and the state says it is in the
						// calendar. API levels below 14 delete through the older events URI, later
						// ones through CalendarContract. Only when a row was deleted is
						// is_added_toCal reset to "0" and the grey add icon restored.
						if(Event_Id1!=null&&!isAddedToCalendar){
							int rows;
							if(Build.VERSION.SDK_INT<14){
								Uri DeleteEventsUri = Uri.parse(returnCalenderEventUri());
								Uri eventUri = ContentUris.withAppendedId(DeleteEventsUri,Long.parseLong(Event_Id1));
								rows = getActivity().getContentResolver().delete(eventUri, null,null);
							}else{
								Uri deleteUri = null;
								deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, Long.parseLong(Event_Id1));
								rows = getActivity().getContentResolver().delete(deleteUri, null, null);
							}
							if(rows>0){
								ContentValues cv=new ContentValues();
								cv.put("is_added_toCal", "0");
								long countinsert=db.update("Event", cv, "CEV_ClientEventKEY = ?", new String[]{ekey});
								if(countinsert>0){
									isAddedToCalendar=true;
									// show for add to cal
									btn_add_to_cal.setImageResource(R.drawable.me_bookmark_grey_calendar);
									
								}
							}
							db.close();
							edbc.close();
						}else{
							try {	
						 	
								// The start string "yyyy-MM-dd HH:mm:ss" is parsed in the device
								// zone, and its year, month, day, hour and minute are then set on
								// a UTC calendar. The digits are therefore taken as UTC, e.g.
								// 10:30 in the string becomes 10:30 UTC whatever the device zone.
								SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						 		Date dd = df.parse(infos.getStartDateTimeUTC());
						 		Calendar cal = Calendar.getInstance();
						 		cal.setTime(dd);

							    int year = cal.get(Calendar.YEAR);
							    int month = cal.get(Calendar.MONTH);
							    int day = cal.get(Calendar.DAY_OF_MONTH);

							//Retrieve  time
								Calendar beginTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
							    int hour = cal.get(Calendar.HOUR_OF_DAY);
								int min = cal.get(Calendar.MINUTE);
							    beginTime.set(year, month, day, hour, min);
							    long startMillis = beginTime.getTimeInMillis();
							    
							    SimpleDateFormat ef = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						 		// The end time goes through the same copy into a UTC calendar, so
						 		// start and end are on the same basis.
						 		Date ed = ef.parse(infos.getEndDateTimeUTC());
						 		Calendar Endcal = Calendar.getInstance();
						 		Endcal.setTime(ed);

							//Retrieve end time
								Calendar endTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
								int Eyear = Endcal.get(Calendar.YEAR);
								int Emonth = Endcal.get(Calendar.MONTH);
							    int Eday = Endcal.get(Calendar.DAY_OF_MONTH);			    
							    int Ehour = Endcal.get(Calendar.HOUR_OF_DAY);
								int Emin = Endcal.get(Calendar.MINUTE);
							    endTime.set(Eyear, Emonth, Eday, Ehour, Emin);

							    long endMillis = endTime.getTimeInMillis();
							    
								// API 8 to 13 insert raw columns into calendar id 1 as an all-day
								// event in UTC through the older URI. The new row id is kept only
								// in Event_Id1.
								if (Build.VERSION.SDK_INT > 7 && (Build.VERSION.SDK_INT < 14)) {
									ContentValues event = new ContentValues();
									event.put("calendar_id", 1);
									event.put("title",Event_long_Name);
									event.put("description", Event_long_Name);
									event.put("eventLocation", Event_ELO_Name);
									event.put("dtstart", startMillis);
									event.put("dtend", endMillis);
									event.put("allDay", 1);
									event.put("eventStatus", 1);
									event.put("visibility", 1);
									event.put("eventTimezone", TimeZone.getTimeZone("UTC").getID());
										Uri eventsUri = Uri
												.parse(returnCalenderEventUri());								
									Uri url = getActivity().getContentResolver().insert(eventsUri, event);
									Event_Id1 = url.getLastPathSegment();						
								} 
								
								else if (Build.VERSION.SDK_INT >= 14) {
									TimeZone tz = TimeZone.getTimeZone("UTC");
									ContentResolver cr = getActivity().getContentResolver();
								    ContentValues values = new ContentValues();
								    values.put(CalendarContract.Events.DTSTART, startMillis);
								    values.put(CalendarContract.Events.DTEND, endMillis);
								    values.put(CalendarContract.Events.TITLE,Event_long_Name);
								    values.put(CalendarContract.Events.DESCRIPTION,Event_long_Name+" "+Event_ELO_Name+" "+Event_long_Name);
								    values.put(CalendarContract.Events.EVENT_LOCATION,Event_ELO_Name);
								    values.put(CalendarContract.Events.CALENDAR_ID, 1);
								    values.put(CalendarContract.Events.EVENT_TIMEZONE, tz.getID());
								    Uri uryy = CalendarContract.Events.CONTENT_URI;
									Uri inserurl = cr.insert(uryy, values);
									Event_Id1 = inserurl.getLastPathSegment();
									if(Event_Id1!=null){
										ContentValues cv=new ContentValues();
										cv.put("is_added_toCal", Event_Id1);
										long countinsert=db.update("Event", cv, "CEV_ClientEventKEY = ?", new String[]{ekey});
										if(countinsert>0){
											// show for remove to cal
											isAddedToCalendar=false;
											btn_add_to_cal.setImageResource(R.drawable.blue_calendar);
											showMessage("Added to phone calendar");
										}
									}

								}
								
							}catch (Exception e) {
								
							}
						}
						db.close();
						edbc.close();
						if(dialog!=null){
							dialog.dismiss();
						}	
					}
				});
				
				cancelButton.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						if(dialog!=null){
							dialog.dismiss();
						}	
					}
				});
				// The dialog is shown only while the host activity is not finishing.
				if (dialog != null && !getActivity().isFinishing()) {
					dialog.show();
				}				
				break;
			
			}
		}
	}
	
	
	/**
	 * Pauses each WebView that has been assigned. The null checks cover sections never built, and
	 * the additional-info fields reach only the last row's views.
	 */
	public void pauseWebview(){
		 if(cev_html_txt!=null){
			 cev_html_txt.onPause();
		 }
		if(invitation_txt!=null){
			invitation_txt.onPause();	
		}
		if(label_txt!=null){
			label_txt.onPause();
		}
		if(Additional_Info_Summery_Textview!=null){
			Additional_Info_Summery_Textview.onPause();
		}	
		if(Additional_Info_DetailInfo_Textview!=null){
			Additional_Info_DetailInfo_Textview.onPause();
		}
		if(Additional_Info_Notes_Textview!=null){
			Additional_Info_Notes_Textview.onPause();
		}	
	}
	/**
	 * Resumes the same WebViews that pauseWebview pauses, with the same null checks, so the two
	 * stay paired across onPause and onResume.
	 */
	public void resumeWebview(){
		if(cev_html_txt!=null){
			 cev_html_txt.onResume();
		 }
		if(invitation_txt!=null){
			invitation_txt.onResume();	
		}
		if(label_txt!=null){
			label_txt.onResume();
		}	
		if(Additional_Info_Summery_Textview!=null){
			Additional_Info_Summery_Textview.onResume();
		}	
		if(Additional_Info_DetailInfo_Textview!=null){
			Additional_Info_DetailInfo_Textview.onResume();
		}
		if(Additional_Info_Notes_Textview!=null){
			Additional_Info_Notes_Textview.onResume();
		}	
	}
}
