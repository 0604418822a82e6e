/*
 * Robolectric test of the symptom check flow: category list, symptom picker, chosen-symptom list,
 * then possible diseases. One picker controller is reused for every add and receives the add
 * intent through newIntent. The chosen list is destroyed and rebuilt from the intent the picker
 * starts, so the order and contents of the chosen ids must survive each rebuild and a recreate.
 */
package com.lanrelor.rubik.symptom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.lanrelor.rubik.symptom.model.ListItemPossibleDisease;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.AppTest;
import zj.health.patient.model.ListItemPossibleSymptomModel;

public class SymptomCheckTest extends AppTest {

    /** Category 眼部, symptom 眼睛发红, add 眼睛干涩, add 眼睛发红 again (it moves last), remove it, submit, see the diseases. */
    @Test
    public void pickRemoveAddSubmit() {
        ActivityController<SymptomCheckActivity> check = Robolectric.buildActivity(SymptomCheckActivity.class).setup();
        ListView classes = check.get().findViewById(R.id.list_view);
        waitFor(() -> classes.getAdapter() != null);
        // Row 7 of the category list must start the picker with class_id 8 and its category name.
        classes.performItemClick(null, 7, 7);
        Intent toSymptoms = shadowOf(check.get()).getNextStartedActivity();
        assertEquals(PossibleSymptomListActivity.class.getName(), toSymptoms.getComponent().getClassName());
        assertEquals(8L, toSymptoms.getLongExtra("class_id", 0));
        assertEquals("眼部", toSymptoms.getStringExtra("class_name"));

        ActivityController<PossibleSymptomListActivity> picker =
                Robolectric.buildActivity(PossibleSymptomListActivity.class, toSymptoms).setup();
        ListView symptoms = picker.get().findViewById(R.id.list_view);
        waitFor(() -> symptoms.getAdapter() != null);
        symptoms.performItemClick(null, 0, 0);
        ActivityController<PossibleListAcvity> mine = Robolectric.buildActivity(PossibleListAcvity.class,
                shadowOf(picker.get()).getNextStartedActivity()).setup();
        // Picking row 0 gives a chosen list holding symptom 801.
        assertEquals(Arrays.asList(801L), ids(mine));

        mine = add(mine, picker, 1);
        assertEquals(Arrays.asList(801L, 802L), ids(mine));
        // Adding 801 again does not duplicate it; it moves to the end, giving [802, 801].
        mine = add(mine, picker, 0);
        assertEquals(Arrays.asList(802L, 801L), ids(mine));
        mine.recreate();
        assertEquals(Arrays.asList(802L, 801L), ids(mine));

        Button submit = mine.get().findViewById(R.id.submit);
        // Removing position 1 drops 801, and submit stays enabled while one symptom remains.
        delete(mine, 1);
        assertEquals(Arrays.asList(802L), ids(mine));
        assertTrue(submit.isEnabled());
        submit.performClick();
        Intent toDiseases = shadowOf(mine.get()).getNextStartedActivity();
        // The chosen ids travel to the disease screen as one string extra, here "[802]".
        assertEquals("[802]", toDiseases.getStringExtra("symptom_id_list"));
        delete(mine, 0);
        // With no symptoms left, submit is disabled.
        assertFalse(submit.isEnabled());
        mine.pause();

        ActivityController<PossibleDiseaseListActivity> diseases =
                Robolectric.buildActivity(PossibleDiseaseListActivity.class, toDiseases).setup();
        ListView list = diseases.get().findViewById(R.id.list_view);
        waitFor(() -> list.getAdapter() != null);
        // Symptom 802 alone gives exactly one possible disease.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("干眼症", ((ListItemPossibleDisease) list.getItemAtPosition(0)).name);
    }

    /** Taps add on the chosen list, picks the row in the reused picker and opens the new chosen list. */
    private static ActivityController<PossibleListAcvity> add(ActivityController<PossibleListAcvity> mine,
            ActivityController<PossibleSymptomListActivity> picker, int row) {
        // header_right_small opens the picker again. Its flags must be exactly SINGLE_TOP and
        // CLEAR_TOP, so the existing picker is reused rather than a new one stacked.
        mine.get().findViewById(R.id.header_right_small).performClick();
        Intent add = shadowOf(mine.get()).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP, add.getFlags());
        // Destroys the old chosen list, as CLEAR_TOP would remove it from above the picker.
        mine.pause().stop().destroy();
        ListView symptoms = picker.get().findViewById(R.id.list_view);
        // newIntent must make the picker set a new adapter; comparing against the old reference
        // shows that the reload finished.
        ListAdapter before = symptoms.getAdapter();
        picker.newIntent(add);
        waitFor(() -> symptoms.getAdapter() != before);
        symptoms.performItemClick(null, row, row);
        return Robolectric.buildActivity(PossibleListAcvity.class, shadowOf(picker.get()).getNextStartedActivity()).setup();
    }

    /**
     * Reads each row's symptom id in adapter order.
     */
    private static List<Long> ids(ActivityController<PossibleListAcvity> c) {
        ListView list = c.get().findViewById(R.id.list_view);
        List<Long> ids = new ArrayList<Long>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ids.add(((ListItemPossibleSymptomModel) list.getAdapter().getItem(i)).id);
        }
        return ids;
    }

    private static void delete(ActivityController<PossibleListAcvity> c, int position) {
        ListView list = c.get().findViewById(R.id.list_view);
        // Builds the row's view with no recycled view and taps its delete control; this works only
        // if getView binds the delete to that position.
        list.getAdapter().getView(position, null, list).findViewById(R.id.symptom_item_delete).performClick();
    }
}
