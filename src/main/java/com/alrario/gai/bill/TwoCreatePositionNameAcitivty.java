/*
 * Changes the position on a salary bill. It reads the bill's company, city, cid, citycode,
 * position, pid and image path from the Intent and posts a request whose replies go to
 * responseHandler, a TwoCreatePositionHandler. Typing a name and tapping the create row posts a
 * name request tagged with code 10. When returnPosition runs, it saves pid and name in PrefsStore
 * and returns every carried extra to CreateSalaryBillInfoActitivy under result code 3001.
 */
package com.alrario.gai.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.adapter.PositionNameAdapter;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.dbmanager.SalaryBillDao;
import com.alrario.gai.dbmanager.SalaryDbManager;
import com.alrario.gai.entity.PositionNameInfo;
import com.alrario.gai.sync.PositionNameParser;
import com.alrario.gai.net.HttpUploader;
import com.alrario.gai.net.JsonRequestBuilder;
import com.alrario.gai.util.PrefsStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 订薪 修改职位
 */
public class TwoCreatePositionNameAcitivty extends JJBBaseActivity implements
		View.OnClickListener {
	Context context;
	List<PositionNameInfo> positions = new ArrayList<PositionNameInfo>();
	PositionNameAdapter positionAdapter = new PositionNameAdapter(context,
			positions);
	HttpUploader requester;
	JsonRequestBuilder urlBuilder;
	PositionNameParser positionProvider;
	Object pendingData = null;
	ProgressBar progressBar;
	private String year;
	private String month;
	private String companyName;
	private String city;
	private String cid;
	private String citycode;
	private String imagePath;

	/**
	 * Read from the "pid" string extra and sent back as a string in returnPosition.
	 */
	int positionId;

	private Button backButton;
	private TextView backTitle;
	private EditText positionEdit;
	LinearLayout listContainer;
	ListView positionList;
	RelativeLayout resultLayout;
	private RelativeLayout createLayout;
	private ImageView resultImage;
	/**
	 * Starts as the position_name extra. The create row overwrites it with the typed text, and
	 * returnPosition sends whichever value is current.
	 */
	String positionName;

	/** 数据库 */
	private SalaryBillDao salaryBillDao;
	private SalaryDbManager salaryDbManager;

	private PrefsStore prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_search_position_name);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_search_position_name_back);
		backTitle = (TextView) findViewById(R.id.tv_search_position_name_back_title);
		positionEdit = (EditText) findViewById(R.id.et_search_position_name_txt);
		listContainer = (LinearLayout) findViewById(R.id.ll_search_position_name_re);
		positionList = (ListView) findViewById(R.id.lv_search_position_name_content);
		resultLayout = (RelativeLayout) findViewById(R.id.rl_search_position_name_result);
		createLayout = (RelativeLayout) findViewById(R.id.rl_search_position_name_result_create);
		resultImage = (ImageView) findViewById(R.id.iv_search_position_name_result_image);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
	}

	@Override
	protected final void initData() {
		// context must be set first, since every helper below is built from it.
		context = this;
		prefs = new PrefsStore();
		urlBuilder = new JsonRequestBuilder(context);
		requester = new HttpUploader(context);
		positionProvider = new PositionNameParser();

		salaryBillDao = new SalaryBillDao(context);
		salaryDbManager = new SalaryDbManager(context);

		/**
		 * 1.获取Intent传值的数据
		 */
		Intent intents = getIntent();
		year = intents.getStringExtra("year");
		month = intents.getStringExtra("month");
		companyName = intents.getStringExtra("company_name");
		city = intents.getStringExtra("city");
		cid = intents.getStringExtra("cid");
		citycode = intents.getStringExtra("citycode");
		positionName = intents.getStringExtra("position_name");
		// The pid extra must be present and must be a decimal integer, or parseInt throws here and
		// the screen fails to start.
		positionId = Integer.parseInt(intents.getStringExtra("pid"));
		imagePath = intents.getStringExtra("imagePath");

		/**
		 * 2.发送获取职位的网络请求
		 */
		try {
			// The bar is shown before posting. If building or posting throws, the exception is
			// only printed and the bar stays visible.
			progressBar.setVisibility(View.VISIBLE);
			String url = urlBuilder.buildStatusRequest();
			requester.postTextWithHandler(url, null, responseHandler); // 获取职位信息
		} catch (Exception e) {
			e.printStackTrace();
		}
		/**
		 * 3.加载适配器 加载监听事件
		 */
		positionList.setAdapter(positionAdapter);// 加载适配器
		positionList
				.setOnItemClickListener(new TwoCreatePositionItemClickListener(
						this)); // 设置列表项的监听事件
		positionEdit.addTextChangedListener(new TwoCreatePositionTextWatcher(
				this)); // 设置输入框的监听事件
		createLayout.setOnClickListener(this); // 设置点击事件
		backButton.setOnClickListener(this); // 设置点击事件
		backTitle.setOnClickListener(this); // 设置点击事件
	}

	Handler responseHandler = new TwoCreatePositionHandler(this);

	/**
	 * 回调函数
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_search_position_name_result_create:
			positionName = positionEdit.getText().toString().trim();
			// A name that is empty after trimming shows a toast and sends nothing.
			if (positionName.equalsIgnoreCase("")) {
				showShortToast("请填写职位!");
			} else {
				// The progress bar shows while the name request is pending.
				progressBar.setVisibility(View.VISIBLE);
				if (!positionName.equalsIgnoreCase("")) {
					String url = urlBuilder.buildNameRequest(positionName);
					// The reply (code 10) carries the new position's pid, then returnPosition
					// sends it back.
					requester.postTextWithCode(url, responseHandler, 10);
				}
			}
			break;
		// The back button and the back title both finish without setting a result.
		case R.id.btn_search_position_name_back:
			finish();
			break;
		case R.id.tv_search_position_name_back_title:
			finish();
			break;
		default:
			break;
		}
	}

	// 获取填写的职位，返回和CreateSalaryBillInfoActitivy页面
	final void returnPosition() {
		// pid is saved in prefs as an int but sent below as a string extra, built by concatenating
		// it with an empty string.
		prefs.put("pid", positionId);
		prefs.put("position", positionName);
		Intent intent = new Intent();
		intent.setClass(this, CreateSalaryBillInfoActitivy.class);
		intent.putExtra("position_name", positionName);
		intent.putExtra("company_name", companyName);
		intent.putExtra("city", city);
		intent.putExtra("cid", cid);
		intent.putExtra("citycode", citycode);
		intent.putExtra("pid", "" + positionId);
		intent.putExtra("imagePath", imagePath);
		// Result code 3001 lets the caller tell a position change apart from other results, and
		// finish delivers it.
		setResult(3001, intent);
		finish();
	}
}
