package com.alrario.gai.bill;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class TwoCreatePositionTextWatcher implements TextWatcher {
	final TwoCreatePositionNameAcitivty activity;

	TwoCreatePositionTextWatcher(TwoCreatePositionNameAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// The list is hidden when no position name matches the text, ignoring case, and shown when one does.
		// With no positions nothing changes.
		boolean matched = false;
		for (int i = 0; i < activity.positions.size(); i++) {
			String s = activity.positions.get(i).positionName;
			if (s.equalsIgnoreCase(text.toString())) {
				matched = true;
			}
		}
		if (activity.positions.size() > 0) {
			activity.listContainer.setVisibility(matched ? View.VISIBLE : View.GONE);
			activity.positionList.setVisibility(matched ? View.VISIBLE : View.GONE);
			activity.resultLayout.setVisibility(matched ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable editable) {

	}

}
