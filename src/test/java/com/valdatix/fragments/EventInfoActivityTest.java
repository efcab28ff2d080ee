/*
 * Exercises the event information screen through the menu's EventInfo item. It covers the event
 * text, document downloads and access-coded documents, sections switched by event settings,
 * contact buttons and their separators, the device calendar entry, and the three ways into
 * questions and answers. openPage refreshes the page field, so every edit to an event file is
 * followed by a reopen before checks. Downloads and sign-in answer on other threads, so those
 * steps wait with waitFor instead of a single idle. Question tests tell which path was taken from
 * the user key handed to the questions screen.
 */
package com.valdatix.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdatix.asaquestionmodule.QuestionAnswerFragment;
import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.R;
import com.valdatix.eventp.writeRegistrationData;
import com.valdatix.host.AppTest;
import com.valdatix.host.CalendarProviderStandIn;
import com.valdatix.meetingcaddiedatabase.EventDataBaseConnect;
import com.valdatix.signin.SignUpSignInRegisterResetPasswordForgotPasswordActivty;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class EventInfoActivityTest extends AppTest {

	/**
	 * View of the screen openPage opened last. visibility reads from it, so it must be refreshed
	 * after any edit.
	 */
	View page;

	EventInfoActivity openPage() {
		EventInfoActivity fragment = (EventInfoActivity) open("EventInfo");
		page = fragment.getView();
		return fragment;
	}

	int visibility(int id) {
		return page.findViewById(id).getVisibility();
	}

	@Test
	public void showsTheEventAndDownloadsThenOpensADocument() throws Exception {
		openPage();
		assertEquals("Valley Medical Congress 2027", ((TextView) page.findViewById(R.id.event_basic_info)).getText().toString());
		assertEquals("March 3 - 5, 2027", ((TextView) page.findViewById(R.id.date_info)).getText().toString());
		assertTrue(((TextView) page.findViewById(R.id.basic_info)).getText().toString().contains("Springfield, IL USA 62701"));
		LinearLayout documents = (LinearLayout) page.findViewById(R.id.Event_Info_ll_document_list_layout);
		assertEquals(View.VISIBLE, documents.getVisibility());
		// Of the three children, index 1 is the programme and index 2 is the access-coded guide.
		assertEquals(3, documents.getChildCount());

		final View programme = documents.getChildAt(1);
		// The download is expected in a Documents folder under an event folder on external
		// storage, named after the document.
		final File downloaded = new File(Environment.getExternalStorageDirectory(), "your-event-key/Documents/Programme.pdf");
		programme.performClick();
		// The first click starts the download. The PDF button becoming visible marks that it has
		// finished.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return programme.findViewById(R.id.doc_pdf_btn).getVisibility() == View.VISIBLE;
			}
		});
		assertTrue(FileUtils.readFileToString(downloaded, "UTF-8").contains("Sample event programme"));

		// Once the file is downloaded, a second click opens it with an ACTION_VIEW intent of type
		// application/pdf instead of downloading again.
		programme.performClick();
		Intent view = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
	}

	@Test
	public void aProtectedDocumentNeedsItsAccessCode() throws Exception {
		openPage();
		LinearLayout documents = (LinearLayout) page.findViewById(R.id.Event_Info_ll_document_list_layout);
		final View guide = documents.getChildAt(2);
		// The lock icon marks a document that asks for a code before downloading.
		assertEquals(View.VISIBLE, guide.findViewById(R.id.auth_lock).getVisibility());
		guide.performClick();
		// A wrong code only shows a toast, so the row has to be clicked again to get a fresh
		// dialog.
		enterCode(ShadowAlertDialog.getLatestAlertDialog(), "WRONG");
		assertEquals("Invalid access code.", ShadowToast.getTextOfLatestToast());
		guide.performClick();
		enterCode(ShadowAlertDialog.getLatestAlertDialog(), "SPEAK");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return guide.findViewById(R.id.doc_pdf_btn).getVisibility() == View.VISIBLE;
			}
		});
		// After the right code and the finished download, the lock icon is hidden.
		assertEquals(View.GONE, guide.findViewById(R.id.auth_lock).getVisibility());
	}

	/**
	 * Fills the first EditText found in the dialog's view tree, searched by type rather than by
	 * id. It then presses the positive button and idles so the click's result shows.
	 */
	void enterCode(AlertDialog dialog, String code) {
		find(dialog.getWindow().getDecorView(), EditText.class).setText(code);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/**
	 * Depth-first search in child order. It returns the root itself if it matches, the first match
	 * found among the children otherwise, and null if nothing in the tree has that type.
	 */
	static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void sectionsFollowTheEventSettings() throws Exception {
		openPage();
		for (int id : new int[] { R.id.ll_organizeby_layout, R.id.Event_Info_ll_document_list_layout,
				R.id.ll_additionalinfo_layout, R.id.txt_get_direction, R.id.ll_location }) {
			assertEquals(View.VISIBLE, visibility(id));
		}
		// Each switch is a string edit of Info.json. SEV_DisplayLocation holds a JSON boolean
		// while the others hold strings, so its from and to texts have no quotes around the value.
		edit("Info.json", "\"SEV_DisplayPlanner\": \"true\"", "\"SEV_DisplayPlanner\": \"false\"");
		edit("Info.json", "\"SEV_DisplayDocument\": \"true\"", "\"SEV_DisplayDocument\": \"false\"");
		edit("Info.json", "\"SEV_DisplayAdditionalInfo\": \"true\"", "\"SEV_DisplayAdditionalInfo\": \"false\"");
		edit("Info.json", "\"SEV_DisplayDrivingDirection\": \"true\"", "\"SEV_DisplayDrivingDirection\": \"false\"");
		edit("Info.json", "\"SEV_DisplayLocation\": true", "\"SEV_DisplayLocation\": false");
		openPage();
		for (int id : new int[] { R.id.ll_organizeby_layout, R.id.Event_Info_ll_document_list_layout,
				R.id.ll_additionalinfo_layout, R.id.txt_get_direction, R.id.ll_location }) {
			assertEquals(View.GONE, visibility(id));
		}
	}

	@Test
	public void anInfoFileWithoutSettingsOrNoFileAtAllHidesTheSections() throws Exception {
		// Settings is removed through a JSON round trip instead of edit. The event name still
		// shows while the sections go.
		JSONObject info = new JSONObject(FileUtils.readFileToString(eventFile("Info.json"), "UTF-8"));
		info.remove("Settings");
		// These writes bypass edit, so forgetReadFiles is not called between them.
		FileUtils.writeStringToFile(eventFile("Info.json"), info.toString(), "UTF-8");
		openPage();
		assertEquals("Valley Medical Congress 2027", ((TextView) page.findViewById(R.id.event_basic_info)).getText().toString());
		assertSectionsHidden();

		assertTrue(eventFile("Info.json").delete());
		openPage();
		assertSectionsHidden();
	}

	void assertSectionsHidden() {
		// Only these three sections are checked here. The document list and location are not
		// asserted when settings are missing.
		for (int id : new int[] { R.id.ll_organizeby_layout, R.id.ll_additionalinfo_layout, R.id.txt_get_direction }) {
			assertEquals(View.GONE, visibility(id));
		}
	}

	@Test
	public void contactButtonsGetSeparatorsOnlyBetweenThem() throws Exception {
		openPage();
		assertEquals(View.VISIBLE, visibility(R.id.ll_bottom_button_layout));
		assertEquals(View.VISIBLE, visibility(R.id.sp1));
		// Worked case: phone, email and web all present show both separators. Without the phone,
		// its button and sp1 go. Without phone and email, only web remains and sp2 goes too. With
		// all three empty, the whole bar is hidden.
		assertEquals(View.VISIBLE, visibility(R.id.sp2));

		edit("Info.json", "\"ELO_Phone\": \"+1 217 555 0100\"", "\"ELO_Phone\": \"\"");
		openPage();
		assertEquals(View.GONE, visibility(R.id.rel_tel));
		assertEquals(View.GONE, visibility(R.id.sp1));
		assertEquals(View.VISIBLE, visibility(R.id.sp2));

		edit("Info.json", "\"ELO_Email\": \"info@valleycongress.example\"", "\"ELO_Email\": \"\"");
		openPage();
		assertEquals(View.VISIBLE, visibility(R.id.rel_web));
		assertEquals(View.GONE, visibility(R.id.sp2));

		edit("Info.json", "\"CEV_URL\": \"http://www.valleycongress.example/\"", "\"CEV_URL\": \"\"");
		openPage();
		assertEquals(View.GONE, visibility(R.id.ll_bottom_button_layout));
	}

	@Test
	public void theCalendarEntryIsAddedThenRemoved() {
		openPage();
		page.findViewById(R.id.btn_add_to_cal).performClick();
		// Confirming adds one entry to CalendarProviderStandIn. The id it hands back is stored in
		// the event's is_added_toCal column.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertEquals(1, CalendarProviderStandIn.events.size());
		String id = calendarColumn();
		assertEquals(String.valueOf(CalendarProviderStandIn.events.keySet().iterator().next()), id);

		// A second tap on the same button offers removal. Confirming deletes the provider entry
		// and writes 0 back to the column.
		page.findViewById(R.id.btn_add_to_cal).performClick();
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		assertEquals("Do you want to remove this event from your device calendar?", message.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		assertTrue(CalendarProviderStandIn.events.isEmpty());
		assertEquals("0", calendarColumn());
	}

	/**
	 * Reads is_added_toCal of the current event's row from the app's event database. It relies on
	 * that row existing, since the result of moveToFirst is not checked.
	 */
	String calendarColumn() {
		EventDataBaseConnect edbc = new EventDataBaseConnect(activity);
		SQLiteDatabase db = edbc.open();
		Cursor c = db.query("Event", new String[] { "is_added_toCal" }, "CEV_ClientEventKEY = ?",
				new String[] { ApplicationClass.EventKey }, null, null, null);
		c.moveToFirst();
		String value = c.getString(0);
		c.close();
		edbc.close();
		return value;
	}

	/**
	 * The questions screen receives the asker's key as UserProfileKey. Empty means no signed-in
	 * member.
	 */
	String qaUser() {
		assertTrue(shown() instanceof QuestionAnswerFragment);
		return shown().getArguments().getString("UserProfileKey");
	}

	@Test
	public void questionsOpenForEveryoneWhenNoSignInIsNeeded() throws Exception {
		// With AuthenticationRequired off in questions.json, the button opens questions straight
		// away with an empty user key.
		edit("questions.json", "\"AuthenticationRequired\": true", "\"AuthenticationRequired\": false");
		openPage();
		page.findViewById(R.id.btn_qna).performClick();
		idle();
		assertEquals("", qaUser());
	}

	@Test
	public void aSignedInMemberAsksInTheirName() {
		// Client registration preferences written beforehand count as signed in. The choice dialog
		// is skipped and the member key is passed on.
		writeRegistrationData.writePreferencesClientRegister(activity, ApplicationClass.ClientKey, "member-jordan",
				"jordan.lee@example.com", "valley2027", "Jordan", "Lee", "Jordan L.", "");
		openPage();
		page.findViewById(R.id.btn_qna).performClick();
		idle();
		assertEquals("member-jordan", qaUser());
	}

	@Test
	public void anAttendeeSignsInFirst() throws Exception {
		EventInfoActivity fragment = openPage();
		page.findViewById(R.id.btn_qna).performClick();
		// Item 0 of the choice dialog is the attendee path, which starts the sign-in activity for
		// a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent signIn = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(SignUpSignInRegisterResetPasswordForgotPasswordActivty.class.getName(), signIn.getComponent().getClassName());
		assertEquals("Signin", signIn.getStringExtra("dialogtype"));

		// The form is built from the started intent itself. A wrong password keeps it open with a
		// message, and the right one finishes it with result true.
		final Activity form = org.robolectric.Robolectric
				.buildActivity(SignUpSignInRegisterResetPasswordForgotPasswordActivty.class, signIn).setup().get();
		((EditText) form.findViewById(R.id.signin_email)).setText("jordan.lee@example.com");
		((EditText) form.findViewById(R.id.signin_password)).setText("wrong");
		form.findViewById(R.id.signin_button).performClick();
		final TextView message = (TextView) form.findViewById(R.id.signin_message);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return message.getText().toString().equals("Invalid e-mail or password.");
			}
		});
		assertFalse(form.isFinishing());
		((EditText) form.findViewById(R.id.signin_password)).setText("valley2027");
		form.findViewById(R.id.signin_button).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return form.isFinishing();
			}
		});
		Intent result = shadowOf(form).getResultIntent();
		assertTrue(result.getBooleanExtra("result", false));

		// The result is delivered by hand with request code 420. The screen answers by opening
		// questions for the member just signed in.
		fragment.onActivityResult(420, Activity.RESULT_OK, result);
		idle();
		assertEquals("member-jordan", qaUser());
	}

	@Test
	public void aModeratorNeedsTheEventsAccessCodeOnce() throws Exception {
		openPage();
		page.findViewById(R.id.btn_qna).performClick();
		// Item 1 of the choice dialog is the moderator path, which shows the access code dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Dialog access = ShadowDialog.getLatestDialog();
		((EditText) access.findViewById(R.id.ed_accesscode)).setText("NOPE");
		access.findViewById(R.id.ok).performClick();
		// A wrong code opens a message dialog on top. Dismissing it leaves the access dialog open
		// for another try.
		TextView retry = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		assertEquals("Invalid access code entered. Please try again.", retry.getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();

		((EditText) access.findViewById(R.id.ed_accesscode)).setText(" MOD2027 ");
		access.findViewById(R.id.ok).performClick();
		idle();
		assertEquals("", qaUser());

		EventInfoActivity again = openPage();
		// Entering the code a second time keeps ModeratorLogin.json at a single key for this event
		// rather than adding a duplicate.
		again.authenticateModerator(activity, "MOD2027");
		Dialog second = ShadowDialog.getLatestDialog();
		((EditText) second.findViewById(R.id.ed_accesscode)).setText("MOD2027");
		second.findViewById(R.id.ok).performClick();
		JSONObject kept = new JSONObject(FileUtils.readFileToString(eventFile("ModeratorLogin.json"), "UTF-8"));
		assertEquals(1, kept.getJSONArray("Keys").length());
		assertEquals(ApplicationClass.EventKey, kept.getJSONArray("Keys").getString(0));

		// With the event key kept, the questions button opens questions directly without asking
		// for the code again.
		openPage();
		page.findViewById(R.id.btn_qna).performClick();
		idle();
		assertEquals("", qaUser());
	}
}
