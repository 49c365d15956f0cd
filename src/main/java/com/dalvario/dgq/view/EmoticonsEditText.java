package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 可输入表情的输入框：表情标签显示为表情图片，取出的文字仍是标签
 */
public class EmoticonsEditText extends EditText {

	public EmoticonsEditText(Context context) {
		super(context);
	}

	public EmoticonsEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmoticonsEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(EmoticonsTextView.replaceEmoticons(getContext(), text, getLineHeight()), type);
	}

	/** 在光标处插入表情 */
	public void insertEmoticon(String tag) {
		int start = Math.max(getSelectionStart(), 0);
		getText().insert(start, EmoticonsTextView.replaceEmoticons(getContext(), tag, getLineHeight()));
	}
}
