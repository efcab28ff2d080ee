package com.valdatix.polls;

public class PieChart extends com.valdatix.eventp.BaseFragment {
}
