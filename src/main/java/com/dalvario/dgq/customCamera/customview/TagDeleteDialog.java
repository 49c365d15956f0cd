package com.dalvario.dgq.customCamera.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks whether to delete a tag; the listener hears the answer when the dialog closes.
 */
public final class TagDeleteDialog {
	public interface DeleteConfirmListener {
		void onDeleteConfirmed(boolean isOk);
	}

	private static AlertDialog current;

	private TagDeleteDialog() {
	}

	public static TagDeleteDialog show(String message, final DeleteConfirmListener listener, Activity activity) {
		current = new AlertDialog.Builder(activity)
				.setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						current = null;
						listener.onDeleteConfirmed(true);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						current = null;
						listener.onDeleteConfirmed(false);
					}
				})
				.setCancelable(false)
				.show();
		return new TagDeleteDialog();
	}

	public static void dismiss(Activity activity) {
		if (current != null) {
			current.dismiss();
			current = null;
		}
	}
}
