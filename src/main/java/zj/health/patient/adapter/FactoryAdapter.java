/*
 * Binds list rows through per-row holders. getView inflates a row from getLayoutResourceId() only
 * when no recycled view is passed in. It then stores the holder from createFactory as the row's
 * tag and calls the holder's init for every bind. items is held by reference, so changes made to
 * it by the caller show up after notifyDataSetChanged.
 */
package zj.health.patient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows are inflated from getLayoutResourceId() and filled by the view holder
 * that createFactory makes for each new row.
 */
public abstract class FactoryAdapter<T> extends BaseAdapter {

	/**
	 * Fills one row with its item.
	 */
	public interface ViewHolderFactory<T> {
		void init(T item, int position, FactoryAdapter<T> adapter);
	}

	/**
	 * A view holder that needs only the item.
	 */
	public static abstract class ViewHolderFactoryAdapter<T> implements ViewHolderFactory<T> {
		@Override
		public void init(T item, int position, FactoryAdapter<T> adapter) {
			// Drops position and adapter, so a holder that needs only the item implements the
			// one-argument init.
			init(item);
		}

		public abstract void init(T item);
	}

	protected List<T> items;
	private final LayoutInflater inflater;

	public FactoryAdapter(Context context) {
		this(context, new ArrayList<T>());
	}

	public FactoryAdapter(Context context, List<T> items) {
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	protected abstract int getLayoutResourceId();

	protected abstract ViewHolderFactory<T> createFactory(View view);

	@Override
	public int getCount() {
		// A null list counts as no rows, but getItem still needs a non-null list.
		return items == null ? 0 : items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an item's id shifts when rows before it are inserted
		// or removed.
		return position;
	}

	@SuppressWarnings("unchecked")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderFactory<T> holder;
		if (convertView == null) {
			convertView = inflater.inflate(getLayoutResourceId(), parent, false);
			holder = createFactory(convertView);
			// The tag ties the holder to the row, so a recycled row reuses its holder instead of
			// getting a new one from createFactory.
			convertView.setTag(holder);
		} else {
			// A recycled row always comes from the branch above, so its tag is the holder that was
			// set there.
			holder = (ViewHolderFactory<T>) convertView.getTag();
		}
		holder.init(getItem(position), position, this);
		return convertView;
	}
}
