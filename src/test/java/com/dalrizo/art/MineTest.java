/*
 * Walks the mine page and the screens it leads to: the header counts, each entry's target screen,
 * the name picked by login type, logout, follows, fans, messages, the my-questions pager, the
 * settings switches, cache clearing and storage formatting. Most tests log in with logIn, build a
 * screen with Robolectric and click through it, checking the started screen with next and the
 * latest toast through ShadowToast. State written by one screen, such as the login type, a dropped
 * follow or a privacy switch, is checked by building a fresh screen afterwards.
 */
package com.dalrizo.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrizo.art.activity.ArtAboutActivity;
import com.dalrizo.art.activity.ArtAccountBindingActivity;
import com.dalrizo.art.activity.ArtCollectionActivity;
import com.dalrizo.art.activity.ArtFansActivity;
import com.dalrizo.art.activity.ArtFocusActivity;
import com.dalrizo.art.activity.ArtHomeActivity;
import com.dalrizo.art.activity.ArtLandingActivity;
import com.dalrizo.art.activity.ArtMineActivity;
import com.dalrizo.art.activity.ArtMyAskActivity;
import com.dalrizo.art.activity.ArtMyBeaActivity;
import com.dalrizo.art.activity.ArtMyQueAndAnsViewPagerActivity;
import com.dalrizo.art.activity.ArtParticipateActivity;
import com.dalrizo.art.activity.ArtPersonEditActivity;
import com.dalrizo.art.activity.ArtPrivacySettingActivity;
import com.dalrizo.art.activity.ArtSettingActivity;
import com.dalrizo.art.activity.ArtSmsActivity;
import com.dalrizo.art.activity.ImageShower;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.activity.jinbiActivity;
import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.Author;
import com.dalrizo.art.entity.WeiBoUserInfo;
import com.dalrizo.art.view.SlipButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import welvolio.art.adapter.ArtSmsAdapter;

/** The mine page, its lists and the settings, as a user goes through them. */
public class MineTest extends ServerTestCase {

	/**
	 * Reads the shown text of a view by id; the cast throws if the id names something other than a
	 * TextView.
	 */
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/**
	 * Waits until the list has an adapter before returning it, so row counts are read only after
	 * the list was filled.
	 */
	private static ListView loaded(Activity screen, int id) {
		ListView list = (ListView) screen.findViewById(id);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/**
	 * Builds a new mine page through its full setup on every call, so each call shows the state
	 * stored at that moment.
	 */
	private static ArtMineActivity mine() {
		return Robolectric.buildActivity(ArtMineActivity.class).setup().get();
	}

	@Test
	public void mineShowsTheUserWithCountsAndOpensEachEntry() throws Exception {
		logIn("13800000001", "123456");
		ArtMineActivity mine = mine();
		// The name is present right after setup, while the fan and follow counts are awaited
		// because they may arrive later.
		assertEquals("小美", text(mine, R.id.yiku_art_user_name));
		waitFor(() -> text(mine, R.id.yiku_art_personal_fans_num).equals("1")
				&& text(mine, R.id.yiku_art_personal_focus_nums).equals("1"));

		// Each pair maps a tappable id to the screen class its click must start; the back arrow
		// must lead to home.
		Object[][] entries = { { R.id.yiku_art_personal_focus_btn, ArtFocusActivity.class },
				{ R.id.yiku_art_personal_fans_btn, ArtFansActivity.class }, { R.id.yiku_art_personal_sms, ArtSmsActivity.class },
				{ R.id.mine_wenda_layout, ArtMyQueAndAnsViewPagerActivity.class },
				{ R.id.mine_collect_layout, ArtCollectionActivity.class }, { R.id.mine_ring_layout, ArtMyBeaActivity.class },
				{ R.id.mine_set_layout, ArtSettingActivity.class }, { R.id.person_title_back, ArtHomeActivity.class } };
		for (Object[] entry : entries) {
			mine.findViewById((Integer) entry[0]).performClick();
			assertEquals(entry[1], next(mine).getClass());
		}
		// The two gold entries answer with toasts; the first must use LENGTH_LONG.
		mine.findViewById(R.id.mine_gold_layout).performClick();
		assertEquals("金币功能正在建设中,敬请期待！", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		mine.findViewById(R.id.mine_gold_mall_layout).performClick();
		assertEquals("商城功能正在建设中,敬请期待！", ShadowToast.getTextOfLatestToast());

		// RoboMenu gives onCreateOptionsMenu a menu to inflate into without a real action bar;
		// returning true is what lets Android show the menu.
		Menu menu = new RoboMenu(mine);
		assertTrue(mine.onCreateOptionsMenu(menu));
		assertEquals("设置", menu.findItem(R.id.action_settings).getTitle().toString());
	}

	@Test
	public void mineShowsTheNameOfTheLoginTypeAndLogoutClearsThatLogin() throws Exception {
		logIn("13800000001", "123456");
		ArtMineActivity phone = mine();
		// The weibo profile is stored, yet the header keeps the phone user's name until the login
		// type changes.
		phone.saveShareWeiBo(AppBaseActivity.getGson().fromJson("{\"name\":\"微博小美\"}", WeiBoUserInfo.class), true);
		assertEquals("小美", text(mine(), R.id.yiku_art_user_name));
		// Type 4 switches the header to the stored weibo name, and type 9 gives the logged-out
		// label.
		phone.saveTypeLogin(4);
		assertEquals("微博小美", text(mine(), R.id.yiku_art_user_name));
		phone.saveTypeLogin(9);
		assertEquals("未登录", text(mine(), R.id.yiku_art_user_name));

		phone.saveTypeLogin(4);
		ArtSettingActivity settings = Robolectric.buildActivity(ArtSettingActivity.class).setup().get();
		// Logout shows a short toast, starts landing, clears the login flag and the weibo name,
		// but keeps the stored user name.
		settings.findViewById(R.id.set_cancellation_layout).performClick();
		assertEquals("已注销！", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
		assertTrue(next(settings) instanceof ArtLandingActivity);
		assertFalse(settings.getLoginStatus());
		assertNull(settings.getWeiboName());
		assertEquals("小美", settings.getUserName());
		// A fresh mine page built while logged out toasts, starts landing and finishes itself.
		ArtMineActivity loggedOut = mine();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(next(loggedOut) instanceof ArtLandingActivity);
		assertTrue(loggedOut.isFinishing());
	}

	@Test
	public void followsCanBeDroppedAndFansAreListed() throws Exception {
		logIn("13800000001", "123456");
		ArtFocusActivity focus = Robolectric.buildActivity(ArtFocusActivity.class).setup().get();
		ListView follows = loaded(focus, R.id.focus_main_listview);
		assertEquals(1, follows.getAdapter().getCount());
		View row = row(follows, 0);
		assertTrue(texts(row).containsAll(Arrays.asList("李老师", "清华大学美术学院")));
		// The drop is confirmed by its awaited toast, then a fresh screen loads zero rows, so the
		// change outlived the first screen.
		row.findViewById(R.id.delete_button).performClick();
		waitFor(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
		ArtFocusActivity again = Robolectric.buildActivity(ArtFocusActivity.class).setup().get();
		assertEquals(0, loaded(again, R.id.focus_main_listview).getAdapter().getCount());

		ArtFansActivity fans = Robolectric.buildActivity(ArtFansActivity.class).setup().get();
		assertTrue(texts(row(loaded(fans, R.id.fans_main_listview), 0)).contains("艺考达人"));
		ArtSmsActivity sms = Robolectric.buildActivity(ArtSmsActivity.class).setup().get();
		ListView smsList = loaded(sms, R.id.sms_main_listview);
		View reused = row(smsList, 0);
		assertTrue(texts(reused).containsAll(Arrays.asList("艺考达人", "色彩")));
		// An Author with no fields is bound into the row that already shows a message; the reused
		// row must then show no text, so old values are cleared, not left behind.
		Author[] unnamed = { new Author() };
		new ArtSmsAdapter(sms, unnamed).getView(0, reused, smsList);
		assertEquals(Arrays.asList(), texts(reused));
	}

	@Test
	public void myQuestionsAndAnswersAreListedOnTheirTabsAndScreens() throws Exception {
		logIn("13800000002", "abc123");
		ArtMyQueAndAnsViewPagerActivity mine = Robolectric.buildActivity(ArtMyQueAndAnsViewPagerActivity.class).setup().get();
		assertTrue(texts(row(loaded(mine, R.id.my_ask_main_listview), 0)).contains("色彩考试调色有什么技巧？"));
		View ask = mine.findViewById(R.id.tiwen_btn);
		View take = mine.findViewById(R.id.canyu_btn);
		// After switching to the answers tab and idling the main looper, the pressed tab takes the
		// yes background and the other the no background.
		take.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.bea_btn_yes, shadowOf(take.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bea_btn_no, shadowOf(ask.getBackground()).getCreatedFromResId());
		assertTrue(texts(row(loaded(mine, R.id.participate_main_listview), 0)).contains("多画明暗交界线[f001]"));
		ask.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.bea_btn_yes, shadowOf(ask.getBackground()).getCreatedFromResId());
		// Back on the questions tab the list again holds its single row.
		assertEquals(1, loaded(mine, R.id.my_ask_main_listview).getAdapter().getCount());

		// The separate ask and answer screens each load one row, the same as the pager tabs.
		ArtMyAskActivity asked = Robolectric.buildActivity(ArtMyAskActivity.class).setup().get();
		assertEquals(1, loaded(asked, R.id.my_ask_main_listview).getAdapter().getCount());
		ArtParticipateActivity answered = Robolectric.buildActivity(ArtParticipateActivity.class).setup().get();
		assertEquals(1, loaded(answered, R.id.participate_main_listview).getAdapter().getCount());
	}

	@Test
	public void myQuestionsLoggedOutOpenTheLogin() throws Exception {
		// Without a login the screen toasts and starts landing during setup.
		ArtMyAskActivity asked = Robolectric.buildActivity(ArtMyAskActivity.class).setup().get();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(next(asked) instanceof ArtLandingActivity);
	}

	@Test
	public void theSettingsSwitchesStoreTheMessageStateAndTheEntriesOpen() throws Exception {
		logIn("13800000001", "123456");
		ArtSettingActivity settings = Robolectric.buildActivity(ArtSettingActivity.class).setup().get();
		// The message switch starts off for this user, and one click turns the stored state on.
		assertFalse(settings.getMsgState());
		settings.findViewById(R.id.splitbutton).performClick();
		assertTrue(settings.getMsgState());

		ArtPrivacySettingActivity privacy = Robolectric.buildActivity(ArtPrivacySettingActivity.class).setup().get();
		privacy.findViewById(R.id.thumb_up_splitbutton).performClick();
		assertTrue(privacy.getMsgState());
		// Reopening shows each privacy switch from its own stored value: the tapped one checked,
		// the untouched data switch still off.
		ArtPrivacySettingActivity reopened = Robolectric.buildActivity(ArtPrivacySettingActivity.class).setup().get();
		assertTrue(((SlipButton) reopened.findViewById(R.id.thumb_up_splitbutton)).isChecked());
		assertFalse(((SlipButton) reopened.findViewById(R.id.data_splitbutton)).isChecked());

		Object[][] entries = { { R.id.set_binding_layout, ArtAccountBindingActivity.class },
				{ R.id.set_privacy_layout, ArtPrivacySettingActivity.class }, { R.id.set_about_layout, ArtAboutActivity.class },
				{ R.id.art_back_img, ArtMineActivity.class } };
		for (Object[] entry : entries) {
			settings.findViewById((Integer) entry[0]).performClick();
			assertEquals(entry[1], next(settings).getClass());
		}
		// The shadow package manager gets stats with 2048 bytes of cache; clearing reads that size
		// and the awaited toast shows 2048 / 1024 = 2.0 KB.
		PackageStats stats = new PackageStats(settings.getPackageName());
		stats.cacheSize = 2048;
		shadowOf(settings.getPackageManager()).addPackage(settings.getPackageManager().getPackageInfo(settings.getPackageName(), 0), stats);
		settings.findViewById(R.id.set_cache_layout).performClick();
		waitFor(() -> "已清除2.0 KB!".equals(ShadowToast.getTextOfLatestToast()));

		ArtSettingActivity again = Robolectric.buildActivity(ArtSettingActivity.class).setup().get();
		// The personal entry finishes settings and opens the edit screen showing the user's name
		// and phone.
		again.findViewById(R.id.set_geren_layout).performClick();
		assertTrue(again.isFinishing());
		ArtPersonEditActivity person = next(again);
		assertTrue(texts(person).containsAll(Arrays.asList("小美", "13800000001")));
		// Since settings finished on the way in, the edit screen's back arrow starts settings
		// again.
		person.findViewById(R.id.art_back_img).performClick();
		assertTrue(next(person) instanceof ArtSettingActivity);
	}

	@Test
	public void storageSizesReadInTheirUnits() {
		// 500 stays in bytes; 1536 / 1024 = 1.5 KB; 157286400 is 150 × 1048576 and reads 150 MB
		// with no decimal, while 3145728 is exactly 3 MB and keeps one decimal as 3.0 MB.
		assertEquals("500 B", ArtSettingActivity.convertStorage(500));
		assertEquals("1.5 KB", ArtSettingActivity.convertStorage(1536));
		assertEquals("150 MB", ArtSettingActivity.convertStorage(157286400));
		assertEquals("3.0 MB", ArtSettingActivity.convertStorage(3145728));
		// 2 × 1024³ = 2147483648 is past Integer.MAX_VALUE, so the 2L keeps the product in long;
		// in int it would wrap to a negative number.
		assertEquals("2.0 GB", ArtSettingActivity.convertStorage(2L * 1024 * 1024 * 1024));
	}

	@Test
	public void theSmallScreensOpenAndClose() {
		ImageShower shower = Robolectric.buildActivity(ImageShower.class).setup().get();
		// A touch down at (1, 1) must close the image viewer.
		shower.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(shower.isFinishing());
		// jinbiActivity is only required to get through setup without throwing.
		Robolectric.buildActivity(jinbiActivity.class).setup();
	}
}
