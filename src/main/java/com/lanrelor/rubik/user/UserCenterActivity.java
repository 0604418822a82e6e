/*
 * Shows the user center screen and routes each entry to the login, profile, password,
 * booking-history or patient-card screens, sending the user to login first when AppContext.isLogin
 * is false. onResume refreshes the login/logout buttons and the displayed real name from the
 * shared login state, so changes made on other screens show when the user returns. The public
 * static flags are read at click and layout time, so they must be set before this activity is
 * created or before the click. Selecting a patient card for booking history comes back through
 * onActivityResult with result code 100.
 */
package com.lanrelor.rubik.user;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.task.GetUserInfoTask;
import com.lanrelor.rubik.user.task.UpdateUserInfoTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.ViewUtils;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.model.TreateCardModel;

public class UserCenterActivity extends BaseActivity {
	Button login;
	TextView name;
	Button logout;
	private AppConfig config;
	TextView treateCard;
	/**
	 * Read by no code in this class.
	 */
	public static boolean ifToUserCenter = true;
	/**
	 * Read by no code in this class.
	 */
	public static boolean isRreateCardNecessary = false;
	//是否有挂号历史
	public static boolean isRegisterHistoryVisiable = true;
	//是否有就诊人管理
	public static boolean isTreateCardManagerVisiable = true;
	//挂号历史是否选择就诊人
	public static boolean isSelectTreateCard = true;
	/**
	 * Used both for the profile-edit screen and for the patient-card selection started by
	 * bookHistory.
	 */
	private final int REQUEST_UPDATE_INFO=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_center);
		ui();
		new HeaderView(this).setHome().setTitle(R.string.user_info_center_title);
		config = AppConfig.getInstance(this);
	}

	private void ui() {
		login = BK.findById(this, R.id.user_center_login);
		name = BK.findById(this, R.id.user_center_name);
		logout = BK.findById(this, R.id.submit);
		treateCard=BK.findById(this, R.id.treate_card_manager);
		// Only ever makes the entry visible; when the flag is false the layout's own visibility
		// stands.
		if(isTreateCardManagerVisiable){
			treateCard.setVisibility(View.VISIBLE);
		}
		logout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				login();
			}
		});
		findViewById(R.id.user_book_history).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						bookHistory();
					}
				});
		findViewById(R.id.user_change_pass).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						updatePass();
					}
				});
		findViewById(R.id.user_change_user_info).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						info();
					}
				});
		findViewById(R.id.user_center_name).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						info();
					}
				});
		// Same view as logout above, so this listener replaces the earlier one and the button runs
		// logout().
		findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				logout();
			}
		});
		treateCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				treateCardManage();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Opens the application's home screen instead of the default back behaviour of finishing
		// this activity.
		ActivityUtils.startActivity(this,
				((AppContext) getApplication()).home());
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewUtils.setGone(login, AppContext.isLogin);
		ViewUtils.setGone(logout, !AppContext.isLogin);
		if (AppContext.isLogin) {
			// A null or empty stored name shows the generic logged-in text instead.
			String n = config.getDecrypt("real_name");
			if (TextUtils.isEmpty(n)) {
				name.setText(R.string.user_info_ok);
			} else {
				name.setText(n);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode==REQUEST_UPDATE_INFO&&resultCode==UpdateUserInfoTask.UPDATE_SUCCESS){
			 // Fetches the user info again after a successful profile update.
			 getUserInfo();
		}
		// Checked whatever the request code, so any child returning 100 opens booking history for
		// the chosen patient card.
		if(100==resultCode){
			TreateCardModel model=new TreateCardModel();
			model.patient_id=data.getStringExtra("personid");
			model.id_card=data.getStringExtra("idcard");
			Intent intent=new Intent();
			intent.putExtra("isselect", true);
			intent.putExtra("data", model);
			intent.setComponent(new ComponentName(this, AppConfig.ACTIVITY_REGISTER_HISTORY));
			startActivity(intent);
		}
	}
	private void getUserInfo(){
		GetUserInfoTask task=new GetUserInfoTask(this, this);
		task.requestIndex();
	}

	private boolean isLogin() {
		if (AppContext.isLogin) {
			return true;
		} else {
			// Not logged in: opens LoginActivity and returns false so the caller does nothing
			// more.
			startActivity(new Intent(this, LoginActivity.class));
			return false;
		}
	}

	public void logout() {
		AppConfig config = AppConfig.getInstance(this);
		AppContext.isLogin = false;
		AppContext.session = null;
		// Setting auto_login to "0" keeps the next launch from logging in again by itself.
		config.set("auto_login", "0");
		finish();
	}

	public void info() {
		if (isLogin()) {
			Intent intent = new Intent(this, UpdateUserInfoActivity.class);
			startActivityForResult(intent, REQUEST_UPDATE_INFO);
		}
	}

	public void updatePass() {
		if (isLogin()) {
			startActivity(new Intent(this, UpdatePassActivity.class));
		}
	}

	public void bookHistory() {
		// When isSelectTreateCard is true, the user picks a patient card first and the result
		// arrives in onActivityResult with code 100.
		if (isLogin()&&isRegisterHistoryVisiable) {
			if(isSelectTreateCard){//是否选择就诊人
				Intent intent=new Intent();
				intent.setAction("select_treate_card_for_register");
				intent.putExtra("flag", 2);
				intent.putExtra("isselect", true);
				startActivityForResult(intent, REQUEST_UPDATE_INFO);
			}else{
				Intent intent=new Intent();
				intent.setComponent(new ComponentName(this, AppConfig.ACTIVITY_REGISTER_HISTORY));
				startActivity(intent);
			}
		}
	}

	public void login() {
		isLogin();
	}
	public void treateCardManage(){
		// Gated by isRegisterHistoryVisiable, not by isTreateCardManagerVisiable.
		if(isLogin()&&isRegisterHistoryVisiable){
			startActivity(new Intent(this,TreateManManagerActivity.class));
		}
	}
}
