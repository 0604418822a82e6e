/*
 * Runs both registration and forgot-password with one form, chosen by the "type" intent extra: "0"
 * registers, anything else resets the password. The user enters a phone number, asks for a
 * verification code, then submits a password and its confirmation. Requesting a code starts a
 * 60-second countdown, and during it the isRun flag keeps the phone watcher from re-enabling the
 * code button. Success is reported through the event bus, which is registered only between
 * onResume and onPause; it opens LoginActivity with the phone number and closes this screen.
 */
package com.lanrelor.rubik.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.f2prateek.dart.InjectExtra;
import com.f2prateek.dart.Optional;
import com.squareup.otto.Subscribe;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.lanrelor.rubik.user.task.ForgetPassTask;
import com.lanrelor.rubik.user.task.PhoneValidTask;
import com.lanrelor.rubik.user.task.UserRegisterTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.valid.ValidUtils;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.TextWatcherFactory;
import zj.health.patient.utils.Toaster;

public class UserRegisterActivity extends BaseLoadingActivity<Void> {
    // 注册type为0, 其他为忘记密码
    String type;
    Button number;
    EditText name, user_ver, pass, Configpass;
    Button submit;
    HeaderView headerView;
    private TextWatcherFactory watcherFactory;

    private TimeCount timeCount;
    private String nextTimes;

    /**
     * Optional phone number passed in; used to prefill the phone field in forgot-password mode.
     */
    @InjectExtra("name") @Optional String na;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BI.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.layout_user_register);
        BK.inject(this);
        ui();
        headerView = new HeaderView(this);
        watcherFactory=new TextWatcherFactory();
        init();
    }

    private void ui() {
        number = BK.findById(this, R.id.user_config_num);
        name = BK.findById(this, R.id.user_phone);
        pass = BK.findById(this, R.id.user_pass);
        user_ver = BK.findById(this, R.id.user_ver);
        Configpass = BK.findById(this, R.id.user_config_pass);
        submit = BK.findById(this, R.id.submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                submit();
            }
        });
        number.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getNum();
            }
        });
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BI.saveInstanceState(this, outState);
    }

    private void init() {
        type = getIntent().getStringExtra("type");
        if ("0".equals(type)) {
            headerView.setTitle(R.string.user_register_title);
        } else {
            headerView.setTitle(R.string.user_forget_pass);
            // In this mode the phone field is prefilled from the optional extra.
            name.setText(na);
            submit.setText(R.string.tip_ok);
        }
        nextTimes = getString(R.string.user_next_times);
        // The four inputs and the submit button are handed to the factory, so the submit button's
        // state follows these fields.
        watcherFactory.addEdit(name).addEdit(user_ver)
			.addEdit(pass).addEdit(Configpass);
        watcherFactory.setSubmit(submit);
        name.addTextChangedListener(phoneWatcher);
    }
    /**
     * True while the countdown runs; set on each tick and cleared when it finishes.
     */
    boolean isRun = false;

    private TextWatcher phoneWatcher = new TextWatcherAdapter() {
        @Override public void afterTextChanged(Editable s) {
            // During a countdown, typing must not re-enable the code button.
            if (!isRun) {
                update();
            }
        }
    };

    private void update() {
        // Only checks that the phone field is non-empty; the number's format is checked when the
        // button is pressed.
        number.setEnabled(validName());
    }

    private boolean validName() {
        return !TextUtils.isEmpty(name.getText());
    }

    public void submit() {
        // Checks run in order: phone format, password rule, then both passwords matching. The
        // first failure shows its toast and nothing is sent. The verification code is not checked
        // here.
        if (!ValidUtils.isValidPhoneNumber(name.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else if (!ValidUtils.isValidPass(pass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass);
        } else if (!ValidUtils.isSame(pass.getText().toString(), Configpass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass_same);
        } else
        //注册
        if ("0".equals(type)) {
            UserRegisterTask task = new UserRegisterTask(this, this);
            task.setParams(name.getText().toString(), pass.getText().toString(), user_ver.getText().toString());
            task.requestIndex();
        } else {
            ForgetPassTask task = new ForgetPassTask(this, this);
            task.setClass(name.getText().toString(), pass.getText().toString(), user_ver.getText().toString());
            task.requestIndex();
        }
    }

    public void getNum() {
        // 获取验证码
        if (!ValidUtils.isValidPhoneNumber(name.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else {
            PhoneValidTask task = new PhoneValidTask(this, this);
            // type is sent too, so the server can tell a registration code from a password-reset
            // code.
            task.setClass(name.getText().toString(), type);
            task.requestIndex();
            // The countdown starts as soon as the request is sent, whatever the server answers.
            start();
        }
    }

    public void start() {
        // 60000 ms total, ticking every 1000 ms.
        timeCount = new TimeCount(60000, 1000);
        timeCount.start();
    }

    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override public void onFinish() {
            number.setEnabled(true);
            number.setText(R.string.user_ver_tip);
            isRun = false;
        }

        @Override public void onTick(long millisUntilFinished) {
            number.setEnabled(false);
            isRun = true;
            // Shows the whole seconds left, e.g. 45300 ms left gives "45" formatted into
            // user_next_times.
            number.setText(String.format(nextTimes, String.valueOf(millisUntilFinished / 1000)));
        }
    }

    @Override protected void onDestroy() {
        if (timeCount != null) {
            // Stops ticks that would otherwise keep updating the button after the activity is
            // gone.
            timeCount.cancel();
        }
        super.onDestroy();
    }

    @Override protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
        // Recomputes button states, since the fields may have changed while paused. The code button
        // stays as the countdown left it.
        watcherFactory.valid();
        // If no countdown is running, the code button follows the phone field again.
        if (!isRun) {
            update();
        }
    }
    @Override protected void onPause() {
        super.onPause();
        // Unregistering here means a success event posted while paused is not received by this
        // screen.
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void success(RegisterSuccessEvent event) {
        ActivityUtils.startActivity(this, LoginActivity.class, new ActivityUtils.OnIntentPutListener() {
            @Override public void put(Intent intent) {
                // Passes the phone number on so the login screen can use it.
                intent.putExtra("phone", name.getText().toString());
            }
        });
        finish();
    }

    @Override public void onLoadFinish(Void result) {

    }
}
