/*
 * Collects the applicant's name, sex, ID card number and phone for a recommended job, and starts
 * the application. initData fills the header from a cached recommender object, loads the company
 * image as a blurred background, starts location lookup and fetches any saved applicant data.
 * showJobInfo puts that saved data into the form and fingerprints it in infoChecksum. On save, a
 * checksum of the current form is compared with that fingerprint: changed data is validated and
 * saved together with the location, and unchanged data is validated and then a confirmation dialog
 * is shown. Network, location, image and dialog results go to listener objects that each hold this
 * activity.
 */
package com.dalvario.forum;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.jobcircle.util.ContentParser;
import com.dalvario.dgq.parser.JobParser;
import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.entity.JobInfo;
import com.dalvario.dgq.entity.JobRecommandMan;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.IdCardUtil;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

public class CommitJobDataActivity extends BaseActivity implements
		OnClickListener {

	private TextView jobCompanyText, positionText, companyName, wageText,
			inviteTypeText, manName;
	EditText nameInput, idCardInput, phoneInput;
	private Button backButton, saveButton;
	/**
	 * sex is 1 for man and 0 for woman, as set by the gender rows and by showJobInfo. jobId comes
	 * from the intent extra "id" and rid from the stored app values; both default to 0.
	 */
	int sex, jobId, rid;
	private JobParser jobParser;
	JobInfo jobInfo;
	/**
	 * infoChecksum fingerprints the saved record and stays null when there is none, so the first
	 * save always counts as changed. Save requires all three location strings to be non-empty.
	 */
	String infoChecksum, locationAddress, locationLatitude, locationLongitude;
	private ConfirmDialog confirmDialog;
	private LinearLayout manLayout, womenLayout;
	ImageView manIcon, womenIcon, blurBackground;
	TextView manText, womenText;
	InterViewEntity interviewEntity;
	private RoundImageView avatarImage;
	/**
	 * The encoded copy of the ID card number, sent alongside the plain number.
	 */
	private String encryptedIdCard;
	private LocationHelper locationHelper;
	private JobRecommandMan recommandMan;

	/** 缩小图片后做3x3模糊，设为背景 **/
	Bitmap blurBitmap(Bitmap bitmap) {
		int[] kernel = {1, 2, 1, 2, 4, 2, 1, 2, 1};
		Bitmap source = BitmapUtils.prepareBitmap(bitmap);
		Bitmap blurred;
		if (source != null) {
			Matrix matrix = new Matrix();
			// A factor of 0.02 turns a 1000x500 image into 20x10, which keeps the per-pixel loop
			// small.
			matrix.postScale(0.02F, 0.02F);
			Bitmap small = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
			int width = small.getWidth();
			int height = small.getHeight();
			// RGB_565 stores no alpha channel; the alpha of every written pixel is set to 255
			// anyway.
			blurred = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
			int[] pixels = new int[width * height];
			small.getPixels(pixels, 0, width, 0, 0, width, height);
			int maxY = height - 1;
			// The loops skip the outermost rows and columns, so border pixels keep their original
			// color. An image less than 3 pixels wide or tall is not blurred at all.
			for (int row = 1; row < maxY; row++) {
				int maxX = width - 1;
				for (int col = 1; col < maxX; col++) {
					int greenSum = 0;
					int index = 0;
					int redSum = 0;
					int blueSum = 0;
					// index walks the kernel row by row, first by dy and then by dx, from 0 to 8,
					// matching the order of the kernel array.
					for (int dy = -1; dy <= 1; dy++) {
						int dx = -1;
						while (dx <= 1) {
							// Results are written back into the same array being read, so the
							// neighbours above and to the left are already blurred when they are
							// used.
							int color = pixels[(row + dy) * width + col + dx];
							int pixelRed = Color.red(color);
							int pixelGreen = Color.green(color);
							int pixelBlue = Color.blue(color);
							redSum = kernel[index] * pixelRed + redSum;
							greenSum = kernel[index] * pixelGreen + greenSum;
							blueSum = kernel[index] * pixelBlue + blueSum;
							dx++;
							index++;
						}
					}
					// The kernel weights sum to 16 (1+2+1+2+4+2+1+2+1), so dividing by 16 gives a
					// weighted average. A uniform area with red 100 gives 1600/16 = 100.
					int red = redSum / 16;
					int green = greenSum / 16;
					int blue = blueSum / 16;
					// Each channel is clamped to 0-255 before it is packed as an opaque color.
					pixels[row * width + col] = Color.argb(255, Math.min(255, Math.max(0, red)),
							Math.min(255, Math.max(0, green)), Math.min(255, Math.max(0, blue)));
				}
			}
			blurred.setPixels(pixels, 0, width, 0, 0, width, height);
			Matrix scaleMatrix = new Matrix();
			scaleMatrix.postScale(16.0F, 16.0F);
			Bitmap.createBitmap(blurred, 0, 0, blurred.getWidth(), blurred.getHeight(), scaleMatrix, true);
			// The small blurred bitmap itself becomes the background drawable, stretched to the
			// view's size.
			Drawable drawable = BitmapUtils.bitmapToDrawable(blurred);
			blurBackground.setBackgroundDrawable(drawable);
		} else {
			blurred = null;
		}
		return blurred;
	}

	/** 显示已保存的求职资料 **/
	void showJobInfo(Object data) {
		// Parses into the existing jobInfo instance created in initData.
		jobInfo = JobParser.parseJobInfo(jobInfo, data);
		// The form is filled only when resultCount is exactly 1 and a JobInfo came back; otherwise
		// infoChecksum keeps its old value.
		if (JsonUtil.optInt(data, "resultCount") == 1 & jobInfo != null) {
			if (jobInfo.realname != null) {
				nameInput.setText(jobInfo.realname);
			}
			// Any non-zero saved sex selects man and sets sex to 1.
			if (jobInfo.sex == 0) {
				womenIcon.setImageResource(R.drawable.my_job_data_selected);
				manIcon.setImageResource(R.drawable.my_job_data_normal);
				manText.setTextColor(Color.parseColor("#a1a1a1"));
				womenText.setTextColor(Color.parseColor("#444444"));
				sex = 0;
			} else {
				womenIcon.setImageResource(R.drawable.my_job_data_normal);
				manIcon.setImageResource(R.drawable.my_job_data_selected);
				manText.setTextColor(Color.parseColor("#444444"));
				womenText.setTextColor(Color.parseColor("#a1a1a1"));
				sex = 1;
			}
			if (jobInfo.idcard != null) {
				idCardInput.setText(jobInfo.idcard);
			}
			if (jobInfo.mobile != null) {
				phoneInput.setText(jobInfo.mobile);
			}
			// The concatenation order (name, sex, ID, phone) matches the one built on save, so an
			// unchanged form gives the same checksum. A null saved field adds the text "null" here
			// while the form reads it as empty, so such a record always counts as changed on save.
			infoChecksum = ContentParser.buildChecksum(jobInfo.realname + sex + jobInfo.idcard + jobInfo.mobile);
		}
	}

	/** 提交内荐申请 **/
	void submitJobApply() {
		// The application sends jobId from the intent and rid from the stored app values.
		ApiRequest request = ApiClient.applyForJob(jobId, rid);
		HttpHelper.send(request, new CommitJobApiListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_commit_job_data);
		initView();
		initData();
	}

	/** 初始化view **/
	@Override
	protected final void initView() {
		backButton = (Button) findViewById(R.id.btn_back);
		companyName = (TextView) findViewById(R.id.tv_job_company_name);
		blurBackground = (ImageView) findViewById(R.id.iv_mohu_bg);
		wageText = (TextView) findViewById(R.id.tv_wage);
		avatarImage = (RoundImageView) findViewById(R.id.iv_job_man_avatar);
		manName = (TextView) findViewById(R.id.job_man_name);
		inviteTypeText = (TextView) findViewById(R.id.tv_invite_type);
		inviteTypeText.setVisibility(View.GONE);
		jobCompanyText = (TextView) findViewById(R.id.job_company_name);
		positionText = (TextView) findViewById(R.id.tv_job_position);
		nameInput = (EditText) findViewById(R.id.et_name);
		manLayout = (LinearLayout) findViewById(R.id.ll_sex_man);
		manIcon = (ImageView) findViewById(R.id.iv_sex_man);
		manText = (TextView) findViewById(R.id.tv_sex_man);
		womenLayout = (LinearLayout) findViewById(R.id.ll_sex_women);
		womenIcon = (ImageView) findViewById(R.id.iv_sex_women);
		womenText = (TextView) findViewById(R.id.tv_sex_women);
		idCardInput = (EditText) findViewById(R.id.et_id_number);
		phoneInput = (EditText) findViewById(R.id.et_phone_number);
		saveButton = (Button) findViewById(R.id.btn_save);
	}

	@Override
	protected final void initData() {
		rid = appHelper.getInt("rid", 0);
		jobParser = new JobParser();
		jobInfo = new JobInfo();
		confirmDialog = new ConfirmDialog(context);
		jobId = getIntent().getIntExtra("id", 0);
		// The cached recommender fills the company, salary, name, description, avatar and
		// background. When nothing is cached, those views keep their layout defaults.
		Object info = app.takeCacheObject("jobRecommandMan", false);
		if(info != null){
			recommandMan = (JobRecommandMan) info;
			// Non-empty values in companyInfo win; otherwise the recommender's own fields are
			// used. Salary follows the same rule below.
			if(recommandMan.companyInfo.company != null && !recommandMan.companyInfo.company.equals("")){
				companyName.setText(recommandMan.companyInfo.company);
			}else{
				companyName.setText(recommandMan.company);
			}
			if(recommandMan.companyInfo.salary != null && !recommandMan.companyInfo.salary.equals("")){
				// The salary is shown with a yuan sign in front.
				wageText.setText("¥" + recommandMan.companyInfo.salary);
			}else{
				wageText.setText("¥" + recommandMan.salary);
			}
			
			manName.setText(recommandMan.realname);
			jobCompanyText.setText(recommandMan.recommenderDesc);
			if (recommandMan.realPicFull != null) {
				ImageLoader.getInstance().displayImage(recommandMan.realPicFull, avatarImage);
			} else {
				avatarImage.setBackgroundResource(R.drawable.defult_man);
			}
			// The background source is tried in order: the recommender's companyImage, then
			// companyInfo.companyImage, then a bundled drawable, which is set as the image without
			// blurring.
			if(recommandMan.companyImage != null && !recommandMan.companyImage.equals("")){
				loadBlurBackground(recommandMan.companyImage);
			}else if(recommandMan.companyInfo.companyImage != null && !recommandMan.companyInfo.companyImage.equals("")){
				loadBlurBackground(recommandMan.companyInfo.companyImage);
			}else{
				blurBackground.setImageBitmap(BitmapUtils.drawableToBitmap(getResources().getDrawable(R.drawable.ad_lunbo)));
			}
		}
		// Location and saved applicant data are requested whether or not a recommender was cached.
		startLocation();
		ApiRequest request = ApiClient.getJobInfo();
		HttpHelper.send(request, new JobDataCallback(this));
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		manLayout.setOnClickListener(this);
		womenLayout.setOnClickListener(this);
	}

	/** 获取城市信息 */
	private void startLocation() {
		// Each call creates and starts a new LocationHelper and drops the reference to the
		// previous one.
		locationHelper = new LocationHelper(new CommitJobLocationListener(this));
		locationHelper.start();
	}

	final void showConfirmDialog() {
		String content = "资料提交确认后，内荐流程启动，未完成面试前不可再次提交新的求职请求，请慎重考虑后进行确认或取消";
		// The dialog warns that once confirmed, no new application can be submitted until the
		// interview is done. Its listener holds this activity.
		confirmDialog.show(content, "确定", "取消", new CommitJobDialogListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_sex_man:
			// Both gender rows set sex and swap the icon and text colors the same way showJobInfo
			// does.
			sex = 1;
			womenIcon.setImageResource(R.drawable.my_job_data_normal);
			manIcon.setImageResource(R.drawable.my_job_data_selected);
			manText.setTextColor(Color.parseColor("#444444"));
			womenText.setTextColor(Color.parseColor("#a1a1a1"));
			break;
		case R.id.ll_sex_women:
			sex = 0;
			womenIcon.setImageResource(R.drawable.my_job_data_selected);
			manIcon.setImageResource(R.drawable.my_job_data_normal);
			manText.setTextColor(Color.parseColor("#a1a1a1"));
			womenText.setTextColor(Color.parseColor("#444444"));
			break;
		case R.id.btn_save:
			statisticsHelper.onEvent("294", OpType.onClick);
			// Built in the same order as in showJobInfo; the added "" does not change the string.
			String checksumTemp = ContentParser.buildChecksum(nameInput.getText()
							.toString()
							+ sex
							+ "" + idCardInput.getText().toString()
							+ phoneInput.getText().toString());
			// The changed-data path either shows an error or sends the save request, and ends at
			// break without showing the confirmation dialog.
			if (!checksumTemp.equals(infoChecksum)) {
				// Each location field is compared with the empty string. If any is empty, the user
				// is told to resubmit and location lookup starts again.
				if ("".equals(locationAddress) || "".equals(locationLatitude) || "".equals(locationLongitude)) {
					showShortToast("定位失败，请重新提交");
					startLocation();
					return;
				}
				if (IdCardUtil.isValidIdCard(idCardInput.getText().toString())){
					// Only the length is checked: "12345678901" (11 characters) passes and any
					// 10-character value fails.
					if (phoneInput.getText().toString().length() == 11) {
						encryptedIdCard = IdCardUtil.encodeIdCard(idCardInput.getText().toString());
						ApiRequest request = ApiClient.addJobInfo(nameInput
								.getText().toString(), sex, idCardInput.getText()
								.toString(), phoneInput.getText().toString(),
								 "" + encryptedIdCard, locationAddress,
								locationLatitude, locationLongitude);
						HttpHelper.send(request,
								new JobDataSaveCallback(this));
						break;
					} else {
						showShortToast("手机格式不正确！");
						break;
					}
				}else{
					showShortToast("身份证格式不正确！");
					break;
				}
			}
		
			// Unchanged data goes through the same ID and phone checks, and only then is the
			// confirmation dialog shown.
			if(IdCardUtil.isValidIdCard(idCardInput.getText().toString())){
				if(phoneInput.getText().toString().length() == 11){
					showConfirmDialog();
				}else{
					showShortToast("手机格式不正确！");
					break;
				}
			}else{
				showShortToast("身份证格式不正确！");
			}
			break;
		default:
			break;
		}
	}
	
	private void loadBlurBackground(String uri){
		// Loads the image asynchronously; the listener, which holds this activity, receives the
		// result.
		ImageLoader.getInstance().loadImage(uri, new CommitJobImageListener(this));
	}
}
