/*
 * Switches the editor back from the long rich editor to the short text field. It saves the draft,
 * clears isNoticeMode, points focus and the emoji panel at contentEditText, swaps the layouts and
 * publish background, restores the draft with the false flag, and closes the mode popup if it is
 * showing.
 */
package com.dalvario.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrario.activity.R;

/**
 * 切换到短文编辑模式按钮监听器
 */
final class SwitchToTextModeListener implements View.OnClickListener {
	final PostActivity activity;
	final TextView shortModeText, longModeText;
	final ImageView shortModeIcon, longModeIcon;
	
	SwitchToTextModeListener(PostActivity activity, TextView shortModeText, TextView longModeText, ImageView shortModeIcon, ImageView longModeIcon){
		this.activity = activity;
		this.shortModeText = shortModeText;
		this.longModeText = longModeText;
		this.shortModeIcon = shortModeIcon;
		this.longModeIcon = longModeIcon;
	}
	
	@Override
	public final void onClick(View v) {
		// Saved while isNoticeMode still holds its old value, before the flag and views change.
		activity.saveDraft(activity.draftKey);
		activity.isNoticeMode = false;
		shortModeText.setTextColor(activity.getResources().getColor(R.color.white));
		longModeText.setTextColor(activity.getResources().getColor(R.color.white_7fffffff));
		activity.focusView = activity.contentEditText;
		activity.emoticonsView.setEditText(activity.contentEditText);
		shortModeIcon.setVisibility(View.INVISIBLE);
		longModeIcon.setVisibility(View.INVISIBLE);
		activity.contentScroll.setVisibility(View.VISIBLE);
		activity.richEditor.setVisibility(View.GONE);
		activity.bottomChannelContainer.setVisibility(View.GONE);
		activity.longPostText.setBackgroundResource(R.drawable.dgq_post_pub_selector);
		// Runs after the layouts are swapped. Picked pictures are not cleared here, unlike in the
		// switch to long mode.
		activity.restoreDraft(false);
		if (activity.modePopup != null && activity.modePopup.isShowing()) {
			activity.modePopup.dismiss();
			PostActivity.onModePopupDismissed(activity);
		}
	}
}
