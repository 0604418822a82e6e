/*
 * Shows the patients bound to the current user and lets the user pick, add or unbind one. Each
 * onStart runs TreateManListTask, which delivers rows to onLoadFinish(List); that method swaps
 * between the tip and a list sized to show every row. Tapping a row either returns that patient at
 * once (when the "flag" extra is 2) or opens TreateCardManagerActivity for a card. The card it
 * sends back reaches onActivityResult, which adds the personid and phone saved at tap time and
 * returns everything with result 100. A long press asks for confirmation, then runs
 * TreateCardUnbindTask, whose callback removes the row stored in index_remove.
 */
package com.lanrelor.rubik.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.user.adapter.ListItemTreatManAdapter;
import com.lanrelor.rubik.user.model.UserTreatedCardModel;
import com.lanrelor.rubik.user.task.TreateCardUnbindTask;
import com.lanrelor.rubik.user.task.TreateManListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.utils.Toaster;

public class TreateManManagerActivity extends BaseLoadViewActivity<List<UserTreatedCardModel>> implements View.OnClickListener {
    /**
     * Intent action strings. This class never compares against them; it only forwards the action
     * it was started with to TreateCardManagerActivity.
     */
    public static final String ACTION_SELECT_TREATECARD_FOR_CALL = "select_treate_card_for_call";
    public final static String ACTION_SELECT_TREATECARD = "select_treate_card";
    public final static String ACTION_SELECT_TREATECARD_FOR_REPORT = "select_treate_card_for_report";
    public final static String ACTION_SELECT_TREATECARD_FOR_REGISTER = "select_treate_card_for_register";
    public final static String ACTION_SELECT_TREATECARD_FOR_REGISTER_1 = "select_treate_card_for_register_1";
    public static final String ACTION_SELECT_TREATECARD_FOR_HISTORY_TREATE = "select_treate_card_for_history_treate";
    /**
     * This screen's "isselect" extra.
     */
    public boolean isSelect = false;

    private ListView cardsList;
    private TextView treateTip;
    /**
     * Set to the same list that is handed to the adapter, so a click position indexes the row the
     * user sees.
     */
    public List<UserTreatedCardModel> data;

    private Button addBtn;
    private ListItemTreatManAdapter adapter;
    boolean isHome;
    HeaderView headerView;
    /**
     * Position of the last long-pressed row. It is kept because the unbind callback receives only
     * an Integer and needs to know which row to drop.
     */
    private int index_remove;
    /**
     * The start intent's action, passed unchanged to TreateCardManagerActivity so that screen
     * knows what the selection is for.
     */
    private String action = null;
    /**
     * personid and phone are saved on every row tap so onActivityResult can add them to the result
     * it builds from the returned card.
     */
    private String personid;
    private String phone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BI.restoreInstanceState(this, savedInstanceState);
        setContentView(R.layout.layout_treate_card_manager);
        // When "isselect" is true the screen is used to pick a patient, and the flag is forwarded
        // to the card screen. A missing "isselect" or "isHome" extra counts as false.
        isSelect = getIntent().getBooleanExtra("isselect", false);
        isHome = getIntent().getBooleanExtra("isHome", false);
        action = getIntent().getAction();
        headerView = new HeaderView(this);
        headerView.setTitle(R.string.treate_man_manager);
        // The selection title replaces the default one, so it must be set after the default.
        if (isSelect) {
            headerView.setTitle(R.string.treate_man_manager_select);
        }
        if (isHome) {
            headerView.setHome();
        }
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // TreateCardManagerActivity returns the picked card as "data" (with "pos").
            TreateCardModel card = data.getParcelableExtra("data");
            Intent intent = new Intent();
            intent.putExtra("code", card.patient_id);
            intent.putExtra("jz_card", card.card_no);
            intent.putExtra("personid", personid);
            intent.putExtra("name", card.name);
            intent.putExtra("idcard", card.id_card);
            intent.putExtra("phone", phone);
            // Result code 100 is the same code the direct-return branch in the row click uses, so
            // the caller receives one shape of result either way.
            setResult(100, intent);
        }
        // The screen finishes when the child reports 100 or RESULT_OK, which passes the result up.
        // Any other code, such as RESULT_CANCELED after Back, keeps this list open for another
        // choice.
        if (100 == resultCode || RESULT_OK == resultCode) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The list is reloaded on every start, not once in onCreate, so rows bound in
        // TreatManBindActivity appear on return.
        TreateManListTask task = new TreateManListTask(this, this);
        task.request();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BI.saveInstanceState(this, outState);
    }

    private void initView() {
        treateTip = BK.findById(this, R.id.treate_tip);
        cardsList = BK.findById(this, R.id.treat_card_list);

        addBtn = BK.findById(this, R.id.add_btn);
        addBtn.setText(getString(R.string.treate_man_add));
        addBtn.setOnClickListener(this);
        cardsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // These are saved before branching, because the card branch needs them later in
                // onActivityResult.
                personid = data.get(pos).mzhm;
                phone = data.get(pos).phone;
                // With "flag" equal to 2 the patient is returned without choosing a card: "code"
                // and "personid" both carry the row's mzhm, and there is no "jz_card".
                if (getIntent().getIntExtra("flag", 0) == 2) {
                    Intent intent = new Intent();
                    intent.putExtra("code", data.get(pos).mzhm);
                    intent.putExtra("personid", data.get(pos).mzhm);
                    intent.putExtra("name", data.get(pos).name);
                    intent.putExtra("idcard", data.get(pos).id_card);
                    intent.putExtra("phone", data.get(pos).phone);
                    setResult(100, intent);
                    finish();
                } else {
                    // Request code 100 sends the card screen's reply back through
                    // onActivityResult. The patient's identity goes in the "id", "name", "idcard"
                    // and "phone" extras.
                    startActivityForResult(new Intent(TreateManManagerActivity.this, TreateCardManagerActivity.class)
                            .setAction(action)
                            .putExtra("id", data.get(pos).mzhm)
                            .putExtra("name", data.get(pos).name)
                            .putExtra("idcard", data.get(pos).id_card)
                            .putExtra("isselect", isSelect)
                            .putExtra("phone", data.get(pos).phone), 100);

                }


            }
        });
        cardsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                                 @Override
                                                 public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
                                                     // Returning true consumes the long press, so the
                                                     // normal item click does not also fire and open the
                                                     // card screen.
                                                     index_remove = pos;
                                                     unBindCard(adapter.getItem(pos));
                                                     return true;
                                                 }
                                             }
        );
    }

    @Override
    protected int loadResId() {
        return R.id.loading_view;
    }

    @Override
    protected int contentResId() {
        return R.id.content_view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * On failure the empty-state tip is shown in place of the list.
     */
    public void onFailed() {
        Toaster.show(this, "failed");
        treateTip.setVisibility(View.VISIBLE);
        cardsList.setVisibility(View.GONE);
    }

    @Override
    public void onLoadFinish(List<UserTreatedCardModel> cards) {
        data=new ArrayList<>();
        data = cards;
        // Both a null list and an empty list show the tip. The adapter is not rebuilt in that
        // case, so the old adapter object stays set but hidden.
        if ((cards == null) || (cards.size() == 0)) {
            treateTip.setVisibility(View.VISIBLE);
            cardsList.setVisibility(View.GONE);
        } else {
            treateTip.setVisibility(View.GONE);
            cardsList.setVisibility(View.VISIBLE);
            adapter = new ListItemTreatManAdapter(this, cards);
            cardsList.setAdapter(adapter);
            // Height is fixed only after setAdapter, because setTotalHeightofListView reads its
            // rows from the list's adapter.
            setTotalHeightofListView(cardsList);
        }

    }

    /**
     * Callback for the unbind task. It drops the row at index_remove from data and shows data
     * again, so the last row gone shows the tip.
     */
    public void onLoadFinish(Integer result) {
        Toaster.showLong(this, R.string.tip_unbind_success);
        // onLoadFinish(data) then builds a fresh adapter from data, or shows the tip when no rows
        // are left.
        adapter.remove(index_remove);
        onLoadFinish(data);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.add_btn) {
            if (isTreateCardNumReachMax()) {
                Toaster.show(this, R.string.tip_max_4_cards);
            } else {
                Intent intent = new Intent(this, TreatManBindActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * Counts the list's child views and treats 10 or more as the limit; at that point the add
     * button shows a toast instead of opening the bind screen.
     */
    private boolean isTreateCardNumReachMax() {
        return cardsList.getChildCount() >= 10;
    }

    private void unBindCard(final UserTreatedCardModel data) {

        // Unbinding runs only from the positive button; the negative button just closes the
        // dialog.
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle(R.string.tip);
        b.setMessage(R.string.tip_unbind_1);
        b.setPositiveButton(R.string.tip_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                TreateCardUnbindTask task = new TreateCardUnbindTask(TreateManManagerActivity.this, TreateManManagerActivity.this);
                // The request carries an API code and the row's mzhm as its parameter. Its reply
                // arrives in onLoadFinish(Integer), which uses index_remove, not this row object.
                task.setApi("U001013");
                task.setParameter(data.mzhm);
                task.request();
                dialog.dismiss();
            }
        });
        b.setNegativeButton(R.string.tip_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        b.create().show();


    }
    /**
     * Measures every row with no size limit and sums the heights, then adds the divider height
     * times (count − 1). For example, 3 rows of 120px with 2px dividers give 360 + 4 = 364px. That
     * total becomes the list's layout height, so every row is laid out at once. It is only called
     * when the adapter has at least one row, so count − 1 is never negative.
     */
    private void setTotalHeightofListView(ListView listView) {
        // 获取listView的适配器
        ListAdapter mAdapter = listView.getAdapter();
        int totalHeight = 0;
        // 循环加载每一个item的高度
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // A null convertView makes the adapter inflate a new row view for each measurement.
            View mView = mAdapter.getView(i, null, listView);
            mView.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += mView.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (mAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
