/*
 * Fills a card holder's name, ID card, phone and card number, either from intent extras or from a
 * picked card, and submits them with TreateCardBindTask2. onClick checks the ID card and the phone
 * before sending. The reply arrives in onLoadFinish, which shows a toast and closes the screen.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanrelor.rubik.user.task.TreateCardBindTask2;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.TextWatcherFactory;
import zj.health.patient.utils.Toaster;
import zj.health.patient.utils.ValidUtils;

/**
 * Binds an existing hospital card (AddBasePatient): the card holder's name, ID card and phone and
 * the card number. The card manager opens it with the member's name, phone, idcard and id; the
 * card lookup opens it with the cards it found ("datas"), and picking one fills the form.
 */
public class TreateCardBindActivity extends BaseLoadingActivity<Integer> implements View.OnClickListener {

	private EditText name, idcard, phone, cardNo;
	private Button submit;
	/**
	 * Comes from the "id" extra and is sent as person_id. It is null when the screen is opened
	 * without that extra.
	 */
	private String personId;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_treate_card_bind_exist);
		new HeaderView(this).setTitle(R.string.patients_card_bind_title);
		submit = BK.findById(this, R.id.card_bind_submit);
		submit.setOnClickListener(this);
		name = BK.findById(this, R.id.card_bind_name);
		idcard = BK.findById(this, R.id.card_bind_idcard);
		phone = BK.findById(this, R.id.card_bind_phone);
		cardNo = BK.findById(this, R.id.card_bind_no);
		new TextWatcherFactory().addEdit(name).addEdit(idcard).addEdit(phone).addEdit(cardNo).setSubmit(submit);

		// A missing extra gives null, and TextView.setText(null) leaves the field empty.
		personId = getIntent().getStringExtra("id");
		name.setText(getIntent().getStringExtra("name"));
		idcard.setText(getIntent().getStringExtra("idcard"));
		phone.setText(getIntent().getStringExtra("phone"));
		// getParcelableArrayListExtra returns null when "datas" is absent. The null check and the
		// empty check therefore both skip the card list.
		ArrayList<TreateCardModel> datas = getIntent().getParcelableArrayListExtra("datas");
		if (datas != null && !datas.isEmpty()) {
			showCards(datas);
		}
	}

	/** One radio button per found card; the checked one fills the form. */
	private void showCards(final ArrayList<TreateCardModel> datas) {
		// Only reached with a non-empty list, so the group has a child 0 after the loop. Checking
		// that child fires its listener, which overwrites any values prefilled from the intent
		// with the first card's values.
		RadioGroup group = BK.findById(this, R.id.card_bind_list);
		for (final TreateCardModel card : datas) {
			RadioButton b = new RadioButton(this);
			b.setText(card.card_no + "  " + card.name);
			// Each listener holds its own card from this iteration, so checking a button copies
			// that card's four fields into the form.
			b.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(android.widget.CompoundButton v, boolean checked) {
					if (checked) {
						name.setText(card.name);
						idcard.setText(card.id_card);
						phone.setText(card.phone);
						cardNo.setText(card.card_no);
					}
				}
			});
			group.addView(b);
		}
		((RadioButton) group.getChildAt(0)).setChecked(true);
		group.setVisibility(View.VISIBLE);
		BK.findById(this, R.id.card_bind_found).setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// Only the ID card and the phone are checked, in that order. The name and the card number
		// go out as typed, trimmed.
		if (!ValidUtils.isValidIdCard(idcard.getText().toString().trim())) {
			Toaster.show(this, R.string.valid_idcard);
			return;
		}
		if (!ValidUtils.isValidPhoneNumber(phone.getText().toString().trim())) {
			Toaster.show(this, R.string.valid_phone);
			return;
		}
		TreateCardBindTask2 task = new TreateCardBindTask2(this, this);
		// The keys are the ones the call reads. person_id may be null when the screen was opened
		// from the card lookup without an "id" extra.
		task.addParameter("person_id", personId);
		task.addParameter("PatName", name.getText().toString().trim());
		task.addParameter("IDCard", idcard.getText().toString().trim());
		task.addParameter("TelephoneNo", phone.getText().toString().trim());
		task.addParameter("CardNo", cardNo.getText().toString().trim());
		task.request();
	}

	@Override
	public void onLoadFinish(Integer t) {
		// The Integer carried by the reply is not read.
		Toaster.show(this, R.string.tip_bind_success);
		finish();
	}
}
