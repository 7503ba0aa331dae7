/*
 * Walks the app from its manifest launcher screen into the home screen and across its tabs,
 * printing each screen's class name and visible texts to standard output instead of asserting
 * anything. It runs against the server that ServerTestCase sets up. Each step clicks, then waits
 * or settles before printing, so the output shows loaded data.
 */
package com.dalrizo.art;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;

import com.dalrizo.art.activity.ArtHomeActivity;
import com.dalrizo.art.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): the app under Robolectric, its host here, with the server stand-in running.
 * It opens the launcher screen of the manifest, goes into the app, prints what each screen shows,
 * and stops. Run by mvn -q test -Dtest=AppStart; not part of the default test run.
 */
public class AppStart extends ServerTestCase {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launcher activity is looked up from the manifest rather than named, so it is built
		// by class name from the launch intent's component.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity guide = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
		print(guide);

		guide.findViewById(R.id.photo_bt_enter).performClick();
		ArtHomeActivity home = next(guide);
		ListView questions = (ListView) home.findViewById(R.id.yiku_art_question_listview);
		// Printing before the question list has its adapter would show the home screen without its
		// data.
		waitFor(() -> questions.getAdapter() != null);
		settle();
		print(home);

		for (int tab : new int[] { R.id.art_information, R.id.art_beautiful_ring, R.id.art_mall,
				R.id.art_question_and_answer }) {
			home.findViewById(tab).performClick();
			settle();
			print(home);
		}

		// The first back press is expected to leave a toast and the second to finish the activity;
		// the printed lines show which of these happened.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		System.out.println("back: " + ShadowToast.getTextOfLatestToast());
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		System.out.println("back again: " + (home.isFinishing() ? "the app closes" : "still open"));
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		for (String text : texts(screen)) {
			System.out.println("  " + text);
		}
	}
}
