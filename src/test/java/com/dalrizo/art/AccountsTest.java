/*
 * Drives the account screens through Robolectric as a user would, with helpers inherited from
 * ServerTestCase (waitFor, next, logIn, settle). It covers phone login and where a login screen
 * leads depending on its extras. It also covers registration and password reset with SMS codes
 * read back from the log, sign-in through four third-party platforms, the binding screen,
 * ToastUtil's phone and password rules, and how saving a login merges fields. Checks decided on
 * the device are asserted right after a click; other answers are awaited with waitFor or
 * clickUntilToast.
 */
package com.dalrizo.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrizo.art.activity.ArtAccountBindingActivity;
import com.dalrizo.art.activity.ArtForgotPwdActivity;
import com.dalrizo.art.activity.ArtHomeActivity;
import com.dalrizo.art.activity.ArtLandingActivity;
import com.dalrizo.art.activity.ArtMineActivity;
import com.dalrizo.art.activity.ArtMobileAccountActivity;
import com.dalrizo.art.activity.ArtRegisterActivity;
import com.dalrizo.art.activity.ArtSelectIDActivity;
import com.dalrizo.art.activity.ArtSetNewPwdActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.LoginRsp;
import com.dalrizo.art.splash.activity.GuideActivity;
import com.dalrizo.art.util.ToastUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.smssdk.SMSSDK;

/** Login, register, passwords and third-party sign-in, as a user goes through them. */
public class AccountsTest extends ServerTestCase {

	@Before
	public void noEarlierScreensListen() {
		// screens of earlier tests were never destroyed, so they still listen to the SMS service
		SMSSDK.unregisterAllEventHandler();
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** The code the SMS service sent to the phone, as the phone shows it. */
	private static String codeSentTo(String phone) {
		// Only the newest entry under the SMSSDK tag is read, so a code must be fetched right
		// after the send that produced it. For "13900000009: 验证码 4821" it returns "4821".
		List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
		Matcher code = Pattern.compile(phone + ": 验证码 (\\d{4})").matcher(sms.get(sms.size() - 1).msg);
		assertTrue(code.find());
		return code.group(1);
	}

	private static String wrong(String code) {
		// Returns a four-digit code certain to differ from the given one: "0000" gives "1111", and
		// anything else gives "0000".
		return code.equals("0000") ? "1111" : "0000";
	}

	private static void clickUntilToast(Activity screen, int id, String toast) {
		// Waits for the toast instead of asserting it at once, for messages that may appear only
		// after an asynchronous answer.
		screen.findViewById(id).performClick();
		waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aPhoneLoginChecksItsFieldsAndTheServersAnswer() throws Exception {
		ArtLandingActivity landing = Robolectric.buildActivity(ArtLandingActivity.class).setup().get();
		// Rows of phone, password and expected toast: an empty phone, a number with the unaccepted
		// 128 prefix, a five-character password, an unregistered number, then a wrong password.
		String[][] refused = { { "", "123456", "请输入手机号" }, { "12800000001", "123456", "手机号不合法,请重新输入" },
				{ "13800000001", "12345", "请输入6~20位字母和数字的组合" }, { "13899999999", "123456", "手机号不存在,请先注册" },
				{ "13800000001", "654321", "密码错误,请重新输入" } };
		for (String[] attempt : refused) {
			type(landing, R.id.user_name_values, attempt[0]);
			type(landing, R.id.user_pwd_values, attempt[1]);
			clickUntilToast(landing, R.id.landing_button, attempt[2]);
		}
		assertFalse(landing.isFinishing());

		type(landing, R.id.user_name_values, "13800000001");
		type(landing, R.id.user_pwd_values, "123456");
		landing.findViewById(R.id.landing_button).performClick();
		// Login type 1 is the phone login; the third-party test expects 2 to 5.
		assertTrue(next(landing) instanceof ArtHomeActivity);
		assertTrue(landing.isFinishing());
		assertTrue(landing.getAccessToken().startsWith("Bearer "));
		assertEquals("1", landing.getSavedUserId());
		assertEquals("13800000001", landing.getMobile());
		assertEquals("小美", landing.getUserName());
		assertEquals(1, landing.getTypeLogin());
	}

	@Test
	public void aLoginOpenedFromTheProfileReturnsToMineAndItsCloseGoesBack() throws Exception {
		// Extras int 1 and index 2 make a successful login lead to ArtMineActivity instead of
		// home.
		ArtLandingActivity fromProfile = Robolectric.buildActivity(ArtLandingActivity.class,
				new android.content.Intent().putExtra("int", 1).putExtra("index", 2)).setup().get();
		type(fromProfile, R.id.user_name_values, "13800000001");
		type(fromProfile, R.id.user_pwd_values, "123456");
		fromProfile.findViewById(R.id.landing_button).performClick();
		assertTrue(next(fromProfile) instanceof ArtMineActivity);

		// The close button goes back according to index: 1 leads to GuideActivity, and no extra
		// leads to ArtHomeActivity.
		ArtLandingActivity fromGuide = Robolectric.buildActivity(ArtLandingActivity.class,
				new android.content.Intent().putExtra("index", 1)).setup().get();
		fromGuide.findViewById(R.id.landing_close).performClick();
		assertTrue(next(fromGuide) instanceof GuideActivity);
		ArtLandingActivity fromHome = Robolectric.buildActivity(ArtLandingActivity.class).setup().get();
		fromHome.findViewById(R.id.landing_close).performClick();
		assertTrue(next(fromHome) instanceof ArtHomeActivity);
		assertTrue(fromHome.isFinishing());
	}

	@Test
	public void registeringNeedsTheCodeSentToThePhone() throws Exception {
		ArtRegisterActivity register = Robolectric.buildActivity(ArtRegisterActivity.class).setup().get();
		Button codeButton = (Button) register.findViewById(R.id.button1);
		codeButton.performClick();
		// Empty and malformed numbers are refused on the device, so the toast is already there
		// right after the click.
		assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
		type(register, R.id.editText_phone, "12345");
		codeButton.performClick();
		assertEquals("电话格式错误,请重新输入", ShadowToast.getTextOfLatestToast());

		type(register, R.id.editText_phone, "13900000009");
		codeButton.performClick();
		// A valid number starts a countdown on the button, first shown as 59 seconds left, and the
		// button stays unclickable meanwhile.
		waitFor(() -> codeButton.getText().toString().equals("剩余59秒"));
		assertFalse(codeButton.isClickable());
		String code = codeSentTo("13900000009");

		type(register, R.id.reques_activity_pwd, "12345");
		register.findViewById(R.id.button2).performClick();
		// The password length is checked before the code, so the empty code field is reported only
		// once the password has six characters or more.
		assertEquals("密码长度在6~20位之间", ShadowToast.getTextOfLatestToast());
		type(register, R.id.reques_activity_pwd, "secret99");
		register.findViewById(R.id.button2).performClick();
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
		type(register, R.id.editText_code, wrong(code));
		// A wrong code is refused only after an answer arrives, hence the wait.
		clickUntilToast(register, R.id.button2, "验证码错误,请重新输入");

		type(register, R.id.editText_code, code);
		register.findViewById(R.id.button2).performClick();
		ArtSelectIDActivity select = next(register);
		assertTrue(register.getAccessToken().startsWith("Bearer "));
		// A correct code registers the user, stores a token and marks the user logged in before
		// the identity choice screen.
		assertTrue(register.getLoginStatus());

		// Either identity button shows its own toast and leads home; the same screen serves both
		// choices.
		select.findViewById(R.id.university_btn).performClick();
		assertEquals("您选择的是大学生！", ShadowToast.getTextOfLatestToast());
		assertTrue(next(select) instanceof ArtHomeActivity);
		select.findViewById(R.id.high_school_btn).performClick();
		assertEquals("您选择的是高中生！", ShadowToast.getTextOfLatestToast());
		assertTrue(next(select) instanceof ArtHomeActivity);
	}

	@Test
	public void anExistingMobileCannotRegisterAgain() throws Exception {
		ArtRegisterActivity register = Robolectric.buildActivity(ArtRegisterActivity.class).setup().get();
		type(register, R.id.editText_phone, "13800000001");
		register.findViewById(R.id.button1).performClick();
		type(register, R.id.reques_activity_pwd, "secret99");
		// A code is still sent to an already registered number. The refusal comes only at submit,
		// and no screen follows it.
		type(register, R.id.editText_code, codeSentTo("13800000001"));
		clickUntilToast(register, R.id.button2, "手机号已存在");
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void aForgottenPasswordIsResetWithTheCodeSentToThePhone() throws Exception {
		ActivityController<ArtForgotPwdActivity> withoutUser = Robolectric.buildActivity(ArtForgotPwdActivity.class).setup();
		// Without a logged-in user, asking for a code only shows a retry toast.
		withoutUser.get().findViewById(R.id.forgot_button1).performClick();
		assertEquals("请稍后重试", ShadowToast.getTextOfLatestToast());
		withoutUser.pause().stop().destroy();

		logIn("13800000002", "abc123");
		ArtMobileAccountActivity account = Robolectric.buildActivity(ArtMobileAccountActivity.class).setup().get();
		account.findViewById(R.id.change_password_layout).performClick();
		ArtForgotPwdActivity forgot = next(account);
		// The reset screen opened from the account screen is prefilled with the logged-in user's
		// number.
		assertEquals("13800000002", text(forgot, R.id.forgot_pwd_iphone));
		forgot.findViewById(R.id.forgot_button1).performClick();
		assertFalse(forgot.findViewById(R.id.forgot_button1).isClickable());
		String code = codeSentTo("13800000002");
		type(forgot, R.id.forgot_editText_code, wrong(code));
		clickUntilToast(forgot, R.id.fogot_pwd_next_button, "验证码错误,请重新输入");
		type(forgot, R.id.forgot_editText_code, code);
		forgot.findViewById(R.id.fogot_pwd_next_button).performClick();
		ArtSetNewPwdActivity newPassword = next(forgot);
		// The accepted code travels to the next screen as the sms extra.
		assertEquals(code, newPassword.getIntent().getStringExtra("sms"));

		// Rows of password, repeat and expected toast: both empty, repeat empty, then two
		// different values.
		String[][] refused = { { "", "", "请输入密码" }, { "newpass1", "", "请再次输入密码" },
				{ "newpass1", "newpass2", "两次密码输入不一致,请重新输入" } };
		for (String[] attempt : refused) {
			type(newPassword, R.id.set_new_pwd_edit, attempt[0]);
			type(newPassword, R.id.set_new_pwd_edit_again, attempt[1]);
			newPassword.findViewById(R.id.set_new_pwd_edit_button).performClick();
			assertEquals(attempt[2], ShadowToast.getTextOfLatestToast());
		}
		// Only the repeat is typed, because the first field still holds newpass1 from the last
		// refused row.
		type(newPassword, R.id.set_new_pwd_edit_again, "newpass1");
		newPassword.findViewById(R.id.set_new_pwd_edit_button).performClick();
		ArtLandingActivity landing = next(newPassword);
		type(landing, R.id.user_name_values, "13800000002");
		type(landing, R.id.user_pwd_values, "abc123");
		// After the reset, the old password abc123 is refused and the new one logs in.
		clickUntilToast(landing, R.id.landing_button, "密码错误,请重新输入");
		type(landing, R.id.user_pwd_values, "newpass1");
		landing.findViewById(R.id.landing_button).performClick();
		assertTrue(next(landing) instanceof ArtHomeActivity);

		// The earlier reset screen is still alive, and its think_pwd link opens the login screen.
		forgot.findViewById(R.id.think_pwd).performClick();
		assertTrue(next(forgot) instanceof ArtLandingActivity);
	}

	@Test
	public void aThirdPartySignInSavesItsProfileAndBindsThePlatform() throws Exception {
		logIn("13800000001", "123456");
		String avatar = "http://localhost:8089/images/avatar3.png";
		// Each row holds the ShareSDK platform name, the button id, the expected login type, the
		// suffix of the open user id, and the profile that platform returns; name and avatar keys
		// differ per platform. Renren gives a list of sized avatars, where the HEAD entry holds
		// the avatar URL and the TINY entry's url is the string none.
		Object[][] platforms = {
				{ "QQ", R.id.qq, 2, "qq", profile("nickname", "QQ小美", "figureurl_qq_1", avatar) },
				{ "Wechat", R.id.weixin, 3, "wechat", profile("nickname", "微信小美", "headimgurl", avatar) },
				{ "SinaWeibo", R.id.weibo, 4, "weibo", profile("name", "微博小美", "avatar_hd", avatar) },
				{ "Renren", R.id.renren, 5, "renren", profile("name", "人人小美", "avatar", Arrays.asList(
						profile("size", "TINY", "url", "none"), profile("size", "HEAD", "url", avatar))) } };
		for (Object[] platform : platforms) {
			PlatformDb db = ShareSDK.getPlatform((String) platform[0]).getDb();
			db.putUserId("open-" + platform[3]);
			// A copy of the row's profile is stored, so the platform database never shares the map
			// held by the row.
			db.putProfile(profile(platform[4]));
			ArtLandingActivity landing = Robolectric.buildActivity(ArtLandingActivity.class).setup().get();
			landing.findViewById((Integer) platform[1]).performClick();
			assertTrue(next(landing) instanceof ArtHomeActivity);
			assertEquals(platform[2], landing.getTypeLogin());

			ArtMineActivity mine = Robolectric.buildActivity(ArtMineActivity.class).setup().get();
			// The display name is whichever profile value ends in 小美, for example QQ小美 for the QQ
			// row.
			String name = (String) ((HashMap<?, ?>) platform[4]).values().stream()
					.filter(v -> v.toString().endsWith("小美")).findFirst().get();
			assertEquals(name, text(mine, R.id.yiku_art_user_name));
			ImageView head = (ImageView) mine.findViewById(R.id.person_head_main);
			// The head image counts as loaded once its drawable no longer comes from the default
			// morentouxiang resource.
			waitFor(() -> shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.morentouxiang);
		}
		ArtAccountBindingActivity binding = Robolectric.buildActivity(ArtAccountBindingActivity.class).setup().get();
		// All four platforms were signed in above for the same phone user, so the binding screen
		// shows each one as bound.
		waitFor(() -> text(binding, R.id.qq_tv).equals("已绑定"));
		assertEquals(Arrays.asList("已绑定", "已绑定", "已绑定", "已绑定"), Arrays.asList(text(binding, R.id.qq_tv),
				text(binding, R.id.wechat_tv), text(binding, R.id.weibo_tv), text(binding, R.id.renren_tv)));
	}

	@SuppressWarnings("unchecked")
	private static HashMap<String, Object> profile(Object... pairs) {
		// A single argument is a map to copy. Otherwise the arguments alternate key and value, so
		// ("a", 1, "b", 2) yields a map with a to 1 and b to 2.
		if (pairs.length == 1) {
			return new HashMap<String, Object>((HashMap<String, Object>) pairs[0]);
		}
		HashMap<String, Object> profile = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			profile.put((String) pairs[i], pairs[i + 1]);
		}
		return profile;
	}

	@Test
	public void theBindingScreenShowsEachPlatformAndBindsAnother() throws Exception {
		logIn("13800000002", "abc123");
		ActivityController<ArtAccountBindingActivity> controller =
				Robolectric.buildActivity(ArtAccountBindingActivity.class).setup();
		ArtAccountBindingActivity binding = controller.get();
		assertEquals("13800000002", text(binding, R.id.account_binding_iphone_num));
		// This user starts with QQ bound and WeChat unbound.
		waitFor(() -> text(binding, R.id.qq_tv).equals("已绑定"));
		assertEquals("未绑定", text(binding, R.id.wechat_tv));

		PlatformDb wechat = ShareSDK.getPlatform("Wechat").getDb();
		wechat.putUserId("open-wechat-2");
		wechat.putProfile(profile("nickname", "达人", "headimgurl", "none"));
		binding.findViewById(R.id.wechat_tv).performClick();
		// Binding WeChat sets login type 3. After settle, pausing and resuming the screen brings
		// it to show WeChat as bound.
		waitFor(() -> binding.getTypeLogin() == 3);
		settle();
		controller.pause().resume();
		waitFor(() -> text(binding, R.id.wechat_tv).equals("已绑定"));

		binding.findViewById(R.id.account_binding_iphone_layout).performClick();
		assertTrue(next(binding) instanceof ArtMobileAccountActivity);
	}

	@Test
	public void thePhoneAndPasswordRules() {
		// Eleven-digit numbers starting 138 or 170 pass; a 160 prefix, ten digits and twelve
		// digits all fail.
		assertTrue(ToastUtil.isMobileNO("13812345678"));
		assertTrue(ToastUtil.isMobileNO("17012345678"));
		assertFalse(ToastUtil.isMobileNO("16012345678"));
		assertFalse(ToastUtil.isMobileNO("1381234567"));
		assertFalse(ToastUtil.isMobileNO("138123456789"));

		ToastUtil rules = new ToastUtil(Robolectric.buildActivity(ArtLandingActivity.class).get());
		// A password needs 6 to 20 characters; an empty one also raises the "请输入密码" toast.
		assertFalse(rules.matchPassWord(""));
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertTrue(rules.matchPassWord("123456"));
		assertTrue(rules.matchPassWord("12345678901234567890"));
		assertFalse(rules.matchPassWord("123456789012345678901"));
		// With phone and password checked together, the phone goes first, so "1" is refused with
		// the phone toast.
		assertFalse(rules.matchPhoneAndPwd("1", "1"));
		assertEquals("手机号不合法,请重新输入", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savingALoginKeepsTheFieldsItLacks() {
		AppBaseActivity screen = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
		screen.saveuser(AppBaseActivity.getGson().fromJson("{\"access_token\":\"t1\",\"userinfo\":{\"id\":\"7\","
				+ "\"mobile\":\"13800000007\",\"username\":\"七\",\"avatar\":\"a.png\"}}", LoginRsp.class), true);
		// The second login carries only a token and an empty id, and it is saved with login status
		// false.
		screen.saveuser(AppBaseActivity.getGson().fromJson("{\"access_token\":\"t2\",\"userinfo\":{\"id\":\"\"}}",
				LoginRsp.class), false);

		// The token is replaced, while the id, mobile, name and avatar from the first save are
		// kept because the second save had none of them.
		assertEquals("Bearer t2", screen.getAccessToken());
		assertEquals("7", screen.getSavedUserId());
		assertEquals("13800000007", screen.getMobile());
		assertEquals("七", screen.getUserName());
		assertEquals("a.png", screen.getPhoneImgUrl());
		assertFalse(screen.getLoginStatus());
	}
}
