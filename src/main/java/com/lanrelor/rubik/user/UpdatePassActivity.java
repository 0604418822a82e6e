/*
 * Checks the old and new passwords and sends them with UpdatePassTask. The screen learns of
 * success from a RegisterSuccessEvent on the bus, not from onLoadFinish, which is empty. The event
 * opens LoginActivity with the stored user name as its "phone" extra and closes this screen. The
 * screen is subscribed only between onResume and onPause, so an event posted while it is paused
 * does not reach it.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.lanrelor.rubik.user.task.UpdatePassTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.valid.ValidUtils;
import com.squareup.otto.Subscribe;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.TextWatcherFactory;
import zj.health.patient.utils.Toaster;

/**
 * Changes the password of the signed-in user. On success the task logs out locally and the login
 * screen opens.
 */
public class UpdatePassActivity extends BaseLoadingActivity<Integer> {
    EditText oldPass, pass, configPass;
    Button submit;
    private TextWatcherFactory watcherFactory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_change_pass);
        new HeaderView(this).setTitle(R.string.user_change_pass_title);
        oldPass = BK.findById(this, R.id.user_old_pass);
        pass = BK.findById(this, R.id.user_pass);
        configPass = BK.findById(this, R.id.user_config_pass);
        submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        watcherFactory = new TextWatcherFactory();
        watcherFactory.addEdit(oldPass).addEdit(pass).addEdit(configPass);
        watcherFactory.setSubmit(submit);
    }

    public void submit() {
        // The old and new passwords must each pass isValidPass. They are not trimmed, unlike the
        // fields on the other screens. The confirmation is only compared with the new password, so
        // it passes whenever it is equal to a valid new password.
        if (!ValidUtils.isValidPass(oldPass.getText().toString())
                || !ValidUtils.isValidPass(pass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass);
        } else if (!ValidUtils.isSame(pass.getText().toString(), configPass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass_same);
        } else {
            // Runs only when both checks pass. The raw, untrimmed old and new passwords are handed
            // to the task.
            new UpdatePassTask(this, this).setClass(oldPass.getText().toString(), pass.getText().toString())
                    .requestIndex();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This register is paired with the unregister in onPause. Otto delivers events only to
        // registered subscribers.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * The password changed and the login was dropped: sign in again.
     */
    @Subscribe
    public void success(RegisterSuccessEvent event) {
        ActivityUtils.startActivity(this, LoginActivity.class, new ActivityUtils.OnIntentPutListener() {
            @Override
            public void put(Intent intent) {
                // The stored "user_name" setting is passed to the login screen under the key
                // "phone".
                intent.putExtra("phone", AppConfig.getInstance(UpdatePassActivity.this).get("user_name"));
            }
        });
        finish();
    }

    /**
     * Kept empty because success is handled by the success subscriber.
     */
    @Override
    public void onLoadFinish(Integer result) {
    }
}
