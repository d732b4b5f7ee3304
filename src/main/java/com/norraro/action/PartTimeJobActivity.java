/*
 * Main screen: it fetches the job list from the server, shows it in a pull-to-refresh MyListView,
 * and opens a job's details on tap. The first load runs in ListAsn behind a progress dialog, and
 * each pull runs an anonymous AsyncTask. Both fetch the same URL through GetNetDate and parse the
 * response with parseJzinfo. A parsed list replaces jzinfo and gets a new PartListAdapter; a
 * failed fetch keeps what is shown. A row tap writes the job into the userInfo preferences for
 * JobInfoActivity, and the title icon opens JobCollectActivity.
 */
package com.norraro.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.norraro.action.MyListView.OnRefreshListener;
import com.norraro.entity.PartTimeEntity;
import com.norraro.entity.PartTimeListEntity;
import com.norraro.getDate.GetNetDate;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.List;

public class PartTimeJobActivity extends Activity implements OnItemClickListener {
	private MyListView myList;
	private ImageView collectBut,backBut;
	private PartListAdapter plAdapter;
	/**
	 * The current server job list. It is replaced only when a fetch parses, and onItemClick reads
	 * it with a one-row header offset.
	 */
	private List<PartTimeEntity> jzinfo;
	GetNetDate gnd = new GetNetDate();
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Asks the Umeng update agent to check for a newer build of the app.
		UmengUpdateAgent.update(this);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.main);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		collectBut = (ImageView) findViewById(R.id.part_time_title_view);
		backBut = (ImageView) findViewById(R.id.part_time_title_back);
		// On this screen the title icon opens the saved list instead of toggling a save.
		collectBut.setBackgroundResource(R.drawable.top_icon_collect);
		
		myList = (MyListView) this.findViewById(R.id.part_time_listView);
		backBut.setVisibility(View.GONE);
		myList.setOnItemClickListener(this);
		// The endpoint is the base URL from the getDate_url string resource with the action path
		// appended; refresh uses the same URL.
		new ListAsn().execute(getResources().getString(R.string.getDate_url)+"jzinfo!findJZinfo.action");
		myList.setonRefreshListener(new OnRefreshListener() {

			public void onRefresh() {
				// Unlike ListAsn, the refresh task shows no progress dialog.
				new AsyncTask<String, String, String>() {

					@Override
					protected String doInBackground(String... params) {

						// Runs on a worker thread; the raw response string then goes to
						// onPostExecute on the main thread.
						return gnd.doGet(params[0]);

					}

					@Override
					protected void onPostExecute(String result) {
						// A null or malformed response keeps the list that is shown.
						List<PartTimeEntity> jobs = parseJzinfo(result);
						if (jobs == null) {
							// onRefreshComplete is called on both paths, so a failed refresh still
							// ends.
							myList.onRefreshComplete();
							return;
						}
						jzinfo = jobs;
						// Builds a new adapter over the new list instead of changing the old one.
						plAdapter = new PartListAdapter(getApplication(), jzinfo);
						myList.setAdapter(plAdapter);
						plAdapter.notifyDataSetChanged();
						myList.onRefreshComplete();
					}

				}.execute(getResources().getString(R.string.getDate_url)+"jzinfo!findJZinfo.action");
			}
		});
		
		collectBut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplication(),JobCollectActivity.class);
				startActivity(intent);
			}
		});
	}


	/**
	 * Binds each PartTimeEntity to a list_view_item row, the same row layout the saved list uses.
	 */
	public class PartListAdapter extends BaseAdapter {
		private Context context = null;
		private List<PartTimeEntity> partTimeJobList;
		private LayoutInflater lif;

		public PartListAdapter(Context context, List<PartTimeEntity> info) {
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
			// Gives null for a position at or past the end; with 3 jobs, getItem(3) is null.
			return (position >= getCount()) ? null : partTimeJobList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given, and inflates a new row only when none is
			// given.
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
			num.setText(pte.getNum() + "人");
			company.setText(pte.getUsername());
			money.setText(pte.getMoney());
			time.setText(pte.getTime());
			return convertView;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// position 0 is the list's refresh header
		PartTimeEntity pte = jzinfo.get(position-1);
		// These keys must match the ones JobInfoActivity.getDate reads. commit() stores them
		// before the activity starts.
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
		edit.commit();
		Intent intent = new Intent(getApplication(),JobInfoActivity.class);
		startActivity(intent);
	}

	/**
	 * The first load shows a modal progress dialog in onPreExecute and dismisses it on both result
	 * paths, so the dialog closes whether or not parsing succeeds.
	 */
	class ListAsn extends AsyncTask<String, String, String> {
		Dialog dia;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Uses the activity as its context, because a dialog needs the window token that an
			// application context lacks.
			dia = new Dialog(PartTimeJobActivity.this,R.style.PatTimeDialog);
			dia.setContentView(R.layout.progress_bar);
			dia.show();
		}

		@Override
		protected String doInBackground(String... params) {

			// Runs off the main thread; the result is handled in onPostExecute.
			return gnd.doGet(params[0]);

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// With a null or malformed response no list is bound; a pull fetches it again.
			List<PartTimeEntity> jobs = parseJzinfo(result);
			if (jobs == null) {
				dia.dismiss();
				return;
			}
			jzinfo = jobs;
			plAdapter = new PartListAdapter(getApplication(), jzinfo);
			myList.setAdapter(plAdapter);
			dia.dismiss();
		}
	}

	/** The jzinfo list of a server response, or null when the response is missing or not one. */
	private List<PartTimeEntity> parseJzinfo(String result) {
		try {
			// Gson returns null for null or empty input, which the null check covers. Malformed
			// JSON throws JsonSyntaxException, a subclass of JsonParseException, which is caught
			// below.
			PartTimeListEntity pte = new Gson().fromJson(result, PartTimeListEntity.class);
			return pte == null ? null : pte.getJzinfo();
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}
	@Override
	public void onResume() {
		// Paired with onPause so the analytics agent records when each session starts and ends.
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
