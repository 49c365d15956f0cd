/*
 * Lets the user choose an icon image for a topic. All images are fetched with listAllImages;
 * TopicIconDataCallback receives the response and this activity, and updateImages refills the
 * grid. Row taps go to TopicIconItemClickListener. Confirm returns the chosen image's "url" with
 * result code 527 and sends updateTownTalk for the topic id from "tid". The page finishes without
 * waiting for that request's reply.
 */
package com.dalvario.forum;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.dalvario.dgq.adapter.TopicImageAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicGroupImage;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.TopicParser;
import com.dalvario.dgq.parser.TopicParser2;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

public class TopicIconActivity extends BaseActivity implements View.OnClickListener{
	private Context context;
	private GridView gridView;
	private NetClient requestHelper;
	private TopicParser2 iconParser;
	private TopicParser groupParser;
	private Button confirmButton,cancelButton;
	List<TopicGroupImage>images;
	TopicImageAdapter iconAdapter;
	/**
	 * Starts at 0, so confirming without tapping picks the first image once the list has loaded.
	 */
	int selectedIndex = 0;
	//话题id
	private int topicId ;

	/** 用返回的数据刷新图标列表 */
	void updateImages(Object result) {
		// Clears the old icons, lets the parser fill the list, keeps the list it returns, then
		// refreshes the grid.
		images.clear();
		images = TopicParser.parseGroupImages(images, result);
		iconAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_topic_icon);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		cancelButton = (Button) findViewById(R.id.btn_topic_icon_cancel);
		confirmButton = (Button) findViewById(R.id.btn_topic_icon_confrim);
		gridView = (GridView) findViewById(R.id.gv_topic_icon);
	}

	@Override
	protected final void initData() {
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		context = this;
		requestHelper = new NetClient();
		iconParser = new TopicParser2();
		images = new ArrayList<TopicGroupImage>();
		groupParser = new TopicParser();
		iconAdapter = new TopicImageAdapter(context, images);
		gridView.setAdapter(iconAdapter);
		// Defaults to 0 when no "tid" extra is passed.
		topicId = getIntent().getIntExtra("tid", 0);
		gridView.setOnItemClickListener(new TopicIconItemClickListener(this));
		HttpHelper.send(ApiClient.listAllImages(), new TopicIconDataCallback(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.btn_topic_icon_cancel:
			  this.finish();
			  break;
		  case R.id.btn_topic_icon_confrim:
			  // An index outside the list, such as 0 while the grid is still empty, closes the
			  // page with no result and no save request.
			  if(selectedIndex<0||selectedIndex>=images.size()){this.finish();return;}
			  Intent intent = getIntent();
			  // The url is put on the launching intent, which is handed back as the result.
			  intent.putExtra("url", images.get(selectedIndex).fullImage);
			  setResult(527,intent);
			  String gtId = null;
			  String url = images.get(selectedIndex).fullImage;
			  // Sent with a null gtId and the chosen url; the page finishes right after sending.
			  HttpHelper.send(ApiClient.updateTownTalk(topicId, gtId, url), new TopicIconSaveCallback(this));
			  this.finish();
			  break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Swaps in an empty layout before the base teardown.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
