/*
 * Login screen that checks a phone number and password, sends them through LoginTask and, when
 * onLoadFinish receives the resulting UserModel, saves the remember-password and auto-login
 * choices in AppConfig, stores the model and closes. On creation, saved settings fill in the
 * fields; the stored password is decrypted with the saved user name as the AES input, and if
 * auto-login was on and both values pass validation, login starts without a tap. One shared text
 * watcher enables the submit button only while both fields have text. The register and
 * forgot-password links both open UserRegisterActivity, with a "type" extra of "0" or "1".
 */
package com.lanrelor.rubik.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.user.model.UserModel;
import com.lanrelor.rubik.user.task.ForgetPassTask;
import com.lanrelor.rubik.user.task.LoginTask;
import com.pelvofen.utils.AesUtils;
import com.pelvofen.valid.ValidUtils;

import zj.health.patient.BK;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

public class LoginActivity extends BaseLoadingActivity<UserModel> implements DialogInterface.OnClickListener {

    /**
     * Set as the activity result after a successful login, but only when the caller passed a
     * nonzero "from" extra.
     */
    public static final int RESULT_CODE = 1002;
    /**
     * Read from the launching intent's "from" extra (default 0) only on a fresh start; when state
     * is being restored, Bundles is relied on instead.
     */
    int from;
    TextView title;
    EditText name, pass;
    Button submit;
    CheckBox auto, rember;
    private LoginTask loginTask;
    /**
     * Shared by both fields, so editing either one rechecks that both are non-empty.
     */
    private TextWatcher login = new TextWatcherAdapter() {
        @Override
        public void afterTextChanged(Editable gitText) {
            submit.setEnabled(loginEnabled());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_user_login);
        ui();
        title.setText(R.string.user_login_title);
        // Runs after ui() because init writes into the views that ui() looks up.
        init(savedInstanceState);
    }

    private void ui() {
        submit = BK.findById(this, R.id.submit);
        title = BK.findById(this, R.id.header_title);
        pass = BK.findById(this, R.id.user_pass);
        name = BK.findById(this, R.id.user_name);
        auto = BK.findById(this, R.id.user_auto_login);
        rember = BK.findById(this, R.id.user_rember_psw);
        findViewById(R.id.header_left_small).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        findViewById(R.id.user_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        findViewById(R.id.user_password_find).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pass();
            }
        });
        findViewById(R.id.user_auto_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                auto((CheckBox) v);
            }
        });
        findViewById(R.id.user_rember_psw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rember();
            }
        });
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState==null){
            from=getIntent().getIntExtra("from",0);
        }else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        // The watchers are attached before the saved values are written, so filling in the fields
        // also sets the submit button's enabled state.
        name.addTextChangedListener(login);
        pass.addTextChangedListener(login);
        AppConfig config = AppConfig.getInstance(this);
        String r = config.get("re_pass");
        String n = config.get("user_name");
        String a = config.get("auto_login");
        name.setText(n);
        if ("1".equals(r)) {
            rember.setChecked(true);
            // onLoadFinish encrypts the password with the same user name, so decryption only works
            // if the name saved under "user_name" matches.
            pass.setText(AesUtils.decryptValue(n, config.get("pass_word")));
        }
        if ("1".equals(a)) {
            auto.setChecked(true);
            // Auto-login runs only when the restored values pass the same checks as submit();
            // otherwise the screen waits for the user.
            if(ValidUtils.isValidPhoneNumber( name.getText().toString()) &&
                    ValidUtils.isValidPass((pass.getText().toString()))){
                login();
            }
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the name with the "phone" extra and empties the password, which through the
        // watcher disables submit.
        name.setText(intent.getStringExtra("phone"));
        pass.setText(null);
    }

    public void back() {
        // loading is inherited from the base class; it is dismissed before finishing so the dialog
        // does not outlive the activity.
        if (loading.isShowing()) {
            loading.dismiss();
        }
        finish();
    }

    private void login() {
        // A new task is built for each attempt, with the activity passed as both arguments; its
        // result arrives in onLoadFinish.
        loginTask = new LoginTask(this, this);
        loginTask.setClass(name.getText().toString(), pass.getText().toString());
        loginTask.requestIndex();
    }

    private boolean loginEnabled() {
        return !TextUtils.isEmpty(name.getText()) && !TextUtils.isEmpty(pass.getText());
    }

    public void submit() {
        // Phone is checked before password, so at most one toast appears and the password is not
        // checked while the phone is invalid.
        if (!ValidUtils.isValidPhoneNumber(name.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else if (!ValidUtils.isValidPass(pass.getText().toString())) {
            Toaster.show(this, R.string.valid_pass);
        } else {
            AppConfig config = AppConfig.getInstance(this);
            // The name is saved before the request, so it stays stored even if the login then
            // fails.
            config.setUserName(name.getText().toString());
            login();
        }
    }

    public void register() {
        startActivity(new Intent(this, UserRegisterActivity.class).putExtra("type", "0"));
    }

    public void pass() {
        // Recovery needs a valid phone number, which is passed to the register screen as "name".
        if (!ValidUtils.isValidPhoneNumber(name.getText().toString())) {
            Toaster.show(this, R.string.valid_phone);
        } else {
            Intent i = new Intent(this, UserRegisterActivity.class);
            i.putExtra("type", "1");
            i.putExtra("name", name.getText().toString());
            startActivity(i);
        }
    }

    /**
     * Ticking auto-login also ticks remember-password, because auto-login reads the stored
     * password; the argument is not used, and unticking auto leaves remember as it is.
     */
    public void auto(CheckBox auto) {
        rember.setChecked(true);
    }


    public void rember() {
        // Unticking remember-password also unticks auto-login, since there would be no saved
        // password to log in with.
        if (!rember.isChecked()) {
            rember.setChecked(false);
            auto.setChecked(false);
        } else {
            rember.setChecked(true);
        }
    }

    @Override
    public void onLoadFinish(UserModel t) {
        AppConfig config = AppConfig.getInstance(this);
        String n = name.getText().toString();
        config.setUserName(name.getText().toString());
        //保存读存用户信息
        if (auto.isChecked()) {
            config.set("re_pass", "1");
            config.set("auto_login", "1");
            config.set("pass_word", AesUtils.encryptValue(n, pass.getText().toString()));
        } else if (rember.isChecked()) {
            config.set("re_pass", "1");
            config.set("auto_login", "0");
            config.set("pass_word", AesUtils.encryptValue(n, pass.getText().toString()));
        } else {
            config.set("re_pass", "0");
            config.set("auto_login", "0");
            config.set("pass_word", null);
        }
        t.store(this);
        // Only callers that passed a nonzero "from" get RESULT_CODE; others get the default
        // result.
        if (from!=0) {
            setResult(RESULT_CODE);
        }
        if (loading.isShowing()) {
            loading.dismiss();
        }
        finish();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button starts password recovery, and it sends the name field as it
        // stands.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            new ForgetPassTask(this, this).setClass(name.getText().toString()).requestIndex();
        }
    }
}
