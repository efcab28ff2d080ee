package com.valdatix.memodule;

public class MeModulePhotoSharingUserProfile extends android.app.Activity {
}
