package com.valdatix.moduleabstract;

public class AbstractTrackByListActivity extends com.valdatix.eventp.BaseFragment {
}
