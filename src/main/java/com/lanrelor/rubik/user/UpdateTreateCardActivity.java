/*
 * Edits the phone and ID card of the treatment card passed in the "model" extra and resubmits it
 * through TreateCardBindTask. The patient id, name and card type are sent back unchanged. The
 * submit button stays enabled only while both fields are non-empty; the values are validated on
 * click. On success a toast is shown and TreateCardManagerActivity is opened.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.f2prateek.dart.InjectExtra;
import com.lanrelor.rubik.user.task.TreateCardBindTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.valid.ValidUtils;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

public class UpdateTreateCardActivity extends BaseLoadingActivity<Integer> {
    /**
     * Comes from the "model" extra. It seeds both input fields and supplies the values that submit
     * sends unchanged.
     */
    @InjectExtra("model") TreateCardModel model;

    EditText id_card;
    EditText phone;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BI.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.layout_user_update_treatecard);
        BK.inject(this);

        new HeaderView(this).setTitle(R.string.user_change_treate_title);
        ui();
        init();
    }

    private void ui() {
        submit = BK.findById(this, R.id.submit);
        phone = BK.findById(this, R.id.treate_card_phone);
        id_card = BK.findById(this, R.id.treate_card_id);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BI.saveInstanceState(this, outState);
    }

    private void init() {
        // The watchers are attached before the fields are filled, so the setText calls below
        // already update the submit button.
        phone.addTextChangedListener(submitStatus);
        id_card.addTextChangedListener(submitStatus);

        phone.setText(model.phone);
        id_card.setText(model.id_card);
    }

    private TextWatcherAdapter submitStatus = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            submit.setEnabled(isEnbale());
        }
    };

    private boolean isEnbale() {
        return (!TextUtils.isEmpty(phone.getText()) && !TextUtils.isEmpty(id_card.getText()));
    }

    public void submit() {
        // Validation runs on the untrimmed text, while the trimmed text is what gets sent. If
        // either check fails, one combined toast is shown and nothing is sent.
        if (ValidUtils.isValidPhoneNumber(phone.getText().toString()) && ValidUtils.isValidIdCard(id_card.getText().toString())) {
            TreateCardBindTask task = new TreateCardBindTask(this, this);
            task.addParameter("patientId", model.patient_id);
            task.addParameter("name", model.name);
            task.addParameter("phone", phone.getText().toString().trim());
            task.addParameter("idCard", id_card.getText().toString().trim());
            task.addParameter("cardType", model.card_type);
            task.request();
        } else {
            Toaster.show(this, R.string.valid_phone_or_idcard_1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        // The enabled state is recomputed on resume, because the fields may have been restored
        // without a watcher-driven change.
        submit.setEnabled(isEnbale());
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onLoadFinish(Integer result) {
        Toaster.show(this, R.string.tip_bind_success);
        // After a successful bind this screen is not finished; the card manager is opened on top
        // of it.
        ActivityUtils.startActivity(this, TreateCardManagerActivity.class);
    }
}
