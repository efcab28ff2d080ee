/*
 * Shows one poll question as radio buttons or check boxes, sends the chosen answers to a server
 * and opens a pie chart of the vote counts. onCreateView checks the question's start and end
 * window and restores, from a JSON file under the event folder, whether this question was already
 * posted. It then builds the answer controls, whose listeners fill the selection lists that the
 * Post button turns into a JSON payload. AsyntaskUploadPolls posts that payload; on success it
 * records the question through writePostedPoll so later visits keep Post disabled, then opens the
 * chart or a thank-you dialog. AsyntaskViewPollsResult fetches counts for an already answered
 * question, and both tasks read survey keys that onCreateView stores in fields, so onCreateView
 * must have run first.
 */
package com.valdatix.polls;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.ApplicationResource;
import com.valdatix.eventp.BaseFragment;
import com.valdatix.eventp.MainFragmentsContainerActivity;
import com.valdatix.eventp.R;
import com.valdatix.eventp.writeRegistrationData;
import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.MenuActivity;
import com.valdatix.fragments.MenuClickListener;
import com.valdatix.fragments.MenuTileFragment;
import com.valdatix.photoshare.ActivityFeeds;
import com.valdatix.photoshare.Constants;
import com.valdatix.photoshare.PrefOfMyActivityFeeds;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.NetworkCheck;
import utils.Theme;

/**
 * Fragment whose arguments must carry "ListOfQuestionAnswer", "AnswerType", "QuestionKey",
 * "ActivityKey", "Name" and, for the closing dialog, "FromMenu". Its inflated view and fields
 * survive recreation because the instance is retained.
 */
public class PollAnswerActivity extends BaseFragment {

	/**
	 * Current event key from the application; it names the folder holding PostedPoll.json and is
	 * passed to the theme, the menu handler and the activity feed.
	 */
	String EventKey = null;

	/**
	 * Either "RadioButtons" or "CheckBoxes", compared ignoring case; any other value builds no
	 * answer controls, so Post can only ever show the validation message.
	 */
	String AnswerType = null;
	String QuestionKey = null;

	/**
	 * Answer items of the chosen question after sorting; each control's listener indexes into it
	 * with the position captured when that control was made.
	 */
	ArrayList<PollQuestion> pollAnswer = null;
	/**
	 * Items whose check boxes are currently ticked, in the order they were ticked, which is also
	 * the order of elements in the payload.
	 */
	ArrayList<PollQuestion> AnswerCheckBoxes = null;
	/**
	 * Full question list from the arguments; element 0 also supplies the submit text, the result
	 * text and the header title for the whole page.
	 */
	ArrayList<PollQuestion> PollQuestionlist = null;

	/**
	 * Set from the matched question while the controls are built; sent as SurveyElementKey, used
	 * to filter result rows and stored in PostedPoll.json. It equals QuestionKey, which is why the
	 * posted check in onCreateView can compare the stored value with QuestionKey.
	 */
	String SEL_SurveyElementKEY = null;
	String LSE_SurveyElementTypeName = null;
	/**
	 * Mapping key of the first map entry whose client survey key equals the question's, ignoring
	 * case; sent as SurveyMappingKEY and appended to the results URL. Stays null when no entry
	 * matches.
	 */
	String SMA_SurveyMappingKEY = null;
	/**
	 * Holds at most one item, because every radio click clears it before adding.
	 */
	ArrayList<PollQuestion> AnswerRadioButton = null;

	/**
	 * Mapping element key from the arguments; together with the question key it marks a poll as
	 * posted in PostedPoll.json.
	 */
	String ActivityKey = null;
	Button post_Answer = null;
	ApplicationResource AppRes = null;
	Button View_Post_Answer = null;
	Theme thm = null;
	/**
	 * Copied from the matched question; decides whether View Results is shown and whether a
	 * successful post opens the chart or the thank-you dialog.
	 */
	boolean ShowResults = false;
	/**
	 * Inflated once and reused by later onCreateView calls; null until the first call.
	 */
	View pollAnswerActivityView;
	/**
	 * Kept so the header can be restored when the cached view is returned again.
	 */
	String headerLabel;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Retaining the instance keeps pollAnswerActivityView and the selections across
		// configuration changes, which is what lets onCreateView hand back the cached view.
		setRetainInstance(true);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The cached view can still be attached to the old container; removing it lets the next
		// onCreateView return it for a new container without addView failing because the child
		// already has a parent.
		if(pollAnswerActivityView.getParent() != null){
			
			((ViewGroup) pollAnswerActivityView.getParent()).removeView(pollAnswerActivityView);
			
		}

	}
	@Override
	public void onDetach() {
		super.onDetach();
		// Clears the support Fragment's private child fragment manager field by reflection. If the
		// library has no field of that name, or access is refused, detaching fails with a
		// RuntimeException rather than continuing.
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Shows a one-button alert with the given text. With isMoveToMenu false the question, answers
	 * and buttons are hidden first, so the dialog sits over an empty page, and OK pops this
	 * fragment once; with true, OK leaves for a menu or for the activity info page.
	 */
	public void showDialoug(String Message,
			final boolean isMoveToMenu) {
		if(!isMoveToMenu){
			TextView question_test = (TextView) pollAnswerActivityView
					.findViewById(R.id.question_test);
			question_test.setVisibility(View.GONE);
			ScrollView scroll_parent = (ScrollView) pollAnswerActivityView
					.findViewById(R.id.scroll_parent);
			scroll_parent.setVisibility(View.GONE);

			LinearLayout lay_btns = (LinearLayout) pollAnswerActivityView
					.findViewById(R.id.lay_btns);
			lay_btns.setVisibility(View.GONE);	
	
	
	}

		// The dialog uses the custom theme and a transparent window background so the dialog_box
		// layout draws its own frame; a failure to set the background is only logged.
		final Dialog dialog = new Dialog(getActivity(), R.style.ThemeDialogCustom);
		// no title bar
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {

			dialog.getWindow().setBackgroundDrawableResource(
					android.R.color.transparent);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		dialog.setContentView(R.layout.dialog_box);
		// Cancelable, so Back dismisses the dialog without running the OK navigation below.
		dialog.setCancelable(true);

		Button okButton = (Button) dialog.findViewById(R.id.dialog_ok);
		okButton.setText("OK");
		okButton.requestFocus();// Making OK Button as default button event
								// without touch
		Button cancelButton = (Button) dialog.findViewById(R.id.dialog_cancel);

		// Only OK is used: Cancel is hidden and OK takes the theme's header colour.
		okButton.setTextColor(thm.getHeaderBackColor());
		cancelButton.setVisibility(View.GONE);
		TextView title = (TextView) dialog.findViewById(R.id.title);
		TextView message = (TextView) dialog.findViewById(R.id.message);

		title.setVisibility(View.VISIBLE);
		title.setText("Alert");

		message.setText(Message);

		okButton.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if(isMoveToMenu){
					// When the "FromMenu" argument is true, OK returns to a menu page.
					if (getArguments().getBoolean("FromMenu")) {
						try {

							// On phones the top stack entry is popped and a fresh tile or list
							// menu, chosen by isTile, is pushed; on tablets the stored menu type
							// and position are clicked again through MenuClickListener.
							if (!ApplicationClass.isTablet) {
								Fragment fragment = null;
								if (MainFragmentsContainerActivity.mActivity
										.isTile()) {
									fragment = new MenuTileFragment();

								} else {
									fragment = new MenuActivity();
								}

								MainFragmentsContainerActivity.mActivity.mStacks
										.pop();
								MainFragmentsContainerActivity.mActivity
										.pushFragments(fragment, true, true, false);
							} else {

								MenuClickListener mobje = new MenuClickListener(
										getActivity(),
										MainFragmentsContainerActivity.mActivity
												.getMenuList(), EventKey);
								mobje.handleMenuClicked(((ApplicationClass) getActivity()
										.getApplicationContext()).getMenuType(),
										((ApplicationClass) getActivity()
												.getApplicationContext())
												.getMenuposition(), null);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							// Counts the stack entries above the nearest ActivityInfo, scanning
							// from the top. Example: a stack ending in ActivityInfo, a list page
							// and this page gives count 2, so two pops land on ActivityInfo. With
							// no ActivityInfo at all the count is the whole stack size.
							int count = 0;
							boolean found = false;
							int i = MainFragmentsContainerActivity.mActivity.mStacks
									.size() - 1;
							while (!found && i >= 0) {
								Fragment f = MainFragmentsContainerActivity.mActivity.mStacks
										.get(i);
								if (f instanceof ActivityInfo) {
									found = true;
									break;
								}
								count = count + 1;
								i--;
							}
							// Only counts 1 to 3 pop anything; 0 or more than 3 leave the stack as
							// it is and the dialog is simply dismissed.
							switch (count) {
							case 1:

								MainFragmentsContainerActivity.mActivity.popFragments();

								break;

							case 2:

								MainFragmentsContainerActivity.mActivity.popFragments();

								MainFragmentsContainerActivity.mActivity.popFragments();
								break;

							case 3:

								MainFragmentsContainerActivity.mActivity.popFragments();
								MainFragmentsContainerActivity.mActivity.popFragments();
								MainFragmentsContainerActivity.mActivity.popFragments();
								break;

							default:
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}	
				}else
					
				{
					// Closed-poll case: going back one screen removes the emptied page.
					MainFragmentsContainerActivity.mActivity.popFragments();
				}
				dialog.dismiss();
			}
		});

		dialog.show();

	}

   @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
	   // The view is built only on the first call; later calls return the cached view and only
	   // restore the header label.
	   if(pollAnswerActivityView==null){
		pollAnswerActivityView = inflater.inflate(
				R.layout.poll_question_answer_layout, container, false);
		// The serialized argument is a single PollQuestion that wraps the whole question list.
		PollQuestion ListOfQuestionAnswer = (PollQuestion) getArguments()
				.getSerializable("ListOfQuestionAnswer");
		PollQuestionlist = ListOfQuestionAnswer.getPollquestion();

		AppRes = ApplicationResource.getInstance(getActivity());
		EventKey = ((ApplicationClass) getActivity().getApplication())
				.getCurrentEventKey();
		thm = Theme.getInstance(getActivity(),
				EventKey);

		AnswerType = getArguments().getString("AnswerType");
		QuestionKey = getArguments().getString("QuestionKey");

		boolean isDialogShowed = false;

		// Only the first question whose key equals QuestionKey is checked; the break after its
		// date branch stops the scan. With no match the poll is treated as open.
		for (int i = 0; i < PollQuestionlist.size(); i++) {
			if (PollQuestionlist.get(i).getQuestionKey().equals(QuestionKey)) {

				ShowResults = PollQuestionlist.get(i).isShowResults();
				// Passing null resets the JVM default zone to the device's own, so the parsing
				// below and getCurrentLong work in the device zone.
				TimeZone.setDefault(null);
				String StartDateTimeUTC = PollQuestionlist.get(i)
						.getStartDateTimeUTC();
				String EndDateTimeUTC = PollQuestionlist.get(i)
						.getEndDateTimeUTC();
				String Message = "";
				// Both dates empty: always open. Both set: open only between them. One set: it
				// bounds only its own side. A date that fails to parse is logged and the poll is
				// treated as open.
				if (TextUtils.isEmpty(StartDateTimeUTC)
						&& TextUtils.isEmpty(EndDateTimeUTC)) {
					isDialogShowed = false;
				} else if (!TextUtils.isEmpty(StartDateTimeUTC)
						&& !TextUtils.isEmpty(EndDateTimeUTC)) {
					// "kk" is the 1 to 24 hour field. Start and end are parsed in the default
					// zone, and getCurrentLong shifts the current time the same way, so all three
					// compare as UTC wall-clock times.
					SimpleDateFormat df = new SimpleDateFormat(
							"yyyy-MM-dd kk:mm:ss");
					Date SrtartDate;
					try {
						SrtartDate = df.parse(StartDateTimeUTC);
						long startlong = SrtartDate.getTime();
						long endlong = df.parse(EndDateTimeUTC).getTime();

						long currlong = getCurrentLong(df);
						// Example: start at 09:00 and end at 17:00 on the same day with the
						// current UTC time at 18:00 gives currlong greater than endlong, so the
						// "already over" message is shown.
						if (startlong > currlong || currlong > endlong) {
							String Msg = getArguments().getString("Name")
									+ " is not activated yet, Please visit after sometime";

							// The start date is formatted as MM/dd/yyyy for the message, in the
							// device zone.
							if (startlong > currlong) {
								SimpleDateFormat sdf = new SimpleDateFormat(
										"MM/dd/yyyy");
								String stDate = sdf.format(SrtartDate);
								Msg = getArguments().getString("Name")
										+ " is not open yet, it will be available after " + stDate;

							} else if (currlong > endlong) {
								Msg = getArguments().getString("Name")
										+ " is already over";
							}
							// Returning right after the dialog leaves the content hidden and skips
							// all button and listener setup below.
							showDialoug(Msg, false);
							isDialogShowed = true;
							return pollAnswerActivityView;
						} else {
							isDialogShowed = false;
						}
					} catch (ParseException e1) {
						e1.printStackTrace();
					}

				} else if (!TextUtils.isEmpty(StartDateTimeUTC)) {
					SimpleDateFormat df = new SimpleDateFormat(
							"yyyy-MM-dd kk:mm:ss");
					Date SrtartDate;
					try {
						SrtartDate = df.parse(StartDateTimeUTC);
						long currlong = getCurrentLong(df);
						if (SrtartDate.getTime() > currlong) {
							SimpleDateFormat sdf = new SimpleDateFormat(
									"MM/dd/yyyy");
							String stDate = sdf.format(SrtartDate);
							Message = getArguments().getString("Name")
									+ " is not open yet, it will be available after " + stDate;
							showDialoug(Message, false);
							isDialogShowed = true;
							return pollAnswerActivityView;
						} else {
							isDialogShowed = false;
						}
					} catch (ParseException e1) {
						e1.printStackTrace();
					}

				} else if (!TextUtils.isEmpty(EndDateTimeUTC)) {
					SimpleDateFormat df = new SimpleDateFormat(
							"yyyy-MM-dd kk:mm:ss");
					Date EndDate;
					try {
						EndDate = df.parse(EndDateTimeUTC);
						long currlong = getCurrentLong(df);
						if (currlong > EndDate.getTime()) {
							Message = getArguments().getString("Name")
									+ " is already over";
							showDialoug(Message, false);
							isDialogShowed = true;
							return pollAnswerActivityView;
						} else {
							isDialogShowed = false;
						}
					} catch (ParseException e1) {

						e1.printStackTrace();
					}

				}
				break;
			}
		}

		// Reached only for an open poll; from here the buttons, the posted state and the answer
		// controls are set up.
		if(!isDialogShowed){
		ActivityKey = getArguments().getString("ActivityKey");

		post_Answer = (Button) pollAnswerActivityView
				.findViewById(R.id.post_Answer);
		// setBackground needs API 16; older versions get the same drawable through the deprecated
		// setBackgroundDrawable. Every themed button below repeats this pattern.
		if (Build.VERSION.SDK_INT > 15) {
			post_Answer.setBackground(thm.getGradientColorWithRound());
		} else {
			//noinspection deprecation
			post_Answer.setBackgroundDrawable(thm.getGradientColorWithRound());
		}
		post_Answer.setTextColor(thm.getHeaderForeColor());

		View_Post_Answer = (Button) pollAnswerActivityView
				.findViewById(R.id.View_Post_Answer);
		// View Results starts disabled with the transparent gradient and is enabled only once this
		// question is known to be posted; ShowResults decides whether it is visible at all.
		View_Post_Answer.setClickable(false);
		View_Post_Answer.setEnabled(false);
		if (ShowResults) {
			View_Post_Answer.setVisibility(View.VISIBLE);
		} else {
			View_Post_Answer.setVisibility(View.GONE);
		}

		if (Build.VERSION.SDK_INT > 15) {
			View_Post_Answer.setBackground(thm
					.getGradientColorWithTransferency());
		} else {
			//noinspection deprecation
			View_Post_Answer.setBackgroundDrawable(thm
					.getGradientColorWithTransferency());
		}
		View_Post_Answer.setTextColor(thm.getHeaderForeColor());

		// ----------- Get Posted Answer ----------------
		String path = getActivity().getFilesDir().toString() + "/"
				+ EventKey;

		// PostedPoll.json under filesDir/EventKey lists the mapping element and question key pairs
		// already posted from this device.
		File PollFile = new File(path, "PostedPoll.json");
		if (PollFile.exists()) {

			StringBuilder PostedpollData = NetworkCheck
					.getStringFromJsonFile(getActivity(),
							EventKey, "PostedPoll");
			if (NetworkCheck.nullCheck(PostedpollData.toString())) {
				try {
					JSONObject Jobject = new JSONObject(
							PostedpollData.toString());
					JSONArray jsArray = Jobject
							.optJSONArray("PollElements");

					// A match on both ActivityKey and QuestionKey means the vote was already sent:
					// Post is disabled and faded and View Results enabled, the same states
					// AsyntaskUploadPolls sets after a successful post. Malformed JSON leaves both
					// buttons as set above.
					for (int i = 0; i < jsArray.length(); i++) {

						if (jsArray
								.getJSONObject(i)
								.getString("SMA_MappingElementKEY")
								.equals(ActivityKey)) {
							if (jsArray
									.getJSONObject(i)
									.getString("SEL_SurveyElementKEY")
									.equals(QuestionKey)) {
								post_Answer.setClickable(false);
								post_Answer.setEnabled(false);
								if (Build.VERSION.SDK_INT > 15) {
									post_Answer
											.setBackground(thm
													.getGradientColorWithTransferency());
								} else {
									//noinspection deprecation
									post_Answer
											.setBackgroundDrawable(thm
													.getGradientColorWithTransferency());
								}

								post_Answer
										.setTextColor(thm
												.getHeaderForeColor());
								View_Post_Answer.setClickable(true);
								View_Post_Answer.setEnabled(true);
								if (Build.VERSION.SDK_INT > 15) {
									View_Post_Answer
											.setBackground(thm
													.getGradientColorWithRound());
								} else {
									//noinspection deprecation
									View_Post_Answer
											.setBackgroundDrawable(thm
													.getGradientColorWithRound());
								}
								View_Post_Answer
										.setTextColor(thm
												.getHeaderForeColor());
								break;
							}
						}
					}

				} catch (JSONException e) {

				}
			}
		}

		try {

			// Button texts come from the first question only and keep the layout's text when
			// empty; any exception here is logged and skipped.
			if (NetworkCheck.nullCheck(PollQuestionlist.get(0)
					.getCSU_SubmitText())) {
				post_Answer
						.setText(PollQuestionlist.get(0).getCSU_SubmitText());

			}
			if (NetworkCheck.nullCheck(PollQuestionlist.get(0)
					.getCSU_ViewResultText())) {
				View_Post_Answer.setText(PollQuestionlist.get(0)
						.getCSU_ViewResultText());
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		LinearLayout inner_content = (LinearLayout) pollAnswerActivityView
				.findViewById(R.id.inner_content);
		inner_content.setBackgroundColor(thm.getPageBackColor());
        // Title of the first question becomes the page header and is kept in headerLabel for later
        // calls.
        headerLabel = PollQuestionlist.get(0).getCSU_Title();
		mainFragmentActivity.setHeaderLabel(headerLabel);

		LinearLayout question_answer_root_layout = (LinearLayout) pollAnswerActivityView
				.findViewById(R.id.question_answer_root_layout);
		TextView question_test = (TextView) pollAnswerActivityView
				.findViewById(R.id.question_test);
		question_test.setTextColor(thm.getItemHeaderForeColor());
		// Both branches take the same steps: clear old controls, find the question, pick its
		// mapping key, sort its answers, set the question text and add one control per answer.
		// Exceptions are swallowed, leaving whatever controls were added so far.
		if (AnswerType.equalsIgnoreCase("RadioButtons")) {

			try {

				question_answer_root_layout.removeAllViews();
				AnswerRadioButton = new ArrayList<PollQuestion>();
				for (int i = 0; i < PollQuestionlist.size(); i++) {

					if (PollQuestionlist.get(i).getQuestionKey()
							.equals(QuestionKey)) {

						SEL_SurveyElementKEY = PollQuestionlist.get(i)
								.getQuestionKey();
						LSE_SurveyElementTypeName = PollQuestionlist
								.get(i).getLSE_SurveyElementTypeName();

						for (int j = 0; j < PollQuestionlist.get(i)
								.getMapObject().size(); j++) {

							if (((PollQuestion) PollQuestionlist
									.get(i)
									.getMapObject()
									.get(j))
									.getsMA_ClientSurveyKEY()
									.equalsIgnoreCase(
											PollQuestionlist.get(i)
													.getCSU_ClientSurveyKEY())) {

								SMA_SurveyMappingKEY = ((PollQuestion) PollQuestionlist
										.get(i).getMapObject().get(j))
										.getsMA_SurveyMappingKEY();
								break;

							}

						}

						pollAnswer = new ArrayList<PollQuestion>();
						pollAnswer = PollQuestionlist.get(i)
								.getAnswerObject();
						try {

							// Two items with sort orders set compare by order; if either is -1 or
							// the orders tie, their labels decide. Example: orders 2 and 1 put the
							// second item first; orders 3 and -1 fall back to labels, so "Blue"
							// precedes "Red".
							Collections.sort(pollAnswer,
									new Comparator<PollQuestion>() {
										public int compare(PollQuestion LHS,
												PollQuestion RHS) {
											int SEI_SortOrderComparisonResult;
											if (LHS.getSEI_SortOrder() != -1
													&& RHS.getSEI_SortOrder() != -1) {
												SEI_SortOrderComparisonResult = ((Integer) LHS
														.getSEI_SortOrder())
														.compareTo((Integer) RHS
																.getSEI_SortOrder());
											} else {
												SEI_SortOrderComparisonResult = 0;
											}

											// equal sort orders fall back to the label
											if (SEI_SortOrderComparisonResult == 0)
												SEI_SortOrderComparisonResult = LHS
														.getSEI_Label()
														.toString()
														.compareTo(
																RHS.getSEI_Label()
																		.toString());
											return SEI_SortOrderComparisonResult;

										}
									});
						} catch (Exception e) {
						}

						question_test.setText(PollQuestionlist.get(i)
								.getQuestion());
						// All radio buttons share one RadioGroup, so checking one unchecks the
						// others.
						RadioGroup radiogroup = new RadioGroup(getActivity()); //create the RadioGroup
						for (int j = 0; j < pollAnswer.size(); j++) {
							// dynamically creating RadioButton and adding to RadioGroup
							RadioButton rdbtn = new RadioButton(getActivity());
							rdbtn.setText(pollAnswer.get(j)
									.getSEI_Label());
							rdbtn.setTextColor(getResources().getColor(
									R.color.BLACK));

							android.widget.RadioGroup.LayoutParams p = new android.widget.RadioGroup.LayoutParams(
									android.widget.RadioGroup.LayoutParams.MATCH_PARENT,
									android.widget.RadioGroup.LayoutParams.MATCH_PARENT);
							// Margins and the extra 10 pixels of left padding space each answer
							// inside its survey_answer_box background.
							p.setMargins(7, 8, 8, 8); // left, top, right, bottom
							rdbtn.setLayoutParams(p);
							rdbtn.setBackgroundResource(R.drawable.survey_answer_box);
							rdbtn.setPadding(rdbtn.getPaddingLeft() + 10, 5,
									10, 5);

							// k copies j so each listener, created inside the loop, keeps its own
							// answer index into the sorted pollAnswer.
							final int k = j;
							rdbtn
									.setOnClickListener(new android.view.View.OnClickListener() {

										@Override
										public void onClick(View v) {

											// Clearing before adding keeps a single selection;
											// clicking the selected button again leaves the same
											// one item.
											AnswerRadioButton.clear();
											AnswerRadioButton
													.add(pollAnswer.get(k));

										}
									});
							radiogroup.addView(rdbtn);
						}
						question_answer_root_layout.addView(radiogroup);
						break;
					}

				}

			} catch (Exception e) {

			}

		} else if (AnswerType.equalsIgnoreCase("CheckBoxes")) {

			try {

				question_answer_root_layout.removeAllViews();
				AnswerCheckBoxes = new ArrayList<PollQuestion>();
				for (int i = 0; i < PollQuestionlist.size(); i++) {

					if (PollQuestionlist.get(i).getQuestionKey()
							.equals(QuestionKey)) {

						SEL_SurveyElementKEY = PollQuestionlist.get(i)
								.getQuestionKey();
						LSE_SurveyElementTypeName = PollQuestionlist
								.get(i).getLSE_SurveyElementTypeName();

						for (int j = 0; j < PollQuestionlist.get(i)
								.getMapObject().size(); j++) {

							if (((PollQuestion) PollQuestionlist
									.get(i)
									.getMapObject()
									.get(j))
									.getsMA_ClientSurveyKEY()
									.equalsIgnoreCase(
											PollQuestionlist.get(i)
													.getCSU_ClientSurveyKEY())) {

								SMA_SurveyMappingKEY = ((PollQuestion) PollQuestionlist
										.get(i).getMapObject().get(j))
										.getsMA_SurveyMappingKEY();
								break;

							}

						}

						pollAnswer = new ArrayList<PollQuestion>();
						pollAnswer = PollQuestionlist.get(i)
								.getAnswerObject();
						try {

							Collections.sort(pollAnswer,
									new Comparator<PollQuestion>() {
										public int compare(PollQuestion LHS,
												PollQuestion RHS) {
											int SEI_SortOrderComparisonResult;
											if (LHS.getSEI_SortOrder() != -1
													&& RHS.getSEI_SortOrder() != -1) {
												SEI_SortOrderComparisonResult = ((Integer) LHS
														.getSEI_SortOrder())
														.compareTo((Integer) RHS
																.getSEI_SortOrder());
											} else {
												SEI_SortOrderComparisonResult = 0;
											}

											// equal sort orders fall back to the label
											if (SEI_SortOrderComparisonResult == 0)
												SEI_SortOrderComparisonResult = LHS
														.getSEI_Label()
														.toString()
														.compareTo(
																RHS.getSEI_Label()
																		.toString());
											return SEI_SortOrderComparisonResult;

										}
									});
						} catch (Exception e) {
						}

						question_test.setText(PollQuestionlist.get(i)
								.getQuestion());

						// Check boxes go straight into the root layout without a group, so any
						// number can be ticked. They use RadioGroup.LayoutParams, a
						// LinearLayout.LayoutParams subclass, which suits the LinearLayout parent.
						for (int j = 0; j < pollAnswer.size(); j++) {
							// create a CheckBox
							CheckBox multiSelectCheckBox = new CheckBox(
									getActivity());
							multiSelectCheckBox.setText(pollAnswer.get(j)
									.getSEI_Label());
							multiSelectCheckBox.setTextColor(getResources()
									.getColor(R.color.BLACK));
							android.widget.RadioGroup.LayoutParams p = new android.widget.RadioGroup.LayoutParams(
									android.widget.RadioGroup.LayoutParams.MATCH_PARENT,
									android.widget.RadioGroup.LayoutParams.MATCH_PARENT);
							p.setMargins(7, 8, 8, 8); // left, top, right, bottom
							multiSelectCheckBox.setLayoutParams(p);
							multiSelectCheckBox.setPadding(
									multiSelectCheckBox.getPaddingLeft() + 10,
									5, 10, 5);

							multiSelectCheckBox
									.setBackgroundResource(R.drawable.survey_answer_box);

							final int k = j;
							multiSelectCheckBox
									.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

										@Override
										public void onCheckedChanged(
												CompoundButton buttonView,
												boolean isChecked) {

											// Ticking appends the item and unticking removes it by
											// equals, so the list mirrors the ticked boxes.
											if (isChecked) {

												AnswerCheckBoxes
														.add(pollAnswer
																.get(k));

											} else {
												AnswerCheckBoxes
														.remove(pollAnswer
																.get(k));
											}

										}

									});
							question_answer_root_layout
									.addView(multiSelectCheckBox);
						}

						break;
					}

				}

			} catch (Exception e) {

			}

		}

		// Post builds one payload from the current selection; with nothing selected no key is put,
		// FinalPollElements stays empty and the validation message is shown instead of a request.
		post_Answer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {

					JSONObject FinalPollElements = new JSONObject();
					// The device's ANDROID_ID is sent as DeviceID; email, name, organization and
					// title are sent as empty strings.
					String device_id = Settings.Secure.getString(
							getActivity().getContentResolver(),
							Settings.Secure.ANDROID_ID);
					if (AnswerType.equalsIgnoreCase("CheckBoxes")) {

						JSONArray PostPollObject = new JSONArray();
						if (AnswerCheckBoxes != null
								&& AnswerCheckBoxes.size() > 0) {
							// One element per ticked item, each carrying the question key, its
							// type name and the item's key and label; all elements share one
							// mapping key.
							for (int j = 0; j < AnswerCheckBoxes.size(); j++) {
								JSONObject Elements = new JSONObject();
								Elements.put("SurveyElementKey",
										SEL_SurveyElementKEY);
								Elements.put("SurveyElementTypeName",
										LSE_SurveyElementTypeName);
								Elements.put("SurveyElementItemKey",
										AnswerCheckBoxes.get(j)
												.getSEI_SurveyElementItemKEY());
								Elements.put("SurveyElementMatrixRowKey", null);
								Elements.put("SurveyElementMatrixColumnKey",
										null);
								Elements.put("SurveyElementTextValue",
										AnswerCheckBoxes.get(j).getSEI_Label());
								PostPollObject.put(Elements);
							}

							FinalPollElements.put("Elements", PostPollObject);
							FinalPollElements.put("SurveyMappingKEY",
									SMA_SurveyMappingKEY);

							FinalPollElements.put("UserEmail", "");
							FinalPollElements.put("DeviceID", device_id);
							FinalPollElements.put("UserName", "");
							FinalPollElements.put("UserOrganization", "");
							FinalPollElements.put("UserTitle", "");
							FinalPollElements.put("ClientKey",
									ApplicationClass.ClientKey);
							// UserProfileKey is added only when the preferences show this device
							// registered for ClientKey.
							if (writeRegistrationData
									.checkPreferencesClientRegister(
											getActivity(),
											ApplicationClass.ClientKey)) {
								FinalPollElements
										.put("UserProfileKey",
												writeRegistrationData
														.checkPreferencesClientRegisterGetMemberProfileKEY(
																getActivity(),
																ApplicationClass.ClientKey));
							}

						}
					} else if (AnswerType.equalsIgnoreCase("RadioButtons")) {
						JSONArray PostPollObject = new JSONArray();
						if (AnswerRadioButton != null
								&& AnswerRadioButton.size() > 0) {
							// Same fields as the check box payload; the list holds one item, so
							// Elements has exactly one entry.
							for (int j = 0; j < AnswerRadioButton.size(); j++) {

								JSONObject Elements = new JSONObject();
								Elements.put("SurveyElementItemKey",
										AnswerRadioButton.get(j)
												.getSEI_SurveyElementItemKEY());
								Elements.put("SurveyElementKey",
										SEL_SurveyElementKEY);
								Elements.put("SurveyElementMatrixColumnKey",
										null);
								Elements.put("SurveyElementMatrixRowKey", null);
								Elements.put("SurveyElementTextValue",
										AnswerRadioButton.get(j).getSEI_Label());
								Elements.put("SurveyElementTypeName",
										LSE_SurveyElementTypeName);
								PostPollObject.put(Elements);
							}
							FinalPollElements.put("Elements", PostPollObject);
							FinalPollElements.put("SurveyMappingKEY",
									SMA_SurveyMappingKEY);

							FinalPollElements.put("UserEmail", "");
							FinalPollElements.put("DeviceID", device_id);
							FinalPollElements.put("UserName", "");
							FinalPollElements.put("UserOrganization", "");
							FinalPollElements.put("UserTitle", "");
							FinalPollElements.put("ClientKey",
									ApplicationClass.ClientKey);
							if (writeRegistrationData
									.checkPreferencesClientRegister(
											getActivity(),
											ApplicationClass.ClientKey)) {
								FinalPollElements
										.put("UserProfileKey",
												writeRegistrationData
														.checkPreferencesClientRegisterGetMemberProfileKEY(
																getActivity(),
																ApplicationClass.ClientKey));
							}

						}
					}
					if (FinalPollElements.length() > 0) {
						submit(FinalPollElements.toString());
					} else {
						showMessage(AppRes.getValue(
								"SURVEY.AnswerValidationTitle", "Alert!")
								+ "\n"
								+ AppRes.getValue(
										"SURVEY.AnswerValidationMessage",
										"Please select an option"));
					}
				} catch (JSONException e) {

				}
			}
		});

		// Results are fetched only when both network checks pass, with the same message for either
		// failure; nothing is posted from here.
		View_Post_Answer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				boolean network_no_wifi = NetworkCheck
						.checkNetworkConnection(getActivity());
				boolean network_no_wifi_Available = NetworkCheck
						.checkNetworkConnectionWithWifi(getActivity());
				if (!network_no_wifi) {

					showMessage(AppRes.getValue("APP.NoNetworkMessage",
							"No network avalible"));

				} else if (!network_no_wifi_Available) {
					showMessage(AppRes.getValue("APP.NoNetworkMessage",
							"No network avalible"));
				} else {
					AsyntaskViewPollsResult polltask = new AsyntaskViewPollsResult(
							getActivity());
					polltask.execute(ApplicationClass.PollViewPost);
				}
			}
		});

		}
	
	}else {
	mainFragmentActivity.setHeaderLabel(headerLabel);
}

		return pollAnswerActivityView;
	}

	/**
	 * Formats the current instant as a UTC wall-clock string and parses it back in the default
	 * zone. Example: at 12:00 local on a UTC+2 device the string reads 10:00:00, and parsing it as
	 * local 10:00 gives a value two hours early, the same shift that parsing the UTC start and end
	 * strings as local applies.
	 */
	private long getCurrentLong(SimpleDateFormat df) throws ParseException {
		Date CurrDate = new Date(System.currentTimeMillis());

		df.setTimeZone(TimeZone.getTimeZone("UTC"));
		String CurrDateStr = df.format(CurrDate);

		df.setTimeZone(TimeZone.getDefault());
		Date CurrDateStrFinal = df.parse(CurrDateStr);

		long currlong = CurrDateStrFinal.getTime();
		return currlong;
	}

	/**
	 * Network gate for posting: both checks must pass, then AsyntaskUploadPolls sends the payload
	 * to ApplicationClass.PollPost.
	 */
	public void submit(String FinalPollElements) {

		boolean network_no_wifi = NetworkCheck.checkNetworkConnection(getActivity());
		boolean network_no_wifi_Available = NetworkCheck.checkNetworkConnectionWithWifi(getActivity());
		if (!network_no_wifi) {

			showMessage(AppRes.getValue("APP.NoNetworkMessage",
					"No network avalible"));

		} else if (!network_no_wifi_Available) {
			showMessage(AppRes.getValue("APP.NoNetworkMessage",
					"No network avalible"));
		} else {
			AsyntaskUploadPolls polltask = new AsyntaskUploadPolls(getActivity(),
					FinalPollElements);
			polltask.execute(ApplicationClass.PollPost);
		}

	}

	/**
	 * Appends the pair ActivityKey and SEL_SurveyElementKEY to PostedPoll.json, creating the file
	 * with a one-entry array when it is absent. Entries are not deduplicated, and any failure is
	 * swallowed, so the buttons can show posted while the file does not.
	 */
	void writePostedPoll() 
	{
		try {
			JSONObject PostedPollObject = new JSONObject();
			JSONArray jArray = new JSONArray();
			JSONObject PollElements = new JSONObject();
			PollElements.put("SMA_MappingElementKEY", ActivityKey);
			PollElements.put("SEL_SurveyElementKEY", SEL_SurveyElementKEY);
			jArray.put(PollElements);
			PostedPollObject.put("PollElements", jArray);

			String path = getActivity().getFilesDir().toString() + "/"
					+ EventKey;

			File PollFile = new File(path, "PostedPoll.json");

			if (!PollFile.exists()) 
			{

				FileOutputStream fout = new FileOutputStream(PollFile);

				fout.write(PostedPollObject.toString().getBytes());
				fout.close();

			} else 
			{
				// The old content must be read, and parsed, before the FileOutputStream below is
				// opened, because opening it truncates the file.
				StringBuilder pollData = NetworkCheck.getStringFromJsonFile(
						getActivity(), EventKey, "PostedPoll");

				JSONObject Jobject = new JSONObject(pollData.toString());
				JSONArray jsArray = Jobject.optJSONArray("PollElements");
				
				// Existing entries are copied into a new array with the new entry last, and the
				// whole object is written back.
				JSONArray newArray = new JSONArray();
				for(int i=0;i<jsArray.length();i++){
					newArray.put(jsArray.getJSONObject(i));
				}
				newArray.put(PollElements);

				PostedPollObject.put("PollElements", newArray);
				FileOutputStream fout = new FileOutputStream(PollFile);
				fout.write(PostedPollObject.toString().getBytes());
				fout.close();
			}

		} catch (Exception e) {

		}

	}

	/**
	 * GETs vote counts for SMA_SurveyMappingKEY and, when the server reports success, opens
	 * PieChart with the rows for this question.
	 */
	class AsyntaskViewPollsResult extends AsyncTask<String, Integer, String> {
		Context context = null;
		ProgressDialog pd = null;

		public AsyntaskViewPollsResult(Context context) {
			this.context = context;

		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			// A non-cancelable progress dialog blocks the page until onPostExecute dismisses it.
			pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();
		}

		@Override
		protected String doInBackground(String... params) {
			StringBuilder UpdateEvetdata = null;
			HttpURLConnection c = null;
			try {
				// The mapping key is appended directly to the base URL, so PollViewPost must end
				// where the key belongs; the key is not URL-encoded.
				URL u = new URL(params[0] + SMA_SurveyMappingKEY
						+ "&Clientkey=" + ApplicationClass.ClientKey);

				c = (HttpURLConnection) u.openConnection();
				c.setRequestMethod("GET");
				c.setRequestProperty("Content-length", "0");
				c.setUseCaches(false);
				c.setAllowUserInteraction(false);
				// Five-second connect and read timeouts; a timeout lands in the catch and returns
				// whatever was read so far.
				c.setConnectTimeout(5000);
				c.setReadTimeout(5000);
				c.connect();
				int status = c.getResponseCode();

				UpdateEvetdata = new StringBuilder();
				// Only 200 and 201 read a body; any other status leaves the builder empty, so the
				// result is "".
				switch (status) {
				case HttpURLConnection.HTTP_OK:
				case HttpURLConnection.HTTP_CREATED:
					BufferedReader br = new BufferedReader(
							new InputStreamReader(c.getInputStream()));
					String line;
					while ((line = br.readLine()) != null) {
						UpdateEvetdata.append(line);
					}
					br.close();

				}
			} catch (Exception ex) {

			} finally {
				if (c != null) {
					c.disconnect();
				}
			}

			// nothing was read when the connection failed before the response
			return UpdateEvetdata != null ? UpdateEvetdata.toString() : "";

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			if (context != null && pd != null) {
				//noinspection deprecation
				pd.dismiss();
			}
			// Nothing happens unless the result is JSON with IsSuccess true and Message "Success"
			// in any case; missing keys throw JSONException, which is ignored, leaving the user on
			// this page.
			boolean nullCheck = NetworkCheck.nullCheck(result);
			try {

				if (nullCheck) {

					JSONObject PollResult = new JSONObject(result);
					Boolean IsSuccess = PollResult.getBoolean("IsSuccess");
					String Message = PollResult.getString("Message");

					if (IsSuccess && Message.equalsIgnoreCase("Success")) {
						if (IsSuccess && Message.equalsIgnoreCase("Success")) {

							ArrayList<PollQuestion> AnswerCount = new ArrayList<PollQuestion>();

							JSONArray ResultArray = PollResult
									.getJSONArray("Result");
							// Keeps only rows for this question, building each PollQuestion from
							// Count, SortOrder parsed as an int, Answer and SurveyQuestion.
							for (int i = 0; i < ResultArray.length(); i++) {
								if (ResultArray
										.getJSONObject(i)
										.getString("SurveyElementKEY")
										.equals(SEL_SurveyElementKEY)) {
									AnswerCount.add(new PollQuestion(
											ResultArray.getJSONObject(i)
													.getString("Count"),
											Integer.parseInt(ResultArray
													.getJSONObject(i).getString(
															"SortOrder")),
											ResultArray.getJSONObject(i)
													.getString("Answer"),
											ResultArray.getJSONObject(i)
													.getString(
															"SurveyQuestion")));
								}

							}

							try {

								// Ordered by sort order when both are set, otherwise, and on ties,
								// by item key.
								Collections.sort(AnswerCount,
										new Comparator<PollQuestion>() {
											public int compare(
													PollQuestion LHS,
													PollQuestion RHS) {
												int SEI_SortOrderComparisonResult;
												if (LHS.getSEI_SortOrder() != -1
														&& RHS.getSEI_SortOrder() != -1) {
													SEI_SortOrderComparisonResult = ((Integer) LHS
															.getSEI_SortOrder())
															.compareTo((Integer) RHS
																	.getSEI_SortOrder());
												} else {
													SEI_SortOrderComparisonResult = 0;
												}

												// equal sort orders fall back to the item key
												if (SEI_SortOrderComparisonResult == 0)
													SEI_SortOrderComparisonResult = LHS
															.getSEI_SurveyElementItemKEY()
															.toString()
															.compareTo(
																	RHS.getSEI_SurveyElementItemKEY()
																			.toString());
												return SEI_SortOrderComparisonResult;

											}
										});
							} catch (Exception e) {
							}

							// The count list travels wrapped in a PollQuestion under
							// "AnswerCount", and PieChart is pushed onto the main fragment stack.
							Fragment fragment = new PieChart();
							Bundle extras = new Bundle();
							extras.putSerializable("AnswerCount", new PollQuestion(
							AnswerCount));
							fragment.setArguments(extras);
							mainFragmentActivity .pushFragments(
									fragment, true,true, false);

						}
					}

				}
			} catch (JSONException e1) {

			}

		}

	}

	/**
	 * POSTs the answer payload to the given URL; on success it marks the poll posted, adds a feed
	 * entry when enabled, and shows the chart or the thank-you dialog.
	 */
	class AsyntaskUploadPolls extends AsyncTask<String, Integer, String> {

		String FinalPollElements = null;
		Context context = null;
		ProgressDialog pd = null;

		public AsyntaskUploadPolls(Context context, String FinalPollElements) {
			this.FinalPollElements = FinalPollElements;
			this.context = context;
		}

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pd = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
			pd.setCancelable(false);
			pd.setMessage("Please wait...");
			pd.show();

		}

		@Override
		protected String doInBackground(String... params) {
			HttpURLConnection conn = null;
			try {
				URL url = new URL(params[0]);
				conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setRequestMethod("POST");
				// Chunked streaming with the default chunk size sends the body without buffering;
				// it is written as UTF-8 bytes, the same encoding used for Content-Length.
				conn.setChunkedStreamingMode(0);

				conn.setRequestProperty("Content-Type", "application/json");
				conn.setRequestProperty(
						"Content-Length",
						""
								+ Integer.toString(FinalPollElements.getBytes("UTF-8").length));
				conn.setRequestProperty("Content-Language", "en-US");
				conn.setUseCaches(false);
				conn.connect();

				DataOutputStream wr = new DataOutputStream(
						conn.getOutputStream());

				wr.write(FinalPollElements.getBytes("UTF-8"));

				wr.flush();
				wr.close();

				// Get Response
				InputStream is = conn.getInputStream();
				BufferedReader rd = new BufferedReader(new InputStreamReader(
						is));
				String line;
				StringBuffer response = new StringBuffer();
				while ((line = rd.readLine()) != null) {
					response.append(line);

				}
				rd.close();
				// The whole response is joined without line breaks, which JSON parsing does not
				// need.
				String jsonRespString = response.toString();

				return jsonRespString;
			} catch (Exception e) {
				if (conn != null) {
					conn.disconnect();
				}
				// Any failure returns "falseNoConnetion"; it is not JSON, so if it reaches the
				// parser in onPostExecute, new JSONObject throws a JSONException that is ignored.
				return "falseNoConnetion";
			}

			finally {
				if (conn != null) {
					conn.disconnect();
				}
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (context != null && pd != null) {
				//noinspection deprecation
				pd.dismiss();
			}
			boolean nullCheck = NetworkCheck.nullCheck(result);
			try {

				if (nullCheck) {
					JSONObject PollResult = new JSONObject(result);
					Boolean IsSuccess = PollResult.getBoolean("IsSuccess");
					String Message = PollResult.getString("Message");

					if (IsSuccess) {

						if (IsSuccess && Message.equalsIgnoreCase("Success")) {
							boolean netWorkAvilable =false;
							// A feed entry is added only when the feeds preference is on and
							// either network check passes; its text is the shown question, and any
							// failure is ignored.
							boolean checkPreference= PrefOfMyActivityFeeds.getShowFeedsActivity(getActivity());
							if(checkPreference){
								 netWorkAvilable=NetworkCheck.checkNetworkConnectionWithWifi(getActivity())||NetworkCheck.checkNetworkConnection(getActivity());
							}
							if(checkPreference&&netWorkAvilable)
								try{
									TextView question_test = (TextView) pollAnswerActivityView
											.findViewById(R.id.question_test);
									question_test.setTextColor(thm.getItemHeaderForeColor());
							
								ActivityFeeds fd=new  ActivityFeeds();
								fd.addActivityFeedsImplicitly(Constants.TYPE_PARSE_CHECKIN_POLL,question_test.getText().toString(), ApplicationClass.ClientKey,
															EventKey, QuestionKey, false,SMA_SurveyMappingKEY);
								}catch(Exception ex){
									
								}
							// Same button states that onCreateView sets for a question found in
							// PostedPoll.json.
							post_Answer.setClickable(false);
							post_Answer.setEnabled(false);
							if (Build.VERSION.SDK_INT > 15) {
								post_Answer
										.setBackground(thm
												.getGradientColorWithTransferency());
							} else {
								//noinspection deprecation
								post_Answer
										.setBackgroundDrawable(thm
												.getGradientColorWithTransferency());
							}

							post_Answer.setTextColor(thm.getHeaderForeColor());
							View_Post_Answer.setClickable(true);
							View_Post_Answer.setEnabled(true);
							if (Build.VERSION.SDK_INT > 15) {
								View_Post_Answer
										.setBackground(thm
												.getGradientColorWithRound());
							} else {
								//noinspection deprecation
								View_Post_Answer
										.setBackgroundDrawable(thm
												.getGradientColorWithRound());
							}
							View_Post_Answer.setTextColor(thm
									.getHeaderForeColor());

							// Recorded after the buttons change, so reopening this poll later
							// keeps Post disabled.
							writePostedPoll();
							ArrayList<PollQuestion> AnswerCount = new ArrayList<PollQuestion>();

							JSONArray ResultArray = PollResult
									.getJSONArray("Result");
							// The post response carries the current counts, filtered and built the
							// same way as in AsyntaskViewPollsResult.
							for (int i = 0; i < ResultArray.length(); i++) {
								if (ResultArray
										.getJSONObject(i)
										.getString("SurveyElementKEY")
										.equals(SEL_SurveyElementKEY)) {
									AnswerCount.add(new PollQuestion(
											ResultArray.getJSONObject(i)
													.getString("Count"),
											Integer.parseInt(ResultArray
													.getJSONObject(i).getString(
															"SortOrder")),
											ResultArray.getJSONObject(i)
													.getString("Answer"),
											ResultArray.getJSONObject(i)
													.getString(
															"SurveyQuestion")));
								}

							}

							try {

								Collections.sort(AnswerCount,
										new Comparator<PollQuestion>() {
											public int compare(
													PollQuestion LHS,
													PollQuestion RHS) {
												int SEI_SortOrderComparisonResult;
												if (LHS.getSEI_SortOrder() != -1
														&& RHS.getSEI_SortOrder() != -1) {
													SEI_SortOrderComparisonResult = ((Integer) LHS
															.getSEI_SortOrder())
															.compareTo((Integer) RHS
																	.getSEI_SortOrder());
												} else {
													SEI_SortOrderComparisonResult = 0;
												}

												// equal sort orders fall back to the item key
												if (SEI_SortOrderComparisonResult == 0)
													SEI_SortOrderComparisonResult = LHS
															.getSEI_SurveyElementItemKEY()
															.toString()
															.compareTo(
																	RHS.getSEI_SurveyElementItemKEY()
																			.toString());
												return SEI_SortOrderComparisonResult;

											}
										});
							} catch (Exception e) {
							}

							// Without ShowResults the counts are dropped and the thank-you dialog
							// opens with isMoveToMenu true, so OK leaves the poll for a menu or
							// for the activity info page.
							if(!ShowResults){
								
								showDialoug("Thank you for submitting your vote, "+getArguments().getString("Name")+" result will be available later.  Please wait for announcement.", true);
								
							}else{
							
								Fragment fragment = new PieChart();
								Bundle extras = new Bundle();
								extras.putSerializable("AnswerCount",
								new PollQuestion(AnswerCount));
								fragment.setArguments(extras);
								mainFragmentActivity .pushFragments(
								fragment, true, true, false);
							}
						}

					}

				}
			} catch (JSONException e1) {

			}

		}
	}

}
