/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birthday, relationship status,
 * signature, residing city, hometown, company, phone binding and level. Data comes from the cached
 * "MyInfo" entity and from BaseApp.userSession. initData fills the views and totals a completeness
 * score, and later edits adjust that score through updateCompleteness. onResume re-reads session
 * values and uploads any avatar path stored under "headImage". Leaving through the back button or
 * back key compares the edited fields with the loaded entity, and only on a difference submits
 * them and returns them to SetIEditorialActivity as a result.
 */
package com.dalvario.forum;

import com.dalvario.dgq.widget.ProgressDialogHelper;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvario.dgq.adapter.CityAdapter;
import com.dalvario.dgq.adapter.ProvinceAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.jobcircle.util.DesCipher;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.ProvinceModel;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.ReservedParser;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.CityXmlParser;
import com.dalvario.dgq.util.PictureUploader;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

@SuppressLint("NewApi")
public class SetIEditorialTwoActivity extends BaseActivity implements View.OnClickListener {
	/** 加载中的提示框 */
	ProgressDialogHelper progressDialog = new ProgressDialogHelper(this);
	private Button backButton;
	private TextView titleText;
	private RelativeLayout feelRow;
	private RelativeLayout headRow;
	RoundImageView avatarView;
	private ProgressBar progressBar;
	private TextView progressText;
	private TextView nicknameText;
	private RelativeLayout nicknameRow;
	private TextView feelText;
	private RelativeLayout bandingRow;

	private TextView bandingText;
	private RelativeLayout maritalRow;
	private TextView maritalText;
	private RelativeLayout gradeRow;
	private ImageView gradeIcon;
	private TextView gradeText;
	private TextView gradeNameText;
	private RelativeLayout interestRow;
	private EditText interestEdit;
	private RelativeLayout hometownRow;
	private RelativeLayout companyRow;
	private TextView companyText;
	private ConfirmDialog tipDialog;
	/**
	 * Zero means no birthday is set: initData shows "未选择" and adds no completeness for it.
	 */
	int birthYear = 0;

	AlertDialog cityDialog;
	private RelativeLayout birthdayRow, resideCityRow;

	TextView birthdayText;
	TextView resideCityText;
	TextView hometownText;

	CityAdapter itemAdapter;
	ProvinceAdapter provinceAdapter;

	String birthProvince;
	String birthCity;

	/**
	 * Both start as "" but initData overwrites them from userInfo, so they may become null; the
	 * exit checks compare them with sameText.
	 */
	String residingProvince = "";
	String residingCity = "";

	/**
	 * Percentage shown in the progress bar. initData starts it at 10 and adds 10 for birthday,
	 * status, signature and residing city, 15 for company and hometown, and 20 for an avatar, so a
	 * full profile reaches 10+40+30+20 = 100.
	 */
	private int completeness;

	AlertDialog maritalDialog;
	EditText personalityEdit;

	private NetClient profileLoader;
	private ReservedParser imageUploader;
	private CityXmlParser cityParser;
	String boundPhone;
	/**
	 * Tracks whether a phone is bound; onResume sets it and the banding click flips it before
	 * opening BundPhoneActivity.
	 */
	boolean isBound;
	private ConfirmDialog confirmDialog;
	int feelId;

	String nickname;
	Context context;

	EditorialEntity editorialEntity;
	/**
	 * Snapshot of the residing place as loaded; the hometown confirmation and saveHometown build
	 * their display text from these values.
	 */
	String residingCityInit;
	String residingProvinceInit;
	String personalityText;
	int birthDay;
	int birthMonth;
	Bitmap avatarBitmap;
	/**
	 * Holds whatever saveBitmapToSdcardDataDir returns, and getItems passes it to the uploader.
	 */
	String avatarBase64;
	/**
	 * Sent back to SetIEditorialActivity as the "url" extra on exit.
	 */
	String url;
	String province;
	String city;

	private TextView phoneNumberText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_set_ieditorial);
		// initView must run first because initData writes into the views it looks up.
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		// Set before initData, which builds both ConfirmDialogs from it.
		context = this;

		avatarView = (RoundImageView) this
				.findViewById(R.id.iv_seteditoria_head);
		nicknameText = (TextView) this
				.findViewById(R.id.tv_seteditoria_nickname);
		nicknameRow = (RelativeLayout) this
				.findViewById(R.id.rl_seteditoria_nicknametit);
		feelText = (TextView) this.findViewById(R.id.tv_seteditoria_feel);
		feelRow = (RelativeLayout) this
				.findViewById(R.id.rl_seteditoria_feeltit);
		gradeRow = (RelativeLayout) this
				.findViewById(R.id.rl_seteditoria_grade);
		gradeIcon = (ImageView) this.findViewById(R.id.iv_seteditoria_grade);
		gradeText = (TextView) this.findViewById(R.id.tv_seteditoria_grade);
		gradeNameText = (TextView) this
				.findViewById(R.id.tv_seteditoria_grade_name);
		bandingRow = (RelativeLayout) this
				.findViewById(R.id.rl_seteditoria_banding);
		phoneNumberText = (TextView) this
				.findViewById(R.id.tv_seteditoria_haoma);
		bandingText = (TextView) this.findViewById(R.id.tv_seteditoria_banding);
		titleText = (TextView) this.findViewById(R.id.tv_back);
		backButton = (Button) this.findViewById(R.id.btn_back);

		titleText.setText("编辑资料");

		headRow = (RelativeLayout) this.findViewById(R.id.rl_seteditoria_head);
		birthdayRow = (RelativeLayout) this
				.findViewById(R.id.rl_seteditoria_brithday);
		birthdayText = (TextView) this
				.findViewById(R.id.tv_seteditoria_brithday);
		maritalRow = (RelativeLayout) this
				.findViewById(R.id.rl_seteditoria_marital);
		maritalText = (TextView) this
				.findViewById(R.id.tv_seteditoria_marital);
		personalityEdit = (EditText) this
				.findViewById(R.id.et_seteditoria_personality);
		resideCityRow = (RelativeLayout) this
				.findViewById(R.id.rl_seteditoria_residecity);
		resideCityText = (TextView) this
				.findViewById(R.id.tv_seteditoria_residecity);
		interestRow = (RelativeLayout) this
				.findViewById(R.id.rl_seteditoria_interest);
		interestEdit = (EditText) this
				.findViewById(R.id.et_seteditoria_interest);
		hometownRow = (RelativeLayout) this
				.findViewById(R.id.rl_seteditoria_hometown);
		hometownText = (TextView) this
				.findViewById(R.id.tv_seteditoria_hometown);
		// Provisional text; initData replaces it when the cached entity has userInfo.
		hometownText.setText(BaseApp.userSession.hometown);
		progressBar = (ProgressBar) this
				.findViewById(R.id.pb_seteditoria_progressbar);
		progressText = (TextView) this
				.findViewById(R.id.tv_seteditoria_progress);

		companyRow = (RelativeLayout) this
				.findViewById(R.id.rl_seteditoria_company);
		companyText = (TextView) this
				.findViewById(R.id.tv_seteditoria_company);

	}

	@Override
	protected final void initData() {
		profileLoader = new NetClient();
		confirmDialog = new ConfirmDialog(context);
		tipDialog = new ConfirmDialog(context);
		imageUploader = new ReservedParser();
		isBound = false;
		completeness = 10;

		// When nothing is cached, an empty entity is used, so editorialEntity is never null after
		// this.
		Object obj = BaseApp.getInstance().takeCacheObject("MyInfo", true);

		if (obj != null) {
			editorialEntity = (EditorialEntity) obj;
		} else {
			editorialEntity = new EditorialEntity();
		}

		// If userInfo is null, the views keep their layout defaults, completeness stays 10 and no
		// signature watcher is attached, but the click listeners below are still registered.
		if (editorialEntity != null && editorialEntity.userInfo != null) {
			loadHeadAndNickname(BaseApp.userSession.avatarUrl, nicknameText);

			if (editorialEntity.userInfo.affectivestatus != null
					&& !editorialEntity.userInfo.affectivestatus.equals("")) {
				feelText.setTextColor(Color.parseColor("#444444"));
				feelText.setVisibility(View.VISIBLE);
				feelText.setText(editorialEntity.userInfo.affectivestatus);
			} else {
				feelText.setVisibility(View.GONE);
			}

			// birthCity starts as the stored hometown; saveHometown later writes this value to the
			// session and the server.
			birthCity = editorialEntity.userInfo.hometown;
			birthProvince = editorialEntity.userInfo.birthprovince;
			feelId = editorialEntity.feelingId;

			gradeNameText.setText(BaseApp.userSession.rankName);

			birthYear = editorialEntity.userInfo.birthyear;
			birthMonth = editorialEntity.userInfo.birthmonth;
			birthDay = editorialEntity.userInfo.birthday;
			residingProvince = editorialEntity.userInfo.resideprovince;
			residingCity = editorialEntity.userInfo.residecity;

			// Example: year 1990, month 5, day 3 shows "1990年5月3日" and raises completeness by 10.
			if (birthYear == 0) {
				birthdayText.setTextColor(Color.parseColor("#888888"));
				birthdayText.setText("未选择");
			} else {
				birthdayText.setTextColor(Color.parseColor("#444444"));
				birthdayText.setText(birthYear + "年" + birthMonth + "月"
						+ birthDay + "日");
				completeness += 10;
			}
			if (editorialEntity.userInfo.affectivestatus != null
					&& !editorialEntity.userInfo.affectivestatus.equals("")) {
				maritalText.setTextColor(Color.parseColor("#444444"));
				maritalText.setText(editorialEntity.userInfo.affectivestatus);
				completeness += 10;
			} else {
				maritalText.setTextColor(Color.parseColor("#888888"));
				maritalText.setText("未选择");
			}

			if (editorialEntity.userInfo.signature != null
					&& !editorialEntity.userInfo.signature.equals("")) {
				personalityEdit.setTextColor(Color.parseColor("#444444"));
				personalityEdit.setText(editorialEntity.userInfo.signature);
				completeness += 10;
				personalityText = editorialEntity.userInfo.signature;
			} else {
				personalityEdit.setTextColor(Color.parseColor("#888888"));
				// Only the field is set to the placeholder; the EditText keeps its layout text and
				// is just greyed.
				personalityText = "未选择";
			}

			residingCityInit = editorialEntity.userInfo.residecity;
			residingProvinceInit = editorialEntity.userInfo.resideprovince;

			if (editorialEntity.userInfo.resideprovince != null
					&& !editorialEntity.userInfo.resideprovince.equals("")) {
				resideCityText.setTextColor(Color.parseColor("#444444"));
				resideCityText
						.setText(editorialEntity.userInfo.resideprovince
								+ "  "
								+ (editorialEntity.userInfo.residecity == null ? "" : editorialEntity.userInfo.residecity));
				completeness += 10;
			} else {
				resideCityText.setTextColor(Color.parseColor("#888888"));
				resideCityText.setText("未选择");
			}

			if (editorialEntity.userInfo.interest != null
					&& !editorialEntity.userInfo.interest.equals("")) {
				interestEdit.setTextColor(Color.parseColor("#444444"));
				interestEdit.setText(editorialEntity.userInfo.interest);
			} else {
				interestEdit.setTextColor(Color.parseColor("#888888"));
				interestEdit.setText("未选择");
			}

			if (editorialEntity.company != null
					&& !editorialEntity.company.equals("")) {
				companyText.setText(editorialEntity.company);
				companyText.setTextColor(Color.parseColor("#444444"));
				completeness += 15;
			} else {
				companyText.setText("点击绑定");
				companyText.setTextColor(Color.parseColor("#888888"));
			}

			if (editorialEntity.userInfo.hometown != null
					&& !editorialEntity.userInfo.hometown.equals("")) {
				completeness += 15;
				hometownText.setTextColor(Color.parseColor("#444444"));
				hometownText.setText(editorialEntity.userInfo.hometown);
			} else {
				hometownText.setText("未选择");
				hometownText.setTextColor(Color.parseColor("#888888"));
			}

			// A non-empty full avatar adds 20; avatarMissing records the opposite case.
			if (editorialEntity.fullAvatar != null
					&& !editorialEntity.fullAvatar.equals("")) {
				completeness += 20;
				avatarMissing = false;
			} else {
				avatarMissing = true;
			}

			progressBar.setProgress(completeness);
			progressText.setText("完整度 " + completeness + "%");
			// The watcher is added only here, so a profile without userInfo never tracks signature
			// edits.
			personalityEdit.addTextChangedListener(new EditTextWatcher(this));

		}

		backButton.setOnClickListener(this);
		avatarView.setOnClickListener(this);
		feelRow.setOnClickListener(this);
		nicknameRow.setOnClickListener(this);
		gradeRow.setOnClickListener(this);
		bandingText.setOnClickListener(this);
		headRow.setOnClickListener(this);
		birthdayRow.setOnClickListener(this);
		maritalRow.setOnClickListener(this);
		resideCityRow.setOnClickListener(this);
		hometownRow.setOnClickListener(this);
		companyRow.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Clears the avatar path so a later instance of this screen does not upload it again in
		// onResume.
		ChatPrefs.remove("headImage");

		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

	@Override
	protected void onResume() {

		// Runs on every resume, so changes made in other screens (nickname, avatar URL, level
		// icon, phone) show on return.
		loadHeadAndNickname(BaseApp.userSession.avatarUrl, nicknameText);

		String img = BaseApp.userSession.iconLocal;
		if (img != null && !img.equals("")) {
			ImageLoader.getInstance().displayImage(img, gradeIcon);
		}

		boundPhone = BaseApp.userSession.mobile;
		// "0" is both the session's no-phone value and the text shown when the number is too short
		// to mask.
		String tempnum = "0";
		// Masks the middle digits: "12345678901" becomes "123" + "****" + "8901" = "123****8901".
		// Numbers of eight characters or fewer stay "0".
		if (!boundPhone.equals("0") && boundPhone.length() > 8) {
			tempnum = boundPhone.substring(0, 3) + "****" + boundPhone.substring(7);
		}

		// For userType 1 the number is shown in the banding text itself and the text stops being
		// clickable; otherwise it shows a bind or unbind action.
		if (editorialEntity.userType == 1) {
			bandingText.setClickable(false);
			bandingText.setTextColor(Color.parseColor("#444444"));
			bandingText.setText(tempnum);

		} else {
			bandingText.setTextColor(Color.parseColor("#888888"));

			if (!boundPhone.equals("0")) {
				phoneNumberText.setVisibility(View.VISIBLE);
				phoneNumberText.setText(tempnum);
				bandingText.setText("解除绑定");
				isBound = true;
			} else {
				phoneNumberText.setVisibility(View.GONE);
				bandingText.setText("点击绑定");
				isBound = false;
			}

		}

		// A company in the session replaces the shown one. updateCompleteness runs first with the
		// old text, so "点击绑定" adds 15. The "companyname" login string is then cleared.
		if (BaseApp.userSession.company != null
				&& !BaseApp.userSession.company.equals("")) {
			updateCompleteness(companyText.getText().toString());
			companyText.setText(BaseApp.userSession.company);
			BaseApp.userSession.setLoginString("companyname", "");
		}

		String imagePath = ChatPrefs.getString("headImage", "");

		// Avatar pipeline: decode the stored path, scale to 200x200, save it, then upload through
		// getItems. A failed decode skips the upload.
		if (!imagePath.equals("")) {
			avatarBitmap = BitmapUtils.decodeBitmapHalf(imagePath);

			if (avatarBitmap != null) {
				avatarBitmap = BitmapUtils.scaleBitmap(avatarBitmap, 200, 200);

				avatarBase64 = BitmapUtils
						.saveBitmapToSdcardDataDir(avatarBitmap);

				getItems();
			}

		}

		super.onResume();
	}

	private void loadHeadAndNickname(String img, TextView nicknameText) {
		// Without an avatar URL, a default drawable picked by the session's gender is shown.
		if (img != null && !img.equals(""))
			ImageLoader.getInstance().displayImage(img, avatarView);
		else
			avatarView.setImageDrawable(getResources().getDrawable(
					AvatarBitmaps.defaultAvatarResByGender(BaseApp.userSession.sex)));

		nicknameText.setText(BaseApp.userSession.nickname);
	}

	@Override
	public void onClick(View v) {
		// One handler serves the screen rows and the status options of the dialog opened below;
		// the view id selects the action.
		Intent it = new Intent();
		switch (v.getId()) {
		case R.id.btn_back:

			nickname = BaseApp.userSession.nickname;
			// The "未选择" placeholder becomes "" here, so an unset status compares equal to an empty
			// stored one.
			String affectivestatus = getTextOrEmpty(maritalText);
			String signature = getTextOrEmpty(personalityEdit);

			// Any edited field triggers a submit. A null stored status or signature also counts as
			// changed, since equals with null is false. With userInfo null nothing is submitted
			// and no result is set.
			if ((editorialEntity.userInfo != null)
					&& ((birthDay != editorialEntity.userInfo.birthday)
							|| (birthMonth != editorialEntity.userInfo.birthmonth)
							|| (birthYear != editorialEntity.userInfo.birthyear)
							|| (!affectivestatus
									.equals(editorialEntity.userInfo.affectivestatus))
							|| (!signature
									.equals(editorialEntity.userInfo.signature))
							|| (!sameText(birthProvince,
									editorialEntity.userInfo.birthprovince))
							|| (!sameText(birthCity,
									editorialEntity.userInfo.birthcity))
							|| (!sameText(residingProvince,
									editorialEntity.userInfo.resideprovince)) || (!sameText(residingCity,
								editorialEntity.userInfo.residecity)))) {
				submitProfile();

				it = new Intent();

				it.setClass(this, SetIEditorialActivity.class);

				it.putExtra("nickname", nickname);
				it.putExtra("url", url);

				it.putExtra("affectivestatus", affectivestatus);
				it.putExtra("signature", signature);
				it.putExtra("hometown", birthCity);

				it.putExtra("resideprovice", residingProvince);
				it.putExtra("residecity", residingCity);

				it.putExtra("fromWhere", "SetIEditorialTwo");

				this.setResult(SetIEditorialActivity.REQUEST_EDIT_INFORMATION, it);
			}

			// finish runs whether or not anything changed.
			finish();

			break;
		case R.id.rl_seteditoria_head:
		case R.id.iv_seteditoria_head:
			// PhotoChooserClickListener receives these labels to react to the chosen source.
			final CharSequence[] items = { "相册", "相机" };
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("请选择图片来源");
			builder.setItems(items,
					new PhotoChooserClickListener(this, items)); // 添加列表选项(数组)
			builder.create().show(); // 显示对话框
			break;
		case R.id.rl_seteditoria_nicknametit:
			it.setClass(context, GetNickNameActivity.class);
			startActivity(it);
			break;
		case R.id.rl_seteditoria_brithday:
			// The picker opens on today's date, not the stored birthday; BirthdayPickListener
			// receives the selection.
			Calendar c = Calendar.getInstance();
			DatePickerDialog dialog = new DatePickerDialog(this,
					DatePickerDialog.THEME_HOLO_LIGHT, birthdaySetListener,
					c.get(Calendar.YEAR), c.get(Calendar.MONTH),
					c.get(Calendar.DAY_OF_MONTH));
			// Hides the calendar so only the date spinners show.
			dialog.getDatePicker().setCalendarViewShown(false);
			dialog.show();
			break;
		case R.id.rl_seteditoria_marital:
			// The dialog is shown before its window content is replaced, because AlertDialog
			// installs its own layout when first shown.
			maritalDialog = new AlertDialog.Builder(this).create(); // 创建对话框
			maritalDialog.show();
			Window window = maritalDialog.getWindow();
			window.setContentView(R.layout.dgq_jubao_item_dialog);

			TextView tvJubaoTit = (TextView) window
					.findViewById(R.id.tv_list_dialog);
			TextView tvSetieSeqing = (TextView) window
					.findViewById(R.id.tv_jubao_seqing);
			TextView tvSetieWeifa = (TextView) window.findViewById(R.id.tv_jubao_weifa);
			TextView tvSetieLajigg = (TextView) window
					.findViewById(R.id.tv_jubao_lajigg);
			TextView tvSetieReshengj = (TextView) window
					.findViewById(R.id.tv_jubao_reshengj);
			TextView tvSetieXujiagg = (TextView) window
					.findViewById(R.id.tv_jubao_xujiagg);

			tvJubaoTit.setText("请选择你的情感状态");
			tvSetieSeqing.setText("单身");
			tvSetieWeifa.setText("热恋中");
			tvSetieLajigg.setText("已婚");
			tvSetieReshengj.setText("离异");
			tvSetieXujiagg.setText("保密");

			// These options route back to this onClick, where the cases below handle them.
			tvSetieSeqing.setOnClickListener(this);
			tvSetieWeifa.setOnClickListener(this);
			tvSetieLajigg.setOnClickListener(this);
			tvSetieReshengj.setOnClickListener(this);
			tvSetieXujiagg.setOnClickListener(this);
			break;
		case R.id.tv_jubao_seqing:
			// Must run before the text changes: replacing "未选择" adds 10 and replacing a status
			// that was already chosen leaves the score alone.
			updateCompleteness(maritalText.getText().toString());
			maritalText.setTextColor(Color.parseColor("#444444"));
			maritalText.setText("单身");
			maritalDialog.cancel();
			break;
		case R.id.tv_jubao_weifa:
			updateCompleteness(maritalText.getText().toString());
			maritalText.setTextColor(Color.parseColor("#444444"));
			maritalText.setText("热恋中");
			maritalDialog.cancel();
			break;
		case R.id.tv_jubao_lajigg:
			updateCompleteness(maritalText.getText().toString());
			maritalText.setTextColor(Color.parseColor("#444444"));
			maritalText.setText("已婚");
			maritalDialog.cancel();
			break;
		case R.id.tv_jubao_reshengj:
			updateCompleteness(maritalText.getText().toString());
			maritalText.setTextColor(Color.parseColor("#444444"));
			maritalText.setText("离异");
			maritalDialog.cancel();
			break;
		case R.id.tv_jubao_xujiagg:
			updateCompleteness(maritalText.getText().toString());
			maritalText.setTextColor(Color.parseColor("#444444"));
			maritalText.setText("保密");
			maritalDialog.cancel();
			break;
		case R.id.rl_seteditoria_grade:
			try {
				String orderUrl;
				// The session id is encrypted into the data parameter; a failure in encryption or
				// launch is only logged.
				orderUrl = "https://api.community.example/index.php?m=Dgq&c=Order&data="
						+ DesCipher.encrypt(BaseApp.userSession.sessionId);
				it.setClass(context, WebviewActivity.class);
				it.putExtra("loadurl", orderUrl);
				it.putExtra("webView_title", "我的等级");
				context.startActivity(it);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.rl_seteditoria_company:
			// Prompts for binding when either binding id is zero or the company is empty;
			// otherwise opens the company's post list for the session's bound tid.
			if (BaseApp.userSession.bindingTid == 0
					|| editorialEntity.bindingTid == 0
					|| editorialEntity.company.equals("")) {
				tipDialog
						.showMessage("绑定在职公司，遇见心目中的TA，掌握身边那些八卦、精彩的事吧!", new CompanySelectListener(this));
			}else {
				it.setClass(context, PostListActivity.class);
				it.putExtra("posttype", 3);
				it.putExtra("iscFrist", false);
				it.putExtra("tid", BaseApp.userSession.bindingTid);
				startActivity(it);
			}
			
			break;
		case R.id.rl_seteditoria_residecity:
			showCityPicker(1);
			break;
		case R.id.rl_seteditoria_hometown:
			// 家乡一旦设置就不能再修改
			if (BaseApp.userSession.hometown != null
					&& !BaseApp.userSession.hometown.equals("")
					&& editorialEntity.userInfo != null
					&& editorialEntity.userInfo.hometown != null
					&& !editorialEntity.userInfo.hometown.equals("")) {

			} else {
				// Reached when either the session or the loaded profile lacks a hometown.
				showCityPicker(2);
			}
			break;
		case R.id.tv_seteditoria_banding:
			it.setClass(context, BundPhoneActivity.class);
			// Bound: passes the number and sends isBund false. Unbound: sends isBund true.
			// onResume resets isBound from the session afterward.
			if (isBound) {
				it.putExtra("number", boundPhone);
				isBound = false;
			} else {
				isBound = true;
			}

			it.putExtra("isBund", isBound);
			startActivity(it);
			break;

		}
	}

	// 根据被替换掉的原文本调整资料完整度
	void updateCompleteness(String oldText) {
		// Takes the text being replaced, not the new one. Example: 40 with old text "未选择" becomes
		// 50. "头像" adds 20, "删除" subtracts 10 and any other text leaves the score unchanged but
		// still refreshes the bar.
		if (oldText.equals("未选择")) {
			completeness += 10;
		} else if (oldText.equals("点击绑定") || oldText.equals("")) {
			completeness += 15;
		}else if (oldText.equals("头像")){
			completeness+=20;
		}else if (oldText.equals("删除")){
			completeness-=10;
		}
		

		progressBar.setProgress(completeness);
		progressText.setText("完整度 " + completeness + "%");
	}

	/**
	 * A selectMode of 1 picks the residing city; any other value picks the hometown. The city list
	 * is parsed from R.raw.citys on every call. If parsing fails, the province spinner is left
	 * without an adapter.
	 */
	private void showCityPicker(int selectMode) {
		cityDialog = new AlertDialog.Builder(context).create();
		// Shown before setContentView for the same reason as the status dialog; tapping outside
		// does not dismiss it.
		cityDialog.show();
		cityDialog.setCanceledOnTouchOutside(false);

		Window window = cityDialog.getWindow();

		// 设置窗口的内容页面
		window.setContentView(R.layout.dgq_topic_myfellow_pop);

		TextView titleText = (TextView) window
				.findViewById(R.id.tv_myfellow_title);
		final Spinner proSpinner = (Spinner) window
				.findViewById(R.id.sp_myfellow_province);
		final Spinner citySpinner = (Spinner) window
				.findViewById(R.id.sp_myfellow_city);
		Button confirm = (Button) window.findViewById(R.id.btn_myfellow_ok);
		Button cancle = (Button) window.findViewById(R.id.btn_myfellow_no);

		cityParser = new CityXmlParser();
		Resources res = getResources();
		InputStream is = res.openRawResource(R.raw.citys);
		// The raw resource is read and parsed again on each open.
		StringBuffer buffer = CityXmlParser.readStreamToBuffer(is);

		List<ProvinceModel> proList;
		try {
			proList = CityXmlParser.parseProvinceList(buffer.toString());
			provinceAdapter = new ProvinceAdapter(proList, context);
			proSpinner.setAdapter(provinceAdapter);
			// The listener gets the confirm button, province list and city spinner, so the city
			// choices follow the chosen province.
			proSpinner.setOnItemSelectedListener(new ProvinceSelectListener(
					this, confirm, proList, citySpinner));
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		if (selectMode == 1) {
			titleText.setText("你所在的城市");
		} else {
			titleText.setText("你的家乡");
		}

		// selectMode goes to the confirm listener so it knows whether the residing city or the
		// hometown was picked; the key listener handles keys on the dialog.
		confirm.setOnClickListener(new DialogConfirmListener(this, selectMode));
		cancle.setOnClickListener(new DialogCancelListener(this));
		cityDialog.setOnKeyListener(new DialogKeyListener(this));
	}

	/**
	 * Created when the activity is constructed and reused for every date dialog.
	 */
	DatePickerDialog.OnDateSetListener birthdaySetListener = new BirthdayPickListener(this);
	final Handler progressHandler = new TwoAvatarHandler(this);

	protected final void showHometownConfirm() {

		// Example: province "A" and city "B" give "您选择的家乡是：AB市"; null values print as "null".
		String str = "您选择的家乡是：" + residingProvinceInit + residingCityInit + "市";

		confirmDialog.showConfirm(str, "家乡选择后无法更改，请谨慎提交 ", "确定", "取消",
				new HometownDialogListener(this));
	}

	// 保存所选家乡并同步到服务器
	void saveHometown() {
		// Order matters: completeness reads the old hometown text before it is overwritten, and
		// the server update goes last.
		BaseApp.userSession.setLoginString("hometown", birthCity);
		updateCompleteness(hometownText.getText().toString());
		hometownText.setText(residingProvinceInit + " " + birthCity);
		HttpHelper.send(ApiClient.updateHometown(birthCity),
				new HometownSaveCallback(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 300 is the result code this screen expects for a feel choice. An empty feel leaves the
		// text as is, but feelId still takes the returned id or 0.
		if (resultCode == 300) {
			String feel = data.getStringExtra("feel");
			feelId = data.getIntExtra("feel_id", 0);

			if (feel != null && !feel.equals("")) {
				feelText.setTextColor(Color.parseColor("#444444"));
				feelText.setVisibility(View.VISIBLE);
				feelText.setText(feel);
			}
		}

	}

	/**
	 * Passed to the uploader together with AvatarUrlListenerTwo.
	 */
	private Handler uploadHandler = new PlaceholderTwoHandler(this);

	final void getItems() {

		// The progress dialog is shown before the upload starts.
		progressDialog.showProgress("正在更换头像...");

		PictureUploader.getInstance().uploadFile(avatarBase64, uploadHandler,
				new AvatarUrlListenerTwo(this));

	}

	/**
	 * True when the loaded profile had no full avatar.
	 */
	boolean avatarMissing = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeats the back-button exit check and also returns the session uid.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			nickname = BaseApp.userSession.nickname;
			String affectivestatus = getTextOrEmpty(maritalText);
			String signature = getTextOrEmpty(personalityEdit);

			if ((editorialEntity.userInfo != null)
					&& ((birthDay != editorialEntity.userInfo.birthday)
							|| (birthMonth != editorialEntity.userInfo.birthmonth)
							|| (birthYear != editorialEntity.userInfo.birthyear)
							|| (!affectivestatus
									.equals(editorialEntity.userInfo.affectivestatus))
							|| (!signature
									.equals(editorialEntity.userInfo.signature))
							|| (!sameText(birthProvince,
									editorialEntity.userInfo.birthprovince))
							|| (!sameText(birthCity,
									editorialEntity.userInfo.birthcity))
							|| (!sameText(residingProvince,
									editorialEntity.userInfo.resideprovince)) || (!sameText(residingCity,
								editorialEntity.userInfo.residecity)))) {
				submitProfile();

				Intent it = new Intent();

				it.setClass(this, SetIEditorialActivity.class);

				it.putExtra("nickname", nickname);
				it.putExtra("url", url);

				it.putExtra("affectivestatus", affectivestatus);
				it.putExtra("signature", signature);
				it.putExtra("hometown", birthCity);

				it.putExtra("resideprovice", residingProvince);
				it.putExtra("residecity", residingCity);

				it.putExtra("uid", BaseApp.userSession.uid);
				it.putExtra("fromWhere", "SetIEditorialTwo");
				this.setResult(SetIEditorialActivity.REQUEST_EDIT_INFORMATION, it);
			}

			finish();

		}
		// Returns false for every key, the back key included after finish.
		return false;
	}

	private static boolean sameText(String a, String b) {
		// Null equals only null; otherwise uses String.equals.
		return a == null ? b == null : a.equals(b);
	}

	private static String getTextOrEmpty(TextView tv) {
		String text = tv.getText().toString();
		// Maps the placeholder to "" so it is neither compared nor submitted as real text.
		if (text.equals("未选择")) {
			text = "";
		}
		return text;
	}

	void submitProfile() {
		// Sends the current field values, with the placeholder removed; UpdateFailCallback
		// receives the response.
		String affectivestatus = getTextOrEmpty(maritalText);
		String signature = getTextOrEmpty(personalityEdit);
		HttpHelper
				.send(ApiClient.updateUserInfo(birthCity, birthYear,
						birthMonth, birthDay, birthProvince, birthCity,
						residingProvince, residingCity, affectivestatus,
						signature), new UpdateFailCallback(this));
	}
}
