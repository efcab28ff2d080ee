/*
 * Hosts the "Me" screen as a fragment whose TabHost runs profile, bookmark and photo-activity tabs
 * as separate activities through a LocalActivityManager. onCreateView loads the theme and the
 * MeModule JSON settings for the current event key, then callOnResume rebuilds the tabs: it picks
 * which to show, finds each tab's position, wires click and change listeners and chooses the
 * starting tab. Clicks on the profile and photo tabs open a sign-in screen for a result when the
 * client is neither registered nor authenticated, and the photo tab may also log in or sign up a
 * Parse user. onActivityResult handles sign-in results and picked images, updates the shared
 * index, imag and path fields, and calls callOnResume again.
 */
package com.valdatix.memodule;

import android.app.LocalActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.BaseFragment;
import com.valdatix.eventp.MainFragmentsContainerActivity;
import com.valdatix.eventp.R;
import com.valdatix.eventp.writeRegistrationData;
import com.valdatix.models.PhotoActivityModel;
import com.valdatix.photoshare.Constants;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.parse.LogInCallback;
import com.parse.ParseException;
import com.parse.ParseFile;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.parse.SignUpCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONObject;

import utils.Client;
import utils.FileUtils;
import utils.NetworkCheck;
import utils.Theme;

public class MeModuleActivity extends BaseFragment {

	/**
	 * Theme for the current event key; supplies every tab colour and background used below.
	 */
	Theme thm = null;

	String ekey = null;
	TabHost tabHost = null;

	String headerLabel;
	int selectedTab = 0;
	/**
	 * Obtained in onCreateView but not read anywhere in this class.
	 */
	UserProfileDataProvider userData = null;
	/**
	 * Raw MeModule settings text; callOnResume parses its "Settings" object for tab labels and
	 * visibility flags.
	 */
	StringBuilder MeSetting = null;

	/**
	 * Set to 23 only by the 5555 sign-in result and reset to 0 by the 3333 and 4444 results;
	 * callOnResume uses 23 to decide between the remembered tab and the bookmark tab.
	 */
	int PActivitycode = 0;

	/**
	 * Default tab positions; callOnResume overwrites each one only when a tab with the matching
	 * label is found, so a hidden tab keeps its old or default value.
	 */
	int bookmarkTabIndex = 1;
	int profileTabindex = 0;
	int photoActivityTabindex = 2;
	int bookmarkck = 1;
	static final int CAMERA_PIC_REQUEST = 2;
	private static final int FILE_SELECT_CODE = 0;
	/**
	 * True for one rebuild after a sign-in result reported success; callOnResume reads it and then
	 * clears it.
	 */
	boolean resultfromsigin = false;

	View meModuleActivityView;
	/**
	 * PNG bytes of the latest 60-pixel thumbnail from onActivityResult, handed to the profile tab
	 * as the "imag" extra on each rebuild.
	 */
	byte[] imag = null;
	/**
	 * File path of the latest picked or captured image; getVerticalBitmap reads EXIF data from it,
	 * so it must be set first.
	 */
	String path = null;
	/**
	 * Static, so the remembered tab position is shared by every instance; onCreateView resets it
	 * to 0.
	 */
	static int index = 0;

	Bundle savedInstanceState = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The TabHost can only host intent-based tab content after setup with a
		// LocalActivityManager, which must have seen dispatchCreate first; both happen below
		// before callOnResume adds tabs.
		meModuleActivityView = inflater.inflate(R.layout.me_module_baselayout,null);
		// Reset so a fresh view does not inherit the tab remembered by an earlier instance.
		index = 0;
		this.savedInstanceState = savedInstanceState;

		userData = UserProfileDataProvider.getInstance(getActivity());

		ekey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();

		thm = Theme.getInstance(getActivity(), ekey);

		MeSetting = NetworkCheck.getStringFromJsonFile(getActivity(), ekey,
				"MeModule");

		LinearLayout inner_content = (LinearLayout) meModuleActivityView
				.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
		onTapOutsideBehaviour(inner_content);

		headerLabel = "My Profile";
		
		mainFragmentActivity.setHeaderLabel(headerLabel);

		// Publishes this fragment in a static field of the container activity so other code can
		// reach it.
		MainFragmentsContainerActivity.MeModuleFragment = this;

		tabHost = (TabHost) meModuleActivityView.findViewById(R.id.tabhost);

		LocalActivityManager lm = new LocalActivityManager(getActivity(), false);

		lm.dispatchCreate(savedInstanceState);
		tabHost.setup(lm);
		// Builds and selects the tabs now; the same method is called again after every handled
		// activity result.
		callOnResume();

		return meModuleActivityView;
	
		
		
	}
	
	/**
	 * Hides the soft keyboard whenever the given non-EditText view is touched; returning false
	 * leaves the touch unconsumed so other handling still runs.
	 */
	private void onTapOutsideBehaviour(View view) {
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					hideKeybord();
					return false;

				}
			});
		}
	}


	// Rebuilds the tabs from the MeModule settings and selects the current one
	protected void callOnResume() {

		// The current selection is saved before setCurrentTab(0) below, which can fire the
		// previous change listener and overwrite selectedTab.
		index = selectedTab;

		// Clearing tabs resets the widget; failures, such as on the first call, are ignored.
		try {
			tabHost.setCurrentTab(0);
			tabHost.clearAllTabs();
		} catch (Exception e2) {

		}

		String ProfileLabel = null;
		String BookmarkLabel = null;
		String PhotoActivityLabel = null;

		boolean DisplayProfile = false;
		boolean DisplayBookmark = false;
		boolean DisplayPhotoActivity = false;

		// If the settings text is missing or lacks a key, parsing stops at that key: labels read
		// so far stay, the rest stay null and every flag not yet read stays false, so no tab after
		// that point is added.
		try {
			JSONObject MeObj = new JSONObject(MeSetting.toString());
			JSONObject MeSetObj = MeObj.getJSONObject("Settings");

			ProfileLabel = MeSetObj.getString("ProfileLabel");
			BookmarkLabel = MeSetObj.getString("BookmarkLabel");
			PhotoActivityLabel = MeSetObj.getString("PhotoActivityLabel");

			DisplayProfile = MeSetObj.getBoolean("DisplayProfile");
			DisplayBookmark = MeSetObj.getBoolean("DisplayBookmark");
			DisplayPhotoActivity = MeSetObj.getBoolean("DisplayPhotoActivity");

		} catch (Exception e1) {

			e1.printStackTrace();

		}

		// CLEAR_TOP and the ekey extra are put on all three tab intents; only the profile intent
		// also carries the thumbnail bytes and path.
		Intent intentProfile = new Intent().setClass(getActivity(),

		MyProfileActivity.class);

		intentProfile.putExtra("ekey", ekey);
		intentProfile.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentProfile.putExtra("imag", imag);
		intentProfile.putExtra("path", path);

		TabHost.TabSpec tabSpecprof = tabHost.newTabSpec("profile");

		View Profiletab = makeTabIndicator(ProfileLabel, getResources()
				.getDrawable(R.drawable.me_group));

		tabSpecprof.setIndicator(Profiletab);
		tabSpecprof.setContent(intentProfile);

		Intent intentBm = new Intent().setClass(getActivity(),

		BookmarkTabsActivity.class);
		intentBm.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intentBm.putExtra("ekey", ekey);
		TabHost.TabSpec tabSpecbm = tabHost.newTabSpec("bm");

		View BookmarkTab = makeTabIndicator(BookmarkLabel, getResources()
				.getDrawable(R.drawable.me_bookmark));

		tabSpecbm.setIndicator(BookmarkTab);
		tabSpecbm.setContent(intentBm);

		Intent intentps = new Intent().setClass(getActivity(),

		MeModulePhotoSharingUserProfile.class);

		intentps.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		intentps.putExtra("ekey", ekey);

		TabHost.TabSpec tabSpecps = tabHost.newTabSpec("ps");

		View PsTabs = makeTabIndicator(PhotoActivityLabel, getResources()
				.getDrawable(R.drawable.me_photo));

		tabSpecps.setIndicator(PsTabs);
		tabSpecps.setContent(intentps);

		// Tabs are added in a fixed order, so positions shift when one is hidden; for example with
		// DisplayProfile false the bookmark tab is at 0 and the photo tab at 1.
		try {

			if (DisplayProfile)
				tabHost.addTab(tabSpecprof);

			if (DisplayBookmark)
				tabHost.addTab(tabSpecbm);

			if (DisplayPhotoActivity)
				tabHost.addTab(tabSpecps);

			// The first tab starts highlighted: its selector strip is shown in the header colour
			// and it gets the rectangle background.
			TextView tabsText = (TextView) tabHost.getTabWidget()
					.getChildTabViewAt(0).findViewById(R.id.selector);
			tabsText.setBackgroundColor(thm.getHeaderForeColor());
			tabsText.setVisibility(View.VISIBLE);
			// View.setBackground exists only from API 16; older versions fall back to
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
				tabHost.getTabWidget().getChildTabViewAt(0)
						.setBackground(thm.getMenuImageColorWithRectangle());
			else
				tabHost.getTabWidget()
						.getChildTabViewAt(0)
						.setBackgroundDrawable(
								thm.getMenuImageColorWithRectangle());

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Maps each tab back to its role by comparing its label text, case-insensitively, with the
		// configured labels; the first matching branch wins, and a null label never matches.
		for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
			try {

				String s = ((TextView) tabHost.getTabWidget()
						.getChildTabViewAt(i).findViewById(R.id.tabsText))
						.getText().toString();

				if (s.equalsIgnoreCase(ProfileLabel)) {
					profileTabindex = i;
				} else if (s.equalsIgnoreCase(BookmarkLabel)) {
					bookmarkTabIndex = i;
				} else if (s.equalsIgnoreCase(PhotoActivityLabel)) {

					photoActivityTabindex = i;

				}

			} catch (Exception e2) {

			}

		}

		// Click listeners are attached by position; if two positions are equal because a tab is
		// hidden, the listener set later replaces the earlier one.
		try {
			tabHost.getTabWidget().getChildTabViewAt(profileTabindex)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

							// Unless the client is registered or has an authenticated session, the
							// tab is not switched and the sign-in screen is started with request
							// code 4444, handled in onActivityResult.
							if (!writeRegistrationData
									.checkPreferencesClientRegister(
											getActivity(),
											ApplicationClass.ClientKey)

									&& !((ApplicationClass) getActivity()
											.getApplicationContext())
											.isAuthenticatedWithSession(ApplicationClass.ClientKey)) {

								Intent ii = new Intent(getActivity(),
										SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);

								ii.putExtra("dialogtype", "Signin");
								ii.putExtra("from", "");
								ii.putExtra("reqestCode", 4444);
								ii.putExtra("isPhotoActivity", false);
								startActivityForResult(ii, 4444);
							} else {
								tabHost.setCurrentTab(profileTabindex);
							}

							// Runs on both paths, so the next rebuild remembers the profile tab
							// even if sign-in was started instead.
							index = profileTabindex;
						}
					});

		} catch (Exception e) {
			e.printStackTrace();

		}

		try {
			tabHost.getTabWidget().getChildTabViewAt(bookmarkTabIndex)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							tabHost.setCurrentTab(bookmarkTabIndex);

							index = bookmarkTabIndex;

						}
					});

		} catch (Exception e) {
			e.printStackTrace();

		}

		try {
			tabHost.getTabWidget().getChildTabViewAt(photoActivityTabindex)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {

							// Same sign-in gate as the profile tab, but with request code 5555 and
							// isPhotoActivity true.
							if (!writeRegistrationData
									.checkPreferencesClientRegister(
											getActivity(),
											ApplicationClass.ClientKey)
									&& !((ApplicationClass) getActivity()
											.getApplicationContext())
											.isAuthenticatedWithSession(ApplicationClass.ClientKey)

							) {
								Intent ii = new Intent(getActivity(),
										SignUpSignInRegisterResetPasswordForgotPasswordActivty.class);

								ii.putExtra("dialogtype", "Signin");
								ii.putExtra("from", "");
								ii.putExtra("reqestCode", 5555);
								ii.putExtra("isPhotoActivity", true);
								startActivityForResult(ii, 5555);

							} else {

								// Reads <filesDir>/<ekey>/photoshare.json into a
								// PhotoActivityModel; if the file is absent or invalid the
								// exception is printed, ps stays null and the click does nothing
								// more.
								File photosharefile = new File(

								getActivity().getApplicationContext()

								.getFilesDir().toString(), "/" + ekey
										+ "/" + "photoshare.json");

								PhotoActivityModel ps = null;
								GsonBuilder gb = new GsonBuilder();

								Gson g = gb.create();

								try (FileReader reader = new FileReader(
										photosharefile)) {
									ps = g.fromJson(reader,
											PhotoActivityModel.class);
								} catch (JsonSyntaxException e1) {

									e1.printStackTrace();
								} catch (JsonIOException e1) {

									e1.printStackTrace();
								} catch (IOException e1) {

									e1.printStackTrace();
								}

								if (ps != null) {

									// Both Parse keys must pass NetworkCheck.nullCheck; then an
									// existing Parse user goes straight to the tab and otherwise
									// loginToPS logs in or signs up first.
									if (NetworkCheck.nullCheck(ps.psinfo
											.getParseApplicationID())
											&& NetworkCheck.nullCheck(ps.psinfo
													.getParseClientKey())) {
										if (ParseUser
												.getCurrentUser() == null) {
											loginToPS();

										} else {
											tabHost.setCurrentTab(photoActivityTabindex);
										}

									} else {
										showMessage("Please contact Event Planner to check Photo Activity User");

									}
								}

							}
							index = photoActivityTabindex;
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each change records the new position in selectedTab, resets every tab to the
		// half-transparent gradient with a hidden selector, then highlights only the chosen tab.
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {

				selectedTab = tabHost.getCurrentTab();
				hideKeybord();
				try {
					for (int i = 0; i < tabHost.getTabWidget()
							.getTabCount(); i++) {
						try {

							if (tabHost.getTabWidget().getChildTabViewAt(i) instanceof LinearLayout) {
								TextView tabsText = (TextView) tabHost
										.getTabWidget().getChildTabViewAt(i)
										.findViewById(R.id.selector);
								tabsText.setVisibility(View.INVISIBLE);
								if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
									tabHost.getTabWidget()
											.getChildTabViewAt(i)
											.setBackground(null);
									tabHost.getTabWidget()
											.getChildTabViewAt(i)
											.setBackground(
													thm.getGradientColorWith50Transferency());
								} else

								{
									tabHost.getTabWidget()
											.getChildTabViewAt(i)
											.setBackgroundDrawable(
													thm.getGradientColorWith50Transferency());
								}

							}

						} catch (Exception e) {
							// Returning here skips the highlight of the selected tab for this
							// change.
							e.printStackTrace();
							return;
						}
					}

					TextView tabsText = (TextView) tabHost.getTabWidget()
							.getChildTabViewAt(selectedTab)
							.findViewById(R.id.selector);
					tabsText.setBackgroundColor(thm.getHeaderForeColor());
					tabsText.setVisibility(View.VISIBLE);
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
						tabHost.getTabWidget().getChildTabViewAt(
								selectedTab).setBackground(null);
						tabHost.getTabWidget()
								.getChildTabViewAt(selectedTab)
								.setBackground(
										thm.getMenuImageColorWithRectangle());
					} else {
						tabHost.getTabWidget()
								.getChildTabViewAt(selectedTab)
								.setBackgroundDrawable(
										thm.getMenuImageColorWithRectangle());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// Chooses the starting tab: with no registration, no session and no sign-in success just
		// returned, the bookmark tab is shown unless the last result was 5555 and a Parse user
		// exists; otherwise the remembered index is restored.
		try {
			if (!writeRegistrationData.checkPreferencesClientRegister(
					getActivity(), ApplicationClass.ClientKey)
					&& !((ApplicationClass) getActivity()
							.getApplicationContext())
							.isAuthenticatedWithSession(ApplicationClass.ClientKey)
					&& !resultfromsigin) {
				if (PActivitycode == 23) {

					if (ParseUser.getCurrentUser() == null) {
						tabHost.setCurrentTab(bookmarkTabIndex);
					} else
						tabHost.setCurrentTab(index);

				} else {
					tabHost.setCurrentTab(bookmarkTabIndex);

				}
			} else
				tabHost.setCurrentTab(index);

			// After a 5555 result with no Parse user logged in, the bookmark tab is forced even on
			// the restore path.
			if (PActivitycode == 23) {
				if (ParseUser.getCurrentUser() == null) {
					tabHost.setCurrentTab(bookmarkTabIndex);
				}
			}

		} catch (Exception e) {

		}
		// The sign-in flag applies to this one rebuild only.
		resultfromsigin = false;
	}

	/**
	 * Every request code also reaches the superclass after its case; cases 1111 and 2222 return
	 * early on failure, skipping callOnResume.
	 */
	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			final Intent data) {
		switch (requestCode) {
		// The captured image comes as a Bitmap in the "data" extra; a missing extra throws, is
		// printed, and the method returns.
		case 1111: {
			if (requestCode == 1111)

			{
				try {

					Bitmap bm = (Bitmap) data.getExtras().get("data");
					Uri uri = data.getData();

					boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

					// From KitKat on, the bitmap is written as a JPEG to a temp cache file so a
					// file path exists; before KitKat with no Uri it is inserted into MediaStore
					// and its DATA column is read back as the path.
					if (isKitKat) {

						File outputDir = getActivity().getCacheDir();
						File outputFile = File.createTempFile("Photo-",
								".jpg", outputDir);
						FileOutputStream fos = new FileOutputStream(outputFile);
						bm.compress(Bitmap.CompressFormat.JPEG, 90, fos);
						fos.close();

						uri = Uri.fromFile(outputFile);

						path = FileUtils.getPath(getActivity(), uri);
					} else if (uri == null) {

						ByteArrayOutputStream bytes = new ByteArrayOutputStream();
						bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

						path = MediaStore.Images.Media.insertImage(
								getActivity().getContentResolver(), bm,
								"Title", null);
						uri = Uri.parse(path);

						Cursor cursor = getActivity().getContentResolver()
								.query(uri, null, null, null, null);
						cursor.moveToFirst();
						int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						path = cursor.getString(idx);
						cursor.close();
					} else
						path = getPath(getActivity(), uri);

					if (bm == null) {
						return;
					}
					int bitmapWidth = bm.getWidth();
					int bitmapHeight = bm.getHeight();
					// Fits the image in a 60 by 60 box while keeping its shape: a 1200 by 800
					// bitmap gives min(0.05, 0.075) = 0.05, so the thumbnail is 60 by 40.
					float scalethumbnail = Math.min(60f / bitmapWidth, 60f

					/ bitmapHeight);

					int scaledWidth = (int) (bitmapWidth * scalethumbnail);
					int scaledHeight = (int) (bitmapHeight * scalethumbnail);
					Bitmap decoded = Bitmap.createScaledBitmap(bm, scaledWidth,
							scaledHeight, true);

					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					decoded.compress(Bitmap.CompressFormat.PNG, 90, bao);

					((ApplicationClass) getActivity().getApplication())
							.getImageView().setImageBitmap(decoded);
					// The PNG bytes are stored for the profile tab extra that callOnResume adds
					// next.
					imag = bao.toByteArray();

				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				callOnResume();
			}
			break;
		}
		case 2222: {
			// Unlike 1111, this case runs only when the picker returned RESULT_OK; the path is
			// resolved from the returned Uri and the file is decoded from it.
			if (resultCode == getActivity().RESULT_OK) {

				try {

					Uri uri = data.getData();

					boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

					if (isKitKat) {
						path = FileUtils.getPath(getActivity(), uri);

					} else

						path = getPath(getActivity(), uri);

					Bitmap bm = BitmapFactory.decodeFile(path);

					if (bm == null) {
						return;
					}

					// Rotates by the EXIF orientation before scaling so the thumbnail is upright;
					// this reads the path just set above.
					bm = getVerticalBitmap(bm);

					int bitmapWidth = bm.getWidth();
					int bitmapHeight = bm.getHeight();
					float scale = Math.min(60f / bitmapWidth, 60f / bitmapHeight);

					int scaledWidth = (int) (bitmapWidth * scale);
					int scaledHeight = (int) (bitmapHeight * scale);
					Bitmap decoded = Bitmap.createScaledBitmap(bm, scaledWidth,
							scaledHeight, true);

					ByteArrayOutputStream bao = new ByteArrayOutputStream();
					decoded.compress(Bitmap.CompressFormat.PNG, 90, bao);

					((ApplicationClass) getActivity().getApplication())
							.getImageView().setImageBitmap(decoded);
					imag = bao.toByteArray();
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}

				callOnResume();
			}

			break;
		}
		case 3333: {
			if (data != null) {
				// A missing "result" extra counts as failure; on success the profile tab is
				// selected, and since the change listener stores it in selectedTab, the rebuild
				// below keeps it.
				resultfromsigin = data.getBooleanExtra("result", false);

				if (resultfromsigin) {
					tabHost.setCurrentTab(profileTabindex);
				}
			} else
				resultfromsigin = false;

			PActivitycode = 0;
			callOnResume();
			break;
		}
		case 4444: {

			if (data != null) {
				resultfromsigin = data.getBooleanExtra("result", false);

				if (resultfromsigin) {
					tabHost.setCurrentTab(profileTabindex);
				}
			} else
				resultfromsigin = false;
			PActivitycode = 0;
			callOnResume();

			break;
		}
		case 5555: {
			// Marks that the last sign-in came from the photo tab; callOnResume then shows the
			// photo tab only when a Parse user exists.
			PActivitycode = 23;

			// With no data, resultfromsigin keeps its current value, normally false because
			// callOnResume clears it.
			if (data != null) {
				resultfromsigin = data.getBooleanExtra("result", false);

				if (resultfromsigin) {

					tabHost.setCurrentTab(photoActivityTabindex);
				}
			}
			callOnResume();
			break;

		}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns a copy of the bitmap rotated by the EXIF orientation of the file at path: rotate-90
	 * gives 90 degrees, rotate-180 gives 180, rotate-270 gives 270, and any other tag gives an
	 * unrotated copy.
	 */
	private Bitmap getVerticalBitmap(Bitmap bm) throws IOException {
		int rotate = 0;
		ExifInterface FaceExif = new ExifInterface(path);
		int orientation = FaceExif.getAttributeInt(
				ExifInterface.TAG_ORIENTATION,
				ExifInterface.ORIENTATION_NORMAL);

		switch (orientation) {
		case ExifInterface.ORIENTATION_ROTATE_270:
			rotate = 270;
			break;
		case ExifInterface.ORIENTATION_ROTATE_180:
			rotate = 180;
			break;
		case ExifInterface.ORIENTATION_ROTATE_90:
			rotate = 90;
			break;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(rotate);
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
				matrix, true);
	}

	/**
	 * Logs in to Parse with credentials taken from the stored client record, or creates the user
	 * through GetParseImageFile when no user with that lower-cased name exists; success on either
	 * path selects the photo tab.
	 */
	public void loginToPS() {

		try {

			Client cli = writeRegistrationData.getClientInfoForPS(

			getActivity(), ApplicationClass.ClientKey);

			String Useranme = cli.getClientKey();
			String Pass = cli.getSenderName();
			String FirstName = cli.getSenderCompany();
			String LastName = cli.getSenderEmail();
			String NickName = cli.getSenderPhone();
			String Image = cli.getTitle();

			final ProgressDialog pd = new ProgressDialog(getActivity(), 3);
			pd.setMessage("Please wait..");
			pd.show();

			// count() runs this query on the calling thread before the branch is chosen.
			ParseQuery<ParseUser> userQuery = ParseUser.getQuery();
			userQuery.whereExists(Constants.PARSE_USER_UNAME);
			userQuery.whereEqualTo(Constants.PARSE_USER_UNAME,
					Useranme.toLowerCase());
			if (userQuery.count() > 0) {
				try {
					// The username is lower-cased here and at sign-up so both use the same form;
					// the dialog is dismissed whether or not login succeeds.
					ParseUser.logInInBackground(Useranme.toLowerCase(), Pass,
							new LogInCallback() {

								@Override
								public void done(ParseUser user, ParseException e) {
									if (user != null) {
										if (pd != null)
											pd.dismiss();
										tabHost.setCurrentTab(photoActivityTabindex);
									} else {
										if (pd != null)
											pd.dismiss();
									}
								}

							});
				} catch (Exception e2) {
					Log.i("------------->", e2.getMessage());
				}
			} else {
				// Downloads the profile image first, then signs up in onPostExecute; the base URL
				// is passed as the task's only parameter.
				GetParseImageFile task = new GetParseImageFile(Useranme, Pass,
						FirstName, LastName, NickName, Image);
				task.execute(new String[] { ApplicationClass.ProfileImageDownloadBaseUrl });

			}

		} catch (Exception e) {

		}

	}

	/**
	 * Fetches an optional profile image as PNG bytes on a background thread, then creates and
	 * signs up a Parse user on the main thread, attaching the image when one was fetched; a
	 * progress dialog covers the whole run.
	 */
	private class GetParseImageFile extends AsyncTask<String, Void, byte[]> {
		String useranme, pass, firstName, lastName, nickName, image;

		ProgressDialog pd = null;
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pd = new ProgressDialog(getActivity(), 3);
			pd.setMessage("Please wait..");
			pd.show();
		}

		public GetParseImageFile(String useranme, String pass,
				String firstName, String lastName, String nickName, String image) {

			this.useranme = useranme;
			this.pass = pass;
			this.firstName = firstName;
			this.lastName = lastName;
			this.nickName = nickName;
			this.image = image;

		}

		@Override
		protected byte[] doInBackground(String... urls) {
			byte[] d = null;
			try {
				BitmapFactory.Options bmOptions = new BitmapFactory.Options();
				bmOptions.inSampleSize = 1;

				try {
					// The relative image path has backslashes turned into slashes and is appended
					// to the base URL, so "a\b.png" becomes urls[0] + "a/b.png".
					if (NetworkCheck.nullCheck(image)) {
						String ProfileImage = image;
						ProfileImage = ProfileImage.replace("\\", "/");
						InputStream stream = getHttpConnection(urls[0]
								+ ProfileImage);
						Bitmap bitmap = BitmapFactory.decodeStream(stream,
								null, bmOptions);
						stream.close();
						ByteArrayOutputStream strm = new ByteArrayOutputStream();
						bitmap.compress(Bitmap.CompressFormat.PNG, 100, strm);

						d = strm.toByteArray();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}

			} catch (Exception e) {

			}
			// Null when there is no image or any step fails, including a non-200 response, where
			// the null stream makes decoding or closing throw into the outer catch.
			return d;
		}

		@Override
		protected void onPostExecute(byte[] d) {
			try {
				try {

					ParseUser PaserUserObject = new ParseUser();
					PaserUserObject.setUsername(useranme.toLowerCase());
					PaserUserObject.setPassword(pass);
					// Display name is the nickname when present, otherwise "first last".
					if (NetworkCheck.nullCheck(nickName))
						PaserUserObject.put(Constants.PARSE_USER_DISPNAME,
								nickName);
					else
						PaserUserObject.put(Constants.PARSE_USER_DISPNAME,
								firstName + " " + lastName);

					PaserUserObject.put(Constants.PARSE_USER_CLIKEY,
							ApplicationClass.ClientKey.toLowerCase());
					PaserUserObject.put(Constants.PARSE_USER_FNAME, firstName);
					PaserUserObject.put(Constants.PARSE_USER_LNAME, lastName);

					// Both files are saved synchronously before sign-up, and the same bytes serve
					// as picture and thumbnail.
					if (d != null) {
						ParseFile fi = new ParseFile("file.png", d);

						fi.save();
						ParseFile fthumb = new ParseFile("file.png", d);
						fthumb.save();
						PaserUserObject.put(Constants.PARSE_USER_PROFPIC, fi);
						PaserUserObject.put(Constants.PARSE_USER_PROFTHUMB,
								fthumb);
					}

					// Sign-up runs in the background; the dialog is dismissed on success and
					// failure, and success selects the photo tab.
					PaserUserObject.signUpInBackground(new SignUpCallback() {
						@Override
						public void done(ParseException e) {
							if (e == null) {
								if (pd != null)
									pd.dismiss();
								tabHost.setCurrentTab(photoActivityTabindex);

							} else {
								if (pd != null)
									pd.dismiss();
								Log.i("------------->", e.getMessage());

							}
						}
					});

				} catch (Exception e1) {
					if (pd != null)
						pd.dismiss();

				}
			} catch (Exception e2) {
				if (pd != null)
					pd.dismiss();

			}
		}

		/**
		 * Opens a GET connection and returns its stream only for HTTP 200; any other status or a
		 * connection error returns null.
		 */
		private InputStream getHttpConnection(String urlString)
				throws IOException {
			InputStream stream = null;
			URL url = new URL(urlString);
			URLConnection connection = url.openConnection();

			try {
				HttpURLConnection httpConnection = (HttpURLConnection) connection;
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();

				if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					stream = httpConnection.getInputStream();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return stream;
		}
	}

	/**
	 * Resolves a content Uri through its "_data" column, or a file Uri to its path; any other
	 * scheme, a failed query or an empty cursor gives null.
	 */
	public String getPath(Context context, Uri uri) {
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			String[] projection = { "_data" };
			Cursor cursor = null;
			try {
				cursor = context.getContentResolver().query(uri, projection,
						null, null, null);
				int column_index = cursor.getColumnIndexOrThrow("_data");
				if (cursor.moveToFirst()) {
					return cursor.getString(column_index);
				}
			} catch (Exception e) {
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}

		}
		// File
		else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		return null;
	}
	
	/**
	 * Does nothing when no view in the activity has focus.
	 */
	public void hideKeybord() {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
				Context.INPUT_METHOD_SERVICE);
		View focused = getActivity().getCurrentFocus();
		if (focused == null)
			return;
		inputMethodManager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
	}
	
	/**
	 * Builds a tab view from the item layout with the given label and icon; its selector strip
	 * starts hidden and the change listener shows it for the selected tab.
	 */
	private View makeTabIndicator(String text, Drawable img) {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.me_module_tab_items, null);
		TextView tv = (TextView) view.findViewById(R.id.tabsText);
		tv.setTextColor(thm.getHeaderForeColor());
		TextView tabsText = (TextView) view.findViewById(R.id.selector);
		tabsText.setVisibility(View.INVISIBLE);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		image.setImageDrawable(img);
		tv.setText(text);
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
			view.setBackground(thm.getGradientColorWith50Transferency());
		else
			view.setBackgroundDrawable(thm.getGradientColorWith50Transferency());

		return view;
	}

}
