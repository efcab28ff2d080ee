/*
 * Lists the questions asked of one event or session and posts new ones, both through the event
 * service over HTTP. onCreateView builds the list adapter and starts a QuestionsTask with no
 * argument to load the list. The send button starts a QuestionsTask with the trimmed question,
 * which posts it first and then reloads. Each task reads the fragment's arguments in the
 * background and hands the filtered question texts to onPostExecute, which replaces the adapter's
 * contents, or shows an error dialog when it gets null.
 */
package com.valdatix.asaquestionmodule;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.BaseFragment;
import com.valdatix.eventp.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import utils.HttpText;

/**
 * Questions to the speakers of the event (ISEventLevel) or of one session (ActivityKey), as the
 * event service holds them; unapproved ones are hidden when ApprovalRequiredForQuestionDisplay.
 * The box below sends a new question, in the name of UserProfileKey ("" for a moderator).
 */
public class QuestionAnswerFragment extends BaseFragment {
	static final String QUESTIONS_URL = ApplicationClass.EventsUrl + "Event/Questions?EventKey=";
	static final String QUESTION_POST_URL = ApplicationClass.EventsUrl + "Event/Question/Post";

	ArrayAdapter<String> adapter;
	String eventKey;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.question_answer, container, false);
		mainFragmentActivity.setHeaderLabel("Questions");
		eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.att_sortby_catagory_items, R.id.txt_category,
				new ArrayList<String>());
		((ListView) view.findViewById(R.id.question_list)).setAdapter(adapter);
		final EditText box = (EditText) view.findViewById(R.id.question_box);
		((Button) view.findViewById(R.id.question_send)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whitespace-only input sends nothing and leaves the box as it was; otherwise the
				// box is cleared before the task runs.
				String question = box.getText().toString().trim();
				if (question.length() > 0) {
					box.setText("");
					new QuestionsTask().execute(question);
				}
			}
		});
		// The first load runs with no argument, so it only fetches the list and posts nothing.
		new QuestionsTask().execute();
		return view;
	}

	/**
	 * Sends the question it is given, if any, then loads the questions to show.
	 */
	class QuestionsTask extends AsyncTask<String, Void, ArrayList<String>> {
		@Override
		protected ArrayList<String> doInBackground(String... question) {
			Bundle args = getArguments();
			String activityKey = args.getString("ActivityKey", "");
			try {
				// question is empty when the task was started with execute() and holds one string
				// when the send button started it, so a post happens only on a send.
				if (question.length > 0) {
					JSONObject post = new JSONObject().put("EventKey", eventKey).put("ActivityKey", activityKey)
							.put("UserProfileKey", args.getString("UserProfileKey", "")).put("Question", question[0]);
					HttpText.post(QUESTION_POST_URL, post.toString());
				}
				JSONArray all = new JSONObject(HttpText.get(QUESTIONS_URL + URLEncoder.encode(eventKey, "UTF-8")
						+ "&ActivityKey=" + URLEncoder.encode(activityKey, "UTF-8"))).getJSONArray("Questions");
				boolean approvedOnly = args.getBoolean("ApprovalRequiredForQuestionDisplay");
				ArrayList<String> shown = new ArrayList<String>();
				for (int i = 0; i < all.length(); i++) {
					JSONObject q = all.getJSONObject(i);
					// optBoolean gives false for a missing IsApproved, so with approval required
					// such entries are hidden; e.g. [{Question:A, IsApproved:true},{Question:B}]
					// shows only A, and shows both when approval is not required.
					if (!approvedOnly || q.optBoolean("IsApproved")) {
						shown.add(q.getString("Question"));
					}
				}
				return shown;
			} catch (IOException | JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<String> shown) {
			if (shown == null) {
				showMessage("Questions\nThe questions cannot be loaded now.");
				return;
			}
			adapter.clear();
			adapter.addAll(shown);
		}
	}
}
