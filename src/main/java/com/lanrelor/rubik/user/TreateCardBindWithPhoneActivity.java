/*
 * Lets the user create, or in edit mode update and delete, a treatment card record from name,
 * phone, ID card, address and sex fields. onCreate builds the views in init() before initData()
 * reads the intent or saved state, since edit mode changes those views. In edit mode the form is
 * filled by onCardGet and some fields are locked. Button clicks go through onClick, which builds
 * bind, update or delete tasks from the current field values. The success callbacks show a toast
 * where one is defined and close the screen.
 */
package com.lanrelor.rubik.user;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.user.model.UserTreatedCardModel;
import com.lanrelor.rubik.user.task.TreateCardBindTask;
import com.lanrelor.rubik.user.task.TreateCardInfoTask;
import com.lanrelor.rubik.user.task.TreateCardUnbindTask;
import com.lanrelor.rubik.user.task.TreateCardupdateTask;
import com.pelvofen.widget.fonts.FontCheckbox;

import java.util.Calendar;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;
import zj.health.patient.utils.ValidUtils;

public class TreateCardBindWithPhoneActivity extends BaseLoadingActivity<Integer> implements View.OnClickListener {
	/**
	 * Intent action. Only the value TreateCardManagerActivity.MANAGE_CARD_UPDATE switches the
	 * screen into edit mode; null or any other value keeps plain bind mode.
	 */
	String mAction;
	private EditText name, phone, idcard, address,et_treated_card;
	private FontCheckbox male, femal;
	private Button bindBtn,bind_del, bind_update;// 修改
	LinearLayout lin_treated;
	
	/**
	 * Record id from the intent extra "id"; it is used for the info lookup and for the delete
	 * request.
	 */
	String id = "";
	/**
	 * Card number from the intent extra "card_no"; only the update request sends it, as "CardNo".
	 */
	String card_no = "";

	/**
	 * Shared by the name, phone, ID card and address fields, so each edit rechecks all four. The
	 * treated-card field is not watched and never affects the button.
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void afterTextChanged(Editable s) {
			if(isInputEmpty()) {
				bindBtn.setEnabled(false);
			}else {
				bindBtn.setEnabled(true);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_treate_card_bind);
		init();
		initData(savedInstanceState);
	}
	private void initData(Bundle savedInstanceState) {
		// Intent extras are read on a fresh start and restored from the saved state after
		// recreation; edit mode is applied on both.
		if (savedInstanceState == null) {
			id = getIntent().getStringExtra("id");
			card_no = getIntent().getStringExtra("card_no");
			mAction = getIntent().getAction();
		} else {
			Bundles.restoreInstanceState(this, savedInstanceState);
		}
		// Edit mode swaps the single bind button for the update and delete buttons and shows the
		// treated-card row.
		if (mAction != null && mAction.equals(TreateCardManagerActivity.MANAGE_CARD_UPDATE)) {
			new HeaderView(this).setTitle(R.string.treate_man_update);
			bind_del.setVisibility(View.VISIBLE);
			bind_update.setVisibility(View.VISIBLE);
			bindBtn.setVisibility(View.GONE);
			lin_treated.setVisibility(View.VISIBLE);
			// The setEnabled calls below run right after this request is issued, so the fields are
			// locked even before the card data arrives.
			new TreateCardInfoTask(this, this).setClass(id).request();
			//禁止姓名编辑
			idcard.setEnabled(false);
			name.setEnabled(false);
			male.setEnabled(false);
			femal.setEnabled(false);
		}
	}

	private void init() {
		new HeaderView(this).setTitle(R.string.treate_card_add_bind);
		bindBtn = BK.findById(this, R.id.bind_btn);
		bindBtn.setOnClickListener(this);
		name = BK.findById(this, R.id.name);
		name.addTextChangedListener(watcher);
		phone = (EditText) BK.findById(this, R.id.phone);
		phone.addTextChangedListener(watcher);
		idcard = (EditText) BK.findById(this, R.id.idcard);
		idcard.addTextChangedListener(watcher);
		address = (EditText) BK.findById(this, R.id.address);
		address.addTextChangedListener(watcher);
		male = (FontCheckbox) BK.findById(this, R.id.check_male);
		femal = (FontCheckbox) BK.findById(this, R.id.check_femal);
		bind_del=(Button) BK.findById(this, R.id.bind_del);
		et_treated_card=(EditText) BK.findById(this, R.id.et_treated_card);
		
		bind_del.setOnClickListener(this);
				
		bind_update=(Button) BK.findById(this, R.id.bind_update);
		bind_update.setOnClickListener(this);
		lin_treated=(LinearLayout) BK.findById(this, R.id.lin_treated);
		
		name.setOnClickListener(this);
		phone.setOnClickListener(this);
		idcard.setOnClickListener(this);
		address.setOnClickListener(this);
		
		// The two listeners keep the boxes opposite. Checking male unchecks female, whose listener
		// then asks male to be checked again. Male already holds that state, so the chain ends
		// there.
		male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					femal.setChecked(false);
				}else {
					femal.setChecked(true);
				}
			}
		});
		
		femal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked) {
					male.setChecked(false);
				}else {
					male.setChecked(true);
				}
			}
		});
		
		
		
	}
	/**
	 * Fills the form from a loaded card. Sex "2" checks female and "1" checks male. For any other
	 * value, the paired listeners still leave exactly one box checked.
	 */
	public void onCardGet(UserTreatedCardModel model) {
		name.setText(model.name);
		phone.setText(model.phone);
		idcard.setText(model.id_card);
		address.setText(model.address);
		et_treated_card.setText(model.card_no);
		femal.setChecked("2".equals(model.sex));
		male.setChecked("1".equals(model.sex));
	}

	/**
	 * A field that holds only spaces counts as empty, because each value is trimmed before the
	 * check. For example, "  " in address keeps the bind button disabled.
	 */
	private boolean isInputEmpty() {
		return TextUtils.isEmpty(name.getText().toString().trim()) 
				|| TextUtils.isEmpty(phone.getText().toString().trim()) 
				|| TextUtils.isEmpty(idcard.getText().toString().trim()) 
				|| TextUtils.isEmpty(address.getText().toString().trim());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundles.saveInstanceState(this, outState);
	}

	@Override
	public void onLoadFinish(Integer t) {
		Toaster.show(this, R.string.tip_bind_success);
		finish();
	}
	//修改成功
	public void updateSuccess(Integer t){
		Toaster.show(this, R.string.tip_bind_update_success);
		finish();
	}
	//删除成功
	public void deleteSuccess(Integer t){
		finish();
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.bind_btn){
		// The ID card is checked before the phone. Only the first failing check shows its toast,
		// and no request is sent.
		if(!ValidUtils.isValidIdCard(idcard.getText().toString().trim())) {
			Toaster.show(this, R.string.valid_idcard);
			return;
		}else if(!ValidUtils.isValidPhoneNumber(phone.getText().toString().trim())) {
			Toaster.show(this, R.string.valid_phone);
			return;
		}else {
			TreateCardBindTask task = new TreateCardBindTask(this, this);
			task.addParameter("PatName", name.getText().toString().trim());
			// The sex value comes only from the male box: checked sends "M", anything else sends
			// "F".
			task.addParameter("PatSex", male.isChecked() ? "M" : "F");
			task.addParameter("TelephoneNo", phone.getText().toString().trim());
			task.addParameter("Address", address.getText().toString().trim());
			task.addParameter("IDCard", idcard.getText().toString().trim());
			task.request();
		}
	}
		
		//修改信息
		if(v.getId()==R.id.bind_update){
			
			// Unlike binding, update sends the fields without ID card or phone validation. It adds
			// the card number taken from the intent.
			TreateCardupdateTask task = new TreateCardupdateTask(this, this);
			task.addParameter("PatName", name.getText().toString().trim());
			task.addParameter("PatSex", male.isChecked() ? "M" : "F");
			task.addParameter("TelephoneNo", phone.getText().toString().trim());
			task.addParameter("Address", address.getText().toString().trim());
			task.addParameter("IDCard", idcard.getText().toString().trim());
			task.addParameter("CardNo",card_no);
			task.request();
		}
		
		//删除诊疗卡
		if(v.getId()==R.id.bind_del){
			// Delete names the record by id rather than by card number, with the API name set
			// explicitly.
			TreateCardUnbindTask task=new TreateCardUnbindTask(this, this);
			task.setApi("BasePatientDelete");
			task.setCard(id);
			task.request();
		}
		
	}

	class MyDatePickerDialog extends DatePickerDialog {

		public MyDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener callBack, int year,
								  int monthOfYear, int dayOfMonth) {
			super(context, callBack, year, monthOfYear, dayOfMonth);
		}

		@Override
		protected void onStop() {

		}

		/**
		 * Retitles the dialog with the picked date and weekday. It moves the picker back to today
		 * when a future day is chosen.
		 */
		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			Calendar ca = Calendar.getInstance();
			ca.set(year, monthOfYear, dayOfMonth);
			// Calendar months are zero-based, so month 0 is shown as 1.
			int currmonth = monthOfYear + 1;
			int number = ca.get(Calendar.DAY_OF_WEEK);
			// The first entry is blank because DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday),
			// so the value indexes the array directly.
			final String str[] = { "", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
			setTitle(year + "年" + currmonth + "月" + dayOfMonth + "日" + "   " + str[number]);
			if (isDateAfter(view)) {
				final Calendar mCalendar = Calendar.getInstance();
				view.init(mCalendar.get(Calendar.YEAR), // 初始化伟当前年月日
						mCalendar.get(Calendar.MONTH),
						mCalendar.get(Calendar.DATE), this);
			}
		}

		/**
		 * Builds the picked date at 00:00:00 and compares it with the current moment. Today's
		 * midnight is already past, so today returns false and tomorrow returns true.
		 */
		private boolean isDateAfter(DatePicker tempView) {
			final Calendar mCalendar = Calendar.getInstance();
			Calendar tempCalendar = Calendar.getInstance();
			tempCalendar.set(tempView.getYear(), tempView.getMonth(),
					tempView.getDayOfMonth(), 0, 0, 0);
			return tempCalendar.after(mCalendar);
		}

	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			int currmonth = monthOfYear + 1;
			String strmonth = "" + currmonth;
			String strdayOfMonth = "" + dayOfMonth;
			if (currmonth < 10) {
				strmonth = "0" + strmonth;
			}
			if (dayOfMonth < 10) {
				strdayOfMonth = "0" + strdayOfMonth;
			}
		}
	};
}
