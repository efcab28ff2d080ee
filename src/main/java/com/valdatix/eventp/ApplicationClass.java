/*
 * Application subclass that holds process-wide state for the event app: service URLs built from
 * one base address, notes file names, the current event and menu choices, banner and sponsor
 * lists, survey answers, and per-client and per-event flags. onCreate stores the instance for
 * getInstance, starts Urban Airship with a custom notification layout, and sets up the shared
 * Universal Image Loader. registerDevice and unRegisterDevice keep a local tag set and copy it to
 * the push channel. Most of the other members are plain fields reached through getters that return
 * live references.
 */
package com.valdatix.eventp;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.valdatix.fragments.ConntextMenuClass;
import com.valdatix.fragments.Survey;
import com.valdatix.photoshare.MemoryCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.urbanairship.Autopilot;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;
import com.urbanairship.push.notifications.CustomLayoutNotificationFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ApplicationClass extends MultiDexApplication {
	public static Object aftersignInIntent = null;
	public static String DownloadEventKeyAfterSignIn = "";
	public static final String ApplicationResourcesUrl = "https://data.eventservice.example/DataService.svc//ApplicationResources?Culture=";
	public static final String ProfileImageDownloadBaseUrl = "https://documents.eventservice.example/Clients/";
	public Fragment aftersignInFragment = null;
	/**
	 * The value is lowercased once, when the class loads; later assignments to this non-final
	 * static keep whatever case they are given, and setAuthenticatedSessionforClient reads it as
	 * its map key.
	 */
	public static String ClientKey = "your-client-key"
			.toLowerCase();
	public static String EventKey = "your-event-key";
	public static boolean isUserLogout = false;
	public static String ClientGroupKey = "";
	public String CurrentEventKey = null;
	public String CurrentMapKey = null;
	public String headerLabelName = null;
	public String flagUserComeFrom = "";
	public static int BookmarkTabPos = 0;
	public static boolean isNote = false;
	public static ConntextMenuClass comenuObj = null;
	public static boolean isTablet = false;
	private boolean SurveySyncFlag = false;
	public int count = 0;
	public String EVENT_NAME = "";
	/**
	 * Created lazily by CeateBitmapCache and kept for the life of the process.
	 */
	MemoryCache BannerCache = null;	
	public Bitmap ProfileImage = null;
	public boolean isAccessCodeChecked = false;
	public boolean pubnubHistoryFlag=false;
	int index=0;
	 public boolean backPressed=false;
	   /**
	    * Starts at -1; this class only stores and returns it.
	    */
	   int QuestionCounter = -1;
	   int imgId=-1;
	   ArrayList<Survey.SurveyJsonObject> QuestionAnswerList=new ArrayList<Survey.SurveyJsonObject>();
	   private ArrayList<String> BannerActionValueList=new ArrayList<>();
	   private ArrayList<Integer> BannerClickActionList=new ArrayList<>();
	public boolean isPubnubHistoryFlag() {
		return pubnubHistoryFlag;
	}

	public void setPubnubHistoryFlag(boolean pubnubHistoryFlag) {
		this.pubnubHistoryFlag = pubnubHistoryFlag;
	}

	/**
	 * Returns the live list rather than a copy, so changes a caller makes are seen by every other
	 * holder of this Application.
	 */
	public ArrayList<String> getBannerActionValueList() {
		return BannerActionValueList;
	}

	/**
	 * Replaces the list reference; anyone still holding the old list keeps the old contents.
	 */
	public void setBannerActionValueList(ArrayList<String> bannerActionValueList) {
		BannerActionValueList = bannerActionValueList;
	}

	public ArrayList<Integer> getBannerClickActionList() {
		return BannerClickActionList;
	}

	public void setBannerClickActionList(ArrayList<Integer> bannerClickActionList) {
		BannerClickActionList = bannerClickActionList;
	}

	public int getImgId() {
		return imgId;
	}

	public void setImgId(int imgId) {
		this.imgId = imgId;
	}

	public int getQuestionCounter() {
		return QuestionCounter;
	}

	public void setQuestionCounter(int questionCounter) {
		QuestionCounter = questionCounter;
	}

	public ArrayList<Survey.SurveyJsonObject> getQuestionAnswerList() {
		return QuestionAnswerList;
	}

	public void setQuestionAnswerList(ArrayList<Survey.SurveyJsonObject> questionAnswerList) {
		QuestionAnswerList = questionAnswerList;
	}

	public boolean isBackPressed() {
		return backPressed;
	}

	public void setBackPressed(boolean backPressed) {
		this.backPressed = backPressed;
	}
	
	   public int getIndex() {
			return index;
		}
		public void setIndex(int index) {
			this.index = index;
		}
			
	public String getHeaderLabelName() {
		return headerLabelName;
	}

	public void setHeaderLabelName(String headerLabelName) {
		this.headerLabelName = headerLabelName;
	}

	public Fragment getAftersignInFragment() {
		return aftersignInFragment;
	}

	public void setAftersignInFragment(Fragment aftersignInFragment) {
		this.aftersignInFragment = aftersignInFragment;
	}

	int menuposition = 0;

	public int getMenuposition() {
		return menuposition;
	}

	public void setMenuposition(int menuposition) {
		this.menuposition = menuposition;
	}

	/* ======================Server Url ======================= */
	public static String EventsUrl = "https://data.eventservice.example/DataService.svc/";

	public static String EventsUrlImage = "https://documents.eventservice.example/Events/";

	public static String ClientUrlImage = "https://documents.eventservice.example/Clients/";

	public static final String MemberProfileinsert = EventsUrl
			+ "/event/UserProfile/insert";
	public static final String MemberProfilevalidate = EventsUrl
			+ "/event/UserProfile/validate";
	public static final String MemberExpenseinsert = EventsUrl
			+ "/Event/UserProfileExpense/Insert";
	/**
	 * Like the other constants that end in "=", this is a prefix, and callers must append the
	 * query value themselves.
	 */
	public static final String ExpencesElements = EventsUrl
			+ "/event/ExpenseElements?ClientKey=";
	/* ====================Poll Link================= */
	public static final String PollQuestionsGroop = EventsUrl
			+ "/event/polls?MappingElementKey=";
	public static final String PollPost = EventsUrl + "/event/poll/post";

	public static final String PollViewPost = EventsUrl
			+ "/event/poll/Result?SurveyMappingKey=";

	public static String pubnubOnlineMembersUrl = EventsUrl
			+ "Event/MessageCenter/Users?EventKey=";

	public static String pubnubUpdateStatusUrl = EventsUrl
			+ "Event/MessageCenter/UpdateUser";

	public static String pubnubKeysUrl = EventsUrl
			+ "Event/MessageCenter/keys?ClientKey=";

	public static String pubnubGrantAccessUrl = EventsUrl
			+ "Event/MessageCenter/Access";
	public static String feedBackJsonUrl = EventsUrl
			+ "Event/Feedback/Settings?EventKey=";
	public static String feedBackPost = EventsUrl + "Event/Feedback/Send";

	public static String syncUrl = EventsUrl + "Event/UserProfile/Schedule/Sync";
	public static String syncOnLogInUrl = EventsUrl
			+ "Event/UserProfile/Schedule?";

	/**
	 * File names here and below are plain names with no path or extension, so the code that writes
	 * and reads them decides where they live.
	 */
	public static final String ResponseFileName = "SurveyResponses";

	public String MenuName = null;
	String MenuType = null;
	int calenderReturnFlag = 0;
	public static final String ActivityNotesFileName = "ActivityNotes",
			AgendaNotesFileName = "AgendaNotes",
			SponsersNotesFileName = "SponsersNotes",
			ExhibitorsNotesFileName = "ExhibitorsNotes",
			PresentersNotesFileName = "PresentersNotes",
			AttendeeNotesFileName = "AttendeeNotes",
			PostedPollFileName = "PostedPoll";

	public static final boolean MenuLandingPageSelection = true;
	/**
	 * ApplicationResource.getInstance passes its own literal 1 and does not read this constant.
	 */
	public static final int AppMode = 1;// 1 =>> Live ,0 =>> Development
	boolean isAppInBackGround = false;
	public EventClass ec = null;
	/**
	 * Set at the start of onCreate; getInstance returns null until then.
	 */
	private static ApplicationClass singleton;
	// ======= Push Notification Channel Tags ======= //
	HashSet<String> tags = new HashSet<String>();
	public ArrayList<String> SponsersImagePathList = new ArrayList<String>();
	private ArrayList<String> SponsersKeyPathList = new ArrayList<String>();
	private ArrayList<String> SponsersNameList = new ArrayList<String>();
	Set<String> Tags = null;
	private boolean ValdatixFlagBanner = false;
	private boolean SSP_DisplayProfilePageOnBanner = false;
	ImageLoader imageLoader = null;
	public ArrayList<String> getSponsersImagePathList() {
		return SponsersImagePathList;
	}

	public void setSponsersImagePathList(
			ArrayList<String> sponsersImagePathList) {
		SponsersImagePathList = sponsersImagePathList;
	}

	public ArrayList<String> getSponsersKeyPathList() {
		return SponsersKeyPathList;
	}

	public void setSponsersKeyPathList(ArrayList<String> sponsersKeyPathList) {
		SponsersKeyPathList = sponsersKeyPathList;
	}

	public ArrayList<String> getSponsersNameList() {
		return SponsersNameList;
	}

	public void setSponsersNameList(ArrayList<String> sponsersNameList) {
		SponsersNameList = sponsersNameList;
	}

	/**
	 * Empties the three sponsor lists in place, so any references handed out by the getters also
	 * appear empty afterwards.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
		SponsersImagePathList.clear();
		SponsersKeyPathList.clear();
		SponsersNameList.clear();
	}

	/**
	 * The method is synchronized, but it only reads the field written in onCreate, so it returns
	 * null if it is called before the Application is created.
	 */
	public static synchronized ApplicationClass getInstance() {

		return singleton;
	}

	@Override
	public void onCreate() 
	{
		// This is assigned before takeOff and before image-loader setup, so code reached from
		// either step can already use getInstance.
		singleton = this;
		try 
		{

			// Any exception from takeOff is printed and onCreate continues, so the image loader is
			// still set up even if push setup fails.
			UAirship.takeOff(this, new Autopilot() 
			{
			    @Override
			    public void onAirshipReady(UAirship airship)
			    {
			    	 // The factory builds notifications from R.layout.notification and fills the
			    	 // views with the ids given below, so those ids must exist in that layout.
			    	 CustomLayoutNotificationFactory nb = 
			    			 new CustomLayoutNotificationFactory(ApplicationClass.this);
			         nb.layout = R.layout.notification;
			         nb.statusBarIconDrawableId = R.drawable.app_icon;
			         nb.layoutIconDrawableId = R.drawable.app_icon;
			         nb.layoutIconId = R.id.icon;
			         nb.layoutSubjectId = R.id.subject;
			         nb.layoutMessageId = R.id.message;
			         airship.getPushManager().setNotificationFactory(nb);
			     }
			});
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		

		// Uses the application context, so the loader holds no reference to an activity.
		initImageLoader(getApplicationContext());
	}

	/**
	 * Sets up the process-wide ImageLoader singleton: workers at thread priority 3, only one
	 * decoded size per image kept in memory, disk cache files named by the MD5 of the URI, and
	 * LIFO task order so the most recently requested images load first.
	 */
	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. You can tune every option, you
		// may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context).threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.writeDebugLogs() // Remove for release app
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Adds evtKey to the accumulated set and writes the whole set, so tags from earlier calls stay
	 * subscribed and a repeated key is stored once. Sound, vibration and user notifications are
	 * switched on each time. Any exception, including one from UAirship.shared() before takeOff
	 * has finished, is ignored without logging.
	 */
	public void registerDevice(Context context, String evtKey) {
		try {
			tags.add(evtKey);
			PushManager pManager = UAirship.shared().getPushManager();
			pManager.setSoundEnabled(true);
			pManager.setVibrateEnabled(true);
			pManager.setUserNotificationsEnabled(true);
			pManager.setTags(tags);
			Log.i("=======",
					"=======PUSH NOTIFICATION CHANNEL ID"
							+ pManager.getChannelId());
		} catch (Exception e) {
		}
	}

	/**
	 * Rebuilds the tag set from the channel's current tags minus evtKey, then turns user
	 * notifications off and writes the set. For example, channel tags {A, B} with evtKey A leave
	 * {B} stored, but notifications are off for every event. If reading the tags fails partway,
	 * whatever was collected so far (possibly nothing) is written.
	 */
	public void unRegisterDevice(Context context, String evtKey) {
		// The local set is cleared first because the channel's tags, not this copy, are treated as
		// the source for the rebuild.
		tags.clear();
		PushManager pManager = UAirship.shared().getPushManager();
		try {
			Set<String> tag = pManager.getTags();
			if (tag != null && tag.size() > 0) {
				Iterator<String> tItr = tag.iterator();
				while (tItr.hasNext()) {
					String next = tItr.next();
					if (!next.equals(evtKey)) {
						tags.add(next);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// These two calls are outside the try, so a failure here reaches the caller.
		pManager.setUserNotificationsEnabled(false);
		pManager.setTags(tags);

	}

	public boolean isAccessCodeChecked() {
		return isAccessCodeChecked;
	}

	public void setAccessCodeChecked(boolean isAccessCodeChecked) {
		this.isAccessCodeChecked = isAccessCodeChecked;
	}

	public boolean isSurveySyncFlag() {
		return SurveySyncFlag;
	}

	public void setSurveySyncFlag(boolean surveySyncFlag) {
		SurveySyncFlag = surveySyncFlag;
	}

	/*
	 * =================== ImageManager ================ BitmapManager ==================
	 */
	MemoryCache MapCache = null;

	/**
	 * Creates the banner cache on the first call and returns that same instance afterwards.
	 */
	public MemoryCache CeateBitmapCache() {

		if (BannerCache == null) {
			BannerCache = new MemoryCache();
		}

		return BannerCache;
	}

	/**
	 * A separate cache from the banner cache, so map bitmaps and banner bitmaps do not evict each
	 * other.
	 */
	public MemoryCache CeateBitmapCacheMaps() {

		if (MapCache == null) {
			MapCache = new MemoryCache();
		}

		return MapCache;
	}

	public void setEVENT_NAME(String eVENT_NAME) {
		EVENT_NAME = eVENT_NAME;
	}

	/**
	 * Requests a garbage collection and logs the free heap in whole megabytes. The integer
	 * division rounds down, so 3,500,000 free bytes logs as 3.
	 */
	@Override
	public void onLowMemory() {
		System.gc();
		int mb = 1024 * 1024;
		Runtime rs = Runtime.getRuntime();
		Log.i("=====================", "Free Memory:" + (rs.freeMemory() / mb)
				+ "");
	}

	public String getMenuName() {
		return MenuName;
	}

	public void setMenuName(String menuName) {
		this.MenuName = menuName;
	}

	public String getMenuType() {
		return MenuType;
	}

	public void setMenuType(String menuType) {
		this.MenuType = menuType;
	}

	public boolean isAppInBackGround() {
		return isAppInBackGround;
	}

	public void setAppInBackGround(boolean isAppInBackGround) {
		this.isAppInBackGround = isAppInBackGround;
	}

	public EventClass getEc() {
		return ec;
	}

	public void setEc(EventClass ec) {
		this.ec = ec;
	}

	public String getCurrentEventKey() {
		return CurrentEventKey;
	}

	public void setCurrentEventKey(String currentEventKey) {
		this.CurrentEventKey = currentEventKey;
	}

	public void setCurrentMapKey(String currentMapKey) {
		this.CurrentMapKey = currentMapKey;
	}

	/**
	 * Static, so the flag outlives any single activity and stays true until something sets it
	 * false.
	 */
	public static boolean isAppUpdate = true;
	public static boolean MidSpalshCounter = false;

	public static boolean isAppUpdate() {
		return isAppUpdate;
	}

	public static void setAppUpdate(boolean isAppUpdate) {
		ApplicationClass.isAppUpdate = isAppUpdate;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}


	/**
	 * Keyed by client key, with values written only by setAuthenticatedSessionforClient.
	 */
	public HashMap<String, Boolean> AuthenticatedSessionforClient = new HashMap<String, Boolean>();

	public boolean isAuthenticatedWithSession(String clientkey) {
		if (AuthenticatedSessionforClient.containsKey(clientkey)) {
		}
		return false;
	}

	public boolean isAuthenticatedWithSession = false;

	/**
	 * Stores the flag under the current static ClientKey. If that key is null or empty,
	 * TextUtils.isEmpty is true and nothing is stored.
	 */
	public void setAuthenticatedSessionforClient(boolean isAuthenticatedSession) {
		if (!TextUtils.isEmpty(ApplicationClass.ClientKey)) {

			AuthenticatedSessionforClient.put(ApplicationClass.ClientKey,isAuthenticatedSession);

		}
	}

	

	public boolean isSSP_DisplayProfilePageOnBanner() {
		return SSP_DisplayProfilePageOnBanner;
	}

	public void setSSP_DisplayProfilePageOnBanner(boolean sSP_DisplayProfilePageOnBanner) {
		SSP_DisplayProfilePageOnBanner = sSP_DisplayProfilePageOnBanner;
	}

	public boolean isValdatixFlagBanner() {
		return ValdatixFlagBanner;
	}

	public int getNotificationCount() {
		return count;
	}

	public void setNotificationCount(int cnt) {
		this.count = cnt;
	}

	/**
	 * Holds one flag per event key; events with no entry count as false.
	 */
	public HashMap<String, Boolean> CustomSponsorsmap = new HashMap<String, Boolean>();

	/**
	 * The containsKey check makes unseen event keys return false instead of unboxing a missing
	 * null entry, which would throw.
	 */
	public boolean getCustomSponsorsmap(String eventKey) {
		if (CustomSponsorsmap.containsKey(eventKey)) {
			return CustomSponsorsmap.get(eventKey);
		}
		return false;
	}

	public void setCustomSponsorsmap(String eventKey, boolean isDisplayedSponsor) {
		CustomSponsorsmap.put(eventKey, isDisplayedSponsor);
	}

	public HashMap<String, String> getBannerTimeHash() {
		return BannerTimeHash;
	}

	public void setBannerTimeHash(HashMap<String, String> bannerTimeHash) {
		BannerTimeHash = bannerTimeHash;
	}

	private HashMap<String, String> BannerTimeHash = new HashMap<String, String>();
	ImageView uploaded_image_view = null;
	public void setImageObject(ImageView uploaded_image_view){
		this.uploaded_image_view=uploaded_image_view;
	}
	public ImageView getImageView(){
		return uploaded_image_view;
	}
	

}
