package com.valdatix.schdule;

public class ImagePagerActivity extends com.valdatix.eventp.BaseFragment {
}
