package com.pelvofen.widget.treeview;

import android.view.View;
import android.widget.BaseExpandableListAdapter;

/**
 * Adapter of a TreeView. Group clicks, on a group row or on the pinned header, come to
 * onHeaderClick; updateHeader lets the subclass adjust the pinned header while it is pushed away.
 */
public abstract class BaseTreeViewAdapter extends BaseExpandableListAdapter {

	protected TreeView mTreeView;

	public BaseTreeViewAdapter(TreeView treeView) {
		this.mTreeView = treeView;
	}

	/**
	 * Opens the group when status is 1, closes it otherwise.
	 */
	public void onHeaderClick(int groupPosition, int status) {
		if (status == 1) {
			mTreeView.expandGroup(groupPosition);
		} else {
			mTreeView.collapseGroup(groupPosition);
		}
	}

	/**
	 * Called while the pinned header shows groupPosition (childPosition is the top visible row's
	 * child index, -1 for the group row). alpha runs from 255 (fully shown) down to 0 (pushed
	 * out by the next group).
	 */
	public abstract void updateHeader(View header, int groupPosition, int childPosition, int alpha);
}
