/*
 * Shows one appointment or registration, lets the user pay for it or cancel an appointment. The
 * intent action picks between a just-created order passed in as a parcel and a history entry
 * fetched by id; init() sets up the screen for that case. History details arrive in onLoadFinish,
 * which stores them in mDetail and decides whether the pay button shows. Pressing pay starts a
 * RegisterPayTask on an "OrderUnifiedorder" or "RegistUnifiedorder" API. onPayCodeGet hands the
 * returned parameters to WeiXinPayUtils, and showResult reports the outcome, going home after
 * success.
 */
package com.lanrelor.rubik.registration;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.rubik.lanrelor.rubikpay.model.WXPayModel;
import com.rubik.lanrelor.rubikpay.utils.PayFinishCallBack;
import com.rubik.lanrelor.rubikpay.utils.WeiXinPayUtils;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.model.RegisterResultModel;
import com.lanrelor.rubik.registration.model.UserRegisterDetailModel;
import com.lanrelor.rubik.registration.task.CancelRegisterTask;
import com.lanrelor.rubik.registration.task.RegisterPayTask;
import com.lanrelor.rubik.registration.task.UserBookHistoryDetailTask;
import com.pelvofen.utils.ActivityUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.json.JSONObject;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.utils.Toaster;

/**
 * 挂号预约详情
 */
public class UserRegisterDetailActivity extends BaseLoadingActivity<UserRegisterDetailModel> implements View.OnClickListener {
    public static String APP_ID;
    String mAction;
    /**
     * Set only in the two fresh-order modes; the pay requests for those modes read its id and
     * chargeAll.
     */
    RegisterResultModel model;
    TextView tv_idcard, tv_name, tv_dept, tv_date, tv_phone, tv_fee, tv_status, tv_tips, tv_day, tv_no, tv_doctor;
    Button submit, submit_cancel;
    TextView lable_dept, lable_fee, lable_status, pay_tips;
    /**
     * The model last shown by LoadDatas, the same object as model in the fresh-order modes.
     */
    public RegisterResultModel resultModel;
    TextView tv_address, tv_flow_id;
    /**
     * Null until a history detail load finishes; the pay and cancel paths for history check it
     * first.
     */
    UserRegisterDetailModel mDetail;
    ImageView bar_code;
    int id;
    LinearLayout lin_flow;

    /**
     * Views are bound first. init(Bundle) must run before init(), which reads mAction and id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_detail);
        initView();
        init(savedInstanceState);
        init();
    }

    /**
     * Fee and status labels for appointments; setRegiser sets the registration wording.
     */
    public void setOrder() {
        lable_fee.setText("预约费用：");
        lable_status.setText("预约状态：");
    }

    public void setRegiser() {
        lable_fee.setText("挂号费用：");
        lable_status.setText("挂号状态：");
    }

    /**
     * The intent action picks the mode and must not be null. The two note actions show a
     * just-created order from the parcelable "data" extra without a server call. The two history
     * actions request details by id. Each branch also sets the matching fee and status labels.
     */
    private void init() {
        if (mAction.equals(RegisterNoteActivity.appoiontmentAction)) {
            new HeaderView(this).setTitle("预约详情").setHome();
            tv_tips.setText("预约成功");
            submit.setText("支付");

            // The note screen must pass the order as "data"; if it is missing, LoadDatas throws on
            // the null model.
            model = this.getIntent().getParcelableExtra("data");
            LoadDatas(model);
            // Shown at once because a just-created order is always unpaid here.
            pay_tips.setVisibility(View.VISIBLE);
            setOrder();
        }

        if (mAction.equals(RegisterNoteActivity.RegisterAction)) {
            new HeaderView(this).setTitle("挂号详情").setHome();
            tv_tips.setText("挂号成功");
            submit.setText("支付");

            model = this.getIntent().getParcelableExtra("data");
            LoadDatas(model);
            pay_tips.setVisibility(View.VISIBLE);
            setRegiser();
        }
        if (mAction.equals(UserRegisterHistoryActivity.AppoiontmentHistoryAction)) {
            new HeaderView(this).setTitle("预约详情");
            tv_tips.setText("预约详情");
            // The result comes back through onLoadFinish.
            new UserBookHistoryDetailTask(this, this).setAPI("OrderDetails").setClass(id).requestIndex();
            setOrder();
        }
        if (mAction.equals(UserRegisterHistoryActivity.RegisterHistoryAction)) {
            new HeaderView(this).setTitle("挂号详情");
            tv_tips.setText("挂号详情");
            new UserBookHistoryDetailTask(this, this).setAPI("RegistDetails").setClass(id).requestIndex();
            setRegiser();
        }
    }


    /**
     * A fresh order pays with the id and chargeAll of the parcelled model. A history order pays
     * only when the loaded status is "待支付", using mDetail, which is set only once a detail load
     * has finished. Cancelling is offered only for appointment history, once its detail has
     * loaded.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.submit) {
            if (mAction.equals(RegisterNoteActivity.appoiontmentAction)) {
                new RegisterPayTask(this, this)
                        .setAPI("OrderUnifiedorder").setParam(String.valueOf(model.id), model.chargeAll, "12", "2", getLocalIpAddress())
                        .requestIndex();
            }
            if (mAction.equals(RegisterNoteActivity.RegisterAction)) {
                new RegisterPayTask(this, this)
                        .setAPI("RegistUnifiedorder").setParam(String.valueOf(model.id), model.chargeAll, "12", "2", getLocalIpAddress())
                        .requestIndex();
            }
            if (mAction.equals(UserRegisterHistoryActivity.AppoiontmentHistoryAction) && mDetail != null && "待支付".equals(mDetail.status)) {
                new RegisterPayTask(this, this)
                        .setAPI("OrderUnifiedorder").setParam(mDetail.id, mDetail.fee, "12", "2", getLocalIpAddress())
                        .requestIndex();
            }
            if (mAction.equals(UserRegisterHistoryActivity.RegisterHistoryAction) && mDetail != null && "待支付".equals(mDetail.status)) {
                new RegisterPayTask(this, this)
                        .setAPI("RegistUnifiedorder").setParam(mDetail.id, mDetail.fee, "12", "2", getLocalIpAddress())
                        .requestIndex();
            }
        }
        // The second button only acts for appointment history, and only after details have loaded.
        if (v.getId() == R.id.submit2 && mAction.equals(UserRegisterHistoryActivity.AppoiontmentHistoryAction) && mDetail != null) {
            new CancelRegisterTask(this, this).setClass(mDetail.id).requestIndex();
        }
    }

    @Override
    public void onLoadFinish(UserRegisterDetailModel detail) {
        // book runs first, so mDetail is set before the pay button can become visible.
        book(detail);


        // Any other status, or a null one, hides the pay button.
        if ("待支付".equals(detail.status)){
            submit.setVisibility(View.VISIBLE);
            submit.setText(getString(R.string.user_register_detail_pay_continue));
            pay_tips.setVisibility(View.VISIBLE);
        } else {
            submit.setVisibility(View.GONE);

        }
        if ("支付成功".equals(detail.status) && mAction.equals(RegisterNoteActivity.appoiontmentAction)){
            submit.setVisibility(View.VISIBLE);
            submit.setText(getString(R.string.user_register_detail_pay_cancel));

        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    private void initView() {
        lable_dept = BK.findById(this, R.id.lable_dept);
        lable_fee = BK.findById(this, R.id.lable_fee);
        lable_status = BK.findById(this, R.id.lable_status);
        tv_idcard = BK.findById(this, R.id.id_card);
        tv_dept = BK.findById(this, R.id.dept_name);
        tv_name = BK.findById(this, R.id.name);
        tv_date = BK.findById(this, R.id.date);
        tv_phone = BK.findById(this, R.id.phone);
        tv_fee = BK.findById(this, R.id.total_fee);
        submit = BK.findById(this, R.id.submit);
        tv_status = BK.findById(this, R.id.status);
        tv_tips = BK.findById(this, R.id.tips);
        tv_address = BK.findById(this, R.id.address);
        tv_flow_id = BK.findById(this, R.id.flow_id);
        lin_flow = BK.findById(this, R.id.lin_flow);
        // Both buttons share this listener; onClick tells them apart by view id.
        submit.setOnClickListener(this);
        submit_cancel = BK.findById(this, R.id.submit2);
        submit_cancel.setOnClickListener(this);

        pay_tips = BK.findById(this, R.id.pay_tips);
        tv_doctor = BK.findById(this, R.id.dept_doct);
        tv_no = BK.findById(this, R.id.register_detail_no);
        tv_day = BK.findById(this, R.id.register_detail_day);


    }



    /**
     * Wraps the unified-order response in a WXPayModel and starts payment; the result code arrives
     * later in the callback and goes to showResult.
     */
    public void onPayCodeGet(JSONObject params) {
        WXPayModel model = new WXPayModel(params);
        WeiXinPayUtils.onLoadWXPayFinish(this, model, new PayFinishCallBack() {
            @Override
            public void loadFinish(int code) {
                showResult(code);
            }
        });
    }

    private void showResult(int resultCode) {
        // A code of 0 counts as paid; every other code shows the failure toast and stays on this
        // screen.
        if (resultCode == 0) {
            Toaster.show(UserRegisterDetailActivity.this, "支付成功，请稍微在个人中心查看详情");
            backHome();
        } else {
            Toaster.show(UserRegisterDetailActivity.this, "支付失败");
        }
    }

    /**
     * Fills the screen from a fresh order. The status is fixed to "等待支付" because the order has
     * just been created. tv_date gets am_pm_flag while tv_day gets pre_date.
     */
    private void LoadDatas(RegisterResultModel detail) {
        resultModel = detail;
        tv_name.setText(detail.name);
        tv_idcard.setText(detail.IDCard);
        tv_dept.setText(detail.dept_name);
        tv_date.setText(detail.am_pm_flag);
        tv_phone.setText(detail.phone);
        tv_fee.setText(detail.chargeAll);
        tv_status.setText("等待支付");
        tv_address.setText(detail.location);
        tv_doctor.setText(detail.doctor_name);
        tv_day.setText(detail.pre_date);
        tv_no.setText(detail.source_view);
    }

    private void book(UserRegisterDetailModel detail) {
        // The flow number row is shown only for a paid record; this method never hides it again.
        if ("支付成功".equals(detail.status)) {
            lin_flow.setVisibility(View.VISIBLE);
            tv_flow_id.setText(detail.flow_id);
        }
        mDetail = detail;
        tv_name.setText(detail.name);
        tv_idcard.setText(detail.id_card);
        tv_dept.setText(detail.dept_name);
        tv_date.setText(detail.checkTime);
        tv_phone.setText(detail.phone);
        tv_fee.setText(detail.fee);
        tv_status.setText(detail.status);
        tv_address.setText(detail.location);
        tv_doctor.setText(detail.doct_name);
        // Joins the date and the half-day marker with two spaces.
        tv_day.setText(detail.date + "  " + detail.amOrPm);
        tv_no.setText(detail.reg_no);
    }

    /**
     * Action and id come from the intent on a fresh start and from the saved state after
     * recreation. id defaults to 0 when absent.
     */
    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mAction = this.getIntent().getAction();
            id = getIntent().getIntExtra("id", 0);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }


    private Class<? extends Activity> clazz;

    /**
     * Finishes this screen before starting the home activity.
     */
    public void backHome() {
        finish();
        ActivityUtils.startActivity(this, AppContext.appContext().home());
    }


    /**
     * Walks interfaces and their addresses in enumeration order and returns the first non-loopback
     * one, which may be IPv6. It returns null when none is found or the lookup throws
     * SocketException, and that null then goes to the pay request.
     */
    public String getLocalIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Fresh orders go to the home activity on back instead of returning to the note screen;
        // the history modes use the default back behaviour.
        if (mAction.equals(RegisterNoteActivity.appoiontmentAction)) {
            backHome();
        } else if (mAction.equals(RegisterNoteActivity.RegisterAction)) {
            backHome();
        } else {
            super.onBackPressed();
        }
    }

}
