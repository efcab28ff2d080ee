package com.valdatix.eventp;

public class AttendeeOnlineProfile extends BaseFragment {
}
