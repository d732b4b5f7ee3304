package com.norraro.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import jobserver.JobsServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

public class PartTimeJobActivityTest extends AppTestBase {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void startListsEachJobOfTheServerAndClosesTheDialog() {
		PartTimeJobActivity activity = startMainList();
		// The loading dialog must be closed once the requests finish.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		MyListView list = (MyListView) activity.findViewById(R.id.part_time_listView);
		ListAdapter adapter = list.getAdapter();
		// One header plus the three jobs of stubs/jobs.tsv.
		assertEquals(1 + 3, adapter.getCount());
		View row = adapter.getView(2, null, list);
		assertEquals("小学数学家教", text(row, R.id.list_view_item_title));
		assertEquals("1人", text(row, R.id.list_view_item_num));
		assertEquals("优学教育", text(row, R.id.list_view_item_company));
		assertEquals("60元/小时", text(row, R.id.list_view_item_money));
		assertEquals("2026-12-11", text(row, R.id.list_view_item_time));
	}

	private static void pull(View list, int distance) {
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
		// The finger is released where the move ended, so the pull is distance / 3.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 10 + distance, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 10 + distance, 0));
	}

	@Test
	public void pullPastTheHeaderRefreshesAndAShortPullDoesNot() throws Exception {
		PartTimeJobActivity activity = startMainList();
		MyListView list = (MyListView) activity.findViewById(R.id.part_time_listView);
		View head = list.getAdapter().getView(0, null, list);
		// A negative top padding means the header is hidden.
		assertTrue(head.getPaddingTop() < 0);
		addJob("104\t10\t书香书店\t图书整理\t70元/天\t2\t2026-12-12\t不限\t整理书架。\t赵店长\t13800000004\t书院路1号");

		// A 6 px move is a 2 px pull, short of the header, so it ends in DONE and queues no
		// request.
		pull(list, 6);
		assertFalse(background.hasQueuedTasks());
		assertTrue(head.getPaddingTop() < 0);

		// A move of 3 × height + 600 px is a pull of height + 200 px, past the release threshold.
		pull(list, 3 * head.getMeasuredHeight() + 600);
		assertEquals(0, head.getPaddingTop());
		assertEquals("正在刷新...", text(head, R.id.head_tipsTextView));
		// After the refresh, onRefreshComplete should hide the header and fill in the update time.
		finishRequests();
		assertEquals(1 + 4, list.getAdapter().getCount());
		assertEquals("图书整理", text(list.getAdapter().getView(4, null, list), R.id.list_view_item_title));
		assertTrue(head.getPaddingTop() < 0);
		assertNotEquals("", text(head, R.id.head_lastUpdatedTextView));
	}

	@Test
	public void startWithNoServerClosesTheDialogAndAPullLoadsTheList() throws Exception {
		// With the server down the request yields null, so no adapter is ever set.
		server.stop(0);
		PartTimeJobActivity activity = startMainList();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		MyListView list = (MyListView) activity.findViewById(R.id.part_time_listView);
		assertNull(list.getAdapter());

		// The server restarts on the same port, since the app's URL is fixed.
		server = JobsServer.start(server.getAddress().getPort(), jobsFile);
		// A 3000 px move is a 1000 px pull, assumed taller than the header.
		pull(list, 3000);
		finishRequests();
		assertEquals(1 + 3, list.getAdapter().getCount());
	}

	@Test
	public void pullThatGetsNoJobListKeepsTheListAndPutsTheHeaderBack() {
		PartTimeJobActivity activity = startMainList();
		MyListView list = (MyListView) activity.findViewById(R.id.part_time_listView);
		View head = list.getAdapter().getView(0, null, list);
		server.removeContext("/");
		// A 200 response whose body is not the job JSON: the old rows must stay and the header
		// must close.
		server.createContext("/", exchange -> {
			byte[] body = "<html>error</html>".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});

		pull(list, 3 * head.getMeasuredHeight() + 600);
		finishRequests();
		assertEquals(1 + 3, list.getAdapter().getCount());
		assertTrue(head.getPaddingTop() < 0);
	}
}
