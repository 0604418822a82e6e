/*
 * Shows the user's chosen possible symptoms and lets them delete entries, add more, or submit the
 * set for disease matching. On first creation, the list comes from the shared AppContext symptom
 * store, with the symptom from the "item" extra appended in place of any entry with the same id.
 * On recreation, the list is restored from saved state through Bundles. Deletions arrive as bus
 * events while the activity is resumed. Adding writes the list back to AppContext before opening
 * PossibleSymptomListActivity. Submitting clears the store and sends the symptom ids and option
 * ids as JSON strings to PossibleDiseaseListActivity.
 */
package com.lanrelor.rubik.symptom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.squareup.otto.Subscribe;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.symptom.adapter.ListItemSymptomAdapter;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;
import zj.health.patient.model.ListItemPossibleSymptomModel;

public class PossibleListAcvity extends BaseActivity {

    ListView listview;
    Button submit;
    TextView empty;

    private ListItemSymptomAdapter adapter;
    ArrayList<ListItemPossibleSymptomModel> datas;
    private HeaderView headerView;
    private AppContext appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_top_listview);
        ViewUtils.setGone(findViewById(R.id.list_bottom_view), false);
        ViewUtils.setGone(findViewById(R.id.list_empty_view), false);
        ui();
        // appContext must be assigned before init, which reads and clears the symptom store.
        appContext = AppContext.appContext();
        // The header's right button gets the add icon; ui has already wired header_right_small to
        // add.
        headerView = new HeaderView(this).setRightBackgroud(R.drawable.ico_add);
        headerView.setTitle(R.string.symptom_possible_title);
        // init must run before initUI, because the adapter is built on datas.
        init(savedInstanceState);
        initUI();
    }

    private void ui() {
        listview = (ListView) BK.findById(this, R.id.list_view);
        submit = (Button) BK.findById(this, R.id.submit);
        empty = (TextView) BK.findById(this, R.id.emptyview);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });

        findViewById(R.id.header_right_small).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                add();
            }
        });
    }

    private void initUI() {
        submit.setText(R.string.symptom_possible_watch);
        empty.setText(R.string.symptom_possible_empty_tip);
        adapter = new ListItemSymptomAdapter(this, datas);
        listview.setEmptyView(empty);
        listview.setAdapter(adapter);
        check();
    }

    private void init(Bundle savedInstanceState) {
        // When SharedPresUtils reports a change, the stored symptoms are cleared and the flag is
        // saved back as false, so this clearing happens once per change.
        if (SharedPresUtils.getIfGenderAgeChanged(PossibleListAcvity.this)) {
            appContext.cleanSymptom();
            SharedPresUtils.saveGenderAgeChanged(PossibleListAcvity.this, false);
        }
        if (savedInstanceState == null) {
            if (datas == null) {
                datas = new ArrayList<ListItemPossibleSymptomModel>();
            }
            datas.addAll(appContext.getSymptomList());
            ListItemPossibleSymptomModel item = getIntent().getParcelableExtra("item");
            // Removes any stored symptom with the incoming item's id before appending it, so the
            // item appears exactly once and last. For example, stored ids 3, 5, 8 with item id 5
            // become 3, 8, 5.
            Iterator<ListItemPossibleSymptomModel> iterator = datas.iterator();
            while (iterator.hasNext()) {
                if (iterator.next().id == item.id) {
                    iterator.remove();
                }
            }
            datas.add(item);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void check() {
        // Submit stays disabled while the list is empty, and every deletion re-runs this check.
        if (adapter.isEmpty()) {
            submit.setEnabled(false);
        } else {
            submit.setEnabled(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    public void add() {
        // Replaces the store with the current list so the symptom chooser starts from the same
        // selection.
        appContext.cleanSymptom();
        appContext.addSymptom(datas);
        Intent intent = new Intent(this, PossibleSymptomListActivity.class);
        // Opens the chooser with a fixed class id and its label from resources. CLEAR_TOP with
        // SINGLE_TOP reuses an existing instance of that activity in the task instead of stacking
        // a new one.
        intent.putExtra("class_id", 8l);
        intent.putExtra("class_name", getString(R.string.symptom_possible_eye));
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so delete events posted while this screen
        // is paused are not received.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Removes the posted model from both the local list and the shared store. ArrayList.remove
     * matches by equals, so the result depends on how the model defines equality.
     */
    @Subscribe
    public void delete(ListItemPossibleSymptomModel e) {
        datas.remove(e);
        appContext.getSymptomList().remove(e);
        adapter.notifyDataSetChanged();
        check();
    }

    public void submit() {
        // The shared store is emptied here; the selection travels only in the intent extras.
        appContext.cleanSymptom();
        JSONArray symptom_id_list = new JSONArray();
        JSONArray question_option_id_list = new JSONArray();
        int size = datas.size();
        // Each symptom id is added once, and its question option ids, if any, are flattened into
        // one array. For example, symptoms {id 2, ids [7, 9]} and {id 4, no ids} give [2,4] and
        // [7,9].
        for (int i = 0; i < size; i++) {
            ListItemPossibleSymptomModel model = datas.get(i);
            symptom_id_list.put(model.id);
            if (model.ids != null && !model.ids.isEmpty()) {
                int lenght = model.ids.size();
                for (int j = 0; j < lenght; j++) {
                    question_option_id_list.put(model.ids.get(j));
                }
            }
        }

        Intent intent = new Intent(this, PossibleDiseaseListActivity.class);
        intent.putExtra("symptom_id_list", symptom_id_list.toString());
        intent.putExtra("question_option_id_list", question_option_id_list.toString());
        startActivity(intent);
    }
}
