/*
 * Drives the Me module screen through its tab host. The tests cover which tabs the settings
 * produce, how the profile and photo tabs ask for sign-in when no user is logged in, how a camera
 * picture is shrunk, and how photo sharing signs a registered member up or logs them in. Each test
 * sets the login state and registration preferences first, then opens the module with openMe. Tab
 * positions are read from the activity's index fields rather than fixed numbers, because hiding a
 * tab shifts the others.
 */
package com.valdatix.memodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.parse.ParseUser;
import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.R;
import com.valdatix.eventp.writeRegistrationData;
import com.valdatix.host.AppTest;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MeModuleTest extends AppTest {
	/**
	 * Set by openMe, and read by tabs() and the assertions, so openMe must run before any tab is
	 * touched.
	 */
	MeModuleActivity me;

	TabHost tabs() {
		return me.tabHost;
	}

	void openMe() {
		me = (MeModuleActivity) open("MeModule");
		idle();
	}

	/**
	 * Writes the registration preferences the module reads for the member. The tests pass an empty
	 * image when no picture is needed; the photo-sharing test passes a file name and later expects
	 * a profile thumbnail on the new user.
	 */
	void registerMember(String email, String image) {
		writeRegistrationData.writePreferencesClientRegister(activity, ApplicationClass.ClientKey, "member-jordan",
				email, "valley2027", "Jordan", "Lee", "Jordan L.", image);
	}

	@Test
	public void tabsComeFromTheSettingsAndSignInGuardsTheProfile() {
		// Logged out, the profile and photo tabs are guarded. Clicking either one starts the
		// sign-in screen for a result, told apart by its reqestCode extra, instead of switching
		// tab.
		ParseUser.logOut();
		openMe();
		assertEquals(3, tabs().getTabWidget().getTabCount());
		assertEquals(me.bookmarkTabIndex, tabs().getCurrentTab());
		tabs().getTabWidget().getChildTabViewAt(me.profileTabindex).performClick();
		Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SignUpSignInRegisterResetPasswordForgotPasswordActivty.class.getName(), signIn.getComponent().getClassName());
		assertEquals(4444, signIn.getIntExtra("reqestCode", 0));
		tabs().getTabWidget().getChildTabViewAt(me.photoActivityTabindex).performClick();
		assertEquals(5555, shadowOf(activity).getNextStartedActivityForResult().intent.getIntExtra("reqestCode", 0));

		registerMember("jordan.lee@example.com", "");
		// Feeds back a successful sign-in under the profile request code. After that the profile
		// tab opens and shows the first and last name from the registration data.
		me.onActivityResult(4444, Activity.RESULT_OK, new Intent().putExtra("result", true));
		idle();
		tabs().getTabWidget().getChildTabViewAt(me.profileTabindex).performClick();
		assertEquals(me.profileTabindex, tabs().getCurrentTab());
		assertEquals("Jordan Lee", ((TextView) tabs().getCurrentView().findViewById(R.id.profile_name)).getText().toString());
	}

	@Test
	public void aHiddenTabShiftsTheOthersFoundByLabel() throws Exception {
		// Turning off the profile tab leaves two tabs, and the bookmark and photo indexes move
		// down to 0 and 1. This is why the other tests use the activity's index fields.
		edit("MeModule.json", "\"DisplayProfile\": true", "\"DisplayProfile\": false");
		openMe();
		assertEquals(2, tabs().getTabWidget().getTabCount());
		assertEquals(0, me.bookmarkTabIndex);
		assertEquals(1, me.photoActivityTabindex);
	}

	@Test
	public void aPictureBecomesASixtyPixelThumbnail() {
		registerMember("jordan.lee@example.com", "");
		openMe();
		tabs().setCurrentTab(me.profileTabindex);
		idle();
		// A 120 by 240 camera bitmap is scaled to 60 pixels high and keeps its aspect ratio (120 ×
		// 60 / 240 = 30). The stored bytes therefore decode to 30 by 60, and the profile picture
		// view shows the same width.
		Bitmap camera = Bitmap.createBitmap(120, 240, Bitmap.Config.ARGB_8888);
		me.onActivityResult(1111, Activity.RESULT_OK, new Intent().putExtra("data", camera));
		Bitmap thumbnail = BitmapFactory.decodeByteArray(me.imag, 0, me.imag.length);
		assertEquals(Arrays.asList(30, 60), Arrays.asList(thumbnail.getWidth(), thumbnail.getHeight()));
		ImageView picture = (ImageView) tabs().getCurrentView().findViewById(R.id.profile_picture);
		assertEquals(30, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void photoSharingSignsUpANewMemberThenLogsIn() throws Exception {
		ParseUser.logOut();
		// A time-stamped address makes each run sign up a fresh account, so the first click takes
		// the sign-up path rather than logging into an older one.
		final String email = "jordan." + System.currentTimeMillis() + "@example.com";
		registerMember(email, "member-jordan.png");
		openMe();
		tabs().getTabWidget().getChildTabViewAt(me.photoActivityTabindex).performClick();
		// Sign-up finishes in the background, so the test polls until a current user exists and
		// the photo tab has become current.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ParseUser.getCurrentUser() != null && tabs().getCurrentTab() == me.photoActivityTabindex;
			}
		});
		assertEquals(email, ParseUser.getCurrentUser().getUsername());
		assertNotNull(ParseUser.getCurrentUser().getParseFile("profileThumbnail"));

		// Logging out and clicking again with the same registration data now meets an existing
		// account. This round goes through login and must end with the same username.
		ParseUser.logOut();
		tabs().setCurrentTab(me.bookmarkTabIndex);
		tabs().getTabWidget().getChildTabViewAt(me.photoActivityTabindex).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ParseUser.getCurrentUser() != null && tabs().getCurrentTab() == me.photoActivityTabindex;
			}
		});
		assertEquals(email, ParseUser.getCurrentUser().getUsername());
		// Only the selected photo tab may show its selector view; every other tab's selector must
		// not be visible.
		for (int i = 0; i < tabs().getTabWidget().getTabCount(); i++) {
			View selector = tabs().getTabWidget().getChildTabViewAt(i).findViewById(R.id.selector);
			assertEquals("tab " + i + " underlined", i == me.photoActivityTabindex, selector.getVisibility() == View.VISIBLE);
		}
	}
}
