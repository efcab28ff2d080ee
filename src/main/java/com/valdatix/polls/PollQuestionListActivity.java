/*
 * Fetches a poll's questions for the MappingKey argument and lists their texts. onCreateView sets
 * up an empty adapter and starts LoadQuestions; once the request returns, onPostExecute swaps in
 * the parsed questions and adds each text to the adapter in the same order. A tap then hands the
 * whole question list plus the chosen question's key and answer type to PollAnswerActivity.
 */
package com.valdatix.polls;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.BaseFragment;
import com.valdatix.eventp.R;

import java.io.IOException;
import java.util.ArrayList;

import utils.HttpText;
import utils.Theme;

/**
 * The questions of a poll (args Name, MappingKey: the event or session it is mapped to), as the
 * event service serves them; a tapped question opens PollAnswerActivity.
 */
public class PollQuestionListActivity extends BaseFragment {
	/**
	 * Starts empty and is replaced on load; list positions index into it because the adapter holds
	 * its texts in the same order.
	 */
	ArrayList<PollQuestion> questions = new ArrayList<PollQuestion>();
	ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.poll_questions, container, false);
		String eventKey = ((ApplicationClass) getActivity().getApplication()).getCurrentEventKey();
		view.setBackgroundColor(Theme.getInstance(getActivity(), eventKey).getPageBackColor());
		mainFragmentActivity.setHeaderLabel(getArguments().getString("Name"));
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.att_sortby_catagory_items, R.id.txt_category,
				new ArrayList<String>());
		ListView list = (ListView) view.findViewById(R.id.poll_question_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
				PollQuestion question = questions.get(position);
				Fragment fragment = new PollAnswerActivity();
				Bundle args = new Bundle();
				// The whole list is wrapped so the answer screen gets every question, not just the
				// tapped one.
				args.putSerializable("ListOfQuestionAnswer", new PollQuestion(questions));
				args.putString("AnswerType", question.getLSE_SurveyElementTypeName());
				args.putString("QuestionKey", question.getQuestionKey());
				args.putString("Name", getArguments().getString("Name"));
				args.putString("ActivityKey", getArguments().getString("MappingKey"));
				args.putBoolean("FromMenu", true);
				fragment.setArguments(args);
				mainFragmentActivity.pushFragments(fragment, true, true, false);
			}
		});
		new LoadQuestions().execute(getArguments().getString("MappingKey"));
		return view;
	}

	class LoadQuestions extends AsyncTask<String, Void, ArrayList<PollQuestion>> {
		@Override
		protected ArrayList<PollQuestion> doInBackground(String... mappingKey) {
			try {
				// The mapping key is appended to the service's base address; the response text
				// must be a JSON object whose Questions member is an array of questions.
				String answer = HttpText.get(ApplicationClass.PollQuestionsGroop + mappingKey[0]);
				return new Gson().fromJson(JsonParser.parseString(answer).getAsJsonObject().get("Questions"),
						new TypeToken<ArrayList<PollQuestion>>() {
						}.getType());
			} catch (IOException | JsonParseException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<PollQuestion> loaded) {
			if (loaded == null) {
				showMessage("Polls\nThe poll cannot be loaded now.");
				return;
			}
			// Reassigning questions rather than adding to it keeps it matched to the adapter,
			// which was empty before this call.
			questions = loaded;
			for (PollQuestion question : loaded) {
				adapter.add(question.getQuestion());
			}
		}
	}
}
