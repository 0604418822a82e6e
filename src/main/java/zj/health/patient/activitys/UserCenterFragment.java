/*
 * User account tab. It shows a login or logout button and the user's name based on
 * AppContext.isLogin, and routes taps to the booking history, password change, profile edit and
 * card management screens. Each route goes through isLogin, which sends a logged-out user to
 * LoginActivity instead. Login state is read again on every onResume, so a login completed on
 * another screen shows when the tab returns.
 */
package zj.health.patient.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lanrelor.patient.lfsrmyy.R;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.UserRegisterHistoryActivity;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.TreateCardManagerActivity;
import com.lanrelor.rubik.user.UpdatePassActivity;
import com.lanrelor.rubik.user.UpdateUserInfoActivity;
import com.lanrelor.rubik.user.task.GetUserInfoTask;
import com.pelvofen.utils.ViewUtils;

import zj.health.patient.BI;
import zj.health.patient.activitys.base.BaseFragment;

public class UserCenterFragment extends BaseFragment implements
		View.OnClickListener {
	Button login;
	Button logout;
	TextView name;
	TextView treateCard;
	/**
	 * Holds the last value passed to setMenuVisibility; onViewStateRestored applies it again.
	 */
	boolean isShow;
	/**
	 * Request code for the profile edit screen that info() starts for a result.
	 */
	private final int REQUEST_UPDATE_INFO = 1;
	private AppConfig config;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BI.restoreInstanceState(this, savedInstanceState);
		this.setRetainInstance(true);
		// onResume reads the stored real name through config, so it must be set here before the
		// first resume.
		config = AppConfig.getInstance(getActivity());

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		BI.saveInstanceState(this, outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		setMenuVisibility(this.isShow);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_user_center, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Button visibility is derived from AppContext.isLogin each time the tab resumes, not only
		// at view creation.
		ViewUtils.setGone(login, AppContext.isLogin);
		ViewUtils.setGone(logout, !AppContext.isLogin);
		if (AppContext.isLogin) {
			// The real name is read decrypted from AppConfig; when it is empty, the user_info_ok
			// string resource is shown instead.
			String realName = config.getDecrypt("real_name");
			if (TextUtils.isEmpty(realName)) {
				name.setText(R.string.user_info_ok);
			} else {
				name.setText(realName);
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		login = (Button) view.findViewById(R.id.user_center_login);
		name = (TextView) view.findViewById(R.id.user_center_name);
		logout = (Button) view.findViewById(com.umed.rubik.more.R.id.submit);
		treateCard = (TextView) view.findViewById(R.id.treate_card_manager);
		logout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				login();
			}
		});
		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				login();
			}
		});
		view.findViewById(R.id.user_book_history).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				bookHistory();
			}
		});
		view.findViewById(R.id.user_change_pass).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				updatePass();
			}
		});
		view.findViewById(R.id.user_change_user_info).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				info();
			}
		});
		view.findViewById(R.id.user_center_name).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				info();
			}
		});
		// A view holds one click listener, and this is the same submit view as logout. So this
		// listener replaces the one set above, and tapping it calls logout(), not login().
		view.findViewById(com.umed.rubik.more.R.id.submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				logout();
			}
		});
		treateCard.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				treateCardManage();
			}
		});
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		this.isShow = menuVisible;
	}

	private void getUserInfo() {
		GetUserInfoTask task = new GetUserInfoTask(getActivity(), getActivity());
		task.requestIndex();
	}

	/**
	 * Returns true when logged in; otherwise it starts LoginActivity and returns false, so callers
	 * navigate only for a logged-in user.
	 */
	private boolean isLogin() {
		boolean result;
		if (AppContext.isLogin) {
			result = true;
		} else {
			startActivity(new Intent(getActivity(), LoginActivity.class));
			result = false;
		}

		return result;

	}

	/**
	 * Clears the login flag and session, sets "auto_login" to "0" in AppConfig, and swaps the
	 * button visibility immediately.
	 */
	public void logout() {
		AppConfig config = AppConfig.getInstance(getActivity());
		AppContext.isLogin = false;
		AppContext.session = null;
		config.set("auto_login", "0");
		logout.setVisibility(View.GONE);
		login.setVisibility(View.VISIBLE);
	}

	public void info() {
		if (isLogin()) {
			startActivityForResult(new Intent(getActivity(),
					UpdateUserInfoActivity.class), REQUEST_UPDATE_INFO);
		}
	}

	public void updatePass() {
		if (isLogin()) {
			startActivity(new Intent(getActivity(), UpdatePassActivity.class));
		}
	}

	public void bookHistory() {
		if (isLogin()) {
			startActivity(new Intent(getActivity(),
					UserRegisterHistoryActivity.class));
		}
	}

	/**
	 * Calls isLogin only for its side effect: it opens LoginActivity when logged out and does
	 * nothing when already logged in.
	 */
	public void login() {
		isLogin();
	}

	public void treateCardManage() {
		if (isLogin()) {
			startActivity(new Intent(getActivity(),
					TreateCardManagerActivity.class));
		}
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

}
