package com.dalvario.forum;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.RecommenderStatusEntity;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.util.PictureUploader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

/**
 * Become a referrer: first the company, department, name, job and phone, then three pictures
 * (ID card, work card, own photo), each taken or picked and uploaded, then the application is
 * sent. "from": "empty" a new application, "change" an update, "check" shows the details sent
 * (cached under "status").
 */
public class ApplRecomOneActivity extends BaseActivity implements View.OnClickListener {
	static final int SLOT_ID_CARD = 1;
	static final int SLOT_WORK_CARD = 2;
	static final int SLOT_AVATAR = 3;

	private Button backButton;
	private LinearLayout firstStepLayout;
	private LinearLayout secondStepLayout;
	private TextView companyText;
	private EditText departmentInput;
	private EditText nameInput;
	private EditText jobInput;
	private EditText phoneInput;
	private Button nextButton;
	private ImageView idCardImage;
	private ImageView workCardImage;
	private ImageView avatarImage;
	private TextView successText;

	Dialog dialog;
	ProgressDialog progressDialog;
	Handler uploadHandler;

	String from;
	String companyFull = "";
	String idCardPic = "";
	String workPic = "";
	String realPic = "";
	int slot;
	String latitude = "";
	String longitude = "";
	String province = "";
	String city = "";
	String address = "";
	private LocationHelper locationHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_appl_recom_one);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		firstStepLayout = (LinearLayout) findViewById(R.id.ll_appl_recom_first_step);
		secondStepLayout = (LinearLayout) findViewById(R.id.ll_appl_recom_second_step);
		companyText = (TextView) findViewById(R.id.tv_appl_recom_select_company);
		departmentInput = (EditText) findViewById(R.id.et_appl_recom_you_department);
		nameInput = (EditText) findViewById(R.id.et_appl_recom_you_name);
		jobInput = (EditText) findViewById(R.id.et_appl_recom_you_job);
		phoneInput = (EditText) findViewById(R.id.et_appl_recom_you_number_phone);
		nextButton = (Button) findViewById(R.id.btn_appl_recom_next);
		idCardImage = (ImageView) findViewById(R.id.iv_appl_recom_you_id_card);
		workCardImage = (ImageView) findViewById(R.id.iv_appl_recom_you_employee_card);
		avatarImage = (ImageView) findViewById(R.id.iv_appl_recom_you_avater);
		successText = (TextView) findViewById(R.id.tv_appl_recom_reg_sucsses);
	}

	@Override
	protected final void initData() {
		from = getIntent().getStringExtra("from");
		uploadHandler = new ApplRecomMessageHandler(this);
		backButton.setOnClickListener(this);
		companyText.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		findViewById(R.id.ll_appl_recom_up_you_id_card).setOnClickListener(this);
		findViewById(R.id.ll_appl_recom_up_you_employee_card).setOnClickListener(this);
		findViewById(R.id.ll_appl_recom_up_you_avater).setOnClickListener(this);
		successText.setOnClickListener(this);
		if ("check".equals(from)) {
			Object cached = BaseApp.getInstance().takeCacheObject("status", false);
			if (cached instanceof RecommenderStatusEntity) {
				showSent((RecommenderStatusEntity) cached);
			}
			return;
		}
		locationHelper = new LocationHelper(new LocationHelper.LocationCallback() {
			@Override
			public void onLocated(String lat, String lng, String cityName, String district) {
				latitude = lat;
				longitude = lng;
				city = cityName;
				address = district;
			}
		});
		locationHelper.start();
	}

	/** The details already sent, to look at only. */
	private void showSent(RecommenderStatusEntity status) {
		if (status.companyInfo != null) {
			companyText.setText(status.companyInfo.companyFull);
		}
		departmentInput.setText(status.department);
		nameInput.setText(status.realname);
		jobInput.setText(status.position);
		phoneInput.setText(status.mobile);
		departmentInput.setEnabled(false);
		nameInput.setEnabled(false);
		jobInput.setEnabled(false);
		phoneInput.setEnabled(false);
		companyText.setEnabled(false);
		nextButton.setVisibility(View.GONE);
		secondStepLayout.setVisibility(View.VISIBLE);
		ImageLoader.getInstance().displayImage(status.idcardPicFull, idCardImage);
		ImageLoader.getInstance().displayImage(status.workPicFull, workCardImage);
		ImageLoader.getInstance().displayImage(status.realPicFull, avatarImage);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A picture taken or picked for the slot comes back under "bgOutImage" and is uploaded.
		String path = appHelper.getString("bgOutImage", "");
		if (slot != 0 && !path.equals("")) {
			appHelper.remove("bgOutImage");
			progressDialog = ProgressDialog.show(this, null, "正在上传图片...");
			PictureUploader.getInstance().uploadFile(path, uploadHandler, new ApplRecomCallback(this));
			ImageView target = slot == SLOT_ID_CARD ? idCardImage : slot == SLOT_WORK_CARD ? workCardImage : avatarImage;
			ImageLoader.getInstance().displayImage("file://" + path, target);
		}
	}

	@Override
	protected void onDestroy() {
		if (locationHelper != null) {
			locationHelper.stop();
		}
		super.onDestroy();
	}

	/** The uploaded picture's name for the slot it was taken for. */
	final void handleResult(String name) {
		if (slot == SLOT_ID_CARD) {
			idCardPic = name;
		} else if (slot == SLOT_WORK_CARD) {
			workPic = name;
		} else if (slot == SLOT_AVATAR) {
			realPic = name;
		}
	}

	/** Camera or album, for the picture of the slot. */
	private void choosePicture(int slot) {
		this.slot = slot;
		dialog = new Dialog(this);
		LinearLayout choices = new LinearLayout(this);
		choices.setOrientation(LinearLayout.VERTICAL);
		Button camera = new Button(this);
		camera.setText("拍照");
		camera.setOnClickListener(new ApplRecomCameraClickListener(this));
		Button photo = new Button(this);
		photo.setText("相册");
		photo.setOnClickListener(new ApplRecomPhotoClickListener(this));
		choices.addView(camera);
		choices.addView(photo);
		dialog.setContentView(choices);
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The company picked and confirmed, with where it is.
		if (resultCode == 501 && data != null) {
			companyFull = data.getStringExtra("title");
			latitude = String.valueOf(data.getDoubleExtra("lat", 0));
			longitude = String.valueOf(data.getDoubleExtra("lng", 0));
			city = data.getStringExtra("city");
			address = data.getStringExtra("address");
			companyText.setText(companyFull);
			if (locationHelper != null) {
				locationHelper.stop();
				locationHelper = null;
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_appl_recom_select_company:
			Intent intent = new Intent(this, CompanyListActivity.class);
			intent.putExtra("frow_where", "appl_recom");
			startActivityForResult(intent, 501);
			break;
		case R.id.btn_appl_recom_next:
			if (companyFull.equals("") || nameInput.getText().toString().trim().equals("")
					|| departmentInput.getText().toString().trim().equals("")
					|| jobInput.getText().toString().trim().equals("")) {
				showShortToast("请填写完整的资料");
			} else if (phoneInput.getText().toString().length() != 11) {
				showShortToast("手机格式不正确！");
			} else {
				firstStepLayout.setVisibility(View.GONE);
				secondStepLayout.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.ll_appl_recom_up_you_id_card:
			choosePicture(SLOT_ID_CARD);
			break;
		case R.id.ll_appl_recom_up_you_employee_card:
			choosePicture(SLOT_WORK_CARD);
			break;
		case R.id.ll_appl_recom_up_you_avater:
			choosePicture(SLOT_AVATAR);
			break;
		case R.id.tv_appl_recom_reg_sucsses:
			if (idCardPic.equals("") || workPic.equals("") || realPic.equals("")) {
				showShortToast("请上传三张照片");
				break;
			}
			HttpHelper.send(ApiClient.addRecommender("change".equals(from) ? 1 : 0, companyFull, BaseApp.userSession.uid,
					nameInput.getText().toString().trim(), phoneInput.getText().toString(),
					departmentInput.getText().toString().trim(), jobInput.getText().toString().trim(), idCardPic, realPic,
					workPic, latitude, longitude, province, city, address), new ApplRecomOneCallback(this));
			break;
		default:
			break;
		}
	}
}
