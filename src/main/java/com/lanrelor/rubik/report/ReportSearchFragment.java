/*
 * Collects a patient name and card number, enables the submit button only while both are non-blank
 * after trimming, and on submit opens either the assay list screen or the examination list screen
 * with those two values as extras. The screen to open depends on the integer type passed through
 * newInstance and read back in onCreate. A single text watcher is shared by both fields and
 * re-runs checkInput after each edit, so the button state follows the current text.
 */
package com.lanrelor.rubik.report;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.report_zhejiangshengertong.R;
import com.lanrelor.resource.AppConfig;

import zj.health.patient.BK;
import zj.health.patient.activitys.base.BaseLoadingFragment;

@Instrumented
public class ReportSearchFragment extends BaseLoadingFragment implements View.OnClickListener {

    private EditText nameEdit;

    private EditText cardEdit;

    Button submitButton;

    int type;

    /**
     * The type goes into the argument bundle under "type" because the framework keeps arguments
     * when it recreates the fragment; onCreate reads it back.
     */
    public static ReportSearchFragment newInstance(int type) {
        ReportSearchFragment fragment = new ReportSearchFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first creation type comes from the arguments, and with no arguments it stays 0,
        // which onClick treats as the assay list. On recreation the arguments are not read again,
        // and state comes from savedInstanceState through the Bundles helper instead.
        if (savedInstanceState == null) {
            Bundle bundle = this.getArguments();
            if (bundle != null) {
                type = bundle.getInt("type");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up here and kept in fields, so onViewCreated and checkInput depend
        // on this having run first.
        View baseView = inflater.inflate(R.layout.layout_fragment_report, container, false);
        submitButton = BK.findById(baseView, R.id.submit);
        submitButton.setOnClickListener(this);
        nameEdit = BK.findById(baseView, R.id.edtv_name);
        cardEdit = BK.findById(baseView, R.id.edtv_card);
        // Prefill test data in debug mode
        if (AppConfig.DEBUG) {
            nameEdit.setText("张三");
            cardEdit.setText("0001234567");
        }
        return baseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The initial state is set before the watcher is attached, so text already in the fields,
        // such as the debug prefill, is covered.
        submitButton.setEnabled(checkInput());
        TextWatcher watcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after a change to either field, so clearing the card field disables
                // the button even while the name is filled.
                submitButton.setEnabled(checkInput());
            }
        };
        nameEdit.addTextChangedListener(watcher);
        cardEdit.addTextChangedListener(watcher);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Input made only of whitespace counts as empty: a name of "  " trims to "" and fails the
     * check.
     */
    final boolean checkInput() {
        return !TextUtils.isEmpty(nameEdit.getText().toString().trim())
                && !TextUtils.isEmpty(cardEdit.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        CrashTrail.getInstance().onClickEventEnter(v, ReportSearchFragment.class);
        // Any type other than 0, such as 1 or 5, opens the examination list.
        if (v.getId() == R.id.submit) {
            Intent intent = new Intent();
            if (type == 0) {
                intent.setClass(getActivity(), ReportAssayListActivity.class);
            } else {
                intent.setClass(getActivity(), ReportExaminationListActivity.class);
            }
            // The values are trimmed again here so the next screen gets the same text that
            // checkInput validated.
            intent.putExtra("patientName", nameEdit.getText().toString().trim());
            intent.putExtra("cardNo", cardEdit.getText().toString().trim());
            startActivity(intent);
        }
    }
}
