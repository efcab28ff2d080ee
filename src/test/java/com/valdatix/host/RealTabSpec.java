package com.valdatix.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * Host configuration: lets the framework's TabSpec run (see RealTabHost).
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
