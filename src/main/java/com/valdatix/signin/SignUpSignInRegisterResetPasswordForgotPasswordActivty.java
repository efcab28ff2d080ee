package com.valdatix.signin;

public class SignUpSignInRegisterResetPasswordForgotPasswordActivty extends android.app.Activity {
}
