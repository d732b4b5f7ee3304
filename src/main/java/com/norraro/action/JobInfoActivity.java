/*
 * Shows one job's details, read from the userInfo shared preferences that the list screens write
 * just before starting this activity. The user can call the contact number, share the job by SMS,
 * or toggle whether the job is saved in JobSqliteService. getDate fills the string fields and the
 * views. isCollect then sets the flag field from the saved store, and the save-icon handler uses
 * that flag to choose between delete and insert.
 */
package com.norraro.action;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norraro.entity.PartTimeEntity;
import com.norraro.getDate.JobSqliteService;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class JobInfoActivity extends Activity {
	private TextView titleText,title,money,time,company,userNum,
	userSex,infoContent,phone,userName,userAddr;
	private ImageView backBut,collectBut;
	private Button shareBut,callBut;
	/**
	 * True while jobId is in the saved store. isCollect sets it, and each tap on the save icon
	 * flips it, so it decides what the next tap does.
	 */
	private boolean flag = false;
	private String userId,jobId;
	/**
	 * Job fields copied by getDate. The save handler builds a PartTimeEntity from them, and the
	 * call and share buttons read them too.
	 */
	private String uNum,uName,uTitle,uMoney,uTime,uSex,uDetail,uLink,uNumber,uAddress;
	/**
	 * Built in a field initializer with the activity as its context, before onCreate runs.
	 */
	JobSqliteService jss = new JobSqliteService(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		this.setContentView(R.layout.job_info);
		this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.title);
		titleText = (TextView) findViewById(R.id.part_time_title_text);
		collectBut = (ImageView) findViewById(R.id.part_time_title_view);
		backBut = (ImageView) findViewById(R.id.part_time_title_back);
		shareBut = (Button) findViewById(R.id.info_share_text);
		titleText.setText("详情");
		// The list screens hide or repurpose this icon; here it is the save toggle.
		collectBut.setVisibility(View.VISIBLE);
		
		title = (TextView) findViewById(R.id.info_title);
		time = (TextView) findViewById(R.id.info_time);
		company = (TextView) findViewById(R.id.info_company);
		money = (TextView) findViewById(R.id.info_money);
		userNum = (TextView) findViewById(R.id.info_num);
		userSex = (TextView) findViewById(R.id.info_sex);
		infoContent = (TextView) findViewById(R.id.info_content);
		phone = (TextView) findViewById(R.id.info_phone_num);
		userName = (TextView) findViewById(R.id.info_people);
		userAddr = (TextView) findViewById(R.id.info_addr);
		callBut = (Button) findViewById(R.id.info_call_phone);
		// getDate must run before isCollect, because isCollect needs jobId to look up the saved
		// store.
		getDate();
		isCollect();
		backBut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		callBut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_CALL places the call directly instead of opening the dialer, so it needs
				// the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+uNumber));
				startActivity(intent);
			}
		});
		shareBut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An smsto: URI with no recipient opens the messaging app with only the body
				// filled in, taken from the sms_body extra.
				Uri uri = Uri.parse("smsto:");
				Intent it = new Intent(Intent.ACTION_SENDTO,uri);
				it.putExtra("sms_body",uTitle+" 电话："+uNumber+"  联系人："+uLink);
				startActivity(it);
				
				
			}
		});
		collectBut.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For a job not yet saved, flag is false, so the first tap inserts it and sets
				// flag to true; a second tap deletes it by jobId and sets flag back to false.
				if(flag){
					jss.deleteByIdsql(jobId);
					collectBut.setBackgroundResource(R.drawable.top_icon_love);
					Toast.makeText(getApplication(), "取消收藏", 300).show();
				}else{
					// The entity is rebuilt field by field from the values getDate read, so the
					// stored copy matches what the list screen put into the preferences.
					PartTimeEntity pte = new PartTimeEntity();
					pte.setId(jobId);
					pte.setUserId(userId);
					pte.setUsername(uName);
					pte.setTitle(uTitle);
					pte.setMoney(uMoney);
					pte.setNum(uNum);
					pte.setTime(uTime);
					pte.setSex(uSex);
					pte.setDetail(uDetail);
					pte.setLink(uLink);
					pte.setUsernumber(uNumber);
					pte.setUseraddress(uAddress);
					jss.insertsqllist(pte);
					System.out.println("uMoney----->"+uMoney);
					collectBut.setBackgroundResource(R.drawable.top_icon_love_yes);
					Toast.makeText(getApplication(), "收藏成功", 300).show();
				}
				flag = !flag;
			}
		});
	}
	
	/**
	 * Reads the job the list screen last wrote to userInfo. A key that is missing yields an empty
	 * string, so its view shows only its label.
	 */
	public void getDate() {
		SharedPreferences userInfo = getSharedPreferences("userInfo",MODE_PRIVATE);
		jobId = userInfo.getString("id","");
		userId = userInfo.getString("userId","");
		uNum = userInfo.getString("num","");
		uTitle = userInfo.getString("title","");
		uMoney = userInfo.getString("money","");
		uTime = userInfo.getString("time","");
		uName = userInfo.getString("userName","");
		uSex = userInfo.getString("sex","");
		uDetail = userInfo.getString("detail","");
		uLink = userInfo.getString("link","");
		uNumber = userInfo.getString("userNumber","");
		uAddress = userInfo.getString("address","");
        title.setText(uTitle);
        time.setText("发布时间："+uTime);
        company.setText(uName);
        money.setText("薪资："+uMoney);
        userNum.setText("招聘人数："+uNum);
        userSex.setText("性别要求："+uSex);
        infoContent.setText(uDetail);
        phone.setText("联系电话："+uNumber);
        userName.setText("联系人："+uLink);
        userAddr.setText("联系地址："+uAddress);
    }
	
	/**
	 * Sets flag and the icon from whether jobId is among the stored IDs. contains compares with
	 * equals, so IDs must match exactly.
	 */
	public void isCollect() {
		List<String> list = jss.querysqlId();
		flag = list.contains(jobId);
		if(flag){
			collectBut.setBackgroundResource(R.drawable.top_icon_love_yes);
		}else{
			collectBut.setBackgroundResource(R.drawable.top_icon_love);
		}
	}
	/**
	 * Paired with onPause so the analytics agent records when each session starts and ends.
	 */
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
