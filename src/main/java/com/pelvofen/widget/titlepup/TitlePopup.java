/*
 * A PopupWindow that inflates a caller-supplied layout, finds a ListView in it by id and fills it
 * with ActionItem rows through the inner TopAdapter. Callers must set the list, row-layout and
 * row-text ids and add items before calling show. The first show finds the ListView. Any show
 * after the items changed refreshes the adapter and, unless DontNeedMargin was called, fits the
 * height between the anchor's bottom and the screen bottom less a margin. The window is then
 * placed below the anchor according to mDirection, and tapping a row dismisses it before reporting
 * the item and position to the listener.
 */
package com.pelvofen.widget.titlepup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;

// 弹出的ListView菜单
public class TitlePopup extends PopupWindow {

	/**
	 * Values read by the switch in show. Any other value makes show throw a RuntimeException.
	 */
	public static final int TITLE_LEFT=0;// LisView位于左
	public static final int TITLE_RIGHT=1;// LisView位于右
	public static final int TITLE_CENTER=3;// LisView位于中
	public static final int TITLE_BOTTOM=4;// LisView位于控件左下方

	/**
	 * Pixel gap from the screen edge used by the left and right placements. It is not converted
	 * from dp.
	 */
	protected int LIST_PADDING = 10;// 和Title一边的距离

	/**
	 * Screen bounds of the measured view, refilled on each show. Its bottom is the popup's y
	 * offset and the base of the height calculation.
	 */
	private Rect mRect = new Rect();

	/**
	 * Reused buffer that getLocationOnScreen fills with the screen x and y.
	 */
	private final int[] mLocation = new int[2];

	/**
	 * Read once in the constructor, so every placement uses the width from that moment.
	 */
	private int mScreenWidth;

	/**
	 * Set when items are added or cleared. While it is true, show repopulates the list and resizes
	 * the window, and populateActions resets it.
	 */
	private boolean mIsDirty;

	/**
	 * NO_GRAVITY makes showAtLocation measure the x and y offsets from the top-left corner.
	 */
	private int popupGravity = Gravity.NO_GRAVITY;

	/**
	 * When true, show keeps the height given to the constructor.
	 */
	private boolean mDontNeedMarginBottom = false;

	/** 显示样式，对应面的几个常数 */
	private int mDirection = TITLE_RIGHT;

	/** 底部距离 */
	private int marginBottom = 50;

	/** 点击事件 */
	private OnItemOnClickListener mItemOnClickListener;

	/**
	 * Stays null until the first show, which is how show knows to call initUI.
	 */
	private ListView mListView;

	private Context mContext;

	private ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();

	private TopAdapter adapter;

	/**
	 * This id and the next two must be set through their setters before the first show, or initUI
	 * throws.
	 */
	private int listresId;

	private int itemLayoutId;

	private int itemContentId;

	/**
	 * The ListView's LayoutParams width: pixels, or a negative constant. Placement uses half of
	 * it, so MATCH_PARENT (-1) gives 0 and WRAP_CONTENT (-2) gives -1.
	 */
	private int layoutwidth;

	protected TitlePopup(Context context) {
	}

	/**
	 * 构造器
	 *
	 * @param context
	 *            Context
	 * @param width
	 *            TitlePopup的宽度
	 * @param height
	 *            TitlePopup的高度
	 * @param layout
	 *            TitlePopup 包含的layout资源
	 */
	public TitlePopup(Context context, int width, int height, int layout) {
		super(context);
		// Must be assigned before setWidth below, because the overridden setWidth calls dpToPx,
		// which reads mContext.
		this.mContext = context;

		// 设置可以获得焦点
		this.setFocusable(true);

		// 设置弹窗内可点击
		this.setTouchable(true);

		// 设置弹窗外可点击
		this.setOutsideTouchable(true);

		mScreenWidth = getScreenWidth(mContext);

		// 设置弹窗的宽度和高度
		this.setWidth(width);
		// setHeight is not overridden, so the height is taken as pixels while the width is taken
		// as dp.
		this.setHeight(height);

		// 设置弹窗的背景
		this.setBackgroundDrawable(new BitmapDrawable(mContext.getResources()));

		// 设置弹窗的布局界面
		this.setContentView(LayoutInflater.from(mContext).inflate(layout, null));

	}

	public TitlePopup(Context context, int layout) {
		// WRAP_CONTENT is -2, and setWidth passes negative values through unscaled.
		this(context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, layout);
	}

	@Override
	public void setWidth(int width) {
		// Negative values are LayoutParams constants and pass through unchanged. Other values
		// count as dp, so 150 at density 2.0 becomes 300 px.
		if (width<0) {
			super.setWidth(width);
		}else {
			super.setWidth(dpToPx(width));
		}

	}

	/**
	 * Taken in dp and converted in show.
	 */
	public void setMarginBottom(int marginBottom) {
		this.marginBottom = marginBottom;
	}

	protected int dpToPx(int dipValue) {
		float scale = this.mContext.getResources().getDisplayMetrics().density;
		// Rounds to the nearest pixel: 25 dp at density 1.5 gives 37.5 + 0.5, which truncates to
		// 38.
		return (int) (dipValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public void setListresId(int listresId) {
		this.listresId = listresId;
	}

	public void setItemLayoutId(int itemLayoutId) {
		this.itemLayoutId = itemLayoutId;
	}

	public void setItemContentId(int itemContentId) {
		this.itemContentId = itemContentId;
	}



	private void initUI() {

		// A 0 means a setter was never called, so this fails before any view lookup.
		if (listresId==0||itemLayoutId==0||itemContentId==0) {
			throw new NullPointerException("listresId ,itemLayoutId,itemContentId need set");
		}
		mListView = (ListView) getContentView().findViewById(listresId);
		// Read only once here, so later changes to the list's layout params do not affect
		// placement.
		layoutwidth = mListView.getLayoutParams().width;

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				dismiss();
				if (mItemOnClickListener != null) {
					// The item is found by position in mActionItems, the same list and order the
					// adapter shows.
					mItemOnClickListener.onItemClick(mActionItems.get(position),position);
				}
			}
		});
	}

	/**
	 * 增加一个普通的ActionItem
	 *
	 * @param action
	 */
	public void addAction(ActionItem action) {
		// A null item is ignored, and only a real addition marks the list dirty.
		if (action != null) {
			mActionItems.add(action);
			mIsDirty = true;
		}
	}

	/**
	 * 增加一个ActionItem数组
	 */
	public void addActions(String[] arrs) {
		// A null or empty array leaves the list and the dirty flag unchanged.
		if (arrs != null && arrs.length > 0) {
			for (int i = 0, lenght = arrs.length; i < lenght; i++) {
				mActionItems.add(new ActionItem(mContext).setText(arrs[i]));
			}
			mIsDirty = true;
		}
	}

	/**
	 * 清除PopupWindow的所有项
	 */
	public void cleanAction() {
		// Clearing an already empty list does not mark it dirty.
		if (!mActionItems.isEmpty()) {
			mActionItems.clear();
			mIsDirty = true;
		}
	}

	/**
	 * 根据位置得到对应的ActionItem
	 *
	 * @param position
	 * @return
	 */
	public ActionItem getAction(int position) {
		// An out-of-range position returns null instead of throwing.
		if (position < 0 || position >= mActionItems.size())
			return null;
		return mActionItems.get(position);
	}

	/**
	 * 设置显示的方向
	 *
	 * @param direction 对应面的几个常数
	 */
	public void setDirection(int direction) {
		// The value is not checked here, so a bad value fails only in show.
		this.mDirection = direction;
	}

	/**
	 * 不需要设置底部空间，默认也设置
	 */
	public void DontNeedMargin() {
		// There is no way to undo this. Afterwards show never changes the height.
		mDontNeedMarginBottom = true;
	}

	/**
	 * 设置监听事件
	 *
	 * @param onItemOnClickListener
	 */
	public void setItemOnClickListener(OnItemOnClickListener onItemOnClickListener) {
		this.mItemOnClickListener = onItemOnClickListener;
	}

	/**
	 * 填充选择项
	 *
	 */
	private void populateActions() {

		mIsDirty = false;

		// The adapter is created and attached once. Later calls only notify it, because it reads
		// mActionItems directly.
		if (adapter==null) {
			adapter = new TopAdapter();
			mListView.setAdapter(adapter);
		}
		adapter.notifyDataSetChanged();

	}

	public void show(View pViewGroup) {
		// With no measured view, the anchor itself supplies the bounds.
		show(pViewGroup,null);
	}

	/**
	 * 显示PopupWindow
	 *
	 * @param pViewGroup
	 */
	public void show(View pViewGroup,View measuredView) {

		// 确定控件位置
		if (mListView == null) {
			initUI();
		}
		// The measured view supplies the bounds, but pViewGroup is still the view passed to
		// showAtLocation.
		if (measuredView==null) {
			pViewGroup.getLocationOnScreen(mLocation);
			mRect.set(mLocation[0], mLocation[1], mLocation[0] + pViewGroup.getWidth(),mLocation[1] + pViewGroup.getHeight());
		}else {
			measuredView.getLocationOnScreen(mLocation);
			mRect.set(mLocation[0], mLocation[1], mLocation[0] + measuredView.getWidth(),mLocation[1] + measuredView.getHeight());
		}

		if (mIsDirty) {
			populateActions();

			// 设置底部边距
			int screenHeight = getScreenHeight(mContext);
			if (!mDontNeedMarginBottom) {
				// Example: screen height 1920, rect bottom 200, margin 50 dp at density 3 gives
				// 1920 − 200 − 150 = 1570 px.
				setHeight(screenHeight - mRect.bottom - dpToPx(marginBottom));
			}

		}

		// 确定上弹窗的位置
		switch (mDirection) {
		case TITLE_LEFT:
			showAtLocation(pViewGroup, popupGravity, LIST_PADDING+layoutwidth/2,mRect.bottom);
			break;
		case TITLE_RIGHT:
			// Example: screen 1080 and list width 400 give x = 1080 − 10 − 200 = 870.
			showAtLocation(pViewGroup, popupGravity, mScreenWidth - LIST_PADDING-layoutwidth/2,mRect.bottom);
			break;
		case TITLE_CENTER:
			// Example: 1080/2 − 400/2 gives x = 340.
			showAtLocation(pViewGroup, popupGravity,mScreenWidth/2 - layoutwidth/2,mRect.bottom);
			break;
		case TITLE_BOTTOM:
			// Lines up the popup's left edge with the left edge of the measured view.
			showAtLocation(pViewGroup, popupGravity, mRect.left, mRect.bottom);
			break;
		default:
			// Reached only after the bounds and height were already updated.
			throw new RuntimeException("unknow mDirection");
		}

	}

	/**
	 * 对应项点击事件的调用，需要传出用户点击的Item的位置
	 *
	 */
	public interface OnItemOnClickListener {
		public void onItemClick(ActionItem item, int position);
	}

	/**
	 *
	 * 适配器，主要添加icon事件
	 *
	 */
	private class TopAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mActionItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mActionItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder h ;
			if (convertView==null) {
				// A new row is inflated without being attached. The ViewHolder constructor stores
				// itself as the row's tag, and recycled rows get it back from there.
				convertView = LayoutInflater.from(mContext).inflate(itemLayoutId, parent,false);
				h = new ViewHolder(convertView, itemContentId);
			}else {
				h= (ViewHolder) convertView.getTag();
			}
			ActionItem item = mActionItems.get(position);
			h.init(item);

			// 判断是否设置了icon
			if (null!=item.getDrawable()) {
				// The padding is 10 raw pixels.
				h.tv.setCompoundDrawablePadding(10);
				h.tv.setCompoundDrawablesWithIntrinsicBounds(item.getDrawable(), null,null, null);
			} else {
				// Clears the icon so a recycled row does not keep the previous item's icon.
				h.tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			}
			return convertView;
		}
	}
	/**
	 * Caches the text view found by itemContentId. The tag set in the constructor is what getView
	 * relies on for reuse.
	 */
	class ViewHolder {

		public TextView tv;
		public ViewHolder(View v ,int resId) {
			tv = (TextView) v.findViewById(resId);
			v.setTag(this);
		}

		/**
		 * Sets only the text here. Icons are set in getView.
		 */
		public void init(ActionItem m) {
			tv.setText(m.getText());
		}



	}

}
