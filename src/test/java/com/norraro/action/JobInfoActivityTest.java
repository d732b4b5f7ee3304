package com.norraro.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norraro.getDate.JobSqliteService;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class JobInfoActivityTest extends AppTestBase {

	/** Taps the main list's row at this position (0 is the refresh header) and opens the detail. */
	private JobInfoActivity openRow(int position) {
		PartTimeJobActivity main = startMainList();
		ListView list = (ListView) main.findViewById(R.id.part_time_listView);
		// Row 0 is the header, so position 1 is the first job.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return startNext(main, JobInfoActivity.class).get();
	}

	private static String text(JobInfoActivity info, int id) {
		return ((TextView) info.findViewById(id)).getText().toString();
	}

	private static int heart(JobInfoActivity info) {
		ImageView collect = (ImageView) info.findViewById(R.id.part_time_title_view);
		// The heart's state is read from the drawable resource its background was built from.
		return shadowOf(collect.getBackground()).getCreatedFromResId();
	}

	@Test
	public void tapOnARowShowsThatJobWithItsLabels() {
		// Position 3 is the third job of stubs/jobs.tsv.
		JobInfoActivity info = openRow(3);
		assertEquals("详情", text(info, R.id.part_time_title_text));
		assertEquals("午间送餐员", text(info, R.id.info_title));
		assertEquals("发布时间：2026-12-12", text(info, R.id.info_time));
		assertEquals("快客餐饮", text(info, R.id.info_company));
		assertEquals("薪资：15元/小时", text(info, R.id.info_money));
		assertEquals("招聘人数：5", text(info, R.id.info_num));
		assertEquals("性别要求：男", text(info, R.id.info_sex));
		assertEquals("11:00-14:00送餐，自备电动车。", text(info, R.id.info_content));
		assertEquals("联系电话：13800000003", text(info, R.id.info_phone_num));
		assertEquals("联系人：张先生", text(info, R.id.info_people));
		assertEquals("联系地址：中山路200号", text(info, R.id.info_addr));
	}

	@Test
	public void heartCollectsAndUncollectsTheJob() {
		JobInfoActivity info = openRow(1);
		// This is a second handle on the app's database, used to check what the heart saved.
		JobSqliteService store = new JobSqliteService(info);
		assertEquals(R.drawable.top_icon_love, heart(info));

		info.findViewById(R.id.part_time_title_view).performClick();
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.top_icon_love_yes, heart(info));
		// "101" is the id of the first job.
		assertEquals(Arrays.asList("101"), store.querysqlId());

		// A fresh main list and detail must read the collected state back from the store.
		JobInfoActivity again = openRow(1);
		assertEquals(R.drawable.top_icon_love_yes, heart(again));
		again.findViewById(R.id.part_time_title_view).performClick();
		assertEquals("取消收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.top_icon_love, heart(again));
		assertEquals(Collections.emptyList(), store.querysqlId());
	}

	@Test
	public void callShareAndBack() {
		JobInfoActivity info = openRow(2);
		info.findViewById(R.id.info_call_phone).performClick();
		Intent call = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000002", call.getDataString());

		info.findViewById(R.id.info_share_text).performClick();
		Intent sms = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The sms target has no number, so the recipient is left to the user. The body carries the
		// title, phone and contact.
		assertEquals("smsto:", sms.getDataString());
		assertEquals("小学数学家教 电话：13800000002  联系人：李老师", sms.getStringExtra("sms_body"));

		info.findViewById(R.id.part_time_title_back).performClick();
		assertTrue(info.isFinishing());
	}
}
