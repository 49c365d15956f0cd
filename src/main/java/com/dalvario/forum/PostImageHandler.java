/*
 * Applies preview-image results and focus changes to the post editor on the handler's thread.
 * Message 200 carries a Bitmap or null. A bitmap shrinks the editor, shows the preview and media
 * layout and enables publish, while null lengthens the editor and greys publish when the text is
 * too short. Message 232 carries the EditText that becomes the input focus target.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.alrario.activity.R;

/**
 * 处理帖子中图片加载完成后的UI更新及当前输入框的切换
 */
final class PostImageHandler extends Handler {
	final PostActivity activity;

	PostImageHandler(PostActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void handleMessage(Message message) {
		super.handleMessage(message);

		switch (message.what) {
		case 200:
			activity.headerLayout.setVisibility(View.VISIBLE);
			// Stored on the activity even when null, so a null message clears the previous preview
			// reference.
			activity.previewBitmap = (Bitmap) message.obj;
			if (activity.previewBitmap != null) {
				// The editor is shortened to 4 lines when a bitmap arrives and lengthened to 7
				// when none did.
				activity.contentEditText.setLines(4);
				activity.photoView.setImageBitmap(activity.previewBitmap);
				
				// A bitmap alone makes the post publishable, whatever the text length.
				activity.publishText.setClickable(true);
				
				if (activity.postMode == 4) {
					if (activity.contentEditText.getText().toString() != null
							|| !activity.contentEditText.getText().toString()
									.equals("")
							|| activity.contentEditText.getText().toString()
									.length() > 9) {
						activity.publishText.setTextColor(activity
								.getResources().getColor(
										R.color.dgq_color_00060b));
					}
				} else {
					if (activity.contentEditText.getText().toString() != null
							|| !activity.contentEditText.getText().toString()
									.equals("")
							|| activity.contentEditText.getText().toString()
									.length() > 2) {
						activity.publishText.setTextColor(activity
								.getResources().getColor(
										R.color.dgq_color_00060b));
					}
				}

				activity.showMediaLayout();
			} else {
				activity.contentEditText.setLines(7);
				activity.headerLayout.setVisibility(View.VISIBLE);
				
				// 文字不足时发布按钮置灰
				if (activity.postMode == 4) {
					// In mode 4, text of 9 or fewer characters, e.g. "abc", greys publish; other
					// modes need more than 2. Only the color changes here, not clickability.
					if (!(activity.contentEditText.getText().toString() != null
							&& !activity.contentEditText.getText().toString()
									.equals("")
							&& activity.contentEditText.getText().toString()
									.length() > 9)) {
						activity.publishText.setTextColor(activity
								.getResources().getColor(
										R.color.dgq_color_cecece));
					}
				} else {
					if (!(activity.contentEditText.getText().toString() != null
							&& !activity.contentEditText.getText().toString()
									.equals("")
							&& activity.contentEditText.getText().toString()
									.length() > 2)) {
						activity.publishText.setTextColor(activity
								.getResources().getColor(
										R.color.dgq_color_cecece));
					}
				}
			}
			break;
			
		case 232:
			Object editetv = message.obj;
			// A null obj keeps the current focus view.
			if (editetv != null) {
				activity.focusView = (EditText) editetv;
			}
			break;

		default:
			break;
		}
	}
}
