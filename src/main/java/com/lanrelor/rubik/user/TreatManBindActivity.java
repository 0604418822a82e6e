/*
 * Collects a name, an ID card number and a phone number, checks the last two, and sends all three
 * trimmed values with TreateManBindTask. A successful reply arrives in onLoadFinish, which shows a
 * toast and closes the screen.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanrelor.rubik.user.task.TreateManBindTask;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.TextWatcherFactory;
import zj.health.patient.utils.Toaster;
import zj.health.patient.utils.ValidUtils;

/**
 * Adds a family member (就诊人) to the account with U001007: name, ID card and phone.
 * TreateManManagerActivity reloads its list when this screen closes.
 */
public class TreatManBindActivity extends BaseLoadingActivity<Integer> implements View.OnClickListener {

	private EditText name, idcard, phone;
	private Button submit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_treat_man_bind);
		new HeaderView(this).setTitle(R.string.patients_man_bind_title);
		submit = BK.findById(this, R.id.man_bind_submit);
		submit.setOnClickListener(this);
		name = BK.findById(this, R.id.man_bind_name);
		idcard = BK.findById(this, R.id.man_bind_idcard);
		phone = BK.findById(this, R.id.man_bind_phone);
		// Hands all three fields and the submit button to TextWatcherFactory.
		new TextWatcherFactory().addEdit(name).addEdit(idcard).addEdit(phone).setSubmit(submit);
	}

	@Override
	public void onClick(View v) {
		// The ID card is checked first, so only the first failing check shows a toast. The name is
		// not checked here.
		if (!ValidUtils.isValidIdCard(idcard.getText().toString().trim())) {
			Toaster.show(this, R.string.valid_idcard);
			return;
		}
		if (!ValidUtils.isValidPhoneNumber(phone.getText().toString().trim())) {
			Toaster.show(this, R.string.valid_phone);
			return;
		}
		// The parameter keys are the ones the call reads: name, id_card and phone. Each value is
		// trimmed as it is added.
		TreateManBindTask task = new TreateManBindTask(this, this);
		task.addParameter("name", name.getText().toString().trim());
		task.addParameter("id_card", idcard.getText().toString().trim());
		task.addParameter("phone", phone.getText().toString().trim());
		task.request();
	}

	@Override
	public void onLoadFinish(Integer t) {
		// The Integer carried by the reply is not read. Closing the screen is what lets the
		// caller's list reload.
		Toaster.show(this, R.string.patients_man_add_success);
		finish();
	}
}
