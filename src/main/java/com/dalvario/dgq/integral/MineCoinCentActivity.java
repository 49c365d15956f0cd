/*
 * Goods detail screen for the coin mall. onCreate inflates the layout, initView looks up the
 * views, and initData creates the parser and goods holder and registers the click listeners. The
 * pay button compares the session's pay points with the goods price. When the balance is enough,
 * it opens MineInfoActivity with the current pager position and goods id; the back button finishes
 * the screen.
 */
package com.dalvario.dgq.integral;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.ExchangeMall;
import com.dalvario.dgq.parser.TopicParser;
import com.dalvario.dgq.view.PagerContainer;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 金币商城--商品详情
 */
public class MineCoinCentActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton; // 返回按钮
	private Button goldButton; // 支付按钮

	private PagerContainer pagerContainer; // 图片轮换器
	private WebView descView; // 商品说明
	private TextView goodsMoneyView; // 金额
	private TextView goodsNameView; // 商品名称
	private TextView balanceView; // 我的金币
	private TextView extraView; // 碎币、金币说明
	private TextView dateView; // 支付日期

	ExchangeMall goods;
	private TopicParser topicParser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_mine_coin_cent);
		// initView must run before initData, because initData attaches listeners to the views
		// found here; in the reverse order those calls would hit null fields.
		initView();
		initData();
	}

	@Override
	protected final void initView() {

		backButton = (ImageView) findViewById(R.id.iv_mine_my_circle_back);
		goldButton = (Button) findViewById(R.id.btn_include_mine_top_gold);

		pagerContainer = (PagerContainer) findViewById(R.id.pager_container);

		goodsNameView = (TextView) findViewById(R.id.tv_dgq_mine_coin_cent_goods_name);
		goodsMoneyView = (TextView) findViewById(R.id.tv_dgq_mine_coin_cent_goods_money);
		dateView = (TextView) findViewById(R.id.tv_dgq_mine_coin_cent_date);
		extraView = (TextView) findViewById(R.id.tv_dgq_mine_coin_cent_2);
		descView = (WebView) findViewById(R.id.wv_dgq_mine_coin_cent_desc);
		balanceView = (TextView) findViewById(R.id.tv_dgq_mine_coin_cent_balance);
	}

	@Override
	protected final void initData() {
		topicParser = new TopicParser();
		goods = new ExchangeMall();
		List<String> list = new ArrayList<String>();
		Intent intent = getIntent();

		backButton.setOnClickListener(this);
		goldButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_include_mine_top_gold:{
				// An equal balance is enough: with 100 pay points and a price of 100, the order
				// form opens.
				if (BaseApp.userSession.payPoints >= goods.goods_money) {
					Intent intent = new Intent();
					intent.setClass(this, MineInfoActivity.class);
					// MineInfoActivity reads these two extras under the same keys, so renaming a
					// key on one side breaks the hand-off.
					intent.putExtra("position", pagerContainer.getPosition());
					intent.putExtra("goods_id", goods.goods_id);
					startActivity(intent);
				} else {
					showShortToast("您的金币不足");
				}
				break;
			}

			case R.id.iv_mine_my_circle_back:{
				finish();
				break;
			}
		}
	}
}
