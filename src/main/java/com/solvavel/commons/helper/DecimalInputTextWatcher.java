package com.solvavel.commons.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Limits the number of digits typed after the decimal point of an amount field. Digits beyond the
 * limit are dropped as they are typed, so "12.345" with 2 decimals stays "12.34".
 * 
 * Client code: editText.addTextChangedListener(new DecimalInputTextWatcher(editText, 2));
 */
public class DecimalInputTextWatcher implements TextWatcher {

	private final int decimals;

	/**
	 * @param editText
	 *            the field this watcher is added to (the watcher edits the text it is given)
	 * @param decimals
	 *            the most digits allowed after the decimal point
	 */
	public DecimalInputTextWatcher(EditText editText, int decimals) {
		this.decimals = decimals;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * Deletes the digits beyond the allowed decimals. The deletion calls the watchers again, and
	 * the shortened text then passes unchanged.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		String text = s.toString();
		int dot = text.indexOf('.');
		if (dot >= 0 && text.length() - dot - 1 > decimals) {
			s.delete(dot + decimals + 1, text.length());
		}
	}

}
