/*
 * Signs a member in. The button starts SignInTask, which posts e-mail, password and client key as
 * JSON off the main thread. Back on the main thread it either shows the service's message or
 * stores the member and finishes with RESULT_OK. The result starts as cancelled, so leaving
 * without a successful sign-in reports false.
 */
package com.valdatix.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.valdatix.eventp.ApplicationClass;
import com.valdatix.eventp.R;
import com.valdatix.eventp.writeRegistrationData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import utils.HttpText;

/**
 * The member sign-in form: e-mail and password checked by the event service
 * (ApplicationClass.MemberProfilevalidate). A member it accepts is kept by writeRegistrationData
 * and the boolean extra "result" is returned true.
 */
public class SignUpSignInRegisterResetPasswordForgotPasswordActivty extends Activity {
	EditText email;
	EditText password;
	TextView message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.signin_form);
		email = (EditText) findViewById(R.id.signin_email);
		password = (EditText) findViewById(R.id.signin_password);
		message = (TextView) findViewById(R.id.signin_message);
		String loginMessage = getIntent().getStringExtra("LoginMessage");
		if (loginMessage != null) {
			message.setText(loginMessage);
		}
		// Set before any attempt, so that Back or a failed sign-in returns RESULT_CANCELED with
		// result false.
		setResult(RESULT_CANCELED, new Intent().putExtra("result", false));
		((Button) findViewById(R.id.signin_button)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The e-mail is trimmed but the password is sent exactly as typed.
				new SignInTask().execute(email.getText().toString().trim(), password.getText().toString());
			}
		});
	}

	class SignInTask extends AsyncTask<String, Void, JSONObject> {
		/**
		 * Hides the activity's password field. It holds the typed password so that onPostExecute
		 * can store it, since the answer does not carry it.
		 */
		String password;

		@Override
		protected JSONObject doInBackground(String... credentials) {
			password = credentials[1];
			try {
				JSONObject request = new JSONObject().put("Email", credentials[0]).put("Password", password)
						.put("ClientKey", ApplicationClass.ClientKey);
				return new JSONObject(HttpText.post(ApplicationClass.MemberProfilevalidate, request.toString()));
			} catch (IOException | JSONException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(JSONObject answer) {
			// A member counts only when IsSuccess is true and a Member object is present; a null
			// answer means the request or its JSON failed.
			JSONObject member = answer != null && answer.optBoolean("IsSuccess") ? answer.optJSONObject("Member") : null;
			if (member == null) {
				message.setText(answer != null ? answer.optString("Message") : "The sign-in service cannot be reached.");
				return;
			}
			writeRegistrationData.writePreferencesClientRegister(SignUpSignInRegisterResetPasswordForgotPasswordActivty.this,
					ApplicationClass.ClientKey, member.optString("MemberProfileKEY"), member.optString("Email"), password,
					member.optString("FirstName"), member.optString("LastName"), member.optString("DisplayName"),
					member.optString("Image"));
			setResult(RESULT_OK, new Intent().putExtra("result", true));
			finish();
		}
	}
}
