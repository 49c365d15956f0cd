package com.dalvario.dgq.customCamera.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.List;

/**
 * Offers the tags to choose from for the spot tapped on the picture.
 */
public final class PopupDialog {
	public interface TagPickListener {
		void onTagPicked(String tag);
	}

	private static AlertDialog current;

	private PopupDialog() {
	}

	public static PopupDialog show(final List<String> tags, final TagPickListener listener, Activity activity) {
		current = new AlertDialog.Builder(activity)
				.setItems(tags.toArray(new String[tags.size()]), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						current = null;
						listener.onTagPicked(tags.get(which));
					}
				})
				.show();
		return new PopupDialog();
	}

	public static void dismiss(Activity activity) {
		if (current != null) {
			current.dismiss();
			current = null;
		}
	}
}
