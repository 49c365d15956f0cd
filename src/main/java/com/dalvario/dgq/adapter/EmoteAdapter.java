/*
 * Supplies emoji cells. The count is the length of EmojiData.emojiWords, and each cell shows the
 * bitmap cached in the application under emojiTags at the same position, plus the matching word,
 * so emojiTags must be at least as long as emojiWords. Recycled cells reuse the view holder stored
 * in their tag.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.util.EmojiData;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

//表情
public final class EmoteAdapter extends BaseEmoteAdapter {

    Context context;
    
    public EmoteAdapter(Context context) {
		super(context);
		this.context = context;
	}

	final class EmoteViewHolder {
	    ImageView icon;
	    TextView nameView;
	}
	
	@Override
	public final int getCount() {
	    return EmojiData.emojiWords.length;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
	    EmoteViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dgq_listitem_emote,null);
			viewHolder = new EmoteViewHolder();
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.emote_item_iv_image);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.emote_item_iv_image_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (EmoteViewHolder) convertView.getTag();
		}
		// The application object must be a BaseApp or this cast throws.
		BaseApp bApplication = (BaseApp)context.getApplicationContext();	
		String cacheTag = EmojiData.emojiTags[position];
		Object cacheObject =  bApplication.takeCacheObject(cacheTag, false);
		Bitmap bitmap = null;
		// A cache miss leaves bitmap null, so setImageBitmap clears a recycled cell's old emoji
		// instead of showing it.
		if (cacheObject!=null) {
			bitmap = (Bitmap) cacheObject;
		}
		viewHolder.icon.setImageBitmap(bitmap);
		viewHolder.nameView.setText(EmojiData.emojiWords[position]);
		return convertView;
	}
}
