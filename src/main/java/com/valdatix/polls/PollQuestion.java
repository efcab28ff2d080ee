package com.valdatix.polls;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A poll as the event service serves it. A question carries its window, its texts, its answers
 * (AnswerObject) and its survey mappings (MapObject); an answer its item key, label and sort
 * order; a mapping its survey keys. A result row carries an answer's count; a wrapper carries the
 * whole list of questions (Pollquestion) or of result rows.
 */
public class PollQuestion implements Serializable {
	String QuestionKey;
	String Question;
	String LSE_SurveyElementTypeName;
	String CSU_ClientSurveyKEY;
	String CSU_Title;
	String CSU_SubmitText;
	String CSU_ViewResultText;
	String StartDateTimeUTC;
	String EndDateTimeUTC;
	boolean ShowResults;
	ArrayList<PollQuestion> AnswerObject;
	ArrayList<PollQuestion> MapObject;
	String SEI_SurveyElementItemKEY;
	String SEI_Label;
	int SEI_SortOrder = -1;
	String sMA_ClientSurveyKEY;
	String sMA_SurveyMappingKEY;
	String Count;
	ArrayList<PollQuestion> Pollquestion;

	/**
	 * A result row: the answer's count, sort order and label, and the question it belongs to. The
	 * label also serves as the row's item key.
	 */
	public PollQuestion(String count, int sortOrder, String answer, String question) {
		Count = count;
		SEI_SortOrder = sortOrder;
		SEI_Label = answer;
		SEI_SurveyElementItemKEY = answer;
		Question = question;
	}

	/**
	 * A wrapper around a list of questions or of result rows.
	 */
	public PollQuestion(ArrayList<PollQuestion> pollquestion) {
		Pollquestion = pollquestion;
	}

	public String getQuestionKey() {
		return QuestionKey;
	}

	public String getQuestion() {
		return Question;
	}

	public String getLSE_SurveyElementTypeName() {
		return LSE_SurveyElementTypeName;
	}

	public String getCSU_ClientSurveyKEY() {
		return CSU_ClientSurveyKEY;
	}

	public String getCSU_Title() {
		return CSU_Title;
	}

	public String getCSU_SubmitText() {
		return CSU_SubmitText;
	}

	public String getCSU_ViewResultText() {
		return CSU_ViewResultText;
	}

	public String getStartDateTimeUTC() {
		return StartDateTimeUTC;
	}

	public String getEndDateTimeUTC() {
		return EndDateTimeUTC;
	}

	public boolean isShowResults() {
		return ShowResults;
	}

	public ArrayList<PollQuestion> getAnswerObject() {
		return AnswerObject;
	}

	public ArrayList<PollQuestion> getMapObject() {
		return MapObject;
	}

	public String getSEI_SurveyElementItemKEY() {
		return SEI_SurveyElementItemKEY;
	}

	public String getSEI_Label() {
		return SEI_Label;
	}

	public int getSEI_SortOrder() {
		return SEI_SortOrder;
	}

	public String getsMA_ClientSurveyKEY() {
		return sMA_ClientSurveyKEY;
	}

	public String getsMA_SurveyMappingKEY() {
		return sMA_SurveyMappingKEY;
	}

	public String getCount() {
		return Count;
	}

	public ArrayList<PollQuestion> getPollquestion() {
		return Pollquestion;
	}
}
