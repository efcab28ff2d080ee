package com.valdatix.eventp;

public class AttendeesInfo extends BaseFragment {
}
