package com.dalvario.forum;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.adapter.CompanyDetailAdapter;
import com.dalvario.dgq.adapter.JobCompanyAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.JobCompanyData;
import com.dalvario.dgq.entity.JobCompanyDetail;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.parser.JobParser;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A company's page: its picture and name over two tabs, its job positions with their
 * recommenders, and the company's details. Started with the company "id", the "position_id" and
 * "recommender_id" it was opened from (type 1 and 2 show that one position), "company",
 * "companyFull", "salary" and "companyImage".
 */
public class JobCompanyActivity extends BaseActivity implements View.OnClickListener {
	/** Guides over the positions, shown by the adapter until they are tapped away. */
	public static View guideViewOne;
	public static View guideViewTwo;

	AutoListView companyList;
	View headerLayout;
	View stickyLayout;
	View topBarLayout;
	private ImageView companyImageView;
	private TextView nameText;
	private Button backButton;
	private View tabPositions;
	private View tabDetails;

	List<JobCompanyData> companies = new ArrayList<JobCompanyData>();
	List<JobCompanyDetail> details = new ArrayList<JobCompanyDetail>();
	JobCompanyAdapter companyAdapter;
	CompanyDetailAdapter detailAdapter;

	int companyId;
	int positionId;
	int recommenderId;
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_job_company);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		guideViewOne = findViewById(R.id.iv_job_company_yd1);
		guideViewTwo = findViewById(R.id.iv_job_company_yd2);
	}

	@Override
	protected void onDestroy() {
		if (guideViewOne == findViewById(R.id.iv_job_company_yd1)) {
			guideViewOne = null;
		}
		if (guideViewTwo == findViewById(R.id.iv_job_company_yd2)) {
			guideViewTwo = null;
		}
		super.onDestroy();
	}

	@Override
	protected final void initView() {
		companyList = (AutoListView) findViewById(R.id.al_job_company_data);
		headerLayout = View.inflate(this, R.layout.job_company_head, null);
		companyImageView = (ImageView) headerLayout.findViewById(R.id.iv_company_image);
		nameText = (TextView) headerLayout.findViewById(R.id.job_company_name);
		tabPositions = headerLayout.findViewById(R.id.rl_job_company_tab1);
		tabDetails = headerLayout.findViewById(R.id.rl_job_company_tab2);
		stickyLayout = findViewById(R.id.ll_job_company_top_navigation);
		topBarLayout = findViewById(R.id.top_bar);
		backButton = (Button) findViewById(R.id.btn_back);
		guideViewOne = findViewById(R.id.iv_job_company_yd1);
		guideViewTwo = findViewById(R.id.iv_job_company_yd2);
		companyList.addHeaderView(headerLayout);
	}

	@Override
	protected final void initData() {
		companyId = getIntent().getIntExtra("id", 0);
		positionId = getIntent().getIntExtra("position_id", 0);
		recommenderId = getIntent().getIntExtra("recommender_id", 0);
		type = getIntent().getIntExtra("type", 0);
		String company = getIntent().getStringExtra("company");
		String companyFull = getIntent().getStringExtra("companyFull");
		String image = getIntent().getStringExtra("companyImage");
		nameText.setText(companyFull != null ? companyFull : company);
		if (image != null && !image.equals("")) {
			ImageLoader.getInstance().loadImage(image, new CompanyImageLoadListener(this));
		}
		companyAdapter = new JobCompanyAdapter(this, companyList, companies, type);
		companyAdapter.company = company;
		companyAdapter.companyName = companyFull;
		companyAdapter.salary = getIntent().getStringExtra("salary");
		companyAdapter.companyImage = image;
		detailAdapter = new CompanyDetailAdapter(this, details);
		companyList.setAdapter(companyAdapter);
		// Past the header the tabs stay at the top.
		companyList.set_OnScrollListener(new CompanyScrollListener(this));
		backButton.setOnClickListener(this);
		tabPositions.setOnClickListener(this);
		tabDetails.setOnClickListener(this);
		guideViewOne.setOnClickListener(this);
		guideViewTwo.setOnClickListener(this);
		loadPositions();
		HttpHelper.send(ApiClient.getCompanyInfo(companyId), new CompanyDataCallback(this));
	}

	/** Types 1 and 2 show the one position they came from, others all the company's positions. */
	private void loadPositions() {
		if (type == 1 || type == 2) {
			HttpHelper.send(ApiClient.getCompanyPositionRow(recommenderId, positionId),
					new CompanyCallback(this, ListenerType.onRefresh));
		} else {
			HttpHelper.send(ApiClient.getCompanyPositions(1, companyId), new CompanyCallback(this, ListenerType.onRefresh));
		}
	}

	static void showCompanies(JobCompanyActivity activity, ListenerType type, Object data) {
		if (type == ListenerType.onRefresh) {
			activity.companies.clear();
		}
		activity.companies = JobParser.parseCompanyList(activity.companies, data);
		activity.companyAdapter.notifyDataSetChanged();
		activity.companyList.onLoadComplete(true);
	}

	static void handleCompanyData(JobCompanyActivity activity, Object data) {
		JobCompanyDetail detail = JobParser.parseCompanyDetail(null, data);
		activity.details.clear();
		if (detail != null) {
			activity.details.add(detail);
		}
		activity.detailAdapter.notifyDataSetChanged();
	}

	static void showCompanyImage(JobCompanyActivity activity, Bitmap bitmap) {
		activity.companyImageView.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.rl_job_company_tab1:
			companyList.setAdapter(companyAdapter);
			break;
		case R.id.rl_job_company_tab2:
			companyList.setAdapter(detailAdapter);
			break;
		case R.id.iv_job_company_yd1:
			appHelper.setBoolean("job_company_yd_one", false);
			guideViewOne.setVisibility(View.GONE);
			break;
		case R.id.iv_job_company_yd2:
			appHelper.setBoolean("job_company_yd_two", false);
			guideViewTwo.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
