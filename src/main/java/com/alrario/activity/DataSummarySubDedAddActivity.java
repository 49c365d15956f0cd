/*
 * Lists either the bonus/allowance items or the deduction items for one month and work-time type,
 * chosen by the "sub_ded_add" extra. On OK it saves each listed item's checked state to
 * SalaryDbManager. The list is read in initData and read again in onResume. That second read picks
 * up changes made on DataSummarySubDedAddOneActivity, which the add row opens. Back and cancel
 * close the screen without writing anything.
 */
package com.alrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.entity.DedAdd;
import com.alrario.gai.entity.SubAdd;
import com.alrario.gai.dbmanager.SalaryDbManager;

import java.util.ArrayList;
import java.util.List;

public class DataSummarySubDedAddActivity extends JJBBaseActivity implements
		View.OnClickListener{
	SalaryDbManager dbHelper;

	// 后退按钮
	private View backView;
	// 文字
	private TextView titleText;
	private TextView cancelText;
	private TextView okText;
	private ListView listView;
	private RelativeLayout addOneLayout;
	/**
	 * Holds "sub_add" or "ded_add". It picks the list, adapter and database calls in initData,
	 * onClick and onResume. It must be present, because each of these calls equalsIgnoreCase on
	 * it.
	 */
	private String subDedAdd;
	private String workTimeType;
	private String month;
	
	// 奖金/补贴项
	List<SubAdd> subAddList = new ArrayList<SubAdd>();
	// 扣款项
	List<DedAdd> dedAddList = new ArrayList<DedAdd>();
	
	/**
	 * Both adapters are built once, when the fields are initialised. onResume keeps the same
	 * instance and calls notifyDataSetChanged rather than setting a new adapter.
	 */
	BaseAdapter subAddAdapter = new SubAddAdapter(this);
	
	BaseAdapter dedAddAdapter = new DedAddAdapter(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dbHelper = SalaryDbManager.getInstance(this);
		setContentView(R.layout.jjb_my_ot_sum_two_sub_add);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backView = this.findViewById(R.id.v_back);
		titleText = (TextView) this.findViewById(R.id.tv_my_ot_sum_two_sub_add_title);
		cancelText = (TextView) this.findViewById(R.id.tv_my_ot_sum_two_sub_add_cancel);
		okText = (TextView) this.findViewById(R.id.tv_my_ot_sum_two_sub_add_ok);
		listView = (ListView) this.findViewById(R.id.lv_my_ot_sum_two_sub_add_list);
		addOneLayout = (RelativeLayout) this.findViewById(R.id.rl_lv_my_ot_sum_two_sub_add_one);
	}

	@Override
	protected final void initData() {
		final Intent intent = getIntent();
		month = intent.getStringExtra("month");
		workTimeType = intent.getStringExtra("curWorkTimeType");
		subDedAdd = intent.getStringExtra("sub_ded_add");
		okText.setOnClickListener(this);
		backView.setOnClickListener(this);
		cancelText.setOnClickListener(this);
		// Any value other than the two known ones leaves the list without an adapter and the title
		// at its layout default.
		if (subDedAdd.equalsIgnoreCase("sub_add")) {
			titleText.setText("奖金/补贴项");
			subAddList = dbHelper.querySubItems(month, workTimeType);
			listView.setAdapter(subAddAdapter);
		} else if (subDedAdd.equalsIgnoreCase("ded_add")) {
			titleText.setText("扣款项");
			dedAddList = dbHelper.queryDedItems(month, workTimeType);
			listView.setAdapter(dedAddAdapter);
		}
		
		addOneLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.v_back:
			case R.id.tv_my_ot_sum_two_sub_add_cancel:
				finish();
			break;
			// Writes each item's is_checked, keyed by its item and the month: bonus items through
			// setItemChecked, deduction items through updateItemChecked. The screen then closes.
			// An empty list writes nothing.
			case R.id.tv_my_ot_sum_two_sub_add_ok:
					if (subDedAdd.equalsIgnoreCase("sub_add")) {
					for (int j = 0; j < subAddList.size(); j++) {
						dbHelper.setItemChecked(
								subAddList.get(j).is_checked, 
								subAddList.get(j).item, month);
					}
				} else if (subDedAdd.equalsIgnoreCase("ded_add")) {
					for (int j = 0; j < dedAddList.size(); j++) {
						dbHelper.updateItemChecked(dedAddList.get(j).is_checked
								, dedAddList.get(j).item, month);
					}
				}
				finish();
				break;
			// Starts the add screen with startActivity, so no result comes back. New items show up
			// through the requery in onResume.
			case R.id.rl_lv_my_ot_sum_two_sub_add_one:
				Intent i = new Intent();
				i.putExtra("sub_ded_add", subDedAdd);
				i.setClass(DataSummarySubDedAddActivity.this, DataSummarySubDedAddOneActivity.class);
				startActivity(i);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, so the list is queried twice when the screen
		// first opens.
		if (subDedAdd.equalsIgnoreCase("sub_add")) {
			subAddList = dbHelper.querySubItems(month, workTimeType);
			subAddAdapter.notifyDataSetChanged();
		} else if (subDedAdd.equalsIgnoreCase("ded_add")) {
			dedAddList = dbHelper.queryDedItems(month, workTimeType);
			dedAddAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(data != null) {
			switch(resultCode){
				// 101 is the result code the rename path of DataSummarySubDedAddOneActivity sets
				// together with "item_name2".
				case 101:
					String item_name2 = data.getStringExtra("item_name2");
				break;
				default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
