/*
 * Shows messages through one reused Toast and checks phone and password input, toasting the reason
 * when a check fails. The toast methods use the context given at construction; the dialog factory
 * and number check are static.
 */
package com.dalrizo.art.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.infrastructure.activity.BaseActivity;

public class ToastUtil {
	private Toast mToast;
	private Context context;

	public ToastUtil(Context context) {
		super();
		this.context = context;
	}

	public static ProgressDialog createProgressDialog(
			BaseActivity baseActivity, String messageStr) {
		ProgressDialog dialog = new ProgressDialog(baseActivity);
		dialog.setMessage(messageStr);
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}

	/**
	 * The first call makes a long toast; later calls reuse it with new text and the short
	 * duration, replacing any message still on screen.
	 */
	public void showToast(String s) {
		if (mToast == null) {
			mToast = Toast.makeText(context, s, Toast.LENGTH_LONG);
		} else {
			mToast.setText(s);
			mToast.setDuration(Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	public void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}

	public boolean matchPhone(String phoneNumber) {
		boolean result = false;
		if (TextUtils.isEmpty(phoneNumber)) {
			showToast("请输入手机号");
		} else {
			if (!isMobileNO(phoneNumber)) {
				showToast("手机号不合法,请重新输入");
			} else {
				result = true;
			}
		}
		return result;
	}

	public boolean matchPassWord(String passWord) {
		boolean result = false;
		if (TextUtils.isEmpty(passWord)) {
			showToast("请输入密码");
		} else {
			// Only the length decides: 6 or 20 characters pass, 5 or 21 fail.
			if (passWord.length() < 6 || passWord.length() > 20) {
				showToast("请输入6~20位字母和数字的组合");
			} else {
				result = true;
			}
		}
		return result;
	}

	/**
	 * params needs at least two entries, phone first; the && stops after a bad phone, so only one
	 * toast shows.
	 */
	public boolean matchPhoneAndPwd(String... params) {
		String phoneNumber = params[0];
		String passWord = params[1];
		if (matchPhone(phoneNumber) && matchPassWord(passWord)) {
			return true;
		}
		return false;
	}

	/**
	 * matches needs the whole string to fit: 1, then 3, 4, 5, 7 or 8, then nine digits, eleven in
	 * all.
	 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles.matches("1[34587][0-9]{9}");
	}
}
