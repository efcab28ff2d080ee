package com.valdatix.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host configuration: replaces Robolectric's own TabHost shadow, which fakes the tabs, so that
 * the framework's TabHost runs as on a device (its TabWidget found inside the TabHost's view).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
