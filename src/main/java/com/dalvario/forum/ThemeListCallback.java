/*
 * Replaces the upload screen's theme list with the response. If the list holds an entry at index
 * qi, it shows that theme's date range, description and demo image.
 */
package com.dalvario.forum;

import com.dalvario.dgq.parser.NymphParser;
import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.util.DateFormatUtil;

final class ThemeListCallback implements ResponseListener {
	final GodUploadPhotoActivity activity;

	ThemeListCallback(GodUploadPhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSuccess(int code, String message, Object data) {
		// The list is emptied before it is handed to parseThemes.
		this.activity.themes.clear();
		this.activity.themes = NymphParser.parseThemes(this.activity.themes,
				data);
		// qi must be a valid index. For example, qi = 2 needs at least 3 themes; otherwise none of
		// the text or image fields below are updated.
		if (this.activity.qi >= 0 && this.activity.themes.size() > this.activity.qi) {
			String startText = DateFormatUtil
					.formatDateFromSeconds(this.activity.themes
							.get(this.activity.qi).startDate);
			String endText = DateFormatUtil
					.formatDateFromSeconds(this.activity.themes
							.get(this.activity.qi).endDate);
			// Both dates are stored in seconds and are joined with "~", giving start~end.
			this.activity.activityTimeText.setText(startText + "~" + endText);
			this.activity.activityDescText
					.setText(this.activity.themes
							.get(this.activity.qi).content);
			GodUploadPhotoActivity.loadImageInto(this.activity,this.activity.themes
							.get(this.activity.qi).demo,this.activity.expImage);
		}

	}

	@Override
	public final void onFailure(int code, String message,Object data) {
	}
}
