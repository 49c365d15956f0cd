package com.alrario.gai.bill;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class PositionTextWatcher implements TextWatcher {
	final CreatePositionNameAcitivty activity;

	PositionTextWatcher(CreatePositionNameAcitivty activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,int count) {
		// If the text differs from any loaded name, the list is hidden and resultContainer is
		// shown. With no names loaded, nothing changes, and nothing here shows the list again.
		for (int i = 0; i < activity.positionNames.size(); i++) {
			if(!activity.positionNames.get(i).positionName.equalsIgnoreCase(s
					.toString())) {
				activity.resultLayout.setVisibility(View.GONE);
				activity.resultList.setVisibility(View.GONE);
				activity.resultContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
