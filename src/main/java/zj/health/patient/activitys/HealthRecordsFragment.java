/*
 * A tab fragment showing five record entries that each open a separate screen on click. The last
 * two open only when AppContext.isLogin is true. Otherwise autoLogin opens the login screen with a
 * "from" extra of 1. State is handed to BI when the fragment is created and saved, and the
 * instance is retained across configuration changes. The last menu-visibility value is kept in
 * isShow and applied again after the view state is restored.
 */
package zj.health.patient.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lanrelor.patient.lfsrmyy.R;
import com.lanrelor.rubik.AppContext;
import com.lanrelor.rubik.healthrecords.activity.CheckRecordMainActivity;
import com.lanrelor.rubik.healthrecords.activity.DrugRecordClassListActivity;
import com.lanrelor.rubik.healthrecords.activity.DrugRemindActivity;
import com.lanrelor.rubik.healthrecords.activity.HealthDiscomfortActivity;
import com.lanrelor.rubik.healthrecords.activity.HealthDiseaseMActivity;
import com.lanrelor.rubik.user.LoginActivity;

import zj.health.patient.BI;
import zj.health.patient.activitys.base.BaseFragment;

public class HealthRecordsFragment extends BaseFragment implements View.OnClickListener {
	
	/**
	 * Bound in onViewCreated. All five share this fragment as click listener, and onClick tells
	 * them apart by view id.
	 */
	LinearLayout  record_item_1_layout, record_item_2_layout,record_item_3_layout,record_item_4_layout,record_item_5_layout;

	/**
	 * Holds the last value passed to setMenuVisibility.
	 */
	boolean isShow;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BI.restoreInstanceState(this, savedInstanceState);
		// A retained instance keeps its fields, including isShow, when the activity is recreated
		// for a configuration change.
		setRetainInstance(true);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		BI.saveInstanceState(this, outState);
	}
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Reapplies the stored flag, because restoring the view state can happen after the
		// visibility was set.
		setMenuVisibility(isShow);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Passes false because the container attaches the view itself.
		return inflater.inflate(R.layout.layout_health_records_main, container,false);
	
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		record_item_1_layout = (LinearLayout) view.findViewById(R.id.record_item_1_layout);
		record_item_2_layout = (LinearLayout) view.findViewById(R.id.record_item_2_layout);
		record_item_3_layout = (LinearLayout) view.findViewById(R.id.record_item_3_layout);
		record_item_4_layout = (LinearLayout) view.findViewById(R.id.record_item_4_layout);
		record_item_5_layout = (LinearLayout) view.findViewById(R.id.record_item_5_layout);
		
		record_item_1_layout.setOnClickListener(this);
		record_item_2_layout.setOnClickListener(this);
		record_item_3_layout.setOnClickListener(this);
		record_item_4_layout.setOnClickListener(this);
		record_item_5_layout.setOnClickListener(this);
	}

	@Override
	public void setMenuVisibility(final boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Recorded after the super call so onViewStateRestored can replay it.
		isShow = menuVisible;
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.record_item_1_layout:
			startActivity(new Intent(getActivity(), HealthDiseaseMActivity.class));
			break;
		case R.id.record_item_2_layout:
			startActivity(new Intent(getActivity(), CheckRecordMainActivity.class));
			break;
		case R.id.record_item_3_layout:
			startActivity(new Intent(getActivity(), DrugRecordClassListActivity.class));
			break;
		case R.id.record_item_4_layout:
			// The screen opens only for a signed-in user. Otherwise autoLogin has already started
			// the login screen.
			if(autoLogin()){
				startActivity(new Intent(getActivity(), HealthDiscomfortActivity.class));
			}
			break;
		case R.id.record_item_5_layout:
			if(autoLogin()){
				startActivity(new Intent(getActivity(), DrugRemindActivity.class));
			}
			
			break;
		default:
			break;

		}

	}
	
	/**
	 * Returns AppContext.isLogin unchanged. When it is false, the method also starts LoginActivity
	 * with "from" set to 1, so callers must not open their own screen. No sign-in happens here.
	 */
	public boolean autoLogin() {
		boolean login = true;
		if (!AppContext.isLogin) {
			startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("from", 1));
			login = false;
		}
		return login;
	}
	

}
