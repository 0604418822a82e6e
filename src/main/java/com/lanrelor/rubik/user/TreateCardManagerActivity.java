/*
 * Lists the treatment cards bound to the patient given by the "id" extra and lets the user add,
 * edit, pick or unbind them. onStart runs TreateCardListTask every time the screen becomes
 * visible, so the list refreshes after returning from the bind screens; onLoadFinish(List)
 * switches between the list and an empty-state tip and stretches the ListView to the full height
 * of its rows. A tap either returns the card to the caller, when the intent action is
 * "RGISTER_CONFIRM_TREATEDCARD", or opens TreateCardBindWithPhoneActivity to edit it; a long press
 * asks for confirmation and runs TreateCardUnbindTask, whose result arrives in
 * onLoadFinish(Integer). The activity is registered on the event bus only while resumed.
 */
package com.lanrelor.rubik.user;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.user.adapter.ListItemTreatCardAdapter;
import com.lanrelor.rubik.user.model.UserTreatedCardModel;
import com.lanrelor.rubik.user.task.TreateCardListTask;
import com.lanrelor.rubik.user.task.TreateCardUnbindTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BI;
import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.utils.Toaster;

public class TreateCardManagerActivity extends BaseLoadViewActivity<List<UserTreatedCardModel>> implements
		View.OnClickListener {

	/**
	 * Action set on the edit intent so the bind screen knows it is updating an existing card.
	 */
	public static String MANAGE_CARD_UPDATE="MANAGE_CARD_UPDATE";

	private ListView cardsList;

	private ListItemTreatCardAdapter adapter;

	private Button addBtn;
	
	private Button createBtn;

	private TextView treateTip;

	/**
	 * Position of the long-pressed card, kept so the success callback removes that same row.
	 */
	private int index_remove;

	private UserTreatedCardModel model;

	/**
	 * Intent action, compared on each tap to choose between returning a card and editing it.
	 */
	private String action = null;

	private String id;
	private String phone;
	private String name;
	private String idcard;

	public static final String ACTION_SELECT_TREATECARD = "select_treate_card";

	public static final String ACTION_SELECT_TREATECARD_FOR_FEE = "select_treate_card_for_fee";

	public static final String ACTION_SELECT_TREATECARD_FOR_REPORT = "select_treate_card_for_report";

	public static final String ACTION_SELECT_TREATECARD_FOR_HISTORY_TREATE = "select_treate_card_for_history_treate";

	public static final String ACTION_SELECT_TREATECARD_FOR_CALL = "select_treate_card_for_call";

	public static final String ACTION_SELECT_TREATECARD_FOR_REGISTER = "select_treate_card_for_register";

	HeaderView headerView;
	/**
	 * Set from the "isselect" extra; it only chooses the header title.
	 */
	boolean isSelect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BI.restoreInstanceState(this, savedInstanceState);

		setContentView(R.layout.layout_treate_card_manager);

		action = this.getIntent().getAction();
		headerView = new HeaderView(this);

		initView();
		// Must run before the isSelect check below, since that flag is read here.
		initData();

		if (isSelect){
			headerView.setTitle(R.string.treate_card_manager_select);
		}else {
			headerView.setTitle(R.string.treate_card_manager);
		}
		
	}

	private void initData() {
		id = getIntent().getStringExtra("id");
		phone = getIntent().getStringExtra("phone");
		name = getIntent().getStringExtra("name");
		idcard = getIntent().getStringExtra("idcard");
		isSelect = getIntent().getBooleanExtra("isselect", false);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Requested in onStart instead of onCreate so cards bound on another screen show up when
		// the user returns.
		TreateCardListTask task = new TreateCardListTask(this, this);
		task.setClass(id);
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
		createBtn = BK.findById(this, R.id.add_btn_bind);
		createBtn.setOnClickListener(this);
		addBtn.setText(getString(R.string.treate_card_add));
		addBtn.setOnClickListener(this);
		// Hidden until onLoadFinish reports at least one card.
		cardsList.setVisibility(View.GONE);

		cardsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int pos,
					long id) {
				UserTreatedCardModel model = (UserTreatedCardModel) cardsList
						.getItemAtPosition(pos);
				if ("RGISTER_CONFIRM_TREATEDCARD".equals(action)) {
					Intent i = new Intent();
					i.putExtra("pos", pos);
					// Returns both the position and the card itself to the caller, then closes.
					i.putExtra("data", (Parcelable) adapter
							.getItem(pos));
					setResult(RESULT_OK, i);
					finish();
				} else {
					Intent i = new Intent();
					i.setClass(TreateCardManagerActivity.this,
							TreateCardBindWithPhoneActivity.class);
					i.putExtra("id", model.id);
					i.putExtra("card_no", model.card_no);
					i.setAction(MANAGE_CARD_UPDATE);
					startActivity(i);
				}
			}
		});

		cardsList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View view,
					int pos, long id) {
				index_remove = pos;
				unBindCard(adapter
						.getItem(pos));

				// Returning true consumes the long press, so the normal tap handler does not also
				// fire.
				return true;
			}
		});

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
	
	List<UserTreatedCardModel> datas = new ArrayList<>();

	@Override
	public void onLoadFinish(List<UserTreatedCardModel> t) {
		// datas is never null after this, so the size checks in onClick need no null test.
		datas = t != null ? t : new ArrayList<UserTreatedCardModel>();
		if (t != null && t.size() != 0) {
			treateTip.setVisibility(View.GONE);
			cardsList.setVisibility(View.VISIBLE);

			adapter = new ListItemTreatCardAdapter(this, t);
			cardsList.setAdapter(adapter);
			setTotalHeightofListView(cardsList);
		} else {
			treateTip.setVisibility(View.VISIBLE);
			cardsList.setVisibility(View.GONE);
			// With no cards, the tip and the add button are shown.
			addBtn.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Called with the unbind result: it removes the stored row from the adapter, then runs the
	 * list handler again on datas to reset visibility and height.
	 */
	public void onLoadFinish(Integer t) {
		Toaster.showLong(this, R.string.tip_unbind_success);
		adapter.remove(index_remove);
		onLoadFinish(datas);
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.add_btn) {
			// The same five-card limit applies to both buttons; with five cards listed, only the
			// toast is shown and nothing opens.
			if (datas.size() >= 5) {
				Toaster.show(this, "该用户已绑定5张卡。");
				return;
			}
			Intent bindCard = new Intent();
			bindCard.setClass(this, TreateCardBindActivity.class);
			bindCard.putExtra("name", name);
			bindCard.putExtra("phone", phone);
			bindCard.putExtra("idcard", idcard);
			bindCard.putExtra("id", id);
			startActivity(bindCard);
		}
		if (view.getId() == R.id.add_btn_bind) {
			if (datas.size() >= 5) {
				Toaster.show(this, "该用户已绑定5张卡。");
				return;
			}
			Intent bindCard = new Intent();
			// Same extras as the add button, but this opens the phone-based bind screen.
			bindCard.setClass(this, TreateCardBindWithPhoneActivity.class);
			bindCard.putExtra("name", name);
			bindCard.putExtra("phone", phone);
			bindCard.putExtra("idcard", idcard);
			bindCard.putExtra("id", id);
			startActivity(bindCard);
		}
	}

	private boolean isTreateCardNumReachMax() {
		return cardsList.getChildCount() >= 4;
	}

	private void unBindCard(final UserTreatedCardModel data) {
		// The unbind request is sent only on the positive button; cancel just closes the dialog.
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setTitle(R.string.tip);
		b.setMessage(R.string.tip_unbind);
		b.setPositiveButton(R.string.tip_ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						TreateCardUnbindTask task = new TreateCardUnbindTask(
								TreateCardManagerActivity.this,
								TreateCardManagerActivity.this);
						// Unbinding goes through the "BasePatientDelete" API, keyed by the card's
						// id field.
						task.setApi("BasePatientDelete");
						task.setCard(data.id);
						task.request();
						dialog.dismiss();
					}
				});
		b.setNegativeButton(R.string.tip_cancel,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		b.create().show();
	}

	/**
	 * Sets the ListView's height to fit every row, building each row view and measuring it with no
	 * size limit.
	 */
	private void setTotalHeightofListView(ListView listView) {
		ListAdapter mAdapter = listView.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View mView = mAdapter.getView(i, null, listView);
			mView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			totalHeight += mView.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Adds one divider between each pair of rows: for example, 3 rows of 120px with 2px
		// dividers give 360 + 2×2 = 364.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (mAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

}
