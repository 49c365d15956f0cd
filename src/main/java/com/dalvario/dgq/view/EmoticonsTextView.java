package com.dalvario.dgq.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalvario.dgq.util.EmojiData;

/**
 * 显示表情的文本：内容中的表情标签（如[zemoji_1]）显示为表情图片
 */
public class EmoticonsTextView extends TextView {

	public EmoticonsTextView(Context context) {
		super(context);
	}

	public EmoticonsTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmoticonsTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(replaceEmoticons(getContext(), text, getLineHeight()), BufferType.SPANNABLE);
	}

	/** 把表情标签换成同行高的表情图片 */
	static CharSequence replaceEmoticons(Context context, CharSequence text, int size) {
		if (text == null || text.length() == 0) {
			return text;
		}
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		String content = text.toString();
		for (int i = 0; i < EmojiData.emojiTags.length; i++) {
			String tag = EmojiData.emojiTags[i];
			for (int start = content.indexOf(tag); start >= 0; start = content.indexOf(tag, start + tag.length())) {
				Drawable drawable = context.getResources().getDrawable(EmojiData.emojiResIds[i]);
				drawable.setBounds(0, 0, size, size);
				builder.setSpan(new ImageSpan(drawable), start, start + tag.length(),
						SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return builder;
	}
}
