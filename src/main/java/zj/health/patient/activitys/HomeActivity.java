/*
 * Hosts three fragments in a FragmentTabHost switched by three radio buttons, with the current
 * tab's button disabled. onCreate sets the layout, calls BK.inject, binds the buttons, builds the
 * tabs with the first one current, then calls UpdateUitl.update. A new intent with "exit" set to
 * true finishes the activity. Back must be pressed twice within 3 seconds to finish.
 * autoLoginInHome sends a "UserLogin" request built from stored config when the "auto_login"
 * setting is "1" and nobody is signed in. Its parser stores the session and the signed-in flag in
 * AppContext.
 */
package zj.health.patient.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanrelor.patient.lfsrmyy.R;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.AppContext;
import com.lanrelor.rubik.user.UserCenterActivity;
import com.lanrelor.rubik.user.model.UserModel;
import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.AesUtils;

import org.json.JSONObject;

import zj.health.patient.BK;
import zj.health.patient.utils.Toaster;

public class HomeActivity extends FragmentActivity implements android.view.View.OnClickListener {

	RadioGroup main_radio;
	
	RadioButton activity_1,activity_2,activity_3;
	
	/**
	 * Index of the current tab, 0 to 2, set by onClick and read by enable.
	 */
	int position;
	
	/**
	 * Time of the last Back press that showed the exit tip. It starts at 0, so the first press
	 * always shows the tip.
	 */
	private long currentTime;
	
    private FragmentTabHost mTabHost;

	private long delayedTime = 50L;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_home);
		BK.inject(this);
		// Must come after setContentView, and init depends on the buttons it binds.
		InjectViews();
		init();
		UpdateUitl.update(HomeActivity.this,false);
	}
	
	public void InjectViews(){
		activity_1 = BK.findById(this, R.id.activity_1);
		activity_1.setOnClickListener(this);
		activity_2 = BK.findById(this, R.id.activity_2);
		activity_2.setOnClickListener(this);
		activity_3 = BK.findById(this, R.id.activity_3);
		activity_3.setOnClickListener(this);
		main_radio = BK.findById(this, R.id.main_radio);
	}
	
	private void init() {
		initTab();
		// The first tab added is current by default, so its button starts disabled.
		activity_1.setEnabled(false);
	}


	public int getRadioHeight(){
		// Unspecified zero specs let the group report its natural height, in pixels, whatever its
		// parent allows.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
		main_radio.measure(w, h);
		return main_radio.getMeasuredHeight();
	}


	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The result is ignored: a finishing activity is simply left to close.
		exit(intent);
	}
	
	private boolean exit(Intent intent){
		if (intent!=null) {
			// A missing extra reads as false.
			boolean exit = intent.getBooleanExtra("exit", false);
			if (exit) {
				finish();
				return true;
			}
		}
	
		return false;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initLogin();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	
	}
	

	
	private void initLogin() {
	}

	public void login(){
		startActivity(new Intent(HomeActivity.this,UserCenterActivity.class));
	}

	private void autoLoginInHome() {
		AppConfig config = AppConfig.getInstance(this);
		// Writing the literal first keeps the comparison from failing when the setting is missing.
		if ("1".equals(config.get("auto_login")) && !AppContext.isLogin) {
			AppHttpRequest<UserModel> request = new AppHttpRequest<UserModel>(this, new RequestCallback<UserModel>() {

				@Override
				public void beforeRequest() {

				}

				@Override
				public void finishRequest(Message msg) {
					initLogin();

				}

				@Override
				public void result(UserModel t) {

				}

				@Override
				public UserModel parse(JSONObject j) throws AppPaserException {
					// Marks the user as signed in while parsing. The model is built from the
					// "user" object if present, otherwise from the whole response.
					AppContext.session = j.optString("S");
					AppContext.isLogin = true;
					UserModel loginModel;
					if (j.has("user")) {
						loginModel = new UserModel(j.optJSONObject("user"));
					} else {
						loginModel = new UserModel(j);
					}
					return loginModel;
				}

				@Override
				public int getSuccess() {
					return 0;
				}

				@Override
				public int getError() {
					return -1;
				}

				@Override
				public int getError(int errorCode) {
					return 0;
				}

			});
			request.setApiName("UserLogin");
			request.add("login_name", config.get("user_name"));
			// The stored password is decrypted using the user name, then encrypted again with
			// encryptPass before it is sent.
			request.add("password", AesUtils.encryptPass(AesUtils.decryptValue(config.get("user_name"), config.get("pass_word"))));
			request.add("type", "1");
			request.request();
		}

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	
	
	}
	
	
	private void initTab() {
		mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		// Tabs are added in the same 0, 1, 2 order that onClick assigns to position.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.container);        
		mTabHost.addTab(mTabHost.newTabSpec("HomeFragment").setIndicator("HomeFragment"), HomeFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("HealthRecordsFragment").setIndicator("HealthRecordsFragment"), HealthRecordsFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("UserCenterFragment").setIndicator("UserCenterFragment"), UserCenterFragment.class, null);
	}
		
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// If 3000 ms or more have passed since the last tip, the press is consumed and the tip
			// is shown. A second press within 3 s finishes the activity and returns false.
			if (System.currentTimeMillis() - currentTime >= 3000) {
				currentTime = System.currentTimeMillis();
				Toaster.show(this, com.lanrelor.resource.R.string.exit_tip);
				return true;
			} 
			finish();
		}
		return false;
	}
	
	/**
	 * Enables all buttons, then disables the one for position. A position outside 0 to 2 leaves
	 * all of them enabled.
	 */
	private void enable(){
		activity_1.setEnabled(true);
		activity_2.setEnabled(true);
		activity_3.setEnabled(true);
		switch (position) {
		case 0:
			activity_1.setEnabled(false);
			break;
		case 1:
			activity_2.setEnabled(false);
			break;
		case 2:
			activity_3.setEnabled(false);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View view) {
		activity_1.setEnabled(true);
		activity_2.setEnabled(true);
		activity_3.setEnabled(true);
		// An unknown id keeps the previous position, so the tab stays the same, but the clicked
		// view is still disabled.
		switch (view.getId()) {
		case R.id.activity_1:
			position = 0;		
			break;
		case R.id.activity_2:
			position = 1;
			break;
		case R.id.activity_3:
			position = 2;
			break;
		default:
			break;
		}
		mTabHost.setCurrentTab(position);
		view.setEnabled(false);
	
	}
    
}
