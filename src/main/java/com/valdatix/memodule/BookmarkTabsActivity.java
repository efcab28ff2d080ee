package com.valdatix.memodule;

public class BookmarkTabsActivity extends android.app.Activity {
}
