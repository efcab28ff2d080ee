package com.valdatix.eventp;

public class MapWebview extends BaseFragment {
}
