package com.dalrizo.art;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrizo.art.huodong.A;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (README): the app under Robolectric, its host here, with the server stand-in running.
 * It opens the first screen, prints what the screen shows, and stops. Run by
 * mvn -q test -Dtest=AppStart; not part of the default test run.
 */
public class AppStart extends ServerTestCase {

	@Test
	public void start() {
		Activity screen = Robolectric.buildActivity(A.class).setup().get();
		print(screen);
	}

	static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
