package com.valdatix.asaquestionmodule;

public class QuestionAnswerFragment extends com.valdatix.eventp.BaseFragment {
}
