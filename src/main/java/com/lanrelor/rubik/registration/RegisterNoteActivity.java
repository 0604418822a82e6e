/*
 * Shows the registration rules and lets the user start one of two flows. onCreate builds the
 * header and views and then requests the rules text. onLoadFinish loads a short version and a full
 * version into two WebViews, and the open button switches which one is shown. Both submit buttons
 * open DepartmentActivity with one of the two action strings, which ScheduleActivity and
 * RegisterConfirmActivity later compare with equals.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.lanrelor.rubik.registration.task.RegisterNoteTask;
import com.pelvofen.utils.ViewUtils;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * 在线挂号--说明
 */
public class RegisterNoteActivity extends BaseLoadingActivity<String> implements View.OnClickListener {
    ImageView open;//展开、关闭
    WebView register_half;//挂号规则说明摘要
    WebView register_more;//挂号规则说明详细

    /**
     * The two flow keys, passed along as intent actions and compared by value on later screens.
     */
    public static String appoiontmentAction = "GETDEPARTMENT_FORM_APPOINTMENT";
    public static String RegisterAction = "GETDEPARTMENT_FORM_REGISTER";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_note);
        initView();
        initRegisterNote();
    }

    /**
     * 请求服务器获取挂号规则说明
     */
    public void initRegisterNote() {
        // Runs after initView in onCreate, since onLoadFinish writes into the WebViews found
        // there.
        new RegisterNoteTask(this, this).requestIndex();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.register_note_submit_1) {
            submit(appoiontmentAction);
        } else if (id == R.id.register_note_submit_2) {
            submit(RegisterAction);
        } else if (id == R.id.register_note_open) {
            open();
        }
    }

    private void initView() {
        new HeaderView(this).setHome().setTitle(R.string.register_note_submit_1);
        open = BK.findById(this, R.id.register_note_open);
        register_half = BK.findById(this, R.id.register_note_half);
        register_more = BK.findById(this, R.id.register_note_more);
        BK.findById(this, R.id.register_note_submit_1).setOnClickListener(this);
        BK.findById(this, R.id.register_note_submit_2).setOnClickListener(this);
        BK.findById(this, R.id.register_note_open).setOnClickListener(this);
    }

    /**
     * The chosen flow travels only as the intent action; no extras are added.
     */
    private void submit(String action) {
        startActivity(new Intent(this, DepartmentActivity.class).setAction(action));
    }

    /**
     * Which WebView to show next depends on whether the full one is visible now, and the button
     * icon is swapped to match.
     */
    private void open() {
        if (register_more.getVisibility() == View.VISIBLE) {
            ViewUtils.setGone(register_more, true);
            ViewUtils.setGone(register_half, false);
            open.setImageResource(R.drawable.btn_register_note_open_selector);
        } else {
            ViewUtils.setGone(register_more, false);
            ViewUtils.setGone(register_half, true);
            open.setImageResource(R.drawable.btn_register_note_close_selector);
        }
    }

    @Override
    public void onLoadFinish(String output) {
        // The summary is the first 300 characters, or the whole text if it is shorter. Entities
        // are unescaped after the cut. &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and
        // not "<". Newlines are removed.
        String summary = output.substring(0, Math.min(300, output.length()));
        register_half.loadDataWithBaseURL(null, summary.replaceAll("&gt;", ">").replaceAll("&lt;", "<").replaceAll("&amp;", "&").replaceAll("\n", ""), "text/html", "utf-8", null);
        // The full text gets the same unescaping and newline removal, with no cut.
        register_more.loadDataWithBaseURL(null, output.replaceAll("&gt;", ">").replaceAll("&lt;", "<").replaceAll("&amp;", "&").replaceAll("\n", ""), "text/html", "utf-8", null);
    }
}
