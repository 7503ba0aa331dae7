/*
 * Base class for Robolectric tests that drive the app's screens against stub.ApiServer, which is
 * started before each test. Request answers arrive as messages on the main looper, so every helper
 * that waits pumps that looper: waitFor polls a condition between idles, with a ten-second limit,
 * and settle, next, logIn and imageAfterReuse are all built on it. The texts helpers walk a view
 * tree to list what a screen shows, for assertions on visible content.
 */
package com.dalrizo.art;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrizo.art.activity.ArtLandingActivity;
import com.dalrizo.art.activity.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.ApiServer;

/** Tests of the app against the server stand-in, started afresh with its seed data. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestCase {

	@Before
	public void startServer() throws Exception {
		ApiServer.start();
	}

	/** Runs the main looper, where the requests answer, until done holds. */
	public static void waitFor(BooleanSupplier done) {
		// The deadline is ten seconds from now; the looper is idled at least once even when done
		// already holds.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling runs every message already posted to the main looper, where the answers'
			// callbacks land; done is checked only after that, so it sees their effects.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the server's answer");
			}
			try {
				// Sleeps 10 ms between rounds rather than spinning; an interrupt is turned into a
				// test failure.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Runs the main looper for a while, so the answers of the requests made so far arrive. */
	public static void settle() {
		long end = System.currentTimeMillis() + 300;
		// The condition is only the clock, so the looper is pumped for about 300 ms; that is well
		// under waitFor's ten seconds, so it never times out.
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Opens the next screen that the given one starts, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from) throws ClassNotFoundException {
		// Peeks, so the intent stays queued for the get below, which takes it off the queue.
		waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The class is read from the intent's component, so the intent must be explicit; an
		// implicit one has no component and throws here.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the new activity through its lifecycle up to visible, with the intent it
		// was started by.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs in on the login screen, as a user would. */
	public static void logIn(String mobile, String password) {
		ArtLandingActivity landing = Robolectric.buildActivity(ArtLandingActivity.class).setup().get();
		((EditText) landing.findViewById(R.id.user_name_values)).setText(mobile);
		((EditText) landing.findViewById(R.id.user_pwd_values)).setText(password);
		landing.findViewById(R.id.landing_button).performClick();
		// Login counts as done when the landing screen finishes itself; the screen it started is
		// then taken off the queue, so a later next() does not pick it up.
		waitFor(landing::isFinishing);
		shadowOf(landing).getNextStartedActivity();
	}

	/** The row view of a list's item, as the list shows it. */
	public static View row(ListView list, int position) {
		// A null convertView makes the adapter build a new row, so the row shows only this
		// position's binding.
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * The image view of a row that showed the adapter's first item, once its second item, which
	 * has no image, is bound to it and the first item's image has loaded elsewhere.
	 */
	public static ImageView imageAfterReuse(BaseAdapter adapter, int id, int placeholder) {
		View row = adapter.getView(0, null, null);
		// Rebinds the same row to item 1, as a ListView does when it recycles a row.
		adapter.getView(1, row, null);
		// A fresh row for item 0 serves as a probe: its drawable leaves the placeholder resource
		// once item 0's image has arrived.
		ImageView loaded = (ImageView) adapter.getView(0, null, null).findViewById(id);
		waitFor(() -> shadowOf(loaded.getDrawable()).getCreatedFromResId() != placeholder);
		// Gives any late delivery aimed at the reused row time to land before that row's image is
		// returned.
		settle();
		return (ImageView) row.findViewById(id);
	}

	/** The texts that the screen shows, in order. */
	public static List<String> texts(Activity screen) {
		return texts(screen.getWindow().getDecorView());
	}

	/** The texts that a view shows, in order. */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	/**
	 * Depth first, in child order; a view that is not VISIBLE is skipped with all its children,
	 * and empty texts are left out. Buttons and EditTexts are TextViews, so their text is
	 * collected too.
	 */
	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
