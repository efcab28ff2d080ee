package com.valdatix.memodule;

public class MyProfileActivity extends android.app.Activity {
}
