/*
 * Runs the poll screens: the question list, answering with radio buttons or check boxes, the
 * results pie chart, the answer window set by start and end times, and where the thank-you dialog
 * leads. Most tests pick a question through tapQuestion, which opens the Polls menu item and taps
 * the matching row. Others build PollAnswerActivity directly with pollWith and push it onto the
 * container activity. Results are checked through the posted-poll file read from the event folder
 * and through the dialogs recorded by Robolectric's shadows.
 */
package com.valdatix.polls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.R;
import com.valdatix.fragments.ActivityInfo;
import com.valdatix.fragments.MenuActivity;
import com.valdatix.host.AppTest;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PollsTest extends AppTest {

	/**
	 * The questions load in the background, so this waits until the list holds its four questions
	 * and then clicks the row whose item equals the text.
	 */
	PollAnswerActivity tapQuestion(final String text) throws Exception {
		open("Polls");
		final ListView list = (ListView) shown().getView().findViewById(R.id.poll_question_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 4;
			}
		});
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text.equals(list.getAdapter().getItem(i))) {
				list.performItemClick(null, i, i);
			}
		}
		idle();
		return (PollAnswerActivity) shown();
	}

	List<CompoundButton> options(PollAnswerActivity poll) {
		LinearLayout root = (LinearLayout) poll.getView().findViewById(R.id.question_answer_root_layout);
		// Radio answers sit inside a RadioGroup that is the root's first child, while check-box
		// answers are direct children of the root. Either way, the options come back in display
		// order.
		ViewGroup group = root.getChildAt(0) instanceof RadioGroup ? (ViewGroup) root.getChildAt(0) : root;
		List<CompoundButton> options = new ArrayList<CompoundButton>();
		for (int i = 0; i < group.getChildCount(); i++) {
			options.add((CompoundButton) group.getChildAt(i));
		}
		return options;
	}

	List<String> labels(PollAnswerActivity poll) {
		List<String> labels = new ArrayList<String>();
		for (CompoundButton option : options(poll)) {
			labels.add(option.getText().toString());
		}
		return labels;
	}

	List<String> legend() {
		LinearLayout legend = (LinearLayout) shown().getView().findViewById(R.id.pie_legend);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < legend.getChildCount(); i++) {
			// Drops the ": count" part so the legend is compared by label alone; counts grow with
			// every vote posted.
			rows.add(((TextView) legend.getChildAt(i)).getText().toString().replaceAll(": \\d+", ""));
		}
		return rows;
	}

	void waitForScreen(final Class<?> type) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return type.isInstance(shown());
			}
		});
	}

	@Test
	public void aVoteIsPostedKeptAndItsResultsShown() throws Exception {
		// Choosing the first radio option and posting shows the pie chart. The posted file records
		// the mapping key and the question key of the answered element.
		PollAnswerActivity poll = tapQuestion("Which track did you enjoy most?");
		assertEquals(Arrays.asList("Acute care", "Primary care", "Health IT"), labels(poll));
		options(poll).get(0).performClick();
		poll.getView().findViewById(R.id.post_Answer).performClick();
		waitForScreen(PieChart.class);
		assertEquals(Arrays.asList("Acute care", "Primary care", "Health IT"), legend());
		JSONObject posted = new JSONObject(FileUtils.readFileToString(eventFile("PostedPoll.json"), "UTF-8"));
		assertEquals("{\"SMA_MappingElementKEY\":\"your-event-key\",\"SEL_SurveyElementKEY\":\"q-track\"}",
				posted.getJSONArray("PollElements").get(0).toString());

		// Once answered, the question reopens with posting disabled. View_Post_Answer leads to the
		// results, where the first option has at least this vote.
		poll = tapQuestion("Which track did you enjoy most?");
		assertFalse(poll.getView().findViewById(R.id.post_Answer).isEnabled());
		poll.getView().findViewById(R.id.View_Post_Answer).performClick();
		waitForScreen(PieChart.class);
		TextView acute = (TextView) ((LinearLayout) shown().getView().findViewById(R.id.pie_legend)).getChildAt(0);
		assertTrue(acute.getText().toString(), Integer.parseInt(acute.getText().toString().replace("Acute care: ", "")) >= 1);
	}

	@Test
	public void nothingChosenAsksForAnOption() throws Exception {
		// Posting with no option chosen shows an alert instead of sending.
		PollAnswerActivity poll = tapQuestion("Which track did you enjoy most?");
		poll.getView().findViewById(R.id.post_Answer).performClick();
		assertEquals("Please select an option", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals("Alert!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void checkBoxAnswersFollowTheBoxesInLabelOrder() throws Exception {
		PollAnswerActivity poll = tapQuestion("Which topics should we add next year?");
		assertEquals(Arrays.asList("AI in diagnostics", "Bedside genomics", "Clinician wellbeing in Québec"), labels(poll));
		// Checking boxes 0 and 2 and then unchecking 0 leaves only the third item's key in
		// AnswerCheckBoxes, so the list follows the boxes as they change.
		List<CompoundButton> boxes = options(poll);
		((CheckBox) boxes.get(0)).setChecked(true);
		((CheckBox) boxes.get(2)).setChecked(true);
		((CheckBox) boxes.get(0)).setChecked(false);
		assertEquals(1, poll.AnswerCheckBoxes.size());
		assertEquals("t-wellbeing", poll.AnswerCheckBoxes.get(0).getSEI_SurveyElementItemKEY());
	}

	@Test
	public void anAnswerWithAnAccentIsPosted() throws Exception {
		// The third label contains an accented character, and posting it must still reach the
		// thank-you dialog.
		PollAnswerActivity poll = tapQuestion("Which topics should we add next year?");
		((CheckBox) options(poll).get(2)).setChecked(true);
		poll.getView().findViewById(R.id.post_Answer).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null;
			}
		});
		assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString()
				.startsWith("Thank you for submitting your vote"));
	}

	/**
	 * Builds one radio-button question with the given start and end and shows it with pollWith. It
	 * returns the message of the dialog that was raised, or "open" when none was. Resetting the
	 * dialog shadows first stops an earlier call's dialog from counting.
	 */
	String window(String start, String end) {
		ArrayList<PollQuestion> questions = new Gson().fromJson("[{\"QuestionKey\":\"q\",\"Question\":\"Q?\","
				+ "\"LSE_SurveyElementTypeName\":\"RadioButtons\",\"CSU_Title\":\"Poll\",\"StartDateTimeUTC\":\"" + start
				+ "\",\"EndDateTimeUTC\":\"" + end + "\",\"AnswerObject\":[],\"MapObject\":[]}]",
				new TypeToken<ArrayList<PollQuestion>>() {
				}.getType());
		ShadowDialog.reset();
		pollWith(questions, "q", true);
		return ShadowDialog.getLatestDialog() == null ? "open"
				: ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
	}

	/**
	 * Shows PollAnswerActivity as if it were picked from the list. The arguments carry every
	 * question, the answer type of the one matching the key, and the FromMenu flag, which decides
	 * where the thank-you dialog returns.
	 */
	PollAnswerActivity pollWith(ArrayList<PollQuestion> questions, String key, boolean fromMenu) {
		PollAnswerActivity poll = new PollAnswerActivity();
		Bundle args = new Bundle();
		args.putSerializable("ListOfQuestionAnswer", new PollQuestion(questions));
		for (PollQuestion question : questions) {
			if (question.getQuestionKey().equals(key)) {
				args.putString("AnswerType", question.getLSE_SurveyElementTypeName());
			}
		}
		args.putString("QuestionKey", key);
		args.putString("Name", "Polls");
		args.putString("ActivityKey", ApplicationClass.EventKey);
		args.putBoolean("FromMenu", fromMenu);
		poll.setArguments(args);
		activity.pushFragments(poll, false, true, false);
		idle();
		return poll;
	}

	@Test
	public void theAnswerWindowOpensAndClosesThePoll() {
		// An empty start or end leaves that side unbounded. A future start names its day in the
		// not-open message, and a past end closes the poll.
		assertEquals("open", window("", ""));
		assertEquals("open", window("2020-01-01 00:00:00", "2099-01-01 00:00:00"));
		assertEquals("Polls is not open yet, it will be available after 01/01/2099", window("2099-01-01 00:00:00", "2099-02-01 00:00:00"));
		assertEquals("Polls is already over", window("2020-01-01 00:00:00", "2020-02-01 00:00:00"));
		assertEquals("open", window("2020-01-01 00:00:00", ""));
		assertEquals("Polls is not open yet, it will be available after 01/01/2099", window("2099-01-01 00:00:00", ""));
		assertEquals("open", window("", "2099-01-01 00:00:00"));
		assertEquals("Polls is already over", window("", "2020-01-01 00:00:00"));
	}

	/**
	 * Waits for the thank-you dialog after a post, then presses its OK button and lets the
	 * resulting navigation run.
	 */
	void confirmThankYou() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				TextView message = ShadowDialog.getLatestDialog() == null ? null
						: (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
				return message != null && message.getText().toString().startsWith("Thank you for submitting your vote");
			}
		});
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
		idle();
	}

	@Test
	public void afterAVoteTheThankYouGoesBackToTheSessionOrTheMenu() throws Exception {
		// Copies the loaded questions by round-tripping them through Gson, so the direct pollWith
		// call below uses the same data as the list.
		ArrayList<PollQuestion> questions = new Gson().fromJson(
				new Gson().toJson(((PollQuestion) tapQuestion("Which topics should we add next year?").getArguments()
						.getSerializable("ListOfQuestionAnswer")).getPollquestion()),
				new TypeToken<ArrayList<PollQuestion>>() {
				}.getType());
		Fragment session = new ActivityInfo();
		Bundle args = new Bundle();
		args.putString("ActivityKey", "act-keynote");
		session.setArguments(args);
		// A session screen is pushed, then the menu on top of it. With FromMenu false, the
		// thank-you returns to the session.
		activity.pushFragments(session, false, true, false);
		activity.pushFragments(new MenuActivity(), false, true, false);
		PollAnswerActivity poll = pollWith(questions, "q-topics", false);
		((CheckBox) options(poll).get(1)).setChecked(true);
		poll.getView().findViewById(R.id.post_Answer).performClick();
		confirmThankYou();
		assertTrue(shown() instanceof ActivityInfo);

		// When the poll is picked from the Polls list, the thank-you returns to the menu, which is
		// then the top of the fragment stack.
		poll = tapQuestion("Which topics should we add next year?");
		((CheckBox) options(poll).get(1)).setChecked(true);
		poll.getView().findViewById(R.id.post_Answer).performClick();
		confirmThankYou();
		assertTrue(shown() instanceof MenuActivity);
		assertTrue(activity.mStacks.peek() instanceof MenuActivity);
	}
}
