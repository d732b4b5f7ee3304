package com.norraro.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class JobCollectActivityTest extends AppTestBase {

	private static String title(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.list_view_item_title)).getText().toString();
	}

	@Test
	public void noCollectionShowsTheMessage() {
		// No job has been collected in this test, so the empty message must show.
		JobCollectActivity collect = Robolectric.buildActivity(JobCollectActivity.class).setup().get();
		assertEquals(View.VISIBLE, collect.findViewById(R.id.part_time_no_collect).getVisibility());
		assertEquals(0, ((ListView) collect.findViewById(R.id.part_time_collect)).getAdapter().getCount());
	}

	@Test
	public void collectedJobsListNewestFirstAndLeaveWhenUncollected() {
		PartTimeJobActivity main = startMainList();
		ListView jobs = (ListView) main.findViewById(R.id.part_time_listView);
		// Position 0 is the refresh header, so 1 and 3 are the first and third jobs. Tapping the
		// detail's heart collects each one.
		for (int position : new int[] {1, 3}) {
			jobs.performItemClick(null, position, position);
			startNext(main, JobInfoActivity.class).get().findViewById(R.id.part_time_title_view).performClick();
		}

		// On the main screen this view opens the collection list.
		main.findViewById(R.id.part_time_title_view).performClick();
		ActivityController<JobCollectActivity> controller = startNext(main, JobCollectActivity.class);
		JobCollectActivity collect = controller.get();
		ListView list = (ListView) collect.findViewById(R.id.part_time_collect);
		assertEquals(View.GONE, collect.findViewById(R.id.part_time_no_collect).getVisibility());
		assertEquals(2, list.getAdapter().getCount());
		// The job collected last comes first.
		assertEquals("午间送餐员", title(list, 0));
		assertEquals("周末理货员", title(list, 1));

		// The collection list has no header, so position 0 is the first job.
		list.performItemClick(null, 0, 0);
		JobInfoActivity info = startNext(collect, JobInfoActivity.class).get();
		assertEquals("午间送餐员", ((TextView) info.findViewById(R.id.info_title)).getText().toString());
		info.findViewById(R.id.part_time_title_view).performClick();

		// Pausing and resuming is expected to reload the list from the store, dropping the job
		// just uncollected.
		controller.pause().resume();
		list = (ListView) collect.findViewById(R.id.part_time_collect);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("周末理货员", title(list, 0));

		collect.findViewById(R.id.part_time_title_back).performClick();
		assertTrue(collect.isFinishing());
	}
}
