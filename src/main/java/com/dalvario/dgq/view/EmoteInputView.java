package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvario.dgq.util.EmojiData;

/**
 * 表情面板：点一个表情，把它的标签插入绑定的输入框
 */
public class EmoteInputView extends LinearLayout implements AdapterView.OnItemClickListener {

	private EmoticonsEditText editText;

	public EmoteInputView(Context context) {
		super(context);
		init(context);
	}

	public EmoteInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		GridView grid = new GridView(context);
		grid.setNumColumns(7);
		grid.setAdapter(new EmoteAdapter());
		grid.setOnItemClickListener(this);
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setEditText(EmoticonsEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (editText != null) {
			editText.insertEmoticon(EmojiData.emojiTags[position]);
		}
	}

	private final class EmoteAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return EmojiData.emojiTags.length;
		}

		@Override
		public Object getItem(int position) {
			return EmojiData.emojiTags[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, android.view.ViewGroup parent) {
			ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
			image.setImageResource(EmojiData.emojiResIds[position]);
			return image;
		}
	}
}
