/*
 * A search form that looks up treatment cards by name, ID card number and a card type chosen by
 * radio position. initView checks the first radio option and wires the text watcher so that
 * submitting needs a non-empty ID card. onClick maps the checked option to a type code and issues
 * TreateCardCheckTask. onLoadFinish then opens the bind screen with the returned list, or shows a
 * no-data toast when the list is null or empty.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanrelor.rubik.user.task.TreateCardCheckTask;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.Toaster;

public class TreateCardCheckActivity extends BaseLoadingActivity<ArrayList<TreateCardModel>> implements View.OnClickListener{
	
	/**
	 * Type code sent when neither of the first two options is checked.
	 */
	public static final String CHECK_CARD_TYPE_ONE = "11";
	public static final String CHECK_CARD_TYPE_TREATE = "01";
	public static final String CHECK_CARD_TYPE_SOCIETY = "04";
	
	private Button submitBtn;
	private EditText ET_name;
	private RadioGroup card_group;
	private EditText ET_idCard;
	
	/**
	 * Attached to both text fields, but the enabled state depends only on the ID card field. A
	 * blank name does not block submitting.
	 */
	private TextWatcher watcher = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
			
		}
		
		@Override
		public void afterTextChanged(Editable arg0) {
			submitBtn.setEnabled(isEnable());
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_treate_card_check);
		new HeaderView(this).setTitle(R.string.treate_card_check);
		initView();
	}
	
	private void initView() {
		submitBtn = BK.findById(this, R.id.submit_btn);
		ET_name = BK.findById(this, R.id.name);
		ET_idCard = BK.findById(this, R.id.id_card);
		card_group = BK.findById(this, R.id.card_group);
		((RadioButton)card_group.getChildAt(0)).setChecked(true);
		ET_name.addTextChangedListener(watcher);
		ET_idCard.addTextChangedListener(watcher);
		submitBtn.setOnClickListener(this);
	}
	
	private boolean isEnable() {
		// Untrimmed, so an ID card of only spaces still enables the button.
		return !TextUtils.isEmpty(ET_idCard.getText());
	}

	@Override
	public void onLoadFinish(ArrayList<TreateCardModel> t) {
		if(t != null && t.size() != 0) {
			Intent intent = new Intent(this, TreateCardBindActivity.class);
			// The non-empty result list is handed to TreateCardBindActivity under the key "datas".
			intent.putParcelableArrayListExtra("datas", t);
			startActivity(intent);
			return;
		}
		Toaster.show(this, R.string.tip_no_data);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.submit_btn) {
			String card_chose ;
			RadioButton rb0 = (RadioButton) card_group.getChildAt(0);
			RadioButton rb1 = (RadioButton) card_group.getChildAt(1);
			// Codes follow child order in the group: first child "01", second "04", any other
			// "11".
			if(rb0.isChecked()) {
				card_chose = CHECK_CARD_TYPE_TREATE;
			}else if (rb1.isChecked()) {
				card_chose = CHECK_CARD_TYPE_SOCIETY;
			}else {
				card_chose = CHECK_CARD_TYPE_ONE;
			}
			TreateCardCheckTask task = new TreateCardCheckTask(this, this);
			// Name and ID card are passed as typed, without trimming.
			task.setParameter(ET_name.getText().toString(), ET_idCard.getText().toString(), card_chose);
			task.requestIndex();
		}
	}
	
}
