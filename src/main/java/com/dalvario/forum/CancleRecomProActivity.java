/*
 * Lets the user cancel an internal recommendation by choosing a reason and adding an optional
 * detail. initData reads the id and status extras and requests the cancel reasons with
 * CancelRecomReasonCallback. Tapping the reason row opens a bottom popup with a WheelView over
 * reasonItems, and the wheel, confirm, key and touch listeners all receive the activity. The sure
 * button sends updateUserApply with the reason shown in reasonText and the detail typed in
 * reasonEdit. clearPopup drops the activity's popup reference and always returns null.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.entity.ReasonEntity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.view.WheelView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

public class CancleRecomProActivity extends BaseActivity implements View.OnClickListener{
	private Context activityContext;
	private Button backButton;
	private TextView titleText;
	private LinearLayout reasonLayout;
	TextView reasonText;
	private EditText reasonEdit;
	int id;
	/**
	 * The reason popup opens only once this list holds at least one reason.
	 */
	List<String> reasonItems = new ArrayList<String>();
	PopupWindow popup;
	int status;
	String reason;
	private TextView sureText;
	List<ReasonEntity> reasonEntities = null;
	InterViewEntity interView;

	static PopupWindow clearPopup(CancleRecomProActivity activity) {
		activity.popup = null;
		return null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_cancle_recom_pro);
		activityContext = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		reasonLayout = (LinearLayout) findViewById(R.id.ll_cancle_recom_reason);
		reasonText = (TextView) findViewById(R.id.tv_cancle_recom_reason);
		reasonEdit = (EditText) findViewById(R.id.et_cancle_recom_reason_intr);
		sureText = (TextView) findViewById(R.id.tv_cancle_recom_sure_reason);
		titleText.setText("取消内荐");
	}

	@Override
	protected final void initData() {
		interView = new InterViewEntity();
		id = getIntent().getIntExtra("id", 0);
		status = getIntent().getIntExtra("status", 0);
		reasonEntities = new ArrayList<ReasonEntity>();
		HttpHelper.send(ApiClient.getCancelReasons(),new CancelRecomReasonCallback(this));
		backButton.setOnClickListener(this);
		reasonLayout.setOnClickListener(this);
		reasonText.setOnClickListener(this);
		sureText.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_cancle_recom_reason:
		case R.id.tv_cancle_recom_reason:
			// With no reasons loaded, the popup is not shown and a network hint is given instead.
			if(reasonItems.size() > 0){
				View view = getLayoutInflater().inflate(R.layout.dgq_cancle_recom_pop, null, false);
				// The popup fills the width, is 180 dp tall converted to pixels, and is focusable.
				popup = new PopupWindow(view,LayoutParams.MATCH_PARENT, DeviceInfo.dipToPx(180.0F), true);
				TextView sureTV= (TextView) view.findViewById(R.id.tv_cancle_recom_pop_sure);
				WheelView wv = (WheelView) view.findViewById(R.id.wv_cancle_recom);
				popup.setAnimationStyle(R.style.dgq_AnimationFade);
				popup.showAtLocation(sureText, Gravity.BOTTOM, 0, 0);
				wv.setOffset(1);
				wv.setItems(reasonItems);
				wv.setSeletion(1);
				wv.setOnWheelViewListener(new CancelRecomWheelListener(this));
				sureTV.setOnClickListener(new CancelRecomConfirmClickListener(this));
				// The content view must be focusable in touch mode for CancelRecomKeyListener to
				// receive key events.
				view.setFocusableInTouchMode(true);
				view.setOnKeyListener(new CancelRecomKeyListener(this));
				view.setOnTouchListener(new CancelRecomTouchListener(this));
			}else{
				showLongToast("请检查你的网络");
			}
			break;
		case R.id.tv_cancle_recom_sure_reason:
			String detail = reasonEdit.getText().toString();
			String isSubmit = reasonText.getText().toString();
			// A reason must be picked, but the detail text may be empty.
			if(isSubmit == null || isSubmit.equals("")){
				showLongToast("原因不能为空");
			}else{
				ApiRequest request = null;
				// Status 1 sends -3 and status -1 sends -2. For any other status, request stays
				// null and is still passed to HttpHelper.send.
				if(status == 1){
					request = ApiClient.updateUserApply(id, -3, isSubmit, detail);
				}else if(status == -1){
					request = ApiClient.updateUserApply(id, -2, isSubmit, detail);
				}
				HttpHelper.send(request, new InterViewSubmitCallback(this));
			}
			break;
		default:
			break;
		}
	}
}
