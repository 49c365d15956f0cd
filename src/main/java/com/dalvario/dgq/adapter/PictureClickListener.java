/*
 * Handles taps on a picture-grid tile, using state owned by PictureGridAdapter. The "cache" tile
 * opens the camera, and any other tile toggles its path in the adapter's selectedPaths. Selection
 * is capped at 6. After any tap that passes the cap check, the count label is refreshed from the
 * list size.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalvario.forum.PictureSlelectActivity;
import com.alrario.activity.R;

final class PictureClickListener implements View.OnClickListener {
	final PictureGridAdapter owner;
	final String path;
	final ImageButton checkButton;
	final ImageView thumbnail;

	PictureClickListener(PictureGridAdapter owner, String path, ImageButton checkButton, ImageView thumbnail) {
		this.owner = owner;
		this.path = path;
		this.checkButton = checkButton;
		this.thumbnail = thumbnail;
	}

	@Override
	public final void onClick(View v) {
      if (path.equals("cache"))
      {
         // With 6 already selected, the camera is not opened and the count label is left
         // unchanged.
         if (owner.selectedPaths.size() >= 6) {
				Toast.makeText(owner.context, "图片已经超过6张", Toast.LENGTH_SHORT).show();
				return;
			}
         Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
         // The output Uri comes from the current PictureSlelectActivity instance. If it is null,
         // the intent carries no EXTRA_OUTPUT; either way the result returns to that activity
         // under request code 201.
         Uri uri = PictureSlelectActivity.getInstance().getItems();
         if (uri != null)
         {
             intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
         }
         // 调用相机拍照
         PictureSlelectActivity.getInstance().startActivityForResult(intent, 201);
      }
      else{

			// The key must be built exactly as in PictureGridAdapter.convert, or a rebind would
			// not find this selection.
			String p = ""; // 用于选中标记的图片路径
			if (owner.mode == 0) { // 图片
				p = path;
          } else { // 文件夹
				p = owner.folder + "/" + path;
			}
			if (owner.selectedPaths.contains(p)) { // 选中的时候点击时，取消
				owner.selectedPaths.remove(p);
				checkButton.setImageResource(R.drawable.dgq_picture_unselected);
				thumbnail.setColorFilter(null);
			} else {
				if (owner.selectedPaths.size() >= 6) {
					Toast.makeText(owner.context, "图片已经超过6张", Toast.LENGTH_SHORT).show();
					return;
				}
				owner.selectedPaths.add(p);
				checkButton.setImageResource(R.drawable.dgq_pictures_selected);
				// #77000000 is black at alpha 0x77, which dims the thumbnail; convert applies the
				// same filter to selected tiles.
				thumbnail.setColorFilter(Color.parseColor("#77000000"));
         }
		}
		owner.countView.setText(owner.selectedPaths.size() + "");
	}
}
