/*
 * Holds three question switches: whether activity questions are on, whether questions need
 * approval before display, and whether authentication is required.
 */
package com.valdatix.models;

public class QuestionsSettingClass {
	QuestionSetting QuestionSetting;

	public QuestionSetting getQuestionSetting() {
		return QuestionSetting;
	}

	/**
	 * All three switches are false when the fields are not set.
	 */
	public static class QuestionSetting {
		boolean ActivityQuestionFeatureOn;
		boolean ApprovalRequiredForQuestionDisplay;
		boolean AuthenticationRequired;

		public boolean isActivityQuestionFeatureOn() {
			return ActivityQuestionFeatureOn;
		}

		public boolean isApprovalRequiredForQuestionDisplay() {
			return ApprovalRequiredForQuestionDisplay;
		}

		public boolean isAuthenticationRequired() {
			return AuthenticationRequired;
		}
	}
}
