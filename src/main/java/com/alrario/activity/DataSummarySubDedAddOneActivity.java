/*
 * Dialog-style screen for typing one custom item name. Depending on the "sub_ded_add" extra, it
 * adds a bonus/allowance item ("sub_add"), adds a deduction item ("ded_add"), or renames an
 * existing item ("sub_ded_modify_name", which also reads "item_name" and "item"). OK hides the
 * keyboard, trims the text, substitutes a default name when it is empty, writes through
 * SalaryDbManager, and closes. Cancel only hides the keyboard and closes. Only the rename path
 * sets a result: code 101 with the new name under "item_name2".
 */
package com.alrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.util.ActivityUtil;
import com.alrario.gai.dbmanager.SalaryDbManager;

public class DataSummarySubDedAddOneActivity extends JJBBaseActivity implements 
		View.OnClickListener{
	SalaryDbManager dbHelper;

	// 文字
	private TextView titleText;
	// 添加项输入框
	EditText itemEdit;
	private TextView cancelText;
	private TextView okText;
	private String subDedAdd;
	private String itemName;
	/**
	 * The item key being renamed, such as "sub_item3" or "ded_item1". It is set only in rename
	 * mode.
	 */
	private String item;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		dbHelper = SalaryDbManager.getInstance(this);
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jjb_my_ot_sum_two_sub_ded_add_one_item);
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		titleText = (TextView) this.findViewById(R.id.tv_my_ot_sum_two_sub_ded_add_one_item_txt);
		itemEdit = (EditText) this.findViewById(R.id.et_my_ot_sum_two_sub_ded_add_one_item_txt);
		cancelText = (TextView) this.findViewById(R.id.tv_my_ot_sum_two_sub_ded_add_one_item_cancel);
		okText = (TextView) this.findViewById(R.id.tv_my_ot_sum_two_sub_ded_add_one_item_ok);
	}

	@Override
	protected final void initData() {
		final Intent intent = getIntent();
		subDedAdd = intent.getStringExtra("sub_ded_add");
		if (subDedAdd.equalsIgnoreCase("sub_add")) {
			titleText.setText("自定义补贴项目");
		} else if (subDedAdd.equalsIgnoreCase("ded_add")) {
			titleText.setText("自定义扣款项目");
		} else if (subDedAdd.equalsIgnoreCase("sub_ded_modify_name")) {
			itemName = intent.getStringExtra("item_name");
			item = intent.getStringExtra("item");
			titleText.setText("修改自定义补贴项目");
			// Rename mode pre-fills the field with the current name so it can be edited.
			itemEdit.setText(itemName);
		}
		itemEdit.setOnTouchListener(
				new SubDedAddOneTouchListener(this));
		
		cancelText.setOnClickListener(this);
		okText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_my_ot_sum_two_sub_ded_add_one_item_cancel:
				ActivityUtil.hideSoftKeyboard(DataSummarySubDedAddOneActivity.this,
						itemEdit);
				finish();
				break;
			case R.id.tv_my_ot_sum_two_sub_ded_add_one_item_ok:
				ActivityUtil.hideSoftKeyboard(DataSummarySubDedAddOneActivity.this,
						itemEdit);
				// Both counts stay 0 unless the matching add call runs, so each limit check below
				// can fire only in its own mode.
				int subItemCount = 0;
				int dedItemCount = 0;
				String add_item = itemEdit.getText().toString().trim();
				// Blank or whitespace-only input becomes the fixed default name rather than being
				// rejected.
				if(add_item.equalsIgnoreCase("")){
					add_item = "我添加的自定义";
				}
				if(subDedAdd.equalsIgnoreCase("sub_add")){
					subItemCount=dbHelper.renameSubItems(add_item);
				}else if(subDedAdd.equalsIgnoreCase("ded_add")){
					dedItemCount=dbHelper.renameDedItems(add_item);
				} else if(subDedAdd.equalsIgnoreCase("sub_ded_modify_name")) {
					// The item key picks the table: sub_item1 to sub_item5 go to setSubItemName,
					// ded_item1 to ded_item5 go to setDedItemName. Any other key updates nothing,
					// and the toast and result below follow either way.
					if(item.equalsIgnoreCase("sub_item1") 
							|| item.equalsIgnoreCase("sub_item2")
							|| item.equalsIgnoreCase("sub_item3")
							|| item.equalsIgnoreCase("sub_item4")
							|| item.equalsIgnoreCase("sub_item5")
					) {
						dbHelper.setSubItemName(item, add_item);
					} else if(item.equalsIgnoreCase("ded_item1") 
							|| item.equalsIgnoreCase("ded_item2")
							|| item.equalsIgnoreCase("ded_item3")
							|| item.equalsIgnoreCase("ded_item4")
							|| item.equalsIgnoreCase("ded_item5")
					) {
						dbHelper.setDedItemName(item, add_item);
					}
					showShortToast("亲，更新成功!");
					Intent resultIntent = new Intent();
					resultIntent.putExtra("item_name2", add_item);
					// The caller receives this through onActivityResult with resultCode 101.
					setResult(101, resultIntent);
				}
				// renameSubItems returning 18, or renameDedItems returning 11, is taken as the five-item
				// limit being hit. The screen closes either way.
				if (subItemCount== 18) {
					showShortToast("亲，最多只能自定义5个!");
				}
				if (dedItemCount == 11) {
					showShortToast("亲，最多只能自定义5个!");
				}
				// Runs on every OK path, including after a limit toast, so the dialog never stays
				// open for a second try.
				finish();
				break;
			default:
			break;
		}
	}

}
