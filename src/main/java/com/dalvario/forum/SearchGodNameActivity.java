/*
 * Searches users by name within the fsid passed in the intent, and keeps a five-entry,
 * most-recent-first search history in ChatPrefs. The search_name1..5 keys are used when sex is 0
 * and the mansearch_name1..5 keys otherwise. A search, whether typed or picked from history, first
 * runs saveSearchHistory to reorder the stored entries and then loadSearchHistory to redraw the
 * five history views. It then calls getItems, which attaches the list listener and sends the
 * request. GodNameSearchCallback passes the response to onSearchResult, which fills results, shows
 * the result layout in place of the history and refreshes GodItemAdapter.
 */
package com.dalvario.forum;

import com.dalvario.dgq.widget.ProgressDialogHelper;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.adapter.GodItemAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.parser.NymphParser;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.ResultParser;
import com.dalvario.dgq.view.waterpull.XListView;
import com.alrario.activity.R;

import java.util.ArrayList;

public class SearchGodNameActivity extends BaseActivity implements
		OnClickListener {
	/** 加载中的提示框 */
	ProgressDialogHelper progressDialog = new ProgressDialogHelper(this);

	private TextView backButton, searchButton, deleteHistoryButton;

	EditText searchEdit;
	/**
	 * sex chooses the history key set and defaults to -1, which selects the mansearch keys. fsid
	 * defaults to 0 and is sent with every search.
	 */
	private int sex, fsid;
	/** 历史搜索View */
	LinearLayout historyLayout;

	/** ListView所在的布局 */
	LinearLayout resultLayout;

	/** 显示搜索后的搜结果的ListView */
	XListView resultListView;

	private NymphParser searchService;

	/** 最近搜索历史 */
	private TextView historyView1, historyView2, historyView3, historyView4,
			historyView5;

	/**
	 * These hold the five stored history entries and are re-read on each loadSearchHistory call.
	 */
	private String history1, history2, history3, history4, history5;

	/** 用于显示查询结果的列表 */
	ArrayList<NumyphOrMangodInfo> results;

	/** 查询结果列表的适配器 */
	GodItemAdapter resultAdapter;

	/** 处理搜索结果 */
	void onSearchResult(Object result, ListenerType type) {
		// A refresh clears the list first; any other type appends to what is already there.
		if (type == ListenerType.onRefresh) {
			results.clear();
		}
		// ResultParser merges the parsed response into results, with uid as the key name passed to
		// it, and its return value becomes the list.
		results = (ArrayList<NumyphOrMangodInfo>) ResultParser.parseList(result,
				NumyphOrMangodInfo.class, results, "uid");
		resultListView.setPageSize(0);
		// An empty result leaves the history layout on screen and only shows a toast.
		if (results.size() != 0) {
			resultLayout.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.GONE);
		} else {
			showShortToast("没有搜到结果");
		}
		resultAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_search_god_name);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		backButton = (TextView) findViewById(R.id.tv_search_back);
		searchEdit = (EditText) findViewById(R.id.et_search_key);
		searchButton = (TextView) findViewById(R.id.tv_search_start);

		historyView1 = (TextView) findViewById(R.id.tv_search_name1);
		historyView2 = (TextView) findViewById(R.id.tv_search_name2);
		historyView3 = (TextView) findViewById(R.id.tv_search_name3);
		historyView4 = (TextView) findViewById(R.id.tv_search_name4);
		historyView5 = (TextView) findViewById(R.id.tv_search_name5);

		deleteHistoryButton = (TextView) findViewById(R.id.tv_delete_record);
		historyLayout = (LinearLayout) findViewById(R.id.ll_past_search_record);
		resultLayout = (LinearLayout) findViewById(R.id.ll_search_result_list);
		resultListView = (XListView) findViewById(R.id.xlv_god_name_search);

	}

	@Override
	protected final void initData() {

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		deleteHistoryButton.setOnClickListener(this);
		historyView1.setOnClickListener(this);
		historyView2.setOnClickListener(this);
		historyView3.setOnClickListener(this);
		historyView4.setOnClickListener(this);
		historyView5.setOnClickListener(this);

		results = new ArrayList<NumyphOrMangodInfo>();
		searchService = new NymphParser();
		resultAdapter = new GodItemAdapter(context, results, resultListView, 1);
		resultListView.setAdapter(resultAdapter);

		Intent intent = getIntent();
		fsid = intent.getIntExtra("fsid", 0);
		sex = intent.getIntExtra("sex", -1);

		// The adapter receives sex, fsid and upload mode 1 before any data arrives.
		resultAdapter.setSex(sex);
		resultAdapter.setFsid(fsid);
		resultAdapter.setUploadMode(1);

		loadSearchHistory();
		searchEdit.addTextChangedListener(new SearchGodNameTextWatcher(this));

	}

	/**
	 * Reads the five history slots for the current sex and draws them. An entry longer than five
	 * characters shows its first four plus ..., so abcdef shows as abcd... while abcde shows
	 * whole. An empty first slot shows a no-history message and hides the delete button. Slots 2
	 * to 4 become visible only when filled; an empty slot keeps whatever visibility it had.
	 */
	private void loadSearchHistory() {
		if(sex==0){
			history1 = ChatPrefs.getString("search_name1", "");
			history2 = ChatPrefs.getString("search_name2", "");
			history3 = ChatPrefs.getString("search_name3", "");
			history4 = ChatPrefs.getString("search_name4", "");
			history5 = ChatPrefs.getString("search_name5", "");
		}else{
			history1 = ChatPrefs.getString("mansearch_name1", "");
			history2 = ChatPrefs.getString("mansearch_name2", "");
			history3 = ChatPrefs.getString("mansearch_name3", "");
			history4 = ChatPrefs.getString("mansearch_name4", "");
			history5 = ChatPrefs.getString("mansearch_name5", "");
		}
		
		if (history1.equals("") || history1 == null) {
			historyView1.setText("你暂时没有搜索记录");
			deleteHistoryButton.setVisibility(View.GONE);
		} else {
			historyView1.setText(history1.length() > 5 ? history1.substring(0, 4)+ "..." : history1);
		}
		
		if (!history2.equals("")) {
			historyView2.setText(history2.length() > 5 ? history2.substring(0, 4) + "..."
					: history2);
			historyView2.setVisibility(View.VISIBLE);
			
		}

		if (!history3.equals("")) {
			historyView3.setText(history3.length() > 5 ? history3.substring(0, 4)+ "..." : history3);
			historyView3.setVisibility(View.VISIBLE);
		}

		if (!history4.equals("")) {
			historyView4.setText(history4.length() > 5 ? history4.substring(0, 4) + "..."
					: history4);
			historyView4.setVisibility(View.VISIBLE);
		}

		// The fifth entry is never shortened. Instead, it is hidden when all five entries together
		// exceed 18 characters; for example, lengths 4, 4, 4, 4 and 3 total 19 and hide it.
		if (!history5.equals("")) {
			historyView5.setText(history5);
			if ((history1.length()+history2.length()+history3.length()+history4.length()+history5.length())>18) {
				historyView5.setVisibility(View.GONE);
			}else {
				historyView5.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Reattaches the list listener and adapter on every search, then fetches in refresh mode, so a
	 * new search replaces earlier results.
	 */
	private void getItems() {
		resultListView.setXListViewListener(new GodNameListListener(this));
		resultListView.setAdapter(resultAdapter);
		searchGodName(ListenerType.onRefresh);
	}

	/**
	 * The trimmed box text is read when the request is sent, and type goes with the callback so
	 * onSearchResult knows whether to clear or append.
	 */
	void searchGodName(final ListenerType type) {

		String keyword = searchEdit.getText().toString().trim();
		HttpHelper.send(ApiClient.searchFaceScoreUser(fsid, keyword),
				new GodNameSearchCallback(this, type));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_search_back:
			SearchGodNameActivity.this.finish();
			break;
		case R.id.tv_search_start:
			String keyword = searchEdit.getText().toString().trim();

			// Empty trimmed input only shows a toast. Otherwise the term is saved before the
			// history is redrawn, so it appears first, and the progress dialog is shown before the
			// request starts.
			if (keyword.equals("") || keyword == null) {
				showShortToast("请输入关键字...");
			} else {
				saveSearchHistory(keyword);
				loadSearchHistory();
				progressDialog.showProgress("正在搜索...");
				getItems();
			}

			break;

		case R.id.tv_search_name1:
			// Slot 1 is re-read from ChatPrefs, and an empty slot does nothing. Picking an entry
			// puts it in the box, moves it to the top of the history and searches for it.
			String first = sex==0 ? ChatPrefs.getString("search_name1", "")
					: ChatPrefs.getString("mansearch_name1", "");
			if (first.equals("")) {
				break;
			}
			if (sex==0) {
				searchEdit.setText(ChatPrefs.getString("search_name1", ""));
				saveSearchHistory(ChatPrefs.getString("search_name1", ""));
			}else {
				searchEdit.setText(ChatPrefs.getString("mansearch_name1", ""));
				saveSearchHistory(ChatPrefs.getString("mansearch_name1", ""));
			}
			
			loadSearchHistory();
			getItems();
			break;
		// Slots 2 to 5 go through the same steps as slot 1, without the check for an empty value.
		case R.id.tv_search_name2:
			if (sex==0) {
				searchEdit.setText(ChatPrefs.getString("search_name2", ""));
				saveSearchHistory(ChatPrefs.getString("search_name2", ""));
			}else {
				searchEdit.setText(ChatPrefs.getString("mansearch_name2", ""));
				saveSearchHistory(ChatPrefs.getString("mansearch_name2", ""));
			}

			loadSearchHistory();
			getItems();
			break;
		case R.id.tv_search_name3:
			if (sex==0) {
				searchEdit.setText(ChatPrefs.getString("search_name3", ""));
				saveSearchHistory(ChatPrefs.getString("search_name3", ""));
			}else {
				searchEdit.setText(ChatPrefs.getString("mansearch_name3", ""));
				saveSearchHistory(ChatPrefs.getString("mansearch_name3", ""));
			}

			loadSearchHistory();
			getItems();
			break;
		case R.id.tv_search_name4:
			if (sex==0) {
				searchEdit.setText(ChatPrefs.getString("search_name4", ""));
				saveSearchHistory(ChatPrefs.getString("search_name4", ""));
			}else {
				searchEdit.setText(ChatPrefs.getString("mansearch_name4", ""));
				saveSearchHistory(ChatPrefs.getString("mansearch_name4", ""));
			}

			loadSearchHistory();
			getItems();
			break;
		case R.id.tv_search_name5:
			if (sex==0) {
				searchEdit.setText(ChatPrefs.getString("search_name5", ""));
				saveSearchHistory(ChatPrefs.getString("search_name5", ""));
			}else {
				searchEdit.setText(ChatPrefs.getString("mansearch_name5", ""));
				saveSearchHistory(ChatPrefs.getString("mansearch_name5", ""));
			}
			
			loadSearchHistory();
			getItems();
			break;

		// Clearing removes only the five keys for the current sex and hides slots 2 to 5 and the
		// delete button. Slot 1 stays visible with a no-history message.
		case R.id.tv_delete_record:
			if (sex==0) {
				ChatPrefs.remove("search_name1");
				ChatPrefs.remove("search_name2");
				ChatPrefs.remove("search_name3");
				ChatPrefs.remove("search_name4");
				ChatPrefs.remove("search_name5");
			}else {
				ChatPrefs.remove("mansearch_name1");
				ChatPrefs.remove("mansearch_name2");
				ChatPrefs.remove("mansearch_name3");
				ChatPrefs.remove("mansearch_name4");
				ChatPrefs.remove("mansearch_name5");
			}
			
			showShortToast("删除成功！");
			historyView1.setText("暂时没有搜索记录");
			historyView2.setVisibility(View.GONE);
			historyView3.setVisibility(View.GONE);
			historyView4.setVisibility(View.GONE);
			historyView5.setVisibility(View.GONE);
			deleteHistoryButton.setVisibility(View.GONE);
			
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the history most-recent-first. The term always goes into slot 1, and which entries
	 * move depends on whether the term was already stored. The delete button is shown because at
	 * least one entry now exists.
	 */
	private void saveSearchHistory(String term) {
		deleteHistoryButton.setVisibility(View.VISIBLE);
		if (sex==0) {
			String savedName1 = ChatPrefs.getString("search_name1", "");
			String savedName2 = ChatPrefs.getString("search_name2", "");
			String savedName3 = ChatPrefs.getString("search_name3", "");
			String savedName4 = ChatPrefs.getString("search_name4", "");
			String savedName5 = ChatPrefs.getString("search_name5", "");
			ChatPrefs.putString("search_name1", term);
			
			// For a new term, the run of filled slots from the top shifts down one place; if every
			// slot is empty, only slot 1 is written. For example, [a, b, c, empty, empty] with new
			// term x becomes [x, a, b, c, empty]. When slot 4 is filled, slots 1 to 4 move to 2 to
			// 5 and the old fifth entry is dropped.
			if (!savedName1.equals(term)&&!savedName2.equals(term)&&!savedName3.equals(term)&&!savedName4.equals(term)&&!savedName5.equals(term)) {
				
				if (!savedName1.equals("")&&savedName2.equals("")) {
					ChatPrefs.putString("search_name2", savedName1);
				}else if (!savedName2.equals("")&&savedName3.equals("")) {
					ChatPrefs.putString("search_name2", savedName1);
					ChatPrefs.putString("search_name3", savedName2);
				}else if (!savedName3.equals("")&&savedName4.equals("")) {
					ChatPrefs.putString("search_name2", savedName1);
					ChatPrefs.putString("search_name3", savedName2);
					ChatPrefs.putString("search_name4", savedName3);
				}else if (!savedName4.equals("")) {
					ChatPrefs.putString("search_name2", savedName1);
					ChatPrefs.putString("search_name3", savedName2);
					ChatPrefs.putString("search_name4", savedName3);
					ChatPrefs.putString("search_name5", savedName4);
				}
			}else {

				// For a term already stored, the entries above its old slot move down one,
				// overwriting the duplicate: [a, b, c, d, e] with c becomes [c, a, b, d, e]. A
				// term already in slot 1 moves nothing.
				if (savedName2.equals(term)) {
					ChatPrefs.putString("search_name2", savedName1);
				} else  if (savedName3.equals(term)) {
					ChatPrefs.putString("search_name2", savedName1);
					ChatPrefs.putString("search_name3", savedName2);
				} else if (savedName4.equals(term)) {
					ChatPrefs.putString("search_name2", savedName1);
					ChatPrefs.putString("search_name3", savedName2);
					ChatPrefs.putString("search_name4", savedName3);
				}else if (savedName5.equals(term)) {
					ChatPrefs.putString("search_name2", savedName1);
					ChatPrefs.putString("search_name3", savedName2);
					ChatPrefs.putString("search_name4", savedName3);
					ChatPrefs.putString("search_name5", savedName4);
				}
			}
		}else {
			// This applies the same reordering to the mansearch key set.
			String savedName1 = ChatPrefs.getString("mansearch_name1", "");
			String savedName2 = ChatPrefs.getString("mansearch_name2", "");
			String savedName3 = ChatPrefs.getString("mansearch_name3", "");
			String savedName4 = ChatPrefs.getString("mansearch_name4", "");
			String savedName5 = ChatPrefs.getString("mansearch_name5", "");
			ChatPrefs.putString("mansearch_name1", term);
			
			if (!savedName1.equals(term)&&!savedName2.equals(term)&&!savedName3.equals(term)&&!savedName4.equals(term)&&!savedName5.equals(term)) {
			 
				if (!savedName1.equals("")&&savedName2.equals("")) {
					ChatPrefs.putString("mansearch_name2", savedName1);
				}else if (!savedName2.equals("")&&savedName3.equals("")) {
					ChatPrefs.putString("mansearch_name2", savedName1);
					ChatPrefs.putString("mansearch_name3", savedName2);
				}else if (!savedName3.equals("")&&savedName4.equals("")) {
					ChatPrefs.putString("mansearch_name2", savedName1);
					ChatPrefs.putString("mansearch_name3", savedName2);
					ChatPrefs.putString("mansearch_name4", savedName3);
				}else if (!savedName4.equals("")) {
					ChatPrefs.putString("mansearch_name2", savedName1);
					ChatPrefs.putString("mansearch_name3", savedName2);
					ChatPrefs.putString("mansearch_name4", savedName3);
					ChatPrefs.putString("mansearch_name5", savedName4);
				}
			}else {
				if (savedName2.equals(term)) {
					ChatPrefs.putString("mansearch_name2", savedName1);
				}else 	if (savedName3.equals(term)) {
					ChatPrefs.putString("mansearch_name2", savedName1);
					ChatPrefs.putString("mansearch_name3", savedName2);
				}else if (savedName4.equals(term)) {
					ChatPrefs.putString("mansearch_name2", savedName1);
					ChatPrefs.putString("mansearch_name3", savedName2);
					ChatPrefs.putString("mansearch_name4", savedName3);
				}else if (savedName5.equals(term)) {
					ChatPrefs.putString("mansearch_name2", savedName1);
					ChatPrefs.putString("mansearch_name3", savedName2);
					ChatPrefs.putString("mansearch_name4", savedName3);
					ChatPrefs.putString("mansearch_name5", savedName4);
				}
			}
			
		}
	}
	
	protected void onDestroy() {
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	};

}
