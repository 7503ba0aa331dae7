/*
 * Exercises the question tab of home and the screens it opens: the turning banners, the latest and
 * hot lists, question detail, search with its pinyin history, asking, answering, the face panel
 * and the profile icon. Before each test a fresh home is built and its latest list awaited. The
 * controller is kept so tests can pause and resume home, which halts the banner turning and
 * reloads the list after a post. Screens opened from home are taken with next and driven by
 * clicks, editor actions and item clicks. Where work is posted for later, the main looper is idled
 * or its clock advanced.
 */
package com.dalrizo.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrizo.art.activity.ArtHisDa;
import com.dalrizo.art.activity.ArtHisWen;
import com.dalrizo.art.activity.ArtHomeActivity;
import com.dalrizo.art.activity.ArtHotDoorActivity;
import com.dalrizo.art.activity.ArtLandingActivity;
import com.dalrizo.art.activity.ArtMineActivity;
import com.dalrizo.art.activity.ArtQuizActivity;
import com.dalrizo.art.activity.ArtResolveActivity;
import com.dalrizo.art.activity.ArtSearchActivity;
import com.dalrizo.art.activity.ArtSousuoActivity;
import com.dalrizo.art.activity.ArtTalentActivity;
import com.dalrizo.art.activity.ArtTalentPageActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.db.ArtSearchDatabaseAdapter;
import com.dalrizo.art.emotion.StringUtils;
import com.dalrizo.art.entity.Answers;
import com.dalrizo.art.entity.Questions;
import com.dalrizo.art.view.ImageCycleView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import welvolio.art.adapter.ArtResolveAdapter;
import welvolio.art.adapter.ArtSousuoAdapter;

/** The Q&A tab and its screens, as a user goes through them. */
public class QuestionsTest extends ServerTestCase {

	private ActivityController<ArtHomeActivity> controller;
	private ArtHomeActivity home;
	private ListView latest;

	@Before
	public void openHome() {
		// The controller stays in a field so later steps can pause and resume this same home
		// instance.
		controller = Robolectric.buildActivity(ArtHomeActivity.class).setup();
		home = controller.get();
		// Rows are read by position; after a post the newest question is row 0.
		latest = (ListView) home.findViewById(R.id.yiku_art_question_listview);
		waitFor(() -> latest.getAdapter() != null);
	}

	/**
	 * Advances the main looper's clock by whole seconds, running every task posted with a delay
	 * inside that span, such as a banner turn.
	 */
	private static void idleFor(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** The page of the pager that shows now. */
	private static View currentPage(ViewPager pager) {
		// Pages sit side by side, so the page in view is the one whose left edge equals the
		// pager's scroll offset. Fails when none lines up.
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page shows");
	}

	private void searchFromHome(String keyword) {
		EditText search = (EditText) home.findViewById(R.id.input_edit);
		// Focus goes to the box first, then the search fires through the keyboard's search action.
		shadowOf(home).setCurrentFocus(search);
		search.setText(keyword);
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	}

	@Test
	public void theBannersTurnWhileTheTabShowsAndOpenTheirActivities() throws Exception {
		// The banner's pager is its first child.
		ViewPager pager = (ViewPager) ((ImageCycleView) home.findViewById(R.id.ad_view)).getChildAt(0);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		// After three seconds the banner moves from 0 to 1; nine paused seconds leave it at 1, and
		// three more after resume take it to 2, so it turns only while the screen is resumed.
		idleFor(3);
		assertEquals(1, pager.getCurrentItem());
		controller.pause();
		idleFor(9);
		assertEquals(1, pager.getCurrentItem());
		controller.resume();
		idleFor(3);
		assertEquals(2, pager.getCurrentItem());

		String[] titles = { "活动一", "活动二", "活动三" };
		for (int i = 0; i < 3; i++) {
			// Each page is jumped to without animation and the looper idled, so the page sits at
			// the offset currentPage looks for. Its click opens a screen titled for that banner,
			// and that screen's back arrow finishes it.
			pager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			currentPage(pager).performClick();
			Activity activity = next(home);
			assertEquals(titles[i], ((TextView) activity.findViewById(R.id.art_back_title)).getText().toString());
			activity.findViewById(R.id.art_back_img).performClick();
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void aLatestQuestionOpensWithItsAnswers() throws Exception {
		// The first row shows the prefixed question, its time and an answer count of 0.
		assertTrue(texts(row(latest, 0)).containsAll(Arrays.asList("问:我们速写每天画多少张合适？", "2016-05-03 10:00:00", "0")));

		// Clicking position 2 passes 2 as the index extra, and the detail screen shows that
		// question with its two answers.
		latest.performItemClick(null, 2, 0);
		ArtResolveActivity resolve = next(home);
		assertEquals(2, resolve.getIntent().getIntExtra("index", 0));
		assertEquals("问:素描静物怎么画出空间感？", ((TextView) resolve.findViewById(R.id.resolve_content)).getText().toString());
		assertEquals("2016-05-01 10:00:00", ((TextView) resolve.findViewById(R.id.resolve_time)).getText().toString());
		ListView answers = (ListView) resolve.findViewById(R.id.resolve_main_listview);
		assertEquals(2, answers.getAdapter().getCount());
		assertTrue(texts(row(answers, 0)).contains("注意虚实对比，前实后虚。"));
	}

	@Test
	public void theSearchBoxSuggestsEarlierSearchesByPinyin() throws Exception {
		// Three searches from home fill the history, and each screen they start is taken with
		// next.
		for (String keyword : new String[] { "素描", "色彩", "我们" }) {
			searchFromHome(keyword);
			next(home);
		}
		EditText search = (EditText) home.findViewById(R.id.input_edit);
		ListView suggestions = (ListView) home.findViewById(R.id.auto_list);

		// The pinyin initials and the leading character both find the single stored entry.
		for (String typed : new String[] { "wm", "我" }) {
			search.setText(typed);
			assertEquals(typed, 1, suggestions.getAdapter().getCount());
			assertEquals("我们", suggestions.getAdapter().getItem(0));
		}
		// An empty box offers no suggestions.
		search.setText("");
		assertEquals(0, suggestions.getAdapter().getCount());

		// Initial s matches both 素描 and 色彩, with 色彩 at position 1. Picking it hides the list and
		// opens the results with that keyword.
		search.setText("s");
		assertEquals(2, suggestions.getAdapter().getCount());
		assertEquals("色彩", suggestions.getAdapter().getItem(1));
		suggestions.performItemClick(null, 1, 0);
		assertEquals(View.GONE, suggestions.getVisibility());
		ArtSousuoActivity sousuo = next(home);
		assertEquals("色彩", sousuo.getIntent().getStringExtra("keyword"));
	}

	@Test
	public void theHistoryMatchesThePinyinLettersInOrder() {
		ArtSearchDatabaseAdapter history = ArtSearchDatabaseAdapter.getInstance(home);
		// KFC is stored in capitals and later queried in lower case.
		history.insertInfo(Arrays.asList("我们", "素描", "KFC"));

		assertEquals(Arrays.asList("我们"), history.queryInfo("wm"));
		assertEquals(Arrays.asList("素描"), history.queryInfo("sm"));
		assertEquals(Arrays.asList("KFC"), history.queryInfo("kfc"));
		// Reversed initials find nothing, so the letters must match in order, and a null query
		// gives an empty list rather than an exception.
		assertTrue(history.queryInfo("mw").isEmpty());
		assertTrue(history.queryInfo(null).isEmpty());
	}

	@Test
	public void anAuthorWithoutAvatarShowsTheDefaultNotTheRowBefore() {
		// The same JSON feeds both adapters. The first row has an avatar URL and the second an
		// empty author, so binding the second into the first's reused view must fall back to the
		// default image.
		String rows = "[{\"content\":\"有头像\",\"answers\":[],\"author\":{\"avatar\":\"http://localhost:8089/images/avatar1.png\"}},"
				+ "{\"content\":\"无头像\",\"answers\":[],\"author\":{}}]";
		ImageView answer = imageAfterReuse(new ArtResolveAdapter(home, new Gson().fromJson(rows, Answers[].class)), R.id.resolve_user_img, R.drawable.morentouxiang);
		assertEquals(R.drawable.morentouxiang, shadowOf(answer.getDrawable()).getCreatedFromResId());
		List<Questions> questions = Arrays.asList(new Gson().fromJson(rows, Questions[].class));
		ImageView match = imageAfterReuse(new ArtSousuoAdapter(home, questions), R.id.sousuo_user_img, R.drawable.morentouxiang);
		assertEquals(R.drawable.morentouxiang, shadowOf(match.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aSearchListsItsMatchesWhoseButtonsOpenTheQuestionAndThePerson() throws Exception {
		// An empty keyword only toasts and starts no screen.
		searchFromHome("");
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(home).getNextStartedActivity());

		searchFromHome("素描");
		ArtSousuoActivity sousuo = next(home);
		ListView matches = (ListView) sousuo.findViewById(R.id.sousuo_main_listview);
		assertEquals(1, matches.getAdapter().getCount());
		View match = row(matches, 0);
		assertTrue(texts(match).contains("素描静物怎么画出空间感？"));
		// A successful search is also written to history, where its full pinyin finds it.
		assertEquals(Arrays.asList("素描"), ArtSearchDatabaseAdapter.getInstance(home).queryInfo("sumiao"));

		// The answer button opens the detail with the prefixed question; the name button opens the
		// author's page.
		match.findViewById(R.id.sousuo_answer).performClick();
		ArtResolveActivity resolve = next(sousuo);
		assertEquals("问:素描静物怎么画出空间感？", ((TextView) resolve.findViewById(R.id.resolve_content)).getText().toString());
		match.findViewById(R.id.sousuo_name).performClick();
		assertTrue(next(sousuo) instanceof ArtTalentPageActivity);

		EditText again = (EditText) sousuo.findViewById(R.id.sousuo_edit);
		shadowOf(sousuo).setCurrentFocus(again);
		again.setText("油画");
		// A keyword with no match toasts only after the search ends, so the toast is awaited; an
		// empty keyword toasts at once.
		again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> "暂时查询不到此记录".equals(ShadowToast.getTextOfLatestToast()));
		again.setText("");
		again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		// The toast shadow is reset so the awaited message must come from this search, not from
		// the earlier miss.
		ShadowToast.reset();
		again.setText("素描/色彩");
		again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		waitFor(() -> "暂时查询不到此记录".equals(ShadowToast.getTextOfLatestToast()));
		// From home the slash keyword passes through unchanged in the keyword extra.
		searchFromHome("素描/色彩");
		assertEquals("素描/色彩", next(home).getIntent().getStringExtra("keyword"));
	}

	@Test
	public void theSearchScreenRefillsItsTableAndSuggests() {
		ArtSearchActivity screen = Robolectric.buildActivity(ArtSearchActivity.class).setup().get();
		EditText search = (EditText) screen.findViewById(R.id.input_edit);
		ListView suggestions = (ListView) screen.findViewById(R.id.auto_list);

		// On this screen wm gives two suggestions and kfc puts KFC first; picking a suggestion
		// fills the box with it and hides the list.
		search.setText("wm");
		assertEquals(2, suggestions.getAdapter().getCount());
		search.setText("kfc");
		assertEquals("KFC", suggestions.getAdapter().getItem(0));
		suggestions.performItemClick(null, 0, 0);
		assertEquals("KFC", search.getText().toString());
		assertEquals(View.GONE, suggestions.getVisibility());
	}

	@Test
	public void hotQuestionsOpenTheirAnswersAndTheirAuthorsPages() throws Exception {
		home.findViewById(R.id.yiku_art_question_hot_btn).performClick();
		ArtHotDoorActivity hot = next(home);
		ListView list = (ListView) hot.findViewById(R.id.hot_door_main_listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		View first = row(list, 0);
		// The first hot row gets the hot_box background and the second the plain box.
		assertEquals(R.drawable.hot_box, shadowOf(first.findViewById(R.id.hotlay).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.box, shadowOf(row(list, 1).findViewById(R.id.hotlay).getBackground()).getCreatedFromResId());

		// The first hot row's answer button opens detail with index 1 and the question text
		// without the prefix the latest list uses.
		first.findViewById(R.id.hot_door_answer).performClick();
		ArtResolveActivity resolve = next(hot);
		assertEquals(1, resolve.getIntent().getIntExtra("index", 0));
		assertEquals("色彩考试调色有什么技巧？", ((TextView) resolve.findViewById(R.id.resolve_content)).getText().toString());

		// The author name opens that person's page, whose question and answer entries list what
		// the person asked and answered.
		first.findViewById(R.id.hot_door_user_name).performClick();
		ArtTalentPageActivity page = next(hot);
		assertEquals("艺考达人", ((TextView) page.findViewById(R.id.talent_page_name)).getText().toString());
		page.findViewById(R.id.talent_page_his_question_layout).performClick();
		ArtHisWen questions = next(page);
		ListView asked = (ListView) questions.findViewById(R.id.his_wen_main_listview);
		waitFor(() -> asked.getAdapter() != null);
		assertTrue(texts(row(asked, 0)).contains("色彩考试调色有什么技巧？"));
		page.findViewById(R.id.talent_page_his_answer_layout).performClick();
		ArtHisDa answers = next(page);
		ListView answered = (ListView) answers.findViewById(R.id.his_da_main_listview);
		waitFor(() -> answered.getAdapter() != null);
		assertEquals(1, answered.getAdapter().getCount());
		assertTrue(texts(row(answered, 0)).containsAll(Arrays.asList("多画明暗交界线[f001]", "艺考达人")));

		// The back arrow finishes the hot screen and starts home.
		hot.findViewById(R.id.art_back_img).performClick();
		assertTrue(hot.isFinishing());
		assertTrue(next(hot) instanceof ArtHomeActivity);
	}

	@Test
	public void aPersonsPageWithoutAHotQuestionHasNothingToList() throws Exception {
		// Built with no extras, the page shows an empty name, and each entry answers with its own
		// toast.
		ArtTalentPageActivity page = Robolectric.buildActivity(ArtTalentPageActivity.class).setup().get();
		assertEquals("", ((TextView) page.findViewById(R.id.talent_page_name)).getText().toString());
		page.findViewById(R.id.talent_page_his_question_layout).performClick();
		next(page);
		assertEquals("她暂时还没有提问过哦~~!", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.talent_page_his_answer_layout).performClick();
		next(page);
		assertEquals("他暂时还没有回答过哦~~！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theExpertsListTheirThreePeople() throws Exception {
		home.findViewById(R.id.yiku_art_question_expert_btn).performClick();
		ArtTalentActivity experts = next(home);
		ListView people = (ListView) experts.findViewById(R.id.listview_lay);
		// The experts list holds 3 rows, and the third shows the four expected texts.
		assertEquals(3, people.getAdapter().getCount());
		assertTrue(texts(row(people, 2)).containsAll(Arrays.asList("xiaobai", "浙江大学", "狮子座", "33134")));
	}

	@Test
	public void askingNeedsALoginAndTextThenPostsTheQuestion() throws Exception {
		// Logged out, the ask button toasts and starts landing instead of the quiz.
		home.findViewById(R.id.art_answer_textview).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(next(home) instanceof ArtLandingActivity);

		logIn("13800000001", "123456");
		home.findViewById(R.id.art_answer_textview).performClick();
		ArtQuizActivity quiz = next(home);
		// An empty submit toasts and keeps the screen; with text the question is posted and the
		// screen finishes, which is awaited.
		quiz.findViewById(R.id.quize_submit).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		((EditText) quiz.findViewById(R.id.quize_edit)).setText("色彩头像怎么起稿？");
		quiz.findViewById(R.id.quize_submit).performClick();
		waitFor(quiz::isFinishing);

		// Pausing and resuming home reloads the list, which now holds 4 rows with the new question
		// first under the poster's name.
		controller.pause().resume();
		waitFor(() -> latest.getAdapter().getCount() == 4);
		assertTrue(texts(row(latest, 0)).containsAll(Arrays.asList("问:色彩头像怎么起稿？", "小美")));
	}

	@Test
	public void anAnswerIsPostedUnderTheUsersOwnName() throws Exception {
		latest.performItemClick(null, 2, 0);
		ArtResolveActivity resolve = next(home);
		EditText input = (EditText) resolve.findViewById(R.id.input_sms);
		// Content is checked before login: empty text toasts even when logged out, while text
		// without a login starts landing.
		resolve.findViewById(R.id.send_sms).performClick();
		assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
		input.setText("多练习长期作业");
		resolve.findViewById(R.id.send_sms).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(next(resolve) instanceof ArtLandingActivity);

		logIn("13800000003", "teach88");
		// After logging in as another user, the same send posts the answer and finishes the
		// screen.
		resolve.findViewById(R.id.send_sms).performClick();
		waitFor(resolve::isFinishing);

		controller.pause().resume();
		// Once reloaded, row 2 shows 3, one more than its two answers, and the new answer is the
		// third row under the poster's name.
		waitFor(() -> latest.getAdapter() != null && texts(row(latest, 2)).contains("3"));
		latest.performItemClick(null, 2, 0);
		ArtResolveActivity again = next(home);
		ListView answers = (ListView) again.findViewById(R.id.resolve_main_listview);
		assertTrue(texts(row(answers, 2)).containsAll(Arrays.asList("多练习长期作业", "李老师")));
	}

	@Test
	public void theFacePanelPutsAFaceIntoTheText() throws Exception {
		latest.performItemClick(null, 2, 0);
		ArtResolveActivity resolve = next(home);
		View panel = resolve.findViewById(R.id.chat_face_container);
		// The face panel starts hidden, and the face button shows it once the looper is idled.
		assertEquals(View.GONE, panel.getVisibility());
		resolve.findViewById(R.id.image_face).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, panel.getVisibility());
		ViewPager pages = (ViewPager) resolve.findViewById(R.id.face_viewpager);
		// The panel has 4 pages and 4 dots, and the first dot marks the first page.
		assertEquals(4, pages.getAdapter().getCount());
		LinearLayout dots = (LinearLayout) resolve.findViewById(R.id.face_dots_container);
		assertEquals(4, dots.getChildCount());
		assertTrue(dots.getChildAt(0).isSelected());

		GridView faces = (GridView) currentPage(pages);
		assertEquals(24, faces.getAdapter().getCount());
		// Position 1 on the first page is [f002]; it enters the box as text covered by one
		// ImageSpan.
		faces.performItemClick(null, 1, 1);
		EditText input = (EditText) resolve.findViewById(R.id.input_sms);
		assertEquals("[f002]", input.getText().toString());
		assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);

		// Paging to 3 moves the selection to the fourth dot and off the first.
		pages.setCurrentItem(3);
		assertTrue(dots.getChildAt(3).isSelected());
		assertFalse(dots.getChildAt(0).isSelected());
	}

	@Test
	public void knownFaceKeysShowAsImagesAndOthersStayText() {
		TextView view = new TextView(home);
		// Only [f001] becomes an image, spanning 1 to 7, the six characters after the leading one.
		// [f066] and [f999] stay plain text, and the string itself is unchanged.
		Spanned text = StringUtils.getEmotionContent(home, view, "好[f001]画[f066][f999]");
		ImageSpan[] images = text.getSpans(0, text.length(), ImageSpan.class);
		assertEquals(1, images.length);
		assertEquals(1, text.getSpanStart(images[0]));
		assertEquals(7, text.getSpanEnd(images[0]));
		assertEquals("好[f001]画[f066][f999]", text.toString());
	}

	@Test
	public void theProfileIconOpensMineOnlyWhenLoggedIn() throws Exception {
		logIn("13800000001", "123456");
		// Logged in, the profile icon opens the mine page.
		home.findViewById(R.id.art_textview_img).performClick();
		assertTrue(next(home) instanceof ArtMineActivity);
	}

	@Test
	public void theProfileIconLoggedOutOpensTheLoginInsteadOfHome() throws Exception {
		// Logged out, the icon toasts and starts landing with int 1 and index 2 as extras, and
		// home finishes.
		home.findViewById(R.id.art_textview_img).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		ArtLandingActivity landing = next(home);
		assertEquals(1, landing.getIntent().getIntExtra("int", 0));
		assertEquals(2, landing.getIntent().getIntExtra("index", 0));
		assertTrue(home.isFinishing());
	}
}
