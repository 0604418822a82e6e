/*
 * Drives a two-level tree view in which doctors are the groups and their scheduling entries are
 * the children, loaded on demand. setItems supplies the groups. addChild stores a group's children
 * in a SparseArray keyed by group position and redraws. When a header click reports status 1 and
 * that group has no children yet, onHeaderClick posts OnUpdateDoctorEvents on the bus with the
 * position and doctor name. The event's handler can then fetch the schedule and pass it back
 * through addChild.
 */
package com.lanrelor.rubik.registration.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.event.OnUpdateDoctorEvents;
import com.lanrelor.rubik.registration.model.ListItemDoctorSchedulingModel;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctor;
import com.pelvofen.widget.treeview.BaseTreeViewAdapter;
import com.pelvofen.widget.treeview.TreeView;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;

public class ListItemRegisterDoctorAdapter extends BaseTreeViewAdapter {

    private LayoutInflater mInflater;

    /**
     * Null until setItems is called. getGroupCount reports 0 in that case.
     */
    private ArrayList<ListItemRegisterDoctor> items;

    /**
     * Keyed by group position. setItems does not clear it, so loaded children stay attached to
     * positions when the group list changes.
     */
    private SparseArray<ArrayList<ListItemDoctorSchedulingModel>> listItems;

    public ListItemRegisterDoctorAdapter(TreeView treeView, Context context) {
        super(treeView);
        mInflater = LayoutInflater.from(context);
        listItems = new SparseArray<>();
    }

    /**
     * The list is kept as given, and no redraw is triggered here.
     */
    public void setItems(ArrayList<ListItemRegisterDoctor> items) {
        this.items = items;
    }

    /**
     * Replaces any children already stored for that position, then redraws the tree.
     */
    public void addChild(int position, ArrayList<ListItemDoctorSchedulingModel> children) {
        listItems.put(position, children);
        notifyDataSetChanged();
    }

    @Override
    public void onHeaderClick(int groupPosition, int status) {
        super.onHeaderClick(groupPosition, status);
        // Once a group has children, later clicks post nothing. If an empty list was stored, the
        // count stays 0, so every status-1 click asks for that group again.
        if (status == 1 && getChildrenCount(groupPosition) == 0) {
            ListItemRegisterDoctor item = getGroup(groupPosition);
            BusProvider.getInstance().post(new OnUpdateDoctorEvents(groupPosition, item.doctor_name));
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void updateHeader(View header, int groupPosition,
                             int childPosition, int alpha) {
        // View.setAlpha only exists from Honeycomb, so older devices skip the fade.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            header.setAlpha(alpha);
        }
    }

    @Override
    public ListItemDoctorSchedulingModel getChild(int groupPosition, int childPosition) {
        // Yields null for a group that was never loaded. This is reached only for child positions
        // that getChildrenCount reported, so children is set whenever the tree asks.
        ArrayList<ListItemDoctorSchedulingModel> children = listItems.get(groupPosition, null);
        return children.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Children and groups use their positions as ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Standard recycling: a new row is inflated only when none can be reused, and its holder
        // rides in the view tag for later reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_register_scheduling, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        holder.init(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        ArrayList<ListItemDoctorSchedulingModel> children = listItems.get(groupPosition, null);
        // Groups whose schedule has not arrived count as having no children.
        return children == null ? 0 : children.size();
    }

    @Override
    public ListItemRegisterDoctor getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Group rows reuse the generic key/value layout: the key shows the name and the value
            // shows the title.
            convertView = mInflater.inflate(R.layout.list_item_key_value, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.init(getGroup(groupPosition), groupPosition, this, isExpanded);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holder for doctor rows. The position, adapter and isExpanded arguments of init are not read.
     */
    class ViewHolder {
        TextView key;
        TextView value;

        public ViewHolder(View view) {
            key = BK.findById(view, R.id.key);
            value = BK.findById(view, R.id.value);
        }

        public void init(ListItemRegisterDoctor item, int position,
                         ListItemRegisterDoctorAdapter adapter, boolean isExpanded) {
            key.setText(item.doctor_name);
            value.setText(item.doctor_title);
        }
    }


    /**
     * Holder for schedule rows, showing the clinic date, time description and clinic type.
     */
    static class ChildViewHolder {
        TextView time;
        TextView desc;
        TextView type;

        public ChildViewHolder(View view) {
            time = BK.findById(view, R.id.register_list_time);
            desc = BK.findById(view, R.id.register_list_time_desc);
            type = BK.findById(view, R.id.register_list_type);
        }

        public void init(ListItemDoctorSchedulingModel item) {
            time.setText(item.clinic_date);
            desc.setText(item.time_desc);
            type.setText(item.clinic_type);
        }

    }


}
