/*
 * Switches the editor from short text to the long rich editor. It saves the current draft, sets
 * isNoticeMode, moves focus and the emoji panel to the rich editor, swaps the visible layouts and
 * publish styling, clears any picked pictures, and closes the mode popup. When no long draft
 * exists, it schedules uploadRunnable on uploadHandler after 150 ms.
 */
package com.dalvario.forum;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.util.select.SelectedPictures;
import com.alrario.activity.R;

/**
 * 切换到长文编辑模式按钮监听器
 */
final class SwitchToLongModeListener implements View.OnClickListener {
	final PostActivity activity;
	final TextView shortModeText, longModeText;
	final ImageView shortModeIcon, longModeIcon;
	
	SwitchToLongModeListener(PostActivity activity, TextView shortModeText, TextView longModeText, ImageView shortModeIcon, ImageView longModeIcon){
		this.activity = activity;
		this.shortModeText = shortModeText;
		this.longModeText = longModeText;
		this.shortModeIcon = shortModeIcon;
		this.longModeIcon = longModeIcon;
	}
	
	@Override
	public final void onClick(View v) {
		// Saved before anything changes, so the short-mode text is stored under draftKey.
		activity.saveDraft(activity.draftKey);
		// UploadProgressHandler reads this flag to count longImagePaths instead of imagePaths.
		activity.isNoticeMode = true;
		shortModeText.setTextColor(activity.getResources().getColor(R.color.white_7fffffff));
		longModeText.setTextColor(activity.getResources().getColor(R.color.white));
		// focusView must be set before requestFocus below, which is called on it.
		activity.focusView = activity.richEditor.getFocus();
		activity.richEditor.setEmoji(activity.emoticonsView);
		activity.focusView.requestFocus();
		shortModeIcon.setVisibility(View.INVISIBLE);
		longModeIcon.setVisibility(View.INVISIBLE);
		activity.contentScroll.setVisibility(View.GONE);
		activity.richEditor.setVisibility(View.VISIBLE);
		activity.bottomChannelContainer.setVisibility(View.VISIBLE);
		activity.longPostText.setBackgroundResource(R.drawable.dgq_post_long_selector);
		// Long mode enables publish at once, with no text length check.
		activity.publishText.setClickable(true);
		activity.publishText.setTextColor(activity.getResources().getColor(R.color.dgq_color_00060b));
		// Both the shared selection and longImagePaths start empty, so earlier picks do not carry
		// into long mode.
		SelectedPictures.reset();
		activity.longImagePaths.clear();
		if (activity.modePopup != null && activity.modePopup.isShowing()) {
			activity.modePopup.dismiss();
			PostActivity.onModePopupDismissed(activity);
		}
		if (!activity.hasLongDraft) {
			activity.uploadHandler.postDelayed(activity.uploadRunnable,
					150);
		}
	}
}
