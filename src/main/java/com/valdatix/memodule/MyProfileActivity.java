package com.valdatix.memodule;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.MainFragmentsContainerActivity;
import com.valdatix.eventp.R;
import com.valdatix.eventp.writeRegistrationData;

import utils.Client;
import utils.FileUtils;

/**
 * The Me module's profile tab: the signed-in member's name and profile picture (the "imag" bytes
 * when given). Taking or choosing a picture goes through the Me screen (requests 1111 and 2222),
 * which puts the thumbnail into this tab's image view.
 */
public class MyProfileActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_profile);
		ImageView picture = (ImageView) findViewById(R.id.profile_picture);
		((ApplicationClass) getApplication()).setImageObject(picture);
		byte[] imag = getIntent().getByteArrayExtra("imag");
		if (imag != null) {
			picture.setImageBitmap(BitmapFactory.decodeByteArray(imag, 0, imag.length));
		}
		Client member = writeRegistrationData.getClientInfoForPS(this, ApplicationClass.ClientKey);
		((TextView) findViewById(R.id.profile_name)).setText(member.getSenderCompany() + " " + member.getSenderEmail());
		findViewById(R.id.take_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainFragmentsContainerActivity.MeModuleFragment
						.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 1111);
			}
		});
		findViewById(R.id.choose_photo).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MainFragmentsContainerActivity.MeModuleFragment.startActivityForResult(
						Intent.createChooser(FileUtils.createGetContentIntent().setType("image/*"), "Select a picture"), 2222);
			}
		});
	}
}
