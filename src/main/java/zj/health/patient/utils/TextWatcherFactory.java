package zj.health.patient.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.ui.TextWatcherAdapter;

/**
 * Enables the submit button only while every added field holds some text.
 */
public class TextWatcherFactory {

	private final List<EditText> edits = new ArrayList<EditText>();
	private Button submit;

	private final TextWatcherAdapter watcher = new TextWatcherAdapter() {
		@Override
		public void afterTextChanged(Editable s) {
			valid();
		}
	};

	public TextWatcherFactory addEdit(EditText edit) {
		edits.add(edit);
		edit.addTextChangedListener(watcher);
		return this;
	}

	public void setSubmit(Button submit) {
		this.submit = submit;
		valid();
	}

	/**
	 * Sets the button's state from the fields' current text.
	 */
	public void valid() {
		if (submit == null) {
			return;
		}
		boolean filled = true;
		for (EditText edit : edits) {
			if (TextUtils.isEmpty(edit.getText())) {
				filled = false;
				break;
			}
		}
		submit.setEnabled(filled);
	}
}
