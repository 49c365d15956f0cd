/*
 * Shows the result screen after a daily check-in: a header with the description from the launching
 * intent, and a styled line reporting the earned 工钱 and 经验, above a list with refresh disabled.
 * onCreate inflates the layout, then initView finds the views and builds the header, then initData
 * reads the intent extras, styles the text and wires up the list. initData uses the views that
 * initView assigned, so the two must run in that order.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.RegistrationAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.PostDetailParser;
import com.dalvario.dgq.entity.RegiestrationInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到结果页面
 */
public class RegistrationResultActivity extends BaseActivity implements
		OnClickListener {
	private Context activityContext;
	private Button backButton;
	private TextView backText;
	private LinearLayout regLayout, successLayout;
	private ImageView successImage;
	private TextView successTextView,successView;
	private TextView regText;
	private AutoListView resultList;

	private NetClient dataHelper;
	private PostDetailParser registrationHelper;

	private com.dalvario.dgq.adapter.RegistrationAdapter resultAdapter;

	private List<RegiestrationInfo> registrations;
	private View headView;

	String desc;
	int money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_registration_result);
		activityContext = this;
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);

		// The header is inflated without a parent so that initData can add it to the list as a
		// header view; its child views are looked up on headView, not on the activity layout.
		headView = View.inflate(this, R.layout.dgq_regiestration_head_view,
				null);
		regLayout = (LinearLayout) headView
				.findViewById(R.id.ll_regiestration_reg);
		successLayout = (LinearLayout) headView
				.findViewById(R.id.ll_regiestration_success);
		successTextView = (TextView) headView
				.findViewById(R.id.tv_regiestration_success_text);
		successView = (TextView) headView
				.findViewById(R.id.tv_regiestration_success);
		regText = (TextView) headView
				.findViewById(R.id.tv_regiestration_text);
		successImage = (ImageView) headView
				.findViewById(R.id.iv_regiestration_success);
		
		
		// Only the success section of the shared header layout is shown here, and the check-in
		// section stays hidden.
		regLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.VISIBLE);
		regText.setText("本周幸运之星");
		backText.setText("每日签到");
		
		
		resultList = (AutoListView) findViewById(R.id.alv_registration_result_list);
		successImage.setImageBitmap(BitmapUtils.decodeRawResource(activityContext,
				R.drawable.dgq_regiest_venturesome_big));
	}

	@Override
	protected final void initData() {
		dataHelper = new NetClient();
		registrationHelper = new PostDetailParser();
		registrations = new ArrayList<RegiestrationInfo>();

		// A missing money extra reads as 0, which formats as the one-digit string 0.
		money = getIntent().getIntExtra("money", 0);
		desc = getIntent().getStringExtra("desc");
		
		successTextView.setText(desc);
		
		String moneyStr = money+"";
		
		String exper= getIntent().getStringExtra("experience");

		// The four characters before the amount put it at index 4. The three characters 工钱， follow
		// it, so the experience value starts right after them.
		String moneyDesc="恭喜领到"+moneyStr+"工钱，"+exper+"经验";
				
		SpannableString moneySpan=new SpannableString(moneyDesc);
		
		
		// Span offsets are fixed for each amount width. With money 5 and experience 20, the text
		// is 恭喜领到5工钱，20经验: the amount spans 4..5 and the experience spans 8..10. Any experience
		// length other than one gets the two-character range. An amount of three or more digits
		// takes neither branch and stays unstyled.
		if (moneyStr.length()==1) {
			moneySpan.setSpan(new TextAppearanceSpan(this, R.style.tv_style_mo), 4, 5,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			if (exper.length()==1) {
				moneySpan.setSpan(new TextAppearanceSpan(this,R.style.tv_style_ex), 8, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				moneySpan.setSpan(new TextAppearanceSpan(this,R.style.tv_style_ex), 8, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		else if (moneyStr.length()==2) {
			moneySpan.setSpan(new TextAppearanceSpan(this, R.style.tv_style_mo), 4, 6,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (exper.length()==1) {
			moneySpan.setSpan(new TextAppearanceSpan(this,R.style.tv_style_ex), 9, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
			moneySpan.setSpan(new TextAppearanceSpan(this,R.style.tv_style_ex), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		
		successView.setText(moneySpan, TextView.BufferType.SPANNABLE);
		
		
		// Refresh is disabled, the header is added and loading is marked finished, all before the
		// adapter is set. The list starts from the empty registrations list created above.
		resultList.setRefreshMode(ALVRefreshMode.DISABLE);
		resultList.addHeaderView(headView);

		resultAdapter = new RegistrationAdapter(activityContext, resultList,
				registrations, 2);
		resultList.setOnRefreshListener(new RegistrationRefreshListener(this));
		resultList.setOnLoadListener(new RegistrationLoadMoreListener(this));
		resultList.setLoadFinished();
		resultList.setAdapter(resultAdapter);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}
	
	protected void onDestroy() {
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	};
	
	
}
