/*
 * Confirms a booking for one doctor schedule. It reads the schedule and names from the launch
 * intent and fills the patient form from stored AppConfig values. It then requests the numbered
 * time slots and sends one of two confirm calls, chosen by the intent action. init(Bundle) must
 * run before init(), because init() reads schedule, the names, config and action. onTimerGet sets
 * popup and pair, which the time button and submit both need, and a card chosen in the card
 * manager screen refills the form through onActivityResult.
 */
package com.lanrelor.rubik.registration;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.registration.model.DoctorScheduleTimePair;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;
import com.lanrelor.rubik.registration.model.RegisterResultModel;
import com.lanrelor.rubik.registration.task.ListRegisterNosTask;
import com.lanrelor.rubik.registration.task.RegisterTask;
import com.pelvofen.valid.ValidUtils;
import com.pelvofen.widget.fonts.FontCheckbox;
import com.pelvofen.widget.titlepup.ActionItem;
import com.pelvofen.widget.titlepup.TitlePopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

public class RegisterConfirmActivity extends BaseLoadingActivity<RegisterResultModel> implements View.OnClickListener {
    private TextView depart, docName, docPrice, docDate;
    private Button currentTime;
    private EditText patientName,patientAddress, patientTreatCard, patientIdCard, patientPhone;
    private TextView serial;
    private Button submit;
    private FontCheckbox male;
    private FontCheckbox femal;
    private LinearLayout gender_area;
    private String yyxh;
    String deptName;
    String doctorName;
    String doctorPositon;
    TextView tv_gettreatedcard;
    TreateCardModel model;
    /**
     * Action is set on the intent that opens the card manager screen; mRequestCode is matched
     * against the reply in onActivityResult.
     */
    String Action = "RGISTER_CONFIRM_TREATEDCARD";
    int mRequestCode = 1000001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_confirm);
        init(savedInstanceState);
        init();
    }

    /**
     * Intent action that picks the appointment or the register flow in initPopup and
     * onSubmitClick, and is passed on in onLoadFinish.
     */
    String action = "";
    private AppConfig config;

    /**
     * On a first start the schedule and names come from the intent extras; on recreation Bundles
     * restores fields instead. Action and config are read on every start.
     */
    public void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            schedule = getIntent().getExtras().getParcelable("schedule");
            doctorName = getIntent().getExtras().getString("doctorName");
            doctorPositon = getIntent().getExtras().getString("doctorPosition");
            deptName = getIntent().getExtras().getString("deptName");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        config = AppConfig.getInstance(this);
        action = getIntent().getAction();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * The slot that gets submitted: null until onTimerGet receives a non-empty list, then the
     * first slot, then whichever popup row was last tapped.
     */
    DoctorScheduleTimePair pair;
    List<DoctorScheduleTimePair> pairs;

    /**
     * Callback with the numbered time slots for this schedule. The popup, the default pair and the
     * button text are set when at least one slot is returned, and the first slot is
     * preselected. For example, part_time_id "5" with checkTime "09:00" shows as "5  09:00", with
     * two spaces.
     */
    public void onTimerGet(ArrayList<DoctorScheduleTimePair> slots) {
        this.pairs = slots;
        if (pairs != null && pairs.size() > 0) {
            pair = pairs.get(0);
            popup = new TitlePopup(this, R.layout.layout_register_time);
            popup.setDirection(TitlePopup.TITLE_BOTTOM);
            popup.setListresId(R.id.list_view);
            popup.setItemLayoutId(R.layout.list_item_symptom_age);
            popup.setItemContentId(R.id.symptom_list_item_age);
            // A tapped row's position indexes pairs directly, because times is built from pairs in
            // the same order.
            popup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
                @Override
                public void onItemClick(ActionItem item, int position) {
                    currentTime.setText(item.getText());
                    pair = pairs.get(position);
                }
            });
            String[] times = new String[pairs.size()];
            for (int i = 0; i < pairs.size(); i++) {
                DoctorScheduleTimePair temp = pairs.get(i);
                times[i] = temp.part_time_id + "  " + temp.checkTime;
            }
            popup.addActions(times);
            currentTime.setText(pairs.get(0).part_time_id + "  " + pairs.get(0).checkTime);
        }
    }

    /**
     * Stays null until onTimerGet gets at least one slot; onSelectShceduleTime checks for this.
     */
    private TitlePopup popup;
    /**
     * Supplies schedulingId, amOrPm, chargeAll and checkDT to the header, the slot request and
     * both submit calls.
     */
    ListItemRegisterDoctorSchedule schedule;

    /**
     * The two actions differ only in the title resource and the API name. Any other action sets no
     * title and sends no request, so popup and pair stay null.
     */
    private void initPopup() {
        if (action.equals(RegisterNoteActivity.appoiontmentAction)) {
            new HeaderView(this).setTitle(R.string.register_top_title2);
            ListRegisterNosTask task = new ListRegisterNosTask(this, this);
            task.setAPI("OrderSurplusList");
            task.setParam("schedulingId", schedule.schedulingId);
            // amOrPm equal to "上午" sends "A"; any other value, including null, sends "P".
            task.setParam("amOrPm", ("上午".equals(schedule.amOrPm) ? "A" : "P"));
            task.requestIndex();
        }
        if (action.equals(RegisterNoteActivity.RegisterAction)) {
            new HeaderView(this).setTitle(R.string.register_top_title3);
            ListRegisterNosTask task = new ListRegisterNosTask(this, this);
            task.setAPI("RegistSurplusList");
            task.setParam("schedulingId", schedule.schedulingId);
            task.setParam("amOrPm", ("上午".equals(schedule.amOrPm) ? "A" : "P"));
            task.requestIndex();
        }

    }

    /**
     * One watcher is shared by the four required fields, so an edit to any of them re-evaluates
     * the submit button.
     */
    private TextWatcher login = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable s) {
            submit.setEnabled(loginEnabled());
        }
    };

    /**
     * All four must be non-empty; TextUtils.isEmpty also treats null as empty. Address and gender
     * are not required.
     */
    private boolean loginEnabled() {
        return !TextUtils.isEmpty(patientName.getText())
                && !TextUtils.isEmpty(patientIdCard.getText())
                && !TextUtils.isEmpty(patientPhone.getText())
                && !TextUtils.isEmpty(patientTreatCard.getText());
    }

    private void init() {
        findViewById(R.id.header_left_small).setOnClickListener(this);
        depart = BK.findById(this, R.id.register_submit_doctor_depart);
        docName = BK.findById(this, R.id.register_submit_doctor_name);
        docPrice = BK.findById(this, R.id.register_submit_doctor_price);
        docDate = BK.findById(this, R.id.register_submit_doctor_time);
        currentTime = BK.findById(this, R.id.register_submit_doctor_admit_date);
        patientName = BK.findById(this, R.id.register_submit_name);
        patientAddress = BK.findById(this, R.id.register_submit_address);
        male = (FontCheckbox) BK.findById(this, R.id.check_male);
        femal = (FontCheckbox) BK.findById(this, R.id.check_femal);
        gender_area = (LinearLayout) BK.findById(this, R.id.gender_area);
        tv_gettreatedcard = (TextView) BK.findById(this, R.id.tv_gettreatedcard);
        tv_gettreatedcard.setOnClickListener(this);
        // Each change to one gender box sets the other to the opposite state. When the change
        // already matches, setChecked fires no further callback, so the two listeners do not loop.
        male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    femal.setChecked(false);
                } else {
                    femal.setChecked(true);
                }
            }
        });
        femal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    male.setChecked(false);
                } else {
                    male.setChecked(true);
                }
            }
        });
        patientTreatCard = BK.findById(this, R.id.register_submit_treat_card);
        patientIdCard = BK.findById(this, R.id.register_submit_idcard);
        patientPhone = BK.findById(this, R.id.register_submit_phone);
        serial = BK.findById(this, R.id.register_serial);
        submit = BK.findById(this, R.id.submit);
        BK.findById(this, R.id.register_submit_doctor_admit_date).setOnClickListener(this);
        BK.findById(this, R.id.submit).setOnClickListener(this);
        depart.setText(deptName);
        docName.setText(doctorName);
        // For example, chargeAll "10" shows as "10  元", with two spaces.
        docPrice.setText(schedule.chargeAll + "  元");
        docDate.setText(schedule.checkDT + "   " + schedule.amOrPm);
        // Watcher order matters. Name and ID card get their watchers before setText, so the
        // prefill re-evaluates submit. Phone is never prefilled, so submit stays disabled until a
        // phone number is entered.
        patientName.addTextChangedListener(login);
        patientName.setText(config.getDecrypt("real_name"));
        patientTreatCard.setText(config.getDecrypt("treate_card"));
        patientTreatCard.addTextChangedListener(login);
        patientIdCard.addTextChangedListener(login);
        patientIdCard.setText(config.getDecrypt("id_card"));
        patientPhone.addTextChangedListener(login);
        // A stored user_sex of "1" checks male; any other value, or none, unchecks male.
        if ("1".equals(config.get("user_sex"))) {
            male.setChecked(true);
        } else {
            male.setChecked(false);
        }
        // Runs last because initPopup reads action and schedule, which the steps above depend on.
        initPopup();
    }

    private void onSelectShceduleTime(View view) {
        // With no slots loaded the time button does nothing.
        if (popup == null) {
            return;
        }
        popup.setWidth(120);
        popup.show(view, view);
    }

    /**
     * Checks run in order and stop at the first failure with a toast. A null schedule or slot
     * returns without any message. Both branches send the same patient fields. They differ in the
     * API name, the slot key (orderNum or registNum) and the type flag ("E" or "G"). Sex comes
     * from the male box alone, and the address is sent untrimmed.
     */
    private void onSubmitClick() {
        if (schedule == null || pair == null)
            return;
        // The ID check receives the EditText itself, while the phone check receives its text.
        if (!ValidUtils.isValidIdCard(patientIdCard)) {
            Toaster.show(this, R.string.valid_idcard);
            return;
        }
        if (!ValidUtils.isValidPhoneNumber(patientPhone.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
            return;
        }
        if (action.equals(RegisterNoteActivity.appoiontmentAction)) {
            RegisterTask task = new RegisterTask(this, this);
            task.setapi("OrderSure");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("schedulingId", schedule.schedulingId);
            params.put("amOrPm", ("上午".equals(schedule.amOrPm) ? "A" : "P"));//时间段 A：上午 P 下午
            params.put("orderNum", pair.part_time_id);// 序号
            params.put("outPatientId", patientTreatCard.getText().toString().trim());// 门诊卡号
            params.put("IDCard", patientIdCard.getText().toString().trim());// 证件号
            params.put("patName", patientName.getText().toString().trim());// 姓名
            params.put("telephoneNo", patientPhone.getText().toString().trim());// 电话
            params.put("patSex", (male.isChecked() ? "M" : "F"));//性别
            params.put("checkDT", schedule.checkDT);//预约日期
            params.put("orderType", "E");
            params.put("checkTime", pair.checkTime);
            params.put("Address", patientAddress.getText().toString());
            task.setParams(params);
            task.request();
        }

        if (action.equals(RegisterNoteActivity.RegisterAction)) {
            RegisterTask task = new RegisterTask(this, this);
            task.setapi("RegistSure");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("schedulingId", schedule.schedulingId);
            params.put("amOrPm", ("上午".equals(schedule.amOrPm) ? "A" : "P"));
            params.put("registNum", pair.part_time_id);// 序号
            params.put("outPatientId", patientTreatCard.getText().toString().trim());// 门诊卡号
            params.put("IDCard", patientIdCard.getText().toString().trim());// 证件号
            params.put("patName", patientName.getText().toString().trim());// 姓名
            params.put("telephoneNo", patientPhone.getText().toString().trim());// 电话
            params.put("patSex", (male.isChecked() ? "M" : "F"));//性别
            params.put("checkDT", schedule.checkDT);//预约日期
            params.put("registingType", "G");
            params.put("checkTime", pair.checkTime);
            params.put("Address", patientAddress.getText().toString());
            task.setParams(params);
            task.request();
        }

    }

    @Override
    public void onLoadFinish(RegisterResultModel t) {
        Intent intent = new Intent(RegisterConfirmActivity.this, UserRegisterDetailActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("data", t);
        intent.setAction(action);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_submit_doctor_admit_date) {
            onSelectShceduleTime(v);
        } else if (id == R.id.submit) {
            onSubmitClick();
        } else if (id == R.id.header_left_small) {
            popExitDialog();
        } else if (id == R.id.tv_gettreatedcard) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this, "com.lanrelor.rubik.user.TreateCardManagerActivity"));
            intent.setAction(Action);
            startActivityForResult(intent, mRequestCode);
        }
    }

    /**
     * resultCode is not checked, so any reply that has data and this request code fills the form.
     * The setText calls fire the shared watcher, so submit's state follows the new values. Sex "1"
     * checks male, and anything else checks female, with both boxes set explicitly.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null == data) {
            return;
        }
        if (requestCode == mRequestCode) {
            model = data.getParcelableExtra("data");
            patientName.setText(model.name);
            patientTreatCard.setText(model.patient_id);
            patientIdCard.setText(model.id_card);
            patientPhone.setText(model.phone);
            patientAddress.setText(model.address);
            if ("1".equals(model.sex)) {
                male.setChecked(true);
                femal.setChecked(false);
            } else {
                male.setChecked(false);
                femal.setChecked(true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        popExitDialog();
    }

    /**
     * Returns 0 when the value cannot be parsed. A null value makes Double.parseDouble throw, and
     * that is caught here too; for example "12.5" gives 12.5 and "abc" gives 0.0.
     */
    private double castToDouble(String value) {
        double def = 0;
        try {
            def = Double.parseDouble(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return def;
    }

    /**
     * Cancel only closes the dialog; OK closes it and finishes this activity.
     */
    private void popExitDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.tip);
        b.setMessage(R.string.register_quit);
        b.setNegativeButton(R.string.tip_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        b.setPositiveButton(R.string.tip_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                RegisterConfirmActivity.this.finish();
            }
        });
        b.create().show();
    }

}
