package com.valdatix.polls;

public class PollQuestionListActivity extends com.valdatix.eventp.BaseFragment {
}
