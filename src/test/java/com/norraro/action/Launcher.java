package com.norraro.action;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * The app's start: opens the manifest's launcher activity against the running jobs server and
 * prints the screen as it shows it. -Dtaps=a,b,... then acts on the screen in front, in order:
 * a number taps that row of its list, "pull" pulls the list down to refresh, any other word
 * taps the view with that id; screens that open and close are followed.
 * Run with mvn -q test -Dtest=Launcher [-Dtaps=...].
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
	private final PausedExecutorService background = new PausedExecutorService();
	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	@Test
	public void start() throws Exception {
		// Requests wait on this executor until settle runs them, so output follows each step in
		// order.
		ShadowPausedAsyncTask.overrideExecutor(background);
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
		// With no taps property, split gives one empty string, which is skipped.
		for (String tap : System.getProperty("taps", "").split(",")) {
			if (tap.isEmpty()) {
				continue;
			}
			Activity current = screens.peek().get();
			// This is the first ListView in depth-first order, or null. A number or "pull" on a
			// screen without a list then throws.
			ListView list = findList(current.getWindow().getDecorView());
			// The toast count is taken before the tap, so only toasts caused by this tap are
			// printed.
			int toasts = ShadowToast.shownToastCount();
			System.out.println("> " + tap);
			if (tap.matches("\\d+")) {
				int position = Integer.parseInt(tap);
				list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
			} else if (tap.equals("pull")) {
				long t = SystemClock.uptimeMillis();
				// The finger goes from y 10 to 2000, a 1990 px move. At RATIO 3 that is a 663 px
				// pull, past any header shorter than that.
				list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
				list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, 2000, 0));
				list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 2000, 0));
			} else {
				// An unknown id name gives identifier 0, so findViewById returns null and
				// performClick throws.
				current.findViewById(res.getIdentifier(tap, "id", pkg)).performClick();
			}
			settle();
			if (ShadowToast.shownToastCount() > toasts) {
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
			}
			Intent next = shadowOf(current).getNextStartedActivity();
			// Only intents naming a component are opened as app screens. Calls and SMS are only
			// printed.
			if (next != null && next.getComponent() != null) {
				// The screen being covered is paused, as Android would pause it.
				screens.peek().pause();
				open(next);
			} else if (next != null) {
				System.out.println("started: " + next.getAction() + " " + next.getDataString() + " " + next.getExtras());
			} else if (current.isFinishing()) {
				// The closed screen is torn down and the one below is resumed, so it can reload
				// before printing.
				screens.pop().pause().stop().destroy();
				screens.peek().resume();
				settle();
				print();
			} else {
				print();
			}
		}
	}

	private void open(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		screens.push(Robolectric.buildActivity(type, intent).setup());
		settle();
		print();
	}

	/** Runs the requests that the screen started and hands their results to it. */
	private void settle() {
		// A result delivered on the main thread can start another request, so this repeats until
		// nothing is queued.
		do {
			background.runAll();
			shadowOf(Looper.getMainLooper()).idle();
		} while (background.hasQueuedTasks());
	}

	private void print() {
		Activity activity = screens.peek().get();
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private void print(View view) {
		// Hidden views and everything inside them are skipped.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof ListView) {
			ListView list = (ListView) view;
			// Rows are built fresh with getView. On a MyListView, row 0 is the refresh header. The
			// adapter is null until the first successful load.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				System.out.println("  " + i + ". " + String.join(" | ", texts(list.getAdapter().getView(i, null, list))));
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		} else if (view instanceof ImageView && view.getBackground() != null && view.getId() != View.NO_ID) {
			System.out.println("  [" + res.getResourceEntryName(view.getId()) + ": "
					+ res.getResourceEntryName(shadowOf(view.getBackground()).getCreatedFromResId()) + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<>();
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return texts;
	}

	private static ListView findList(View view) {
		if (view instanceof ListView) {
			return (ListView) view;
		}
		// A view that is not a ViewGroup skips the loop and gives null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = findList(((ViewGroup) view).getChildAt(i));
			if (list != null) {
				return list;
			}
		}
		return null;
	}
}
