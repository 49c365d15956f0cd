/*
 * Deletes the picture at the bound position from the adapter's list and, by the same index, from
 * SelectedPictures, then refreshes the grid. Any exception, such as an index out of range, is
 * logged and swallowed, which leaves the lists as they were at that point.
 */
package com.dalvario.dgq.adapter;

import android.util.Log;
import android.view.View;

import com.dalvario.dgq.util.select.SelectedPictures;

final class PictureDeleteListener implements View.OnClickListener {
	final PictureSelectAdapter adapter;
	final int position;

	PictureDeleteListener(PictureSelectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		try {
			Log.e("", "data.size-->" + this.adapter.pictures.size() + "  selct--->"
					+ SelectedPictures.pictures.size());
			this.adapter.pictures.remove(this.adapter.pictures.get(this.position));
			SelectedPictures.pictures.remove(this.position);
			this.adapter.notifyDataSetChanged();
		} catch (Exception e) {
			Log.e("", "e====>" + e.toString());
		}
	}
}
