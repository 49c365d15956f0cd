/*
 * Lets the user type a position name and create it on the server, then records it and returns to
 * the bill screen. initData shows the progress bar and posts a status request whose reply goes to
 * the CreatePositionHandler built with this activity. The list item listener and the text watcher
 * are also built with this activity, so the package-visible fields (list, adapter, keyword,
 * categoryId) are reachable from them. Tapping the create row posts a name request for the trimmed
 * input, and saveAndOpenBill stores keyword and categoryId through UserSession before opening
 * SalaryBillActivity.
 */
package com.alrario.gai.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.entity.PositionNameInfo;

import java.util.ArrayList;
import java.util.List;
import com.alrario.gai.dbmanager.UserSession;

/**
 * 创建对应的岗位信息
 *
 */
public class CreatePositionNameAcitivty extends JJBBaseActivity implements View.OnClickListener {
	/**
	 * HTTP client created in initData; both requests it sends hand their replies to handler.
	 */
	com.alrario.gai.net.HttpUploader loader;
	Context context;
	/**
	 * Built at field initialisation with this activity, so it exists before initData posts the
	 * first request.
	 */
	Handler handler = new CreatePositionHandler(this);
	private Button backButton;
	private EditText searchInput;
	RelativeLayout resultContainer;
	private RelativeLayout createLayout;
	com.alrario.gai.sync.PositionNameParser positionParser;
	/**
	 * The same list object given to the adapter below.
	 */
	List<PositionNameInfo> positionNames = new ArrayList<PositionNameInfo>();
	Object pending = null;
	LinearLayout resultLayout;
	ListView resultList;
	com.alrario.gai.adapter.PositionNameAdapter adapter = new com.alrario.gai.adapter.PositionNameAdapter(context,
			positionNames);
	ProgressBar progressBar;
	/**
	 * Stored with keyword by saveAndOpenBill.
	 */
	int categoryId;
	com.alrario.gai.net.JsonRequestBuilder urlBuilder;
	private com.alrario.gai.util.PrefsStore helper;
	/**
	 * Set only when the create row is tapped with non-empty text; saveAndOpenBill stores whatever
	 * value it holds.
	 */
	String keyword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_search_position_name);
		// Views must be looked up first, because initData uses them right away.
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_search_position_name_back);
		searchInput = (EditText) findViewById(R.id.et_search_position_name_txt);
		resultLayout = (LinearLayout) findViewById(R.id.ll_search_position_name_re);
		resultList = (ListView) findViewById(R.id.lv_search_position_name_content);
		resultContainer = (RelativeLayout) findViewById(R.id.rl_search_position_name_result);
		createLayout = (RelativeLayout) findViewById(R.id.rl_search_position_name_result_create);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
	}

	@Override
	protected final void initData() {
		// Must be set before the builder and loader below are created with it.
		context = this;
		helper = new com.alrario.gai.util.PrefsStore();
		urlBuilder = new com.alrario.gai.net.JsonRequestBuilder(context);
		loader = new com.alrario.gai.net.HttpUploader(context);
		positionParser = new com.alrario.gai.sync.PositionNameParser();
		try {
			// Shown before the request is posted; this method does not hide it again.
			progressBar.setVisibility(View.VISIBLE);
			String url = urlBuilder.buildStatusRequest();
			loader.postTextWithHandler(url, null, handler);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(new PositionItemClickListener(this));
		searchInput.addTextChangedListener(new PositionTextWatcher(this));
		createLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search_position_name_back:
			finish();
			break;
		case R.id.rl_search_position_name_result_create:
			progressBar.setVisibility(View.VISIBLE);
			keyword = searchInput.getText().toString().trim();
			// After trim, input of only spaces becomes "" and no request is sent.
			if (!keyword.equalsIgnoreCase("")) {
				String url = urlBuilder.buildNameRequest(keyword);
				// Passes code 10 along with the handler, unlike the status request, which passes
				// no code. Its reply carries the new position's pid, then saves and leaves.
				loader.postTextWithCode(url, handler, 10);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 保存岗位名称并返回到工资单主界面
	 */
	final void saveAndOpenBill() {
		// Finishing after the start keeps this screen out of the back stack.
		new UserSession(this).updatePosition(keyword, categoryId);
		Intent intent = new Intent();
		intent.setClass(this, SalaryBillActivity.class);
		this.startActivity(intent);
		finish();
	}

}
