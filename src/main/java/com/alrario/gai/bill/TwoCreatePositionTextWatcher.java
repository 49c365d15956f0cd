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
		// The list is hidden as soon as any position name differs from the text, ignoring case.
		// With no positions nothing changes, and nothing here shows the list again.
		for (int i = 0; i < activity.positions.size(); i++) {
			String s = activity.positions.get(i).positionName;
			if (!s.equalsIgnoreCase(text.toString())) {
				activity.listContainer.setVisibility(View.GONE);
				activity.positionList.setVisibility(View.GONE);
				activity.resultLayout.setVisibility(View.VISIBLE);

			}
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
