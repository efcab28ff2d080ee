package com.valdatix.moduleabstract;

public class AbstractProfileActivity extends com.valdatix.eventp.BaseFragment {
}
