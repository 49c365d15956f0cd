package com.dalvario.dgq.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvario.dgq.base.DeviceInfo;
import com.alrario.activity.R;

/**
 * 等待对话框帮助类 ProgressDialogHelper
 * helper=new ProgressDialogHelper(this); helper.showProgress("请求加载中...");
 * helper.showDialog("XXX",false,true,false);
 * 
 */
public final class ProgressDialogHelper {

	/**
	 * 上下文对象
	 */
	private Context context;

	/**
	 * dialog对象
	 */
	private Dialog dialog;

	/**
	 * 当前状态
	 */
	private int state = 0;

	/**
	 * dialog 内部padding数
	 */
	private int paddingPx = 0;
	
	/**
	 * dialog 显示时间（毫秒）
	 */
	private int timeoutMs=2000;
	
	/**
	 * dialog 颜色下标
	 */
	private int colorIndex=0;
	
	/**
	 * dialog 颜色数组
	 */
	String[] colors={"#7f000000","#dc001d52","#dcff4a41"};
	

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public ProgressDialogHelper(Context context) {
		this.context = context;
		this.state = 0;
		paddingPx = DeviceInfo.dipToPx(50.0F);
	}

	/**
	 * 是否有对话框
	 */
	public boolean isShowing() {
		if (dialog == null)
			return false;
		else
			return dialog.isShowing();
	}

	/**
	 * 显示加载类信息
	 * 
	 * @param message
	 *            参数
	 */
	public Dialog showProgress(String message) {
		// Only some entry points set the colour; showStaticMessage keeps whatever index an earlier
		// call left, initially 0.
		colorIndex=1;
		return showDialog(message, true, true, true);
	}	

	/**
	 * 显示消息 点击屏幕或手机返回键关闭 超时自动关闭 无动画
	 * 
	 * @param message
	 */
	public Dialog showMessage(String message) {
		colorIndex=1;
		return showDialog(message, true, true, false);
	}

	/**
	 * 显示消息 点击屏幕或手机返回键关闭 超时自动关闭 无动画
	 * 
	 * @param message
	 */
	public Dialog showMessageInfo(String message) {
		colorIndex=1;
		return showDialog(message, true, true, false);
	}

	/**
	 * 显示消息 不可取消 超时自动关闭 有动画
	 * 
	 * @param message
	 */
	public Dialog showStaticMessage(String message) {
		return showDialog(message, false, true, true);
	}

	/**
	 * 显示消息
	 * 
	 * @param message
	 */
	public Dialog showStaticMessageInfo(String message) {
		return showDialog(message, false, true, true);
	}

	/**
	 * 提示框
	 * 
	 * @param message
	 * @param cancelable
	 * @param showProgressBar
	 * @param autoDismiss
	 */
	public Dialog showDialog(String message, boolean cancelable,
			boolean autoDismiss, boolean showProgressBar) {
		// Each call closes any earlier Dialog before building a new one, so at most one is showing.
		dismissDialog();
		dialog = new Dialog(context, R.style.dialog);
		// Any exception here is swallowed and the dialog is still returned, possibly unshown.
		try {

			View contentView = LayoutInflater.from(context).inflate(
					R.layout.dgq_progress_dialog, null);

			TextView textView = (TextView) contentView.findViewById(R.id.tv_msg);
			ProgressBar progressBar = (ProgressBar) contentView
					.findViewById(R.id.progressBar);
			contentView.findViewById(R.id.image_noty);
			LinearLayout ll_dialog=(LinearLayout) contentView.findViewById(R.id.ll_dialog);
			// colorIndex must stay within colors, that is 0 to 2.
			ll_dialog.setBackgroundColor(Color.parseColor(colors[colorIndex]));
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(contentView);
			textView.setText(message);

			if (showProgressBar) {
				progressBar.setVisibility(View.VISIBLE);
			} else {
				progressBar.setVisibility(View.GONE);
			}
			
			//提示框 窗口显示timeout 自动关闭
			if(autoDismiss){
				// Total time and interval are both timeoutMs. After 2000 ms onFinish calls
				// dismissDialog on whatever dialog the helper then holds.
				new DismissTimer(this, timeoutMs, timeoutMs).start();
			}
			// autoDismiss drives the timer, closing on outside touch and back-key handling;
			// cancelable drives cancelability and closing on inside touch, and so comes last: outside
			// touch would make the dialog cancelable again.
			dialog.setCanceledOnTouchOutside(autoDismiss);
			dialog.setCancelable(cancelable);
			contentView.setOnKeyListener(new DialogKeyListener(this, autoDismiss));
			contentView.setOnTouchListener(new DialogTouchListener(this, cancelable));

			
			if (dialog != null && (!dialog.isShowing())) {
				dialog.show();
			}
		} catch (Exception e) {

		}

		return dialog;
	}

	/**
	 * 关闭对话框
	 */
	public void dismissDialog() {
		try {
			// The field is cleared only after a shown dialog is dismissed; an unshown one stays
			// referenced.
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				dialog = null;
			}
		} catch (Exception e) {

		}
	}

	/** 同showProgress */
	public Dialog show(String message) {
		return showProgress(message);
	}

	public Dialog showLoading(String message) {
		return showProgress(message);
	}

	/** 同showMessage */
	public Dialog showSuccess(String message) {
		return showMessage(message);
	}

	public Dialog showError(String message) {
		return showMessage(message);
	}

	public Dialog showTip(String message) {
		return showMessage(message);
	}

	/** 同dismissDialog */
	public void dismiss() {
		dismissDialog();
	}

	public void dismissLoading() {
		dismissDialog();
	}

	public void hideLoading() {
		dismissDialog();
	}
}
