/*
 * Drives the home screen's information tab: its banner pager, its category grid, a category's news
 * list, and an article's comments, likes, favourites and sharing, all checked against the served
 * data. The @Before method leaves home on the tab with its category grid loaded. The article
 * helper walks from the first category to one article, so each test starts from a loaded screen.
 * Likes, comments and favourites made in a test are checked by opening the article or the
 * collection again, which loads them anew.
 */
package com.dalrizo.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrizo.art.activity.ArtArticleDetailsActivity;
import com.dalrizo.art.activity.ArtCollectionActivity;
import com.dalrizo.art.activity.ArtEntranceActivity;
import com.dalrizo.art.activity.ArtHomeActivity;
import com.dalrizo.art.activity.ArtLandingActivity;
import com.dalrizo.art.activity.ArtMineActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.entity.CategoryNews;
import com.dalrizo.art.huodong.A;
import com.dalrizo.art.huodong.B;
import com.dalrizo.art.huodong.C;
import com.dalrizo.art.view.ImageCycleView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import welvolio.art.Public.adapter.ArtInfoPublicAdapter;

/** The information tab, its news and the collection, as a user goes through them. */
public class InformationTest extends ServerTestCase {

	private ArtHomeActivity home;
	/**
	 * Set in openTheTab once its adapter exists; article and aCategoryListsItsNews click it at
	 * position 0, the first category.
	 */
	private GridView categories;

	@Before
	public void openTheTab() {
		home = Robolectric.buildActivity(ArtHomeActivity.class).setup().get();
		home.findViewById(R.id.art_information).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		categories = (GridView) home.findViewById(R.id.art_information_gridview);
		waitFor(() -> categories.getAdapter() != null);
	}

	/** Opens the list of the first category, then its news of the given row. */
	private ArtArticleDetailsActivity article(int row) throws Exception {
		// Each call starts a new news screen and a new article from home, so calling it again
		// reloads the article from the server.
		categories.performItemClick(null, 0, 0);
		ArtEntranceActivity news = next(home);
		ListView list = (ListView) news.findViewById(R.id.entrance_main_listview);
		waitFor(() -> list.getAdapter() != null);
		list.performItemClick(null, row, 0);
		ArtArticleDetailsActivity article = next(news);
		// The like line is filled only after the article's data arrives, so a non-empty zan text
		// marks the article as loaded.
		waitFor(() -> ((TextView) article.findViewById(R.id.zan)).length() > 0);
		return article;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theBannersShowTheirImagesAndOpenTheirActivities() throws Exception {
		// The pager is the ImageCycleView's first child and holds three banners.
		ViewPager pager = (ViewPager) ((ImageCycleView) home.findViewById(R.id.ad_view)).getChildAt(0);
		assertEquals(3, pager.getAdapter().getCount());
		ImageView first = (ImageView) pager.getChildAt(0);
		waitFor(() -> first.getDrawable() != null);

		Class<?>[] opened = { A.class, B.class, C.class };
		for (int i = 0; i < 3; i++) {
			// Each banner is selected without animation. After idling, the child whose left edge
			// equals the pager's scroll offset is the one on screen, and clicking it must open A,
			// B and C in turn.
			pager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
			for (int c = 0; c < pager.getChildCount(); c++) {
				if (pager.getChildAt(c).getLeft() == pager.getScrollX()) {
					pager.getChildAt(c).performClick();
				}
			}
			assertEquals(opened[i], next(home).getClass());
		}
	}

	@Test
	public void aCategoryListsItsNews() throws Exception {
		// There are three categories; the first cell holds only its title, and its image is
		// awaited until it is no longer a GradientDrawable.
		assertEquals(3, categories.getAdapter().getCount());
		View cell = categories.getAdapter().getView(0, null, categories);
		assertEquals(Arrays.asList("联考资讯"), texts(cell));
		ImageView image = (ImageView) cell.findViewById(R.id.iv_gridview_item);
		waitFor(() -> image.getDrawable() != null && !(image.getDrawable() instanceof android.graphics.drawable.GradientDrawable));

		categories.performItemClick(null, 0, 0);
		ArtEntranceActivity news = next(home);
		assertEquals("联考资讯", text(news, R.id.art_back_title));
		ListView list = (ListView) news.findViewById(R.id.entrance_main_listview);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(Arrays.asList("今年美术联考时间公布", "2016-04-01 08:00:00"), texts(row(list, 0)));

		// The back image finishes the news screen.
		news.findViewById(R.id.art_back_img).performClick();
		assertTrue(news.isFinishing());
	}

	@Test
	public void aNewsRowWithoutAnImageShowsTheDefaultNotTheRowBefore() {
		// Two news rows, the second without image_url; after reuse, the image is expected to come
		// from the banner resource rather than keep the first row's picture.
		CategoryNews[] news = new Gson().fromJson("[{\"title\":\"有图\",\"image_url\":\"http://localhost:8089/images/news1.png\"},{\"title\":\"无图\"}]", CategoryNews[].class);
		ArtInfoPublicAdapter adapter = new ArtInfoPublicAdapter(home, news);
		ImageView image = imageAfterReuse(adapter, R.id.public_adapter_image, R.drawable.banner);
		assertEquals(R.drawable.banner, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void anArticleShowsItsTextCommentsAndLikes() throws Exception {
		ArtArticleDetailsActivity article = article(0);
		assertEquals("今年美术联考时间公布", text(article, R.id.title));
		assertEquals("美术联考将于十二月中旬举行，考生请按时打印准考证。", text(article, R.id.maioshu));
		ListView comments = (ListView) article.findViewById(R.id.commentList);
		// The first article has one served comment and a like line counting two likes, while
		// article 1 has no likes yet.
		assertEquals(1, comments.getAdapter().getCount());
		assertTrue(texts(row(comments, 0)).containsAll(Arrays.asList("艺考达人", "终于公布了，加油！")));
		assertEquals("2个人赞", text(article, R.id.zan));

		assertEquals("还没人赞过", text(article(1), R.id.zan));
	}

	@Test
	public void aCommentNeedsTextAndALoginAndIsListedAfterwards() throws Exception {
		ArtArticleDetailsActivity article = article(0);
		View bar = article.findViewById(R.id.commentLinear);
		// Tapping commentText swaps the bottom bar for the comment bar; an empty send shows the
		// toast and keeps the bar open.
		article.findViewById(R.id.commentText).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(View.GONE, article.findViewById(R.id.bottomLinear).getVisibility());
		article.findViewById(R.id.commentButton).performClick();
		assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, bar.getVisibility());

		EditText edit = (EditText) article.findViewById(R.id.commentEdit);
		edit.setText("谢谢分享");
		// Text without a login starts the landing screen. After logIn the same article is used,
		// with the bar reopened and the text set again.
		article.findViewById(R.id.commentButton).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(next(article) instanceof ArtLandingActivity);

		logIn("13800000001", "123456");
		article.findViewById(R.id.commentText).performClick();
		edit.setText("谢谢分享");
		article.findViewById(R.id.commentButton).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// A sent comment closes the bar.
		assertEquals(View.GONE, bar.getVisibility());

		ListView comments = (ListView) article.findViewById(R.id.commentList);
		// The image in a comment row reopens the bar, so a second comment can be sent from there.
		row(comments, 0).findViewById(R.id.commentItemImg).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, bar.getVisibility());
		edit.setText("同感");
		article.findViewById(R.id.commentButton).performClick();
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

		// Reopening the article shows 3 comments, the served one plus the two sent, with the
		// latest at row 2.
		ListView again = (ListView) article(0).findViewById(R.id.commentList);
		assertEquals(3, again.getAdapter().getCount());
		assertTrue(texts(row(again, 2)).containsAll(Arrays.asList("小美", "同感")));
	}

	@Test
	public void theCommentBarsBackControlAndBackCloseIt() throws Exception {
		ArtArticleDetailsActivity article = article(0);
		article.findViewById(R.id.commentText).performClick();
		// Both pinglun_back and the first back press close the comment bar; only a back press with
		// the bar already closed finishes the article.
		article.findViewById(R.id.pinglun_back).performClick();
		assertEquals(View.GONE, article.findViewById(R.id.commentLinear).getVisibility());
		assertEquals(View.VISIBLE, article.findViewById(R.id.bottomLinear).getVisibility());

		article.findViewById(R.id.commentText).performClick();
		article.onBackPressed();
		assertEquals(View.GONE, article.findViewById(R.id.commentLinear).getVisibility());
		assertFalse(article.isFinishing());
		article.onBackPressed();
		assertTrue(article.isFinishing());
	}

	@Test
	public void likesAndFavouritesNeedALogin() throws Exception {
		ArtArticleDetailsActivity article = article(1);
		article.findViewById(R.id.praiseText).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(next(article) instanceof ArtLandingActivity);
		article.findViewById(R.id.collectionText).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertTrue(next(article) instanceof ArtLandingActivity);

		logIn("13800000001", "123456");
		article.findViewById(R.id.praiseText).performClick();
		waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
		article.findViewById(R.id.collectionText).performClick();
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// Article 1 started with no likes, so after one like it reads "1个人赞" when reopened.
		assertEquals("1个人赞", text(article(1), R.id.zan));

		ArtMineActivity mine = Robolectric.buildActivity(ArtMineActivity.class).setup().get();
		// The collection then lists one favourite, the article just collected, and its image is
		// awaited until it is no longer a GradientDrawable.
		mine.findViewById(R.id.mine_collect_layout).performClick();
		ArtCollectionActivity collection = next(mine);
		ListView favourites = (ListView) collection.findViewById(R.id.collection_main_listview);
		waitFor(() -> favourites.getAdapter() != null);
		assertEquals(1, favourites.getAdapter().getCount());
		View favourite = row(favourites, 0);
		assertEquals("联考素描评分标准解读", texts(favourite).get(0));
		ImageView image = (ImageView) favourite.findViewById(R.id.collection_adapter_img);
		waitFor(() -> !(image.getDrawable() instanceof android.graphics.drawable.GradientDrawable));
	}

	@Test
	public void sharingHandsTheTitleToTheShareSheet() throws Exception {
		ArtArticleDetailsActivity article = article(0);
		// Sharing starts a chooser that wraps an ACTION_SEND intent whose text begins with the
		// article title.
		article.findViewById(R.id.shareText).performClick();
		Intent chooser = shadowOf(article).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("今年美术联考时间公布"));
	}
}
