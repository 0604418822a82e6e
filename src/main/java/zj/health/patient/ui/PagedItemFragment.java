package zj.health.patient.ui;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * A list filled page by page by its loader. The first page is asked for once the activity is
 * created; the next one when the list is scrolled to its end. The paged tasks return isEnd() from
 * hasMore(), so hasMore() true means the last page has been received.
 */
public abstract class PagedItemFragment<T> extends ListFragment {

	protected List<T> items;
	private FactoryAdapter<T> adapter;
	private ListPagerRequestListener loader;
	/**
	 * True from a request until its page arrives, so one page is asked for only once.
	 */
	private boolean loading;

	protected abstract List<T> createListData();

	protected abstract ListPagerRequestListener createLoader();

	protected abstract FactoryAdapter<T> createAdapter(List<T> items);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		items = createListData();
		adapter = createAdapter(items);
		setListAdapter(adapter);
		ListView list = getListView();
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return onListItemLongClick((ListView) parent, view, position, id);
			}
		});
		loader = createLoader();
		loading = true;
		loader.requestIndex();
		list.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
						&& !loading && !loader.hasMore()) {
					loading = true;
					loader.requestNext();
				}
			}
		});
	}

	/**
	 * Adds a received page to the list.
	 */
	public void onLoadFinish(List<T> t) {
		loading = false;
		if (t != null) {
			items.addAll(t);
		}
		notifyDataSetChanged();
	}

	public boolean onListItemLongClick(ListView l, View v, int position, long id) {
		return false;
	}

	/**
	 * Empties the list and loads it again from the first page.
	 */
	public void forceRefresh() {
		items.clear();
		notifyDataSetChanged();
		loading = true;
		loader.requestIndex();
	}

	protected boolean isUsable() {
		return isAdded();
	}

	/**
	 * A custom content view shows the text in its android.R.id.empty TextView.
	 */
	protected void setEmptyText(int resId) {
		View empty = getView().findViewById(android.R.id.empty);
		if (empty instanceof TextView) {
			((TextView) empty).setText(resId);
		} else {
			setEmptyText(getString(resId));
		}
	}

	protected void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	public ListPagerRequestListener getLoader() {
		return loader;
	}
}
