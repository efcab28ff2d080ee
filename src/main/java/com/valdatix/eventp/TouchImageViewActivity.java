package com.valdatix.eventp;

public class TouchImageViewActivity extends BaseFragment {
}
