/*
 * Drives the app from its launcher entry through the guide screen into home, then checks that each
 * of the four tabs puts its own fragment into the home frame. A second test opens home directly
 * and sends two back presses to check the exit warning and then the close.
 */
package com.dalrizo.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ListView;

import com.dalrizo.art.activity.ArtHomeActivity;
import com.dalrizo.art.activity.R;
import com.dalrizo.art.fragment.ArtBeautifulRingPeFragment;
import com.dalrizo.art.fragment.ArtInformationFragment;
import com.dalrizo.art.fragment.ArtMallFragment;
import com.dalrizo.art.fragment.ArtQuestionAndAnswerFragment;
import com.dalrizo.art.splash.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The start: the launcher's guide, the way in, and home with its four tabs. */
public class LaunchTest extends ServerTestCase {

	@Test
	public void theLauncherLeadsToHomeWhoseTabsAllOpen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The package's launch intent must name the guide screen, and the guide is built from that
		// same intent so the test starts where the launcher does.
		assertEquals(GuideActivity.class.getName(), launch.getComponent().getClassName());
		Activity guide = Robolectric.buildActivity(GuideActivity.class, launch).setup().get();

		guide.findViewById(R.id.photo_bt_enter).performClick();
		ArtHomeActivity home = next(guide);
		// Entering must finish the guide, so back from home cannot return to it.
		assertTrue(guide.isFinishing());
		ListView questions = (ListView) home.findViewById(R.id.yiku_art_question_listview);
		// The adapter is awaited rather than assumed, and only then are its 3 rows counted.
		waitFor(() -> questions.getAdapter() != null);
		assertEquals(3, questions.getAdapter().getCount());
		assertTrue(texts(home).contains("问:我们速写每天画多少张合适？"));

		// tabs and shown are parallel arrays: the i-th button must put the i-th fragment class
		// into the frame, which is read only after settle().
		int[] tabs = { R.id.art_information, R.id.art_beautiful_ring, R.id.art_mall, R.id.art_question_and_answer };
		Class<?>[] shown = { ArtInformationFragment.class, ArtBeautifulRingPeFragment.class,
				ArtMallFragment.class, ArtQuestionAndAnswerFragment.class };
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			settle();
			Fragment tab = home.getSupportFragmentManager().findFragmentById(R.id.yiku_art_home_frame);
			assertEquals(shown[i], tab.getClass());
		}
	}

	@Test
	public void backOnceWarnsAndTwiceWithinTwoSecondsCloses() throws Exception {
		ArtHomeActivity home = Robolectric.buildActivity(ArtHomeActivity.class).setup().get();

		// Both presses come back to back with no clock advance. The first only shows the warning
		// toast and keeps home open; the second finishes it.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(home.isFinishing());
	}
}
