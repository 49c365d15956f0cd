package com.dalvario.dgq.easemob.hxchat.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.dalvario.dgq.util.EmojiData;

/**
 * Shows the big emoji tags of a text ("[zemoji_1]" ...) as their pictures; the text stays the same.
 */
public final class SmileUtils {
	public static Spannable getSmiledText(Context context, CharSequence text) {
		SpannableString spannable = new SpannableString(text);
		String plain = text.toString();
		for (String tag : EmojiData.emojiTags) {
			// "[zemoji_1]" shows drawable zemoji_1.
			int resId = context.getResources().getIdentifier(tag.substring(1, tag.length() - 1), "drawable",
					context.getPackageName());
			int start = plain.indexOf(tag);
			while (start >= 0 && resId != 0) {
				spannable.setSpan(new ImageSpan(context, resId), start, start + tag.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				start = plain.indexOf(tag, start + tag.length());
			}
		}
		return spannable;
	}
}
