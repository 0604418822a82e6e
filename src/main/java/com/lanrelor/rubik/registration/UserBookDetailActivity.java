/*
 * Shows the details of one booked or registered visit fetched from the server by id. onCreate
 * binds the views and reads "isregister", takes type and id from the intent or restores saved
 * state through Bundles, then init() sets the header and tips by type and starts a detail request.
 * Whether isregister equals "1" picks the "RegistDetails" or the "OrderDetails" API. The loaded
 * model comes back through onLoadFinish, which fills the text views via book and sets the submit
 * button's text. For type 1, tapping submit opens the app's home activity.
 */
package com.lanrelor.rubik.registration;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.model.UserRegisterDetailModel;
import com.lanrelor.rubik.registration.task.UserRegisterHistoryDetailTask;
import com.pelvofen.utils.ActivityUtils;
import com.pelvofen.utils.ViewUtils;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * 我的预约详情
 */
public class UserBookDetailActivity extends BaseLoadingActivity<UserRegisterDetailModel> implements View.OnClickListener {
    /**
     * Record id from the "id" extra, 0 when absent, passed to the detail task through setClass.
     */
    int id;
    String phone;
    String order_id;
    TextView tv_idcard, tv_name, tv_dept, tv_date, tv_phone, tv_fee, tips;
    UserRegisterDetailModel mDetail;
    Button submit;
    /**
     * Read from the intent in initView: "1" selects registration details, and any other value,
     * null included, selects order details.
     */
    String isregister;
    /**
     * 0 for a plain detail view, 1 for the success view; any other value leaves the loaded details
     * undisplayed, since neither switch has a default.
     */
    int type;
    TextView tv_address;
    ImageView barcode;

    private Class<? extends Activity> clazz;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_book_detail);
        // initView runs first because init() writes to tips, and init(Bundle) must come before
        // init(), which reads type and id.
        initView();
        init(savedInstanceState);
        init();
    }

    private void initView() {
        tv_idcard = BK.findById(this, R.id.id_card);
        tv_dept = BK.findById(this, R.id.dept_name);
        tv_name = BK.findById(this, R.id.name);
        tv_date = BK.findById(this, R.id.date);
        tv_phone = BK.findById(this, R.id.phone);
        tv_fee = BK.findById(this, R.id.total_fee);
        tips = BK.findById(this, R.id.tips);
        tv_address = BK.findById(this, R.id.address);
        barcode = BK.findById(this, R.id.barcode);
        submit = BK.findById(this, R.id.submit);

        submit.setOnClickListener(this);
        // Read on every creation, recreation included, because it is not taken from saved state.
        isregister = getIntent().getStringExtra("isregister");
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            type = getIntent().getIntExtra("type", 0);
            id = getIntent().getIntExtra("id", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void init() {
        switch (type) {
            case 0:
                new HeaderView(this).setTitle(R.string.register_info);
                break;
            case 1:
                new HeaderView(this).setTitle(R.string.register_info_success).setHome();
                tips.setText(getString(R.string.register_info_success));
                break;
        }

        // Calling equals on the literal makes a missing extra fall into the order branch instead
        // of throwing.
        if (!"1".equals(isregister)) {
            new UserRegisterHistoryDetailTask(this, this).setAPI("OrderDetails").setClass(id).requestIndex();
            // For type 1 the success title and tips set by the switch are kept; for type 0 the
            // title is set again here and tips gets its text.
            if (type != 1) {
                new HeaderView(this).setTitle(R.string.register_info);
                tips.setText(R.string.register_info);
            }
        } else {
            new UserRegisterHistoryDetailTask(this, this).setAPI("RegistDetails").setClass(id).requestIndex();
            if (type != 1) {
                new HeaderView(this).setTitle(R.string.register_info_1);
                new HeaderView(this).setTitle(R.string.register_info_1);
                tips.setText(R.string.register_info);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @SuppressWarnings("UnusedDeclaration")
    public int getScreenWidth() {
        // Width in pixels of the default display.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕的宽
        return wm.getDefaultDisplay().getWidth();
    }

    @Override
    public void onLoadFinish(UserRegisterDetailModel detail) {
        // For type 0, for example, book fills the fields and the button text becomes the cancel
        // label.
        switch (type) {
            case 0:
                book(detail);
                ViewUtils.setGone(submit, true);
                submit.setText(getString(R.string.register_cancle));
                break;
            case 1:
                book(detail);
                ViewUtils.setGone(submit, true);
                submit.setText(getString(R.string.back_home));
                break;
        }
    }

    private void book(UserRegisterDetailModel detail) {
        // Keeps the last loaded model for later use by this screen.
        mDetail = detail;
        tv_name.setText(detail.name);
        tv_idcard.setText(detail.id_card);
        tv_dept.setText(detail.dept_name);
        tv_date.setText(detail.date);
        tv_phone.setText(detail.phone);
        tv_fee.setText(detail.clinic_fee);
        tv_address.setText(detail.location);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setOrderId(String order_id) {
        this.order_id = order_id;
    }

    @Override
    public void onClick(View v) {
        // Only the success view reacts; for type 0 a tap does nothing here.
        if (v.getId() == R.id.submit && type == 1) {
            clazz = AppContext.appContext().home();
            ActivityUtils.startActivity(this, clazz);
        }
    }
}
