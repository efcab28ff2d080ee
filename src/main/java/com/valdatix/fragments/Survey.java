package com.valdatix.fragments;

/**
 * A survey; its questions and answers as ApplicationClass keeps them.
 */
public class Survey {
	public static class SurveyJsonObject {
	}
}
