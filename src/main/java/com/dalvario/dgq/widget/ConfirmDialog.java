package com.dalvario.dgq.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 确认对话框：标题（可无）、内容、确定与取消按钮。确定时监听收到0，取消（按钮或返回键）时收到-1。
 * 取消按钮的文字为空时不显示。
 */
public final class ConfirmDialog {

	/**
	 * 对话框结果：which为0是确定，-1是取消。onClick把结果交给下面各个名字的方法，实现其中一个即可。
	 */
	public interface ActionSheetListener {
		default void onClick(int which) {
			onActionSelected(which);
			onButtonClick(which);
			onDialogButton(which);
			onDialogClick(which);
			onDialogResult(which);
			onHometownDialogResult(which);
			onItemClick(which);
			onItemSelected(which);
			onOptionSelected(which);
			onSelected(which);
		}

		default void onActionSelected(int which) {
		}

		default void onButtonClick(int which) {
		}

		default void onDialogButton(int which) {
		}

		default void onDialogClick(int which) {
		}

		default void onDialogResult(int which) {
		}

		default void onHometownDialogResult(int which) {
		}

		default void onItemClick(int which) {
		}

		default void onItemSelected(int which) {
		}

		default void onOptionSelected(int which) {
		}

		default void onSelected(int which) {
		}
	}

	/** 把按钮的结果交给监听 */
	static final class DialogHandler extends Handler {
		private final ActionSheetListener listener;

		DialogHandler(ActionSheetListener listener) {
			super(Looper.getMainLooper());
			this.listener = listener;
		}

		@Override
		public void handleMessage(Message msg) {
			if (listener != null) {
				listener.onClick(msg.what);
			}
		}
	}

	private final Context context;
	private AlertDialog dialog;

	public ConfirmDialog(Context context) {
		this.context = context;
	}

	public void show(String message, ActionSheetListener listener) {
		show(null, message, "确定", "取消", listener);
	}

	public void show(String message, String ok, String cancel, ActionSheetListener listener) {
		show(null, message, ok, cancel, listener);
	}

	/** type只区分提示的种类，对话框相同 */
	public void show(int type, String message, String ok, String cancel, ActionSheetListener listener) {
		show(null, message, ok, cancel, listener);
	}

	public void show(String title, String message, String ok, String cancel, ActionSheetListener listener) {
		dismiss();
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		DialogHandler handler = new DialogHandler(listener);
		int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setPadding(padding, padding, padding, padding);
		if (!TextUtils.isEmpty(title)) {
			TextView titleView = new TextView(alertDialog.getContext());
			titleView.setText(title);
			titleView.setTextSize(18);
			titleView.setGravity(Gravity.CENTER);
			content.addView(titleView);
		}
		TextView messageView = new TextView(alertDialog.getContext());
		messageView.setText(message);
		messageView.setPadding(0, padding, 0, padding);
		content.addView(messageView);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams weight = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		if (!TextUtils.isEmpty(cancel)) {
			Button cancelButton = new Button(context);
			cancelButton.setText(cancel);
			cancelButton.setOnClickListener(new CancelClickListener(this, handler, alertDialog));
			buttons.addView(cancelButton, weight);
		}
		Button okButton = new Button(context);
		okButton.setText(TextUtils.isEmpty(ok) ? "确定" : ok);
		okButton.setOnClickListener(new ConfirmClickListener(this, handler, alertDialog));
		buttons.addView(okButton, weight);
		content.addView(buttons);

		alertDialog.setView(content);
		alertDialog.setOnCancelListener(new CancelKeyListener(this, handler, alertDialog));
		dialog = alertDialog;
		alertDialog.show();
	}

	public void showConfirm(String message, ActionSheetListener listener) {
		show(message, listener);
	}

	public void showConfirm(String title, String message, String ok, String cancel, ActionSheetListener listener) {
		show(title, message, ok, cancel, listener);
	}

	public void showConfirmDialog(String title, String message, String ok, String cancel,
			ActionSheetListener listener) {
		show(title, message, ok, cancel, listener);
	}

	public void showDialog(String title, String message, String ok, String cancel, ActionSheetListener listener) {
		show(title, message, ok, cancel, listener);
	}

	public void showWithTitle(String title, String message, String ok, String cancel,
			ActionSheetListener listener) {
		show(title, message, ok, cancel, listener);
	}

	public void showMessage(String message, ActionSheetListener listener) {
		show(message, listener);
	}

	public void showNotice(int type, String message, String ok, String cancel, ActionSheetListener listener) {
		show(type, message, ok, cancel, listener);
	}

	public void showTypedDialog(int type, String message, String ok, String cancel, ActionSheetListener listener) {
		show(type, message, ok, cancel, listener);
	}

	public void showDialog(String message, ActionSheetListener listener) {
		show(message, listener);
	}

	public void showConfirm(String message, String ok, String cancel, ActionSheetListener listener) {
		show(message, ok, cancel, listener);
	}

	public void showDialog(int type, String message, String ok, ActionSheetListener listener) {
		showNoticeDialog(type, message, ok, listener);
	}

	/** 只有一个按钮 */
	public void showNoticeDialog(int type, String message, String ok, ActionSheetListener listener) {
		show(type, message, ok, "", listener);
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
