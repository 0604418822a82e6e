/*
 * Hosts the appointment and registration history lists for one ID card and switches between them
 * with two tab buttons. onCreate resolves type and card from the intent or saved state, then
 * init() shows the appointment list, wires both buttons and switches to the list named by type.
 * Book and Register set type, mark the matching button selected and replace the fragment in
 * list_container. The two action strings are the intent actions that detail screens compare
 * against to tell history appointments from history registrations.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.pelvofen.utils.SharedSaveUtils;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;
import zj.health.patient.model.TreateCardModel;

/**
 * 我的预约与挂号
 */
@SuppressWarnings("ALL")
public class UserRegisterHistoryActivity extends BaseFragmentActivity implements View.OnClickListener {
    int type;
    String idCard;
    Button btn_book, btn_register;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_list_fragment_book_register);
        init(savedInstanceState);
        init();

    }
    /**
     * Read by UserBookHistoryFragment when opening details, and by UserRegisterDetailActivity to
     * choose its mode.
     */
    public static String AppoiontmentHistoryAction = "APPOIONTMENHISTORYACTION";
    public static String RegisterHistoryAction = "REGISTERHISTORYACTION";

    /**
     * type keeps its current value, 0, when the extra is missing. The ID card is the picked
     * patient's, else the one in the "Treated" shared preferences.
     */
    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            type = this.getIntent().getIntExtra("type", type);
            idCard = SharedSaveUtils.getStringInfo(this, "Treated", "id_card");
            // The user centre hands over the patient it picked as "data" with "isselect".
            if (getIntent().getBooleanExtra("isselect", false)) {
                // With "isselect" true, "data" must hold a TreateCardModel, or this line throws.
                idCard = ((TreateCardModel) getIntent().getParcelableExtra("data")).id_card;
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void init() {
        new HeaderView(this).setTitle(R.string.user_register_book_record_title);
        // The appointment list is shown first; type 1 then replaces it with a new instance, and
        // type 2 switches to registrations.
        replace(UserBookHistoryFragment.newInstance(idCard));
        btn_book = BK.findById(this, R.id.btn_book);
        btn_book.setSelected(true);
        btn_book.setOnClickListener(this);
        btn_register = BK.findById(this, R.id.btn_register);
        btn_register.setOnClickListener(this);
        // Type 0 keeps the default appointment list with the book button selected.
        if (1 == type) {
            Book();
        }
        if(2 == type){
            Register();
        }
    }

    public void Book() {
        type = 1;
        btn_book.setSelected(true);
        btn_register.setSelected(false);
        replace(UserBookHistoryFragment.newInstance(idCard));

    }

    public void Register() {
        type = 2;
        btn_book.setSelected(false);
        btn_register.setSelected(true);
        replace(UserRegisterHistoryFragment.newInstance(idCard));
    }

    private void replace(Fragment f) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.list_container, f).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void onClick(View v) {
        // Each tap replaces the list with a new fragment, even when its tab is already selected.
        if (v.getId() == R.id.btn_book) {
            Book();
        }
        if (v.getId() == R.id.btn_register) {
            Register();
        }

    }
}
