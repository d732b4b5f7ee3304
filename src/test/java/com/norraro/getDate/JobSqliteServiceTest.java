package com.norraro.getDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norraro.entity.PartTimeEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JobSqliteServiceTest {
	/**
	 * Each test expects the store to start empty.
	 */
	private final JobSqliteService store = new JobSqliteService(RuntimeEnvironment.getApplication());

	private static PartTimeEntity job(String id) {
		PartTimeEntity job = new PartTimeEntity();
		job.setId(id);
		// Each field gets a distinct value, so two swapped columns would show up in the
		// comparison.
		job.setUserId("u" + id);
		job.setUsername("name" + id);
		job.setTitle("title" + id);
		job.setMoney("money" + id);
		job.setNum("num" + id);
		job.setTime("time" + id);
		job.setSex("sex" + id);
		job.setDetail("detail" + id);
		job.setLink("link" + id);
		job.setUsernumber("number" + id);
		job.setUseraddress("address" + id);
		return job;
	}

	@Test
	public void everyFieldComesBackAsSaved() {
		store.insertsqllist(job("7"));
		PartTimeEntity back = store.querysqlList().get(0);
		List<String> got = Arrays.asList(back.getId(), back.getUserId(), back.getUsername(), back.getTitle(),
				back.getMoney(), back.getNum(), back.getTime(), back.getSex(), back.getDetail(), back.getLink(),
				back.getUsernumber(), back.getUseraddress());
		assertEquals(Arrays.asList("7", "u7", "name7", "title7", "money7", "num7", "time7", "sex7", "detail7",
				"link7", "number7", "address7"), got);
	}

	@Test
	public void deleteByIdRemovesEveryRowOfThatIdAndDeleteAllEmpties() {
		store.insertsqllist(job("1"));
		store.insertsqllist(job("2"));
		// The same id is stored twice. Deleting by id must remove both rows.
		store.insertsqllist(job("1"));
		store.deleteByIdsql("1");
		// querysqlId gives one entry per stored row.
		assertEquals(Arrays.asList("2"), store.querysqlId());
		store.insertsqllist(job("3"));
		store.deletesqlAll();
		assertTrue(store.querysqlList().isEmpty());
	}
}
