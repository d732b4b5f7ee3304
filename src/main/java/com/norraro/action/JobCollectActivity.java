/*
 * Shows the jobs saved on the device in a list, reloading them from JobSqliteService each time the
 * activity resumes. When the store is empty, a placeholder text is shown. Tapping a row copies
 * that job's fields into the userInfo shared preferences and starts JobInfoActivity, which reads
 * them back from there. The collectDate field links the two steps: onResume fills it and
 * onItemClick indexes it, so a tap relies on a resume having run first.
 */
package com.norraro.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norraro.entity.PartTimeEntity;
import com.norraro.getDate.JobSqliteService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class JobCollectActivity extends Activity implements OnItemClickListener {
	private ImageView collectBut,backBut;
	private ListView collectList;
	private TextView titleText,noCollect;
	/**
	 * Rows of the saved-job store, replaced on every resume. onItemClick indexes it by list
	 * position, so it must stay the list the current adapter was built from.
	 */
	private List<PartTimeEntity> collectDate;
	/**
	 * Built in a field initializer with the activity as its context, before onCreate runs; this
	 * one instance serves every query on this screen.
	 */
	JobSqliteService jss = new JobSqliteService(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.collect_list);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		
		collectList = (ListView) findViewById(R.id.part_time_collect);
		titleText = (TextView) findViewById(R.id.part_time_title_text);
		collectBut = (ImageView) findViewById(R.id.part_time_title_view);
		backBut = (ImageView) findViewById(R.id.part_time_title_back);
		noCollect = (TextView) findViewById(R.id.part_time_no_collect);
		// The shared title layout carries a save icon, which this screen does not use.
		collectBut.setVisibility(View.GONE);
		titleText.setText("收藏列表");
		
		collectList.setOnItemClickListener(this);
		
		backBut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Binds each PartTimeEntity to a list_view_item row. It holds the caller's list itself, so the
	 * row count follows that list's size.
	 */
	public class CollectListAdapter extends BaseAdapter {
		private Context context = null;
		private List<PartTimeEntity> partTimeJobList;
		private LayoutInflater lif;

		public CollectListAdapter(Context context, List<PartTimeEntity> info) {
			this.partTimeJobList = info;
			this.context = context;
			this.lif = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return partTimeJobList.size();
		}

		@Override
		public Object getItem(int position) {
			// Gives null for a position at or past the end instead of throwing; with 3 items,
			// getItem(3) is null.
			return (position >= getCount()) ? null : partTimeJobList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the ListView passes one, and inflates a new row only when
			// none is given.
			if (convertView == null) {
				convertView = lif.inflate(R.layout.list_view_item, null);
			}
			PartTimeEntity pte = partTimeJobList.get(position);
			convertView.setTag(position);

			TextView title = (TextView) convertView.findViewById(R.id.list_view_item_title);
			TextView num = (TextView) convertView.findViewById(R.id.list_view_item_num);
			TextView company = (TextView) convertView.findViewById(R.id.list_view_item_company);
			TextView money = (TextView) convertView.findViewById(R.id.list_view_item_money);
			TextView time = (TextView) convertView.findViewById(R.id.list_view_item_time);

			title.setText(pte.getTitle());
			// A fixed suffix follows the count, so a num of "5" shows as 5 plus that suffix.
			num.setText(pte.getNum() + "人");
			company.setText(pte.getUsername());
			money.setText(pte.getMoney());
			time.setText(pte.getTime());
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// This ListView has no header row, so position indexes collectDate directly.
		PartTimeEntity pte = collectDate.get(position);
		// Job fields reach JobInfoActivity through the userInfo preferences rather than intent
		// extras. The keys must match the ones JobInfoActivity.getDate reads.
		SharedPreferences userInfo = getSharedPreferences("userInfo",MODE_PRIVATE);
		Editor edit = userInfo.edit();
		edit.putString("id",pte.getId());
		edit.putString("userId",pte.getUserId());
		edit.putString("num",pte.getNum());
		edit.putString("userName",pte.getUsername());
		edit.putString("title",pte.getTitle());
		edit.putString("money",pte.getMoney());
		edit.putString("time",pte.getTime());
		edit.putString("sex",pte.getSex());
		edit.putString("detail",pte.getDetail());
		edit.putString("link",pte.getLink());
		edit.putString("userNumber",pte.getUsernumber());
		edit.putString("address",pte.getUseraddress());
		// commit() writes synchronously, so the values are stored before the detail screen starts
		// and reads them.
		edit.commit();
		Intent intent = new Intent(getApplication(),JobInfoActivity.class);
		startActivity(intent);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Because the query runs on every resume, a job unsaved on the detail screen is gone from
		// this list when the user comes back.
		collectDate = jss.querysqlList();
		CollectListAdapter cla = new CollectListAdapter(getApplication(), collectDate);
		collectList.setAdapter(cla);
		// The empty-state text shows only when the store returns no jobs.
		if(collectDate.size()<1){
			noCollect.setVisibility(View.VISIBLE);
		}else{
			noCollect.setVisibility(View.GONE);
		}
		cla.notifyDataSetChanged();
		
	}
	/**
	 * Paired with the onResume call so the analytics agent records when each session starts and
	 * ends.
	 */
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
