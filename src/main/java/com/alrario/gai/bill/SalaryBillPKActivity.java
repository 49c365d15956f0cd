package com.alrario.gai.bill;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.net.HttpUploader;
import com.alrario.gai.net.JsonRequestBuilder;
import com.alrario.gai.sync.StatusPair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工资PK：把这张工资单的实收工资（连同它的年月）交给服务器比较，显示超过了百分之多少的工友
 */
public class SalaryBillPKActivity extends JJBBaseActivity implements View.OnClickListener {
	private TextView moneyText;
	TextView percentText;
	private TextView passButton;
	private Button shareBackButton;
	/** The server's reply, handed over by SalaryBillPkHandler. */
	Object pkResponse;
	StatusPair statusPair = new StatusPair();
	String pk = "";
	String url = "";
	private String nowMoney;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_salary_bill_pk);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		moneyText = (TextView) findViewById(R.id.tv_salary_bill_pk_money);
		percentText = (TextView) findViewById(R.id.tv_salary_bill_pk_percent);
		passButton = (TextView) findViewById(R.id.tv_salaray_bill_pk_luguo);
		shareBackButton = (Button) findViewById(R.id.btn_salary_bill_pk_share_back);
	}

	@Override
	protected final void initData() {
		nowMoney = getIntent().getStringExtra("nowMoney");
		moneyText.setText(nowMoney);
		handler = new SalaryBillPkHandler(this);
		// The bill's year, month and money go to the server with the list action and the pk key; the
		// reply carries the percentage ("pk") and a share page ("url").
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> wage = new HashMap<String, Object>();
		wage.put("year", getIntent().getStringExtra("year"));
		wage.put("month", getIntent().getStringExtra("month"));
		wage.put("money", nowMoney);
		list.add(wage);
		String request = new JsonRequestBuilder(this).buildListRequestWithKey(list, "1");
		new HttpUploader(this).postTextWithCode(request, handler, 0);
		passButton.setOnClickListener(this);
		shareBackButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
