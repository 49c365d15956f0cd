/*
 * Binds job-posting rows (JobCompanyData) into jjb_job_company_item through BaseListAdapter's
 * ItemHolder and reacts to taps inside each row. With viewType 1 or 2, bindItem shows one
 * recommender's card with a numbered requirement text, fee label and sex icon; type 1 adds pause,
 * delete and modify buttons, type 2 a chat button. Other view types show a collapsible position
 * block with a nested recommender list. One ItemClickHandler per bind serves ten views and
 * branches on the clicked view's id to start activities, send a status request or open a delete
 * dialog. RecommendItemClickListener reads this adapter's public fields.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.forum.JobCompanyActivity;
import com.dalvario.forum.JobPushStepOneActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatActivity;
import com.dalvario.dgq.entity.JobCompanyData;
import com.dalvario.dgq.entity.JobRecommandMan;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListViewWithScrollView;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

public final class JobCompanyAdapter extends BaseListAdapter {
    Context context;
    private AutoListView listView;
    /**
     * Replaced on each bind with a non-empty list and on collapse or "more" taps, so it holds only
     * the last nested adapter made.
     */
    private JobManHeaderAdapter manAdapter;
    private List<JobCompanyData> companyList;
    /**
     * Preference helper used for the guide flags and for storing the chosen recommender's id under
     * "rid".
     */
    PrefsHelper prefs;
    /**
     * Not assigned in this class; RecommendItemClickListener copies it into the tapped
     * recommender, as it does salary and companyImage.
     */
    public String company;
    /**
     * Not assigned in this class; sent as the "company" extra when a row's modify button is
     * tapped.
     */
    public String companyName;
    /**
     * Overwritten with a row's preview list on bind and with the preview or full list on taps, so
     * it reflects the last row touched.
     */
    List<JobRecommandMan> recommenders = new ArrayList<JobRecommandMan>();
    public String salary;
    public String city;
    public String companyImage;
    /**
     * Fixed at construction; it selects which branch of bindItem lays out every row.
     */
    private int viewType;
    /**
     * These adapter-wide fields are overwritten on each bind, so they hold the last bound row's
     * values. RecommendItemClickListener hands on its own row's instead.
     */
    public int recommendId;
    public String recommendRequirement;

    public JobCompanyAdapter(Context context, AutoListView listView,
	    List<JobCompanyData> companyList, int viewType) {
	// BaseListAdapter gets the same list and layout; companyList keeps its own reference to that
	// list.
	super(companyList, R.layout.jjb_job_company_item);
	this.companyList = companyList;
	this.viewType = viewType;
	this.context = context;
	this.listView = listView;
	prefs = PrefsHelper.getInstance();
    }

    @Override
    public final void bindItem(ItemHolder holder, Object obj, int position) {
	final JobCompanyData companyData = (JobCompanyData) obj;
	Button btnFoundHeChat = (Button) holder.findView(R.id.btn_found_he_chat);
	Button btnPause = (Button) holder.findView(R.id.btn_pause);
	Button btnDelete = (Button) holder.findView(R.id.btn_delete);
	Button btnModify = (Button) holder.findView(R.id.btn_modify);
	RelativeLayout rlPositionGone = (RelativeLayout) holder.findView(R.id.rl_job_position_gone);
	TextView tvPositionGone = (TextView) holder.findView(R.id.tv_job_position_gone);
	RelativeLayout rlPositionLook = (RelativeLayout) holder.findView(R.id.rl_job_position_look);
	TextView tvPositionLook = (TextView) holder.findView(R.id.tv_job_position_look);
	LinearLayout llPositionDetail = (LinearLayout) holder.findView(R.id.ll_job_position_detail);
	TextView moreJobMan = (TextView) holder.findView(R.id.tv_more_job_man);
	AutoListViewWithScrollView al_job_man_list = (AutoListViewWithScrollView) holder.findView(R.id.al_job_man_list);
	
	// Fields shared by every view type. Example: salaryMin 3000 shows "底薪3000". tv_position_desc
	// set here from jobDesc may be replaced just below.
	holder.setVisibility(R.id.ll_confine,View.VISIBLE)
	.setText(R.id.tv_job_position, companyData.position)
	.setText(R.id.tv_basewage, "底薪" + companyData.salaryMin)
	.setText(R.id.tv_recommand_request,
		companyData.ageRequirement + companyData.otherRequirement)
	.setText(R.id.tv_position_desc, companyData.jobDesc)
	.setText(R.id.tv_salary_desc, companyData.wageBenefitsText)
	.setText(R.id.tv_dormitories_desc,
		companyData.dormitoriesMealText);
	
	// A non-empty positin_desc replaces the jobDesc text and shows its block; null or "" hides the
	// block.
	if (companyData.positin_desc != null && !companyData.positin_desc.equals("")) {
	    holder.setVisibility(R.id.ll_position_desc,View.VISIBLE)
	    .setText(R.id.tv_position_desc,companyData.positin_desc);
	} else {
	    holder.setVisibility(R.id.ll_position_desc,View.GONE);
	}

	JobRecommandMan jRecommandMan = companyData.jRecommandMan;
	if (viewType != 1 && viewType != 2) {
	    holder.setVisibility(R.id.ll_job_man_singe,View.GONE)
	    .setVisibility(R.id.ll_job_man_list,View.VISIBLE);
	    // A list with a single posting opens it expanded; with more postings each starts collapsed
	    // behind the "look" row.
	    if (getCount() == 1) {
		holder.setVisibility(R.id.rl_job_position_look,View.GONE)
		.setVisibility(R.id.ll_job_position_detail,View.VISIBLE);
	    } else {
		holder.setVisibility(R.id.rl_job_position_look,View.VISIBLE)
		.setVisibility(R.id.ll_job_position_detail,View.GONE);
	    }
	    recommenders = companyData.recommenderListindex;
	    // The "more" link appears only when the preview list has six or more entries; null counts
	    // as none.
	    if (recommenders == null || recommenders.size() < 6) {
		holder.setVisibility(R.id.tv_more_job_man,View.GONE);
	    } else {
		holder.setVisibility(R.id.tv_more_job_man,View.VISIBLE);
	    }

	    // The nested adapter is set only for a non-empty list.
	    if (recommenders != null && recommenders.size() > 0) {
		manAdapter = new JobManHeaderAdapter(recommenders);
		al_job_man_list.setAdapter(manAdapter);
	    }
	    
	    recommendId = companyData.id;
	    recommendRequirement = companyData.recommendRequirement;

	    city = companyData.city;
	    // The listener keeps this row's data, so a tap hands on this row's id, city and
	    // requirement rather than the adapter-wide fields.
	    al_job_man_list.setOnItemClickListener(new RecommendItemClickListener(this,companyData));
	} else {

		String requirement = "";
		if (companyData.recommendRequirement
				.indexOf("\n") == -1) {
			requirement = requirement + "\n3."
					+ companyData.recommendRequirement + "\n4."
					+ companyData.otherRequirement;
		} else {
			String[] recommendReq = companyData.recommendRequirement
					.split("\n");
			for (int i = 0; recommendReq.length > i; i++) {
				requirement = requirement + "\n" + (i + 3) + "."
						+ recommendReq[i];
			}
			requirement = requirement + "\n" + (3 + recommendReq.length) + "."
					+ companyData.otherRequirement;
		}
	    // Type 1 shows the bottom action buttons and hides chat; type 2 does the reverse.
	    if (viewType == 1) {
		holder.setVisibility(R.id.tv_job_position_look,View.GONE)
		.setVisibility(R.id.ll_job_position_detail,View.VISIBLE)
		.setVisibility(R.id.ll_job_man_singe,View.VISIBLE)
		.setVisibility(R.id.btn_found_he_chat,View.GONE)
		.setVisibility(R.id.ll_job_man_list,View.GONE)
		.setVisibility(R.id.LL_btn_bottom_do,View.VISIBLE);
	    } else {
		holder.setVisibility(R.id.tv_job_position_look,View.GONE)
		.setVisibility(R.id.ll_job_position_detail,View.VISIBLE)
		.setVisibility(R.id.ll_job_man_singe,View.VISIBLE)
		.setVisibility(R.id.btn_found_he_chat,View.VISIBLE)
		.setVisibility(R.id.ll_job_man_list,View.GONE)
		.setVisibility(R.id.LL_btn_bottom_do,View.GONE);
	    }
	    holder.setText(R.id.job_man_name,jRecommandMan.realname)
	    .setText(R.id.tv_invite_type,jRecommandMan.recommendType)
	    .setText(R.id.job_company_name,jRecommandMan.recommenderDesc)
	    .setText(R.id.tv_sex_confine_manlist,jRecommandMan.sexControl)
	    .setText(R.id.tv_job_man_message,jRecommandMan.recommenderMessage)
	    .setText(R.id.tv_job_message,"1." + jRecommandMan.sexControl
			+ "\n2." + companyData.ageRequirement + requirement)
	    .setImageUrlStyled(R.id.iv_job_man_avatar,jRecommandMan.realPicFull,jRecommandMan.sexId);

	    // A fee of exactly "0" shows the free label; any other string is shown between the fee
	    // prefix and the unit.
	    if (companyData.recommendFee.equals("0")) {
		holder.setText(R.id.tv_money_confine,"免费");
	    } else {
		holder.setText(R.id.tv_money_confine,"内荐费" + companyData.recommendFee + "元");
	    }

	    // sexId 1, 2 and 3 pick the jjb_job_sex_no, jjb_job_sex_man and jjb_job_sex_woman icons;
	    // other values leave the image view unchanged.
	    if (jRecommandMan.sexId == 1) {
		holder.setImageResource(R.id.iv_sex_confine_manlist, R.drawable.jjb_job_sex_no);
	    } else if (jRecommandMan.sexId == 2) {
		holder.setImageResource(R.id.iv_sex_confine_manlist, R.drawable.jjb_job_sex_man);
	    } else if (jRecommandMan.sexId == 3) {
		holder.setImageResource(R.id.iv_sex_confine_manlist, R.drawable.jjb_job_sex_woman);
	    }
	    
	    // Status -1 labels the pause button as open. Other statuses label it as pause.
	    if (companyData.status == -1) {
		btnPause.setText("打开");
	    } else {
		btnPause.setText("暂停");
	    }
	}

	// One handler per bind holds this row's holder, position and data, so a click acts on the row
	// it came from.
	ItemClickHandler clickHandler = new ItemClickHandler(holder,position,companyData);
	rlPositionGone.setOnClickListener(clickHandler);
	rlPositionLook.setOnClickListener(clickHandler);
	tvPositionGone.setOnClickListener(clickHandler);
	tvPositionLook.setOnClickListener(clickHandler);
	llPositionDetail.setOnClickListener(clickHandler);
	moreJobMan.setOnClickListener(clickHandler);
	btnPause.setOnClickListener(clickHandler);
	btnDelete.setOnClickListener(clickHandler);
	btnModify.setOnClickListener(clickHandler);
	btnFoundHeChat.setOnClickListener(clickHandler);
    }
    
    final class ItemClickHandler implements View.OnClickListener
    {
	private JobCompanyData companyData;
	private int position;
	private ItemHolder holder;
	
	public ItemClickHandler(ItemHolder holder,int position,JobCompanyData companyData)
	{
	    this.companyData = companyData;
	    this.position = position;
	    this.holder = holder;
	}

	@Override
	public final void onClick(View v) {
	    // One Intent is created per click; only the modify and chat branches use it.
	    Intent it = new Intent();
	    switch (v.getId()) {
	    // Collapse: shows the look row, hides details and puts the nested list back to the preview
	    // entries. Guide two shows while preference "job_company_yd_two" is unset or true.
	    case R.id.rl_job_position_gone:
	    case R.id.tv_job_position_gone:
		actionRecorder.logEvent("288", OpType.onClick);
		if (prefs.getBoolean("job_company_yd_two", true)) {
		    JobCompanyActivity.guideViewTwo.setVisibility(View.VISIBLE);
		} else {
		    JobCompanyActivity.guideViewTwo.setVisibility(View.GONE);
		}

		holder.setVisibility(R.id.rl_job_position_look,View.VISIBLE)
		.setVisibility(R.id.ll_job_position_detail,View.GONE);
		recommenders = companyData.recommenderListindex;
		manAdapter = new JobManHeaderAdapter(recommenders);
		AutoListView al_job_man_list = (AutoListView) holder.findView(R.id.al_job_man_list);
		al_job_man_list.setAdapter(manAdapter);
		break;
	    // Expand: shows details and both guide overlays, each while its preference flag is unset
	    // or true.
	    case R.id.rl_job_position_look:
	    case R.id.tv_job_position_look:
		actionRecorder.logEvent("287", OpType.onClick);
		holder.setVisibility(R.id.rl_job_position_look,View.GONE)
		.setVisibility(R.id.ll_job_position_detail,View.VISIBLE);
		if (prefs.getBoolean("job_company_yd_one", true)) {
		    JobCompanyActivity.guideViewOne.setVisibility(View.VISIBLE);
		} else {
		    JobCompanyActivity.guideViewOne.setVisibility(View.GONE);
		}

		if (prefs.getBoolean("job_company_yd_two", true)) {
		    JobCompanyActivity.guideViewTwo.setVisibility(View.VISIBLE);
		} else {
		    JobCompanyActivity.guideViewTwo.setVisibility(View.GONE);
		}
		break;
	    // Swaps the nested list from the preview entries to the full recommenderList.
	    case R.id.tv_more_job_man:
		recommenders = companyData.recommenderList;
		manAdapter = new JobManHeaderAdapter(recommenders);
		((AutoListView) holder.findView(R.id.al_job_man_list)).setAdapter(manAdapter);
		break;
	    case R.id.btn_pause:
		actionRecorder.logEvent("300", OpType.onClick);
		BaseApp.getInstance();
		// Sends the current status. CompanyPauseCallback receives the reply together with this
		// row's holder and data.
		HttpHelper.send(ApiClient.switchPositionStatus(BaseApp.userSession.uid, companyData.id, companyData.status),
			new CompanyPauseCallback(JobCompanyAdapter.this, holder, companyData));
		break;
	    case R.id.btn_delete:
		actionRecorder.logEvent("301", OpType.onClick);
		confirmDelete(companyData,holder);
		break;
	    case R.id.btn_modify:
		actionRecorder.logEvent("302", OpType.onClick);
		// 馬上要去修改
		it.setClass(context, JobPushStepOneActivity.class);
		// companyName is the adapter-wide value; department comes from this row.
		it.putExtra("company", companyName);
		it.putExtra("department", companyData.department);
		context.startActivity(it);
		break;
	    case R.id.btn_found_he_chat:
		// Without a recommender on the row the chat screen is not opened and an error toast shows.
		if (companyData.jRecommandMan != null) {
		    actionRecorder.logEvent("299", OpType.onClick);
		    // The recommender is cached and its id stored as "rid" before ChatActivity starts.
		    BaseApp.getInstance().putCacheObject(
			    "jobRecommandMan", companyData.jRecommandMan);
		    prefs.setInt("rid",companyData.jRecommandMan.id);
		    it.setClass(context, ChatActivity.class);
		    it.putExtra("chatType", 1);
		    it.putExtra("userId", companyData.jRecommandMan.uid + "");
		    it.putExtra("avatar", companyData.jRecommandMan.realPicFull);
		    it.putExtra("author",companyData.jRecommandMan.realname);
		    it.putExtra("adress", companyData.city);
		    it.putExtra("position_id", companyData.id);
		    it.putExtra("desc", companyData.jRecommandMan.recommenderDesc);
		    it.putExtra("from", "job_appl");
		    it.putExtra("shareToFriendType", "job");
		    context.startActivity(it);
		} else {
		    BaseApp.showToast("数据出错");
		}
		break;
	    default:
		break;
	    }
	}
    }

    /**
     * Opens a confirmation dialog; the row's data and holder go to DeleteClickListener, which
     * handles the dialog's answer.
     */
    public final void confirmDelete(final JobCompanyData mcompanyData,final ItemHolder holder) {
	new ConfirmDialog(context).show("确认要删除内荐信息吗？删除后不可恢复",
		new DeleteClickListener(this, mcompanyData, holder));
    }
}
