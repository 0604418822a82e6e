/*
 * The constructor looks up search_edit and search_button in the activity, so both must already be
 * in its content view. A button press goes through submit, which may stop an empty keyword with a
 * tip; in local mode each text change goes straight to search. Both paths end in search, where the
 * listener's verify must approve before its search runs.
 */
package zj.health.patient;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lanrelor.resource.R;

import zj.health.patient.ui.TextWatcherAdapter;
import zj.health.patient.utils.Toaster;

/**
 * Drives the shared search bar (layout framework_search_bar) of the activity's content view.
 */
public class CustomSearchView {

	public interface OnSearchListener {
		void search(String keyword);

		boolean verify(String keyword);
	}

	private final Activity activity;
	private final EditText edit;
	private final Button button;
	private OnSearchListener listener;
	private int emptyResId;
	private boolean localSearch;

	public CustomSearchView(Activity activity) {
		this.activity = activity;
		edit = BK.findById(activity, R.id.search_edit);
		button = BK.findById(activity, R.id.search_button);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		edit.addTextChangedListener(new TextWatcherAdapter() {
			@Override
			public void afterTextChanged(Editable s) {
				// Local mode bypasses the empty-keyword tip, so clearing the text also searches
				// with "".
				if (localSearch) {
					search(s.toString().trim());
				}
			}
		});
	}

	/**
	 * true hides the search button.
	 */
	public CustomSearchView setGoneButton(boolean gone) {
		button.setVisibility(gone ? View.GONE : View.VISIBLE);
		return this;
	}

	public CustomSearchView setHint(int resId) {
		edit.setHint(resId);
		return this;
	}

	/**
	 * The tip shown when the search button is pressed with no keyword.
	 */
	public CustomSearchView setEmpty(int resId) {
		emptyResId = resId;
		return this;
	}

	public CustomSearchView setOnSearchListener(OnSearchListener listener) {
		this.listener = listener;
		return this;
	}

	public CustomSearchView setText(String text) {
		edit.setText(text);
		return this;
	}

	/**
	 * true searches on every change of the text, an empty text included.
	 */
	public void setLocalSearch(boolean localSearch) {
		this.localSearch = localSearch;
	}

	private void submit() {
		String keyword = edit.getText().toString().trim();
		// With no tip set (resId 0), an empty keyword goes on to search.
		if (TextUtils.isEmpty(keyword) && emptyResId != 0) {
			Toaster.show(activity, emptyResId);
			return;
		}
		search(keyword);
	}

	private void search(String keyword) {
		// Without a listener nothing happens; a false verify drops the keyword.
		if (listener != null && listener.verify(keyword)) {
			listener.search(keyword);
		}
	}
}
