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
		// If the text matches no loaded name, the list is hidden and resultContainer is shown;
		// when one matches, the list is shown again. With no names loaded, nothing changes.
		boolean matched = false;
		for (int i = 0; i < activity.positionNames.size(); i++) {
			if(activity.positionNames.get(i).positionName.equalsIgnoreCase(s
					.toString())) {
				matched = true;
			}
		}
		if (activity.positionNames.size() > 0) {
			activity.resultLayout.setVisibility(matched ? View.VISIBLE : View.GONE);
			activity.resultList.setVisibility(matched ? View.VISIBLE : View.GONE);
			activity.resultContainer.setVisibility(matched ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
