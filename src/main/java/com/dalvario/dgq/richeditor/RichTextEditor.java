package com.dalvario.dgq.richeditor;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dalvario.dgq.entity.EditData;
import com.dalvario.dgq.view.EmoteInputView;
import com.dalvario.dgq.view.EmoticonsEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文混排编辑器：文字段和图片按顺序排列，每张图片后面跟一个文字段
 */
public class RichTextEditor extends ScrollView {
	/** 文字段和图片的容器 */
	private LinearLayout container;
	/** 当前获得焦点的文字段 */
	private EmoticonsEditText focusEdit;

	public RichTextEditor(Context context) {
		this(context, null);
	}

	public RichTextEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.VERTICAL);
		addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		focusEdit = addEdit(0);
	}

	private EmoticonsEditText addEdit(int index) {
		final EmoticonsEditText edit = new EmoticonsEditText(getContext());
		edit.setBackgroundDrawable(null);
		edit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					focusEdit = edit;
				}
			}
		});
		container.addView(edit, index);
		return edit;
	}

	private void addImageView(int index, String path) {
		ImageView image = new ImageView(getContext());
		image.setTag(path);
		image.setAdjustViewBounds(true);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 4;
		image.setImageBitmap(BitmapFactory.decodeFile(path, options));
		container.addView(image, index);
	}

	/** 当前输入的文字段 */
	public EmoticonsEditText getFocus() {
		return focusEdit;
	}

	/** 表情输入到当前文字段 */
	public void setEmoji(EmoteInputView emoteInputView) {
		emoteInputView.setEditText(focusEdit);
	}

	/** 全部文字 */
	public String getContentText() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			if (child instanceof EditText) {
				text.append(((EditText) child).getText().toString());
			}
		}
		return text.toString();
	}

	/** 全部图片路径，按排列顺序 */
	public List<String> getImagePaths() {
		List<String> paths = new ArrayList<String>();
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			if (child instanceof ImageView) {
				paths.add((String) child.getTag());
			}
		}
		return paths;
	}

	/** 按顺序取出内容：type 0 文字，type 1 图片 */
	public List<EditData> getEditData() {
		List<EditData> dataList = new ArrayList<EditData>();
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			EditData data = new EditData();
			if (child instanceof EditText) {
				String text = ((EditText) child).getText().toString();
				if (text.length() == 0) {
					continue;
				}
				data.type = 0;
				data.inputStr = text;
			} else {
				data.type = 1;
				data.imagePath = (String) child.getTag();
			}
			dataList.add(data);
		}
		return dataList;
	}

	/** 在当前文字段后插入图片 */
	public void insertImage(String path) {
		int index = container.indexOfChild(focusEdit) + 1;
		addImageView(index, path);
		focusEdit = addEdit(index + 1);
	}

	/** 在末尾加入图片 */
	public void addImage(String path) {
		addImageView(container.getChildCount(), path);
		focusEdit = addEdit(container.getChildCount());
	}

	/** 恢复草稿中的图片 */
	public void restoreImage(String path) {
		addImage(path);
	}

	/** 去掉图片 */
	public void removeImage(String path) {
		for (int i = 0; i < container.getChildCount(); i++) {
			View child = container.getChildAt(i);
			if (child instanceof ImageView && path.equals(child.getTag())) {
				container.removeViewAt(i);
				return;
			}
		}
	}

	/** 在末尾的文字段加入文字 */
	public void addText(String text) {
		View last = container.getChildAt(container.getChildCount() - 1);
		EmoticonsEditText edit = (last instanceof EmoticonsEditText) ? (EmoticonsEditText) last : addEdit(container.getChildCount());
		edit.append(text);
		focusEdit = edit;
	}

	/** 清空 */
	public void clear() {
		container.removeAllViews();
		focusEdit = addEdit(0);
	}
}
