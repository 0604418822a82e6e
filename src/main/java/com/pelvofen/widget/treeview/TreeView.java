/*
 * Each scroll calls updateHeader, which rebuilds the pinned group row from the adapter, lays it
 * out by hand and sets mHeaderVisible; dispatchDraw then paints it over the rows, and
 * dispatchTouchEvent uses the same flag and bounds to catch taps on it. setAdapter clears this
 * state, and only a BaseTreeViewAdapter gets a header or custom group clicks.
 */
package com.pelvofen.widget.treeview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

/**
 * ExpandableListView whose open group's row stays pinned at the top while its children scroll
 * under it; the next group's row pushes it away. The pinned header is the adapter's own group
 * view. Clicking a group row or the header calls the adapter's onHeaderClick with the new status
 * (1 opens, 0 closes).
 */
public class TreeView extends ExpandableListView implements AbsListView.OnScrollListener,
		ExpandableListView.OnGroupClickListener {

	private static final int MAX_ALPHA = 255;

	private BaseTreeViewAdapter mAdapter;

	private View mHeaderView;

	private int mHeaderGroup = -1;

	private boolean mHeaderVisible;

	private boolean mHeaderTouched;

	public TreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOnScrollListener(this);
		setOnGroupClickListener(this);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		// With any other adapter mAdapter stays null, so no header is drawn and onGroupClick
		// returns false, leaving the list's own expand and collapse in place.
		mAdapter = adapter instanceof BaseTreeViewAdapter ? (BaseTreeViewAdapter) adapter : null;
		// Dropped so the next header is built by the new adapter, not recycled from the old one.
		mHeaderView = null;
		mHeaderGroup = -1;
		mHeaderVisible = false;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (mAdapter == null) {
			return false;
		}
		// The status passed is the state to move to, so an open group gets 0; returning true stops
		// the list toggling the group itself.
		mAdapter.onHeaderClick(groupPosition, isGroupExpanded(groupPosition) ? 0 : 1);
		return true;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		updateHeader();
	}

	private void updateHeader() {
		// Cleared first so every early return below leaves the header hidden.
		mHeaderVisible = false;
		View first = getChildAt(0);
		if (mAdapter == null || first == null) {
			return;
		}
		int firstPosition = getFirstVisiblePosition();
		long packed = getExpandableListPosition(firstPosition);
		int group = getPackedPositionGroup(packed);
		int child = getPackedPositionChild(packed);
		// No header while the top row is a closed group or a group row still fully in view.
		if (group < 0 || !isGroupExpanded(group) || (child == -1 && first.getTop() >= 0)) {
			return;
		}
		mHeaderView = mAdapter.getGroupView(group, true, mHeaderView, this);
		mHeaderGroup = group;
		// The header is never added as a child, so it must be measured here: exactly the list's
		// width, any height it wants.
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int height = mHeaderView.getMeasuredHeight();
		int top = 0;
		int alpha = MAX_ALPHA;
		View second = getChildAt(1);
		// Only a row of another group pushes the header. Example: header height 60, next group row
		// top at 45 gives top -15 and alpha 255 * 45 / 60 = 191.
		if (second != null && getPackedPositionGroup(getExpandableListPosition(firstPosition + 1)) != group
				&& second.getTop() < height && height > 0) {
			top = second.getTop() - height;
			alpha = MAX_ALPHA * second.getTop() / height;
		}
		mAdapter.updateHeader(mHeaderView, group, child, alpha);
		mHeaderView.layout(0, top, getWidth(), top + height);
		mHeaderVisible = true;
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mHeaderVisible) {
			// Drawn after the rows so it covers whatever lies under it.
			drawChild(canvas, mHeaderView, getDrawingTime());
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Decided once per gesture, at the down event.
			mHeaderTouched = mHeaderVisible && ev.getY() < mHeaderView.getBottom();
		}
		if (mHeaderTouched) {
			if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
				mHeaderTouched = false;
				// Counts as a click only if lifted still inside the header; a cancel just ends the
				// gesture.
				if (ev.getAction() == MotionEvent.ACTION_UP && mHeaderVisible && ev.getY() < mHeaderView.getBottom()) {
					int group = mHeaderGroup;
					mAdapter.onHeaderClick(group, isGroupExpanded(group) ? 0 : 1);
					setSelectedGroup(group);
				}
			}
			// Every event of a gesture that began on the header is consumed, so the rows beneath
			// get none of it.
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}
