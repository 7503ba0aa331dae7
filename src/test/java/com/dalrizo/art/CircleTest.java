/*
 * Drives the home screen's circle tab and the screens it leads to through clicks, touch events and
 * key events, checking lists, toasts and started activities against the served data. Each test
 * first builds home and switches to the circle tab through openCircle, which stores the
 * controller, activity and moment list in fields that the helpers below read. Calling logIn and
 * then openCircle again gives a fresh home for the logged-in account. Counts and texts in the
 * assertions are those of the served data, and they change as earlier steps in the same test like,
 * comment or release.
 */
package com.dalrizo.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrizo.art.activity.ArtBeaDetailsActivity;
import com.dalrizo.art.activity.ArtFocusActivity;
import com.dalrizo.art.activity.ArtHomeActivity;
import com.dalrizo.art.activity.ArtLandingActivity;
import com.dalrizo.art.activity.ArtMineActivity;
import com.dalrizo.art.activity.ArtMyBeaActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.bea.photos.ArtReleaseDynamicActivity;
import com.dalrizo.art.entity.Moments;
import com.example.imagedemo.ImagePagerActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import stub.ApiServer;
import welvolio.art.Public.adapter.ArtBeaPublicAdapter;

/** The circle tab and its screens, as a user goes through them. */
public class CircleTest extends ServerTestCase {

	/**
	 * Kept so that a test can pause and resume the same home, which the first test uses to make
	 * the list pick up a moment released elsewhere.
	 */
	private ActivityController<ArtHomeActivity> controller;
	private ArtHomeActivity home;
	/**
	 * List positions start after a header row, so the first moment is row 1, and the last row is
	 * the footer that loads more.
	 */
	private ListView all;

	/** Home on the circle tab, its first page of moments shown. */
	private void openCircle() {
		controller = Robolectric.buildActivity(ArtHomeActivity.class).setup();
		home = controller.get();
		home.findViewById(R.id.art_beautiful_ring).performClick();
		// Idled so that the tab's views are in place before the list lookup.
		shadowOf(Looper.getMainLooper()).idle();
		all = (ListView) home.findViewById(R.id.mall_main_listview);
		waitFor(() -> all.getAdapter() != null);
	}

	/**
	 * Counts only the moments: the wrapped adapter leaves out the header and footer that the
	 * list's own adapter adds, so a list showing 4 moments reports a larger getCount.
	 */
	private static int moments(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/**
	 * Sends one touch event of the given action at x 100, y to, stamped with the current uptime; a
	 * pull to refresh is sent as a DOWN, a MOVE and an UP in turn.
	 */
	private void pull(float from, float to, int action) {
		long now = SystemClock.uptimeMillis();
		all.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 100, to, 0));
	}

	/** Another account releases a moment through the release screen. */
	private static void releaseElsewhere(String content) {
		logIn("13800000003", "teach88");
		ArtReleaseDynamicActivity release = Robolectric.buildActivity(ArtReleaseDynamicActivity.class).setup().get();
		((EditText) release.findViewById(R.id.textEditText)).setText(content);
		release.findViewById(R.id.activity_selectimg_send).performClick();
		// The release screen finishing marks the send as done, so the method returns only after
		// that.
		waitFor(release::isFinishing);
	}

	@Test
	public void allMomentsLoadPageByPageWithoutRepeatsAndRefreshNewestFirst() throws Exception {
		openCircle();
		// The first page holds 4 moments, and row 1 is the first of them because row 0 is the
		// header.
		assertEquals(4, moments(all));
		View first = row(all, 1);
		assertTrue(texts(first).containsAll(Arrays.asList("李老师", "学生优秀作品展示", "2016-06-06 10:00:00", "8", "4")));
		assertEquals(2, ((GridView) first.findViewById(R.id.bea_public_gridview)).getAdapter().getCount());
		ArtBeaPublicAdapter adapter = (ArtBeaPublicAdapter) ((HeaderViewListAdapter) all.getAdapter()).getWrappedAdapter();
		// Rebinding the first row's view with the moment at adapter position 1 (list row 2) must
		// leave its grid GONE, so a reused view does not keep the two images of the previous
		// moment.
		adapter.getView(1, first, all);
		assertEquals(View.GONE, first.findViewById(R.id.bea_public_gridview).getVisibility());

		releaseElsewhere("今天去写生了");
		// Pausing and resuming reloads the list; the moment released meanwhile comes in as the
		// fifth, at row 5, after the four already shown.
		controller.pause().resume();
		settle();
		assertEquals(5, moments(all));
		assertTrue(texts(row(all, 5)).contains("今天去写生了"));

		// The footer is the list's last row; clicking it fetches the next page, taking 5 moments
		// to 7, and a second click after the last page only shows the toast.
		View footer = row(all, all.getAdapter().getCount() - 1);
		footer.performClick();
		waitFor(() -> moments(all) == 7);
		assertTrue(texts(row(all, 7)).contains("今天的素描作业"));
		footer.performClick();
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());

		// A downward drag from y 10 to 400 triggers a refresh, which replaces the seven moments
		// with a fresh first page of 4 and puts the newest, the one just released, at row 1.
		pull(0, 10, MotionEvent.ACTION_DOWN);
		pull(0, 400, MotionEvent.ACTION_MOVE);
		pull(0, 400, MotionEvent.ACTION_UP);
		waitFor(() -> moments(all) == 4);
		assertTrue(texts(row(all, 1)).contains("今天去写生了"));

		// Position 3 is the third moment, because position 0 is the header.
		all.performItemClick(null, 3, 0);
		ArtBeaDetailsActivity details = next(home);
		assertEquals("联考倒计时三十天", ((TextView) details.findViewById(R.id.my_bea_dea_content)).getText().toString());
	}

	@Test
	public void aTappedImageOpensInTheViewer() throws Exception {
		openCircle();
		// A moment built straight from JSON, with its own adapter, keeps this check independent of
		// which served moment has images; the two URLs are given in the order the moment holds
		// them.
		String images = "[\"http://localhost:8089/images/moment2.png\",\"http://localhost:8089/images/moment1.png\"]";
		Moments shown = new Gson().fromJson("{\"like_num\":\"0\",\"comment_num\":\"0\",\"author\":{},\"images\":" + images + "}", Moments.class);
		ArtBeaPublicAdapter adapter = new ArtBeaPublicAdapter(home, new ArrayList<Moments>(Arrays.asList(shown)));
		GridView grid = (GridView) adapter.getView(0, null, all).findViewById(R.id.bea_public_gridview);
		ImageView cell = (ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.public_adapter_image_grid);
		// The URI the image loader is fetching for the first cell is read before the tap and then
		// compared with the URL the viewer intent opens at its index; startsWith lets the loader's
		// key carry more after the URL.
		String loading = ImageLoader.getInstance().getLoadingUriForView(cell);
		grid.performItemClick(null, 0, 0);
		Intent viewer = shadowOf(home).getNextStartedActivity();
		String opened = viewer.getStringArrayListExtra("image_urls").get(viewer.getIntExtra("image_index", -1));
		assertTrue(loading.startsWith(opened));
	}

	@Test
	public void theFollowTabShowsTheUsersMomentsInsteadOfAll() throws Exception {
		openCircle();
		home.findViewById(R.id.yiku_art_beautifulbeautiful_focus_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView follow = (ListView) home.findViewById(R.id.bea_fous_main_listview);
		settle();
		// Without a login the follow list is expected to stay without an adapter, even after
		// settle.
		assertNull(follow.getAdapter());

		logIn("13800000001", "123456");
		openCircle();
		View allButton = home.findViewById(R.id.yiku_art_beautiful_all_btn);
		View followButton = home.findViewById(R.id.yiku_art_beautifulbeautiful_focus_btn);
		followButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The selected tab button is told apart by the resource its background was created from:
		// bea_btn_yes for the selected one and bea_btn_no for the other.
		assertEquals(R.drawable.bea_btn_yes, shadowOf(followButton.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.bea_btn_no, shadowOf(allButton.getBackground()).getCreatedFromResId());
		ListView mine = (ListView) home.findViewById(R.id.bea_fous_main_listview);
		waitFor(() -> mine.getAdapter() != null);
		// The logged-in account has two moments. Only the follow list is shown while that tab is
		// selected, and switching back swaps both the visibility and the backgrounds.
		assertEquals(2, mine.getAdapter().getCount());
		assertTrue(mine.isShown());
		assertFalse(all.isShown());

		allButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.bea_btn_yes, shadowOf(allButton.getBackground()).getCreatedFromResId());
		assertTrue(all.isShown());
		assertFalse(mine.isShown());
	}

	@Test
	public void followingAMomentsAuthorNeedsALoginAndListsTheAuthor() throws Exception {
		openCircle();
		// Row 2 is the second moment; without a login its follow button shows the toast and starts
		// the landing screen instead of sending anything.
		row(all, 2).findViewById(R.id.bea_public_btn1).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(next(home) instanceof ArtLandingActivity);

		logIn("13800000001", "123456");
		openCircle();
		row(all, 2).findViewById(R.id.bea_public_btn1).performClick();
		waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));

		// A focus screen built after the follow lists two people, with the followed author at row
		// 1.
		ArtFocusActivity focus = Robolectric.buildActivity(ArtFocusActivity.class).setup().get();
		ListView people = (ListView) focus.findViewById(R.id.focus_main_listview);
		waitFor(() -> people.getAdapter() != null);
		assertEquals(2, people.getAdapter().getCount());
		assertTrue(texts(row(people, 1)).contains("艺考达人"));
	}

	@Test
	public void likingAMomentCountsOneMoreOnItsOwnRow() throws Exception {
		openCircle();
		row(all, 1).findViewById(R.id.dianzan_img).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(next(home) instanceof ArtLandingActivity);

		logIn("13800000001", "123456");
		openCircle();
		row(all, 1).findViewById(R.id.dianzan_img).performClick();
		waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		// The toast is reset so that the second wait cannot pass on the first like's toast.
		ShadowToast.reset();
		row(all, 2).findViewById(R.id.dianzan_img).performClick();
		waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		// The first row's count goes from the served 8 to 9, and the second row reads 4 after its
		// own like, so each like changes only its own row.
		assertEquals("9", ((TextView) row(all, 1).findViewById(R.id.dianzan_num)).getText().toString());
		assertEquals("4", ((TextView) row(all, 2).findViewById(R.id.dianzan_num)).getText().toString());
		// After the two likes, home.params is expected to hold 2 entries.
		assertEquals(2, home.params.size());

		// After ApiServer.start, the next like is expected to end with the "请稍后重试" toast rather
		// than a success.
		ApiServer.start();
		row(all, 1).findViewById(R.id.dianzan_img).performClick();
		waitFor(() -> "请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aMomentsDetailsShowItsImagesAndTakeLikesAndComments() throws Exception {
		openCircle();
		all.performItemClick(null, 1, 0);
		ArtBeaDetailsActivity details = next(home);
		assertTrue(texts(details).containsAll(Arrays.asList("李老师", "学生优秀作品展示", "8", "4")));
		details.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		// A volume key must not close details; only back does, as checked at the end.
		assertFalse(details.isFinishing());
		ImageView avatar = (ImageView) details.findViewById(R.id.bea_dea_img);
		// The avatar starts from the morentouxiang resource, so the wait lasts until a bitmap from
		// elsewhere replaces it.
		waitFor(() -> avatar.getDrawable() instanceof android.graphics.drawable.BitmapDrawable
				&& shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.morentouxiang);
		GridView images = (GridView) details.findViewById(R.id.my_bea_dea_content_img);
		assertEquals(2, images.getAdapter().getCount());
		// Tapping image 1 of 2 opens the pager on it, so the indicator reads 2/2; moving to page 0
		// makes it 1/2, that is, the index plus one over the count.
		images.performItemClick(null, 1, 1);
		ImagePagerActivity pager = next(details);
		TextView indicator = (TextView) pager.findViewById(R.id.indicator);
		assertEquals("2/2", indicator.getText().toString());
		((ViewPager) pager.findViewById(R.id.pager)).setCurrentItem(0);
		assertEquals("1/2", indicator.getText().toString());

		EditText input = (EditText) details.findViewById(R.id.input_sms);
		// An empty send only shows the toast.
		details.findViewById(R.id.send_sms).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		input.setText("画得真好");
		View panel = details.findViewById(R.id.chat_face_container);
		// The face button toggles the panel: the first click shows it and the second hides it.
		details.findViewById(R.id.image_face).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		shadowOf(Looper.getMainLooper()).idle();
		((GridView) ((ViewPager) details.findViewById(R.id.face_viewpager)).getChildAt(0)).performItemClick(null, 1, 1);
		assertEquals("[f002]画得真好", input.getText().toString());
		details.findViewById(R.id.image_face).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		details.findViewById(R.id.send_sms).performClick();
		// Sending with text but without a login starts the landing screen.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(next(details) instanceof ArtLandingActivity);

		logIn("13800000002", "abc123");
		details.findViewById(R.id.dea_dianzan_img).performClick();
		waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		// The details screen is given a focused view before the logged-in send.
		shadowOf(details).setCurrentFocus(input);
		details.findViewById(R.id.send_sms).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

		// Back finishes details and starts home with index 3, the circle tab, where the first
		// moment now shows 9 likes and 5 comments after this test's like and comment.
		details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(details.isFinishing());
		ArtHomeActivity back = next(details);
		assertEquals(3, back.getIntent().getIntExtra("index", 0));
		ListView list = (ListView) back.findViewById(R.id.mall_main_listview);
		waitFor(() -> list.getAdapter() != null);
		assertTrue(texts(row(list, 1)).containsAll(Arrays.asList("9", "5")));
	}

	@Test
	public void releasingAMomentNeedsALoginAndTextThenListsItFirst() throws Exception {
		openCircle();
		home.findViewById(R.id.yiku_art_beautiful_release_tv).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(next(home) instanceof ArtLandingActivity);
		// Without a login the release button finishes home as well as starting the landing screen.
		assertTrue(home.isFinishing());

		logIn("13800000003", "teach88");
		openCircle();
		home.findViewById(R.id.yiku_art_beautiful_release_tv).performClick();
		ArtReleaseDynamicActivity release = next(home);
		release.findViewById(R.id.activity_selectimg_send).performClick();
		// Sending without text only shows the toast and keeps the release screen open.
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) release.findViewById(R.id.textEditText)).setText("今天去写生了");
		release.findViewById(R.id.activity_selectimg_send).performClick();
		// A send with text finishes the release screen and starts home on index 3, where the new
		// moment is listed first, at row 1.
		ArtHomeActivity circle = next(release);
		assertTrue(release.isFinishing());
		assertEquals(3, circle.getIntent().getIntExtra("index", 0));
		ListView list = (ListView) circle.findViewById(R.id.mall_main_listview);
		waitFor(() -> list.getAdapter() != null);
		assertTrue(texts(row(list, 1)).containsAll(Arrays.asList("李老师", "今天去写生了")));
	}

	@Test
	public void myCircleListsMyMomentsWhichTakeLikesAndFollows() throws Exception {
		logIn("13800000001", "123456");
		ArtMineActivity mine = Robolectric.buildActivity(ArtMineActivity.class).setup().get();
		mine.findViewById(R.id.mine_ring_layout).performClick();
		ArtMyBeaActivity my = next(mine);
		// This list has no header, so the first moment is row 0; its like count reads 2 after the
		// like.
		ListView list = (ListView) my.findViewById(R.id.my_bea_listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("速写人物三张", "1", "2")));

		row(list, 0).findViewById(R.id.dianzan_img).performClick();
		waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", ((TextView) row(list, 0).findViewById(R.id.dianzan_num)).getText().toString());
		// Here the pinglun_img button sends a follow, as the awaited toast shows, after which
		// my.params holds 2 entries.
		row(list, 0).findViewById(R.id.pinglun_img).performClick();
		waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, my.params.size());

		((GridView) row(list, 1).findViewById(R.id.my_bea_content_img)).performItemClick(null, 0, 0);
		ArtBeaDetailsActivity details = next(my);
		assertTrue(my.isFinishing());
		assertEquals("今天的素描作业", ((TextView) details.findViewById(R.id.my_bea_dea_content)).getText().toString());
	}
}
