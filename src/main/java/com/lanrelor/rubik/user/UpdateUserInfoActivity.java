/*
 * Edits the user's profile. GetUserInfoTask loads the current data into the form, falling back to
 * values stored encrypted in AppConfig when no model arrives. Submit checks only the ID card, then
 * sends every field through UpdateUserInfoTask. Completion is handled by the RegisterSuccessEvent
 * subscriber, active on the bus between onResume and onPause. It saves the fields to AppConfig
 * under the keys resetInfo reads and finishes the screen, setting RESULT_CODE when the screen was
 * opened with a nonzero "from".
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.lanrelor.rubik.user.model.UserInfoModel;
import com.lanrelor.rubik.user.model.UserModel;
import com.lanrelor.rubik.user.task.GetUserInfoTask;
import com.lanrelor.rubik.user.task.UpdateUserInfoTask;
import com.pelvofen.valid.ValidUtils;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

public class UpdateUserInfoActivity extends BaseLoadingActivity<Void> {
    /**
     * Read from the "from" extra only on a fresh start; a nonzero value makes success() set
     * RESULT_CODE before finishing.
     */
    int from;

    public final static int RESULT_CODE = 1003;
    EditText name;
    EditText treateCard;
    EditText idcard;
    EditText address;
    RadioButton man;
    RadioButton feman;
    Button submit;

    private AppConfig config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_change_info);
        ui();
        new HeaderView(this).setTitle(R.string.user_change_info_title);
        config = AppConfig.getInstance(this);
        init(savedInstanceState);
    }

    private void ui() {
        // The treatment-card marker is shown only when UserCenterActivity's static flag is set.
        if(UserCenterActivity.isRreateCardNecessary){
            findViewById(R.id.treate_sign).setVisibility(View.VISIBLE);
        }
        submit = BK.findById(this, R.id.submit);
        name = BK.findById(this, R.id.user_update_name);
        treateCard = BK.findById(this, R.id.user_update_treate);
        idcard = BK.findById(this, R.id.user_update_idcard);
        address = BK.findById(this, R.id.user_update_address);
        man = BK.findById(this, R.id.user_update_sex);
        feman = BK.findById(this, R.id.user_update_sex_1);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void init(Bundle savedInstanceState) {

        if (savedInstanceState == null) {
            from = getIntent().getIntExtra("from", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        // treateCard also triggers a recheck, but isEnbale ignores it, so the treatment card may
        // be left empty.
        name.addTextChangedListener(submitStatus);
        idcard.addTextChangedListener(submitStatus);
        treateCard.addTextChangedListener(submitStatus);
        address.addTextChangedListener(submitStatus);
        // The profile fetch starts on every onCreate; its result arrives in onGetUserInfoFinish.
        new GetUserInfoTask(this, this).requestIndex();

    }

    private TextWatcherAdapter submitStatus = new TextWatcherAdapter() {

        @Override
        public void afterTextChanged(Editable s) {
            submit.setEnabled(isEnbale());
        }
    };

    private boolean isEnbale() {
        return
                (!TextUtils.isEmpty(name.getText()) &&
                        !TextUtils.isEmpty(idcard.getText()) &&
                        !TextUtils.isEmpty(address.getText())
                );
    }

    public void submit() {
        // Only the ID card is validated here. Name and address are only required to be non-empty
        // by the button's enabled state.
        if (!ValidUtils.isValidIdCard(idcard)) {
            Toaster.show(this, R.string.valid_idcard);
            return;
        }

        UpdateUserInfoTask task = new UpdateUserInfoTask(this, this);
        // Sex is sent as "1" when the male button is checked and "2" otherwise, the same encoding
        // resetInfo reads back.
        task.setClass(name.getText().toString(),
                treateCard.getText().toString(),
                idcard.getText().toString(),
                man.isChecked() ? "1" : "2",
                address.getText().toString()
        );
        task.requestIndex();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        submit.setEnabled(isEnbale());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Left empty; this screen reacts to the update through success() instead.
     */
    @Override
    public void onLoadFinish(Void result) {

    }

    @Subscribe
    public void success(RegisterSuccessEvent event) {

        // These keys, including "addresss", must match the ones resetInfo reads, or the offline
        // fallback will show blank fields.
        config.storeEncrypt("real_name", name.getText().toString());
        config.storeEncrypt("id_card", idcard.getText().toString());
        config.storeEncrypt("treate_card", treateCard.getText().toString());
        config.storeEncrypt("addresss", address.getText().toString());
        config.set("user_sex", man.isChecked() ? "1" : "2");

        // Callers that pass no "from" extra get no result code.
        if (from != 0)
            setResult(RESULT_CODE);

        finish();
    }

    /**
     * Fills the form and caches the fetched profile locally as a UserModel; a null model only
     * fills the form from local storage.
     */
    public void onGetUserInfoFinish(UserInfoModel model) {
        resetInfo(model);
        if (model == null) {
            return;
        }

        UserModel user = new UserModel();
        user.id = model.id;
        user.address = model.address;
        user.login_name = model.login_name;
        user.name = model.real_name;
        user.id_card = model.id_card;
        user.treate_card = model.treate_card;
        user.sex = model.sex;
        user.store(this);
    }

    /**
     * Any sex value other than "1", including null, checks the female button, so one button is
     * always checked after this runs.
     */
    private void resetInfo(UserInfoModel model) {
        if (model != null) {
            name.setText(model.real_name);
            idcard.setText(model.id_card);
            treateCard.setText(model.treate_card);
            address.setText(model.mobile);
            if ("1".equals(model.sex)) {
                man.setChecked(true);
            } else {
                feman.setChecked(true);
            }
        } else {
            // With no model, the form is filled from the values success() stored last. Fields
            // never saved come back as whatever AppConfig returns for a missing key.
            String cardId = config.getDecrypt("id_card");
            String realName = config.getDecrypt("real_name");
            String treateCardNo = config.getDecrypt("treate_card");
            String addresss = config.getDecrypt("addresss");
            String sex = config.get("user_sex");
            address.setText(addresss);
            if ("1".equals(sex)) {
                man.setChecked(true);
            } else {
                feman.setChecked(true);
            }
            name.setText(realName);
            idcard.setText(cardId);
            treateCard.setText(treateCardNo);
        }

    }
}
