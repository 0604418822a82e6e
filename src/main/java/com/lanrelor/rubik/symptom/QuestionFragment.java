/*
 * Shows one question of a multi-question symptom questionnaire, with its selectable options, a
 * seq/count position label, and previous and next buttons. The question and the total count come
 * from the arguments set by newInstance, or from saved state via Bundles after recreation. The
 * buttons don't change pages themselves: they post a PositionEvent with the neighbouring sequence
 * number on the shared bus, leaving navigation and submission to its subscriber. Button labels,
 * and whether previous is enabled, depend on where seq falls relative to count.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.symptom.adapter.ListItemCheckAdapter;
import com.lanrelor.rubik.symptom.event.PositionEvent;
import com.lanrelor.rubik.symptom.model.ListItemQuestion;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.activitys.base.BaseFragment;

public class QuestionFragment extends BaseFragment {

    TextView title;
    Button last;
    Button next;
    TextView current;
    ListView listView;

    /**
     * Parcelable question carrying the title, seq and option items; seq is compared with 1 and
     * with count to pick the first and last layouts.
     */
    ListItemQuestion listItemQuestion;

    /**
     * Total number of questions, used in the position label, to spot the last page, and passed on
     * in every PositionEvent.
     */
    int count;

    private ListItemCheckAdapter adapter;

    /**
     * Arguments use the keys "questions" and "count"; onCreate and onCreateView read the same keys
     * back.
     */
    public static QuestionFragment newInstance(ListItemQuestion listItemQuestion, int count) {
        QuestionFragment f = new QuestionFragment();
        Bundle args = new Bundle();
        args.putParcelable("questions", listItemQuestion);
        args.putInt("count", count);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read only on a fresh start; after recreation, the fields come back from
        // saved state.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                count = args.getInt("count");
                listItemQuestion = args.getParcelable("questions");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void adapter() {
        // Created once and then kept, so checked options survive the view being destroyed and
        // rebuilt while the fragment instance lives.
        if (adapter == null) {
            adapter = new ListItemCheckAdapter(getActivity(), listItemQuestion.items);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Repeats onCreate's loading from arguments or saved state, so the fields are filled
        // before the view is inflated and bound.
        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                count = args.getInt("count");
                listItemQuestion = args.getParcelable("questions");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        View view = inflater.inflate(R.layout.layout_fragment_symptom_question, container, false);
        ui(view);
        return view;
    }

    private void ui(View view) {
        title = (TextView) BK.findById(view, R.id.symptom_question_title);
        last = (Button) BK.findById(view, R.id.last);
        next = (Button) BK.findById(view, R.id.next);
        current = (TextView) BK.findById(view, R.id.symptom_question_current);
        listView = (ListView) BK.findById(view, R.id.list_view);
        last.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                last();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                next();
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        title.setText(listItemQuestion.title);
        // A single question is both first and last, so previous is disabled and next reads submit.
        // With count 3: seq 1 disables previous, seq 3 labels next as submit, and seq 2 shows
        // plain previous and next.
        if (count == 1) {
            last.setText(R.string.frist);
            last.setBackgroundResource(R.drawable.bg_frist_select);
            last.setEnabled(false);
            next.setText(R.string.submit);
        } else if (listItemQuestion.seq == 1) {
            last.setText(R.string.frist);
            last.setBackgroundResource(R.drawable.bg_frist_select);
            last.setEnabled(false);
            next.setText(R.string.next);
        } else if (listItemQuestion.seq == count) {
            last.setText(R.string.last);
            next.setText(R.string.submit);
        } else {
            last.setText(R.string.last);
            next.setText(R.string.next);
        }
        // Concatenation happens before valueOf, giving text such as "2/5".
        current.setText(String.valueOf(listItemQuestion.seq + "/" + count));
        adapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each tap hands the toggle to the adapter along with the tapped row view.
                adapter.update(position, view);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BK.reset(this);
    }

    public void next() {
        // Posts seq + 1 with the total; on the last question this is count + 1, one past the final
        // seq.
        BusProvider.getInstance().post(new PositionEvent(listItemQuestion.seq + 1, count));
    }

    public void last() {
        // Posts seq - 1. The button is disabled on the first question, so a position of 0 is not
        // posted through it.
        BusProvider.getInstance().post(new PositionEvent(listItemQuestion.seq - 1, count));
    }
}
