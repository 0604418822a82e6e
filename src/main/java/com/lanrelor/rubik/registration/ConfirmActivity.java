/*
 * Collects a patient's details for one doctor's schedule and submits either an appointment or a
 * registration, chosen by the launching intent's action. onCreate loads the schedule and doctor
 * fields from the extras or from restored state, then init binds the views, prefills the form from
 * AppConfig and requests the remaining slots. onTimerGet turns the slots into a popup that sets
 * the chosen pair. Submit validates the form, posts it with the schedule and pair, and
 * onLoadFinish opens the result screen. A treatment-card picker can refill the form, and both back
 * and the header's left button ask for confirmation before leaving.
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
import zj.health.patient.utils.ValidUtils;

/**
 * 确认预约挂号
 */
public class ConfirmActivity extends BaseLoadingActivity<RegisterResultModel>
        implements View.OnClickListener {
    private TextView docName;
    private TextView docDate;
    private TextView docPrice;
    private Button submit;
    private Button currentTime;
    private EditText patientName;
    private EditText patientTreatCard;
    private EditText patientIdCard;
    private EditText patientPhone;
    private EditText patientAddress;
    private TextView serial;
    private FontCheckbox male, femal;
    private LinearLayout gender_area;
    private TextView depart;
    ListItemRegisterDoctorSchedule schedule;
    String deptName;
    String doctorName;
    String doctorPositon;
    private TitlePopup popup;
    TextView tv_gettreatedcard;
    String Action = "RGISTER_CONFIRM_TREATEDCARD";
    TreateCardModel model;
    /**
     * Request code for the card manager; onActivityResult handles a reply only when its code
     * matches this one.
     */
    int mRequestCode = 1000001;
    /**
     * Compared with the RegisterNoteActivity constants to pick the appointment or registration
     * APIs. It is empty until init(Bundle) copies the intent's action.
     */
    String action = "";
    private String yyxh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register);

        // Fields must be loaded first, because init() writes the schedule, doctor and department
        // into views and initPopup reads action and schedule.
        init(savedInstanceState);
        init();
    }

    public void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // Only a fresh start reads the extras. After recreation these fields depend on what
            // the saved bundle restores.
            schedule = getIntent().getExtras().getParcelable("schedule");
            doctorName = getIntent().getExtras().getString("doctorName");
            doctorPositon = getIntent().getExtras().getString("doctorPosition");
            deptName = getIntent().getExtras().getString("deptName");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        // config and action are set on every create, restored or not, because the form prefill and
        // the API choice both need them.
        config = AppConfig.getInstance(this);
        action = getIntent().getAction();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the icepick-tracked fields so that init(Bundle) can restore them after
        // recreation.
        Bundles.saveInstanceState(this, outState);
    }

    DoctorScheduleTimePair pair;
    List<DoctorScheduleTimePair> pairs;
    private AppConfig config;

    /**
     * pair and popup are set when at least one slot comes back. With zero slots both stay null.
     */
    public void onTimerGet(ArrayList<DoctorScheduleTimePair> datas) {
        this.pairs = datas;
        if (pairs != null && pairs.size() > 0) {
            pair = datas.get(0);
            popup = new TitlePopup(this, R.layout.layout_register_time);
            popup.setDirection(TitlePopup.TITLE_BOTTOM);
            popup.setListresId(R.id.list_view);
            popup.setItemLayoutId(R.layout.list_item_symptom_age);
            popup.setItemContentId(R.id.symptom_list_item_age);
            popup.setItemOnClickListener(new TitlePopup.OnItemOnClickListener() {
                @Override
                public void onItemClick(ActionItem item, int position) {
                    // Popup positions line up with pairs because the labels were added in list
                    // order.
                    currentTime.setText(item.getText());
                    pair = pairs.get(position);
                }
            });
            // Each label is part_time_id, two spaces, then checkTime. For example, slot 5 at 09:30
            // reads "5  09:30".
            String[] times = new String[datas.size()];
            for (int i = 0; i < datas.size(); i++) {
                DoctorScheduleTimePair temp = pairs.get(i);
                times[i] = temp.part_time_id + "  " + temp.checkTime;
            }
            popup.addActions(times);
            // The button shows the first slot in the same format, matching the default pair chosen
            // above.
            currentTime.setText(pairs.get(0).part_time_id + "  " + pairs.get(0).checkTime);
        }
    }

    private void initPopup() {

        // A request is sent only when action equals one of the two constants. Otherwise no slots
        // are requested, so pair and popup stay null and submit does nothing.
        if (action.equals(RegisterNoteActivity.appoiontmentAction)) {
            new HeaderView(this).setTitle(R.string.register_top_title2);
            ListRegisterNosTask task = new ListRegisterNosTask(this, this);
            task.setAPI("OrderSurplusList");
            task.setParam("schedulingId", schedule.schedulingId);
            // "上午" (morning) maps to "A"; any other value, including null, maps to "P".
            task.setParam("amOrPm", "上午".equals(schedule.amOrPm) ? "A" : "P");
            task.requestIndex();
        }
        if (action.equals(RegisterNoteActivity.RegisterAction)) {
            new HeaderView(this).setTitle(R.string.register_top_title3);
            ListRegisterNosTask task = new ListRegisterNosTask(this, this);
            task.setAPI("RegistSurplusList");
            task.setParam("schedulingId", schedule.schedulingId);
            task.setParam("amOrPm", "上午".equals(schedule.amOrPm) ? "A" : "P");
            task.requestIndex();
        }
    }

    /**
     * Recomputes whether submit is enabled after every edit to one of the four watched fields.
     */
    private TextWatcher login = new TextWatcherAdapter() {
        public void afterTextChanged(Editable s) {
            submit.setEnabled(loginEnabled());
        }
    };

    /**
     * The name, ID card, phone and treatment card must all be non-empty. The address is optional
     * and is not checked.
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
        currentTime = BK.findById(this,
                R.id.register_submit_doctor_admit_date);
        patientName = BK.findById(this, R.id.register_submit_name);
        patientAddress = BK.findById(this, R.id.register_submit_address);
        male = BK.findById(this, R.id.check_male);
        femal = BK.findById(this, R.id.check_femal);
        gender_area = BK.findById(this, R.id.gender_area);
        tv_gettreatedcard = BK.findById(this, R.id.tv_gettreatedcard);
        tv_gettreatedcard.setOnClickListener(this);

        // The two listeners keep the gender boxes opposite: checking one unchecks the other, and
        // unchecking one checks the other. The nested calls stop because a box fires only when its
        // state actually changes.
        male.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    femal.setChecked(false);
                } else {
                    femal.setChecked(true);
                }
            }
        });
        femal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    male.setChecked(false);
                } else {
                    male.setChecked(true);
                }

            }
        });

        // These lookups must come before the watchers are attached below. A setText on a watched
        // field calls loginEnabled, which reads all four fields and submit.
        patientTreatCard = BK.findById(this, R.id.register_submit_treat_card);
        patientIdCard = BK.findById(this, R.id.register_submit_idcard);
        patientPhone = BK.findById(this, R.id.register_submit_phone);
        serial = BK.findById(this, R.id.register_serial);
        submit = BK.findById(this, R.id.submit);

        BK.findById(this, R.id.register_submit_doctor_admit_date)
                .setOnClickListener(this);
        BK.findById(this, R.id.submit).setOnClickListener(this);

        depart.setText(deptName);
        docName.setText(doctorName);

        docPrice.setText(schedule.chargeAll + "  元");
        docDate.setText(schedule.checkDT + "   " + schedule.amOrPm);

        // Each watched setText recomputes submit's state. Because the phone is never prefilled,
        // loginEnabled stays false until a phone number is typed.
        patientName.addTextChangedListener(login);
        patientName.setText(config.getDecrypt("real_name"));
        patientTreatCard.setText(config.getDecrypt("treate_card"));

        patientTreatCard.addTextChangedListener(login);

        patientIdCard.addTextChangedListener(login);
        patientIdCard.setText(config.getDecrypt("id_card"));

        patientPhone.addTextChangedListener(login);

        // A user_sex of "1" checks male. Any other value, including a missing one, unchecks male,
        // and the listener then checks female.
        if ("1".equals(config.get("user_sex"))) {
            male.setChecked(true);
        } else {
            male.setChecked(false);
        }
        // Runs last, after the views are bound and the schedule fields are shown.
        initPopup();
    }

    private void onSelectShceduleTime(View v) {
        // No slots were received, so the time button does nothing.
        if (popup == null) {
            return;
        }
        // Sets a fixed width of 120, then shows the popup anchored to the tapped button.
        popup.setWidth(120);
        popup.show(v, v);
    }

    private void onSubmitClick() {
        // With no schedule or no slot nothing happens and no message is shown. The ID card is
        // checked before the phone, and only the first failure is reported.
        if (schedule == null || pair == null) {

        } else if (!ValidUtils.isValidIdCard(patientIdCard)) {
            Toaster.show(this, R.string.valid_idcard);
        } else if (!ValidUtils.isValidPhoneNumber(patientPhone.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else {
            // The two requests differ only in API name and type field: orderType "E" for an
            // appointment, registingType "G" for registration. pair is set by onTimerGet.
            if (action.equals(RegisterNoteActivity.appoiontmentAction)) {
                RegisterTask task = new RegisterTask(this, this);
                task.setapi("OrderSure");
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("schedulingId", schedule.schedulingId);
                params.put("amOrPm",
                        "上午".equals(schedule.amOrPm) ? "A" : "P");
                // orderNum carries the selected slot's part_time_id. The text fields are trimmed,
                // but Address is sent as typed.
                params.put("orderNum", pair.part_time_id);
                params.put("outPatientId", patientTreatCard.getText().toString().trim());
                params.put("IDCard", patientIdCard.getText().toString().trim());
                params.put("patName", patientName.getText().toString().trim());
                params.put("telephoneNo", patientPhone.getText().toString().trim());
                // Sex comes only from the male box: checked sends "M", anything else sends "F".
                params.put("patSex", male.isChecked() ? "M" : "F");
                params.put("checkDT", (schedule.checkDT));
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
                params.put("amOrPm",
                        "上午".equals(schedule.amOrPm) ? "A" : "P");
                // Same fields as the appointment request, built from the same pair and form
                // values.
                params.put("orderNum", pair.part_time_id);
                params.put("outPatientId", patientTreatCard.getText().toString().trim());
                params.put("IDCard", patientIdCard.getText().toString().trim());
                params.put("patName", patientName.getText().toString().trim());
                params.put("telephoneNo", patientPhone.getText().toString().trim());
                params.put("patSex", male.isChecked() ? "M" : "F");
                params.put("checkDT", (schedule.checkDT));
                params.put("registingType", "G");
                params.put("checkTime", pair.checkTime);
                params.put("Address", patientAddress.getText().toString());
                task.setParams(params);
                task.request();
            }
        }
    }

    @Override
    public void onLoadFinish(RegisterResultModel result) {
        // Hands the server result to the detail screen with type 1 and the same action, so the
        // mode carries forward.
        Intent intent = new Intent(this, UserRegisterDetailActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("data", result);
        intent.setAction(action);
        startActivity(intent);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.register_submit_doctor_admit_date) {
            onSelectShceduleTime(v);
        } else if (v.getId() == R.id.submit) {
            onSubmitClick();
        } else if (v.getId() == R.id.header_left_small) {
            popExitDialog();
        } else if (v.getId() == R.id.tv_gettreatedcard) {
            // Opens the card manager by class name, passing Action and mRequestCode; the chosen
            // card returns through onActivityResult.
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(this,
                    "com.lanrelor.rubik.user.TreateCardManagerActivity"));
            intent.setAction(Action);
            startActivityForResult(intent, mRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any reply that carries data for mRequestCode overwrites all typed values with the
        // returned card. A sex of "1" checks male; anything else checks female.
        if (data != null && requestCode == mRequestCode) {
            model = data.getParcelableExtra("data");
            patientName.setText(model.name);
            patientTreatCard.setText(model.patient_id);
            patientIdCard.setText(model.id_card);
            patientPhone.setText(model.phone);
            patientAddress.setText(model.address);
            boolean sex = "1".equals(model.sex);
            male.setChecked(sex);
            femal.setChecked(!sex);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not leave directly; it asks the user to confirm first.
        popExitDialog();
    }

    private double castToDouble(String val) {
        Double i = 0d;
        try {
            i = Double.parseDouble(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Cancel only dismisses the dialog. OK dismisses it and finishes this activity.
     */
    private void popExitDialog() {
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.tip);
        b.setMessage(R.string.register_quit);
        b.setNegativeButton(R.string.tip_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        b.setPositiveButton(R.string.tip_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ConfirmActivity.this.finish();
                    }
                });
        b.create().show();
    }
}
