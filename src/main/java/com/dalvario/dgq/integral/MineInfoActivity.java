/*
 * Address form for a coin-mall order, with fields for name, phone, address and a six-digit
 * postcode. initData prefills the phone field from PhoneNumberHelper, attaches
 * MineInfoTextWatcher, and reads the pager position and goods id passed by MineCoinCentActivity.
 * The submit click checks the fields in a fixed order and stops at the first failure with a toast.
 */
package com.dalvario.dgq.integral;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.util.PhoneNumberHelper;
import com.alrario.activity.R;

/**
 * 金币商城---信息填写界面
 */
public class MineInfoActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout topLayout; // 标题栏布局
	private ImageView backButton;	// 返回按钮
	private EditText accountEdit; // 姓名
	private EditText phoneEdit; // 电话
	private EditText locationEdit; // 地址
	private EditText zipcodeEdit; // 邮编
	private Button queryButton; // 提交按钮
	private Context context;
	private PhoneNumberHelper phoneHelper;


	/**
	 * Package-private because MineInfoTextWatcher compares the edited text with it; it holds the
	 * device number read in initData.
	 */
	String phone = "";
	private Bitmap bitmap = null;
	private int position, goodsId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_mine_info);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		topLayout = (RelativeLayout) findViewById(R.id.rl_dgq_mine_info_top);
		backButton = (ImageView) findViewById(R.id.iv_mine_info_back);
		accountEdit = (EditText) findViewById(R.id.et_mine_info_account);
		phoneEdit = (EditText) findViewById(R.id.et_mine_info_phone);
		locationEdit = (EditText) findViewById(R.id.et_mine_info_location);
		zipcodeEdit = (EditText) findViewById(R.id.et_mine_info_zipcode);
		queryButton = (Button) findViewById(R.id.btn_mine_info_query);

	}

	@Override
	protected final void initData() {

		context = this;
		phoneHelper = new PhoneNumberHelper(context);
		phone = phoneHelper.getPhoneNumber();
		// Only an exactly 11-character number is prefilled; a 13-character one leaves the field
		// empty for the user.
		if (phone.toString().length() == 11) {
			phoneEdit.setText(phone);
		}
		// 手机号文本观察者
		phoneEdit.addTextChangedListener(new MineInfoTextWatcher(this));
		Intent intent = getIntent();
		// The defaults 1 and 0 apply when the caller did not pass these extras.
		position = intent.getIntExtra("position", 1);
		goodsId = intent.getIntExtra("goods_id", 0);
		backButton.setOnClickListener(this);
		queryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_mine_info_back:
			finish();
			break;

		case R.id.btn_mine_info_query:
			// Values are trimmed first, so input made only of spaces counts as empty.
			String account = accountEdit.getText().toString().trim();
			// This local shadows the field, so the checks use what the user typed, not the
			// prefilled number.
			String phone = phoneEdit.getText().toString().trim();
			String location = locationEdit.getText().toString().trim();
			String zipcode = zipcodeEdit.getText().toString().trim();

			if (account.equals("")) {
				showShortToast("姓名不能为空!");
				return;
			}
			// The empty check comes before the length check, so an empty field gets its own
			// message.
			if (phone.equals("")) {
				showShortToast("手机号不能为空!");
				return;
			}
			if (phone.length() != 11) {
				showShortToast("手机号输入错误!");
				return;
			}
			// Together with the length check, 13800000000 passes, while 23800000000 has 11 digits
			// but is rejected here.
			if (!phone.startsWith("1")) {
				showShortToast("手机号输入错误!");
				return;
			}
			if (location.equals("")) {
				showShortToast("地址不能为空!");
				return;
			}
			if (zipcode.equals("")) {
				showShortToast("邮编不能为空!");
				return;
			}
			// Requires exactly six digits after trimming: 100080 passes, while 10008 and 1000a0
			// fail.
			if (!zipcode.matches("^\\d{6}$")) {
				showShortToast("邮编格式不正确");
				return;
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (bitmap != null && !bitmap.isRecycled()) {
			try {
				bitmap.recycle();
				bitmap = null;
			} catch (Exception e) {
			}
		}
		super.onDestroy();
	}

}
