/*
 * Lets the user search for songs and pick one for the calling activity. The search button binds a
 * fresh MusicListAdapter to musicList, sends the query and hides the keyboard;
 * SearchResultCallback later refills musicList and refreshes the adapter. Picking a row goes
 * through SearchItemClickListener and SongDetailCallback, which cache the song and finish with
 * result code 700; the back key also finishes with 700 but with "result" set to "finish".
 */
package com.dalvario.dgq.music;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.dgq.adapter.MusicListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.parser.MusicParser;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

public class SearchMusicActivity extends BaseActivity implements View.OnClickListener {

	private EditText searchInput;
	private TextView searchButton;
	private ListView resultList;
	MusicListAdapter adapter;
	List<MusicInfo> musicList;
	private NetClient searchApi;
	private MusicParser parser;
	Context context;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_search_music);
		initView();
		// initData must follow initView because it attaches listeners to the views found there.
		initData();
	}

	@Override
	protected final void initView() {
		context=this;
		searchInput = (EditText) findViewById(R.id.et_search_music);
		searchButton = (TextView) findViewById(R.id.btn_search_music);
		resultList = (ListView) findViewById(R.id.alv_search_list);
	}

	@Override
	protected final void initData() {
		searchApi=new NetClient();
		parser=new MusicParser();
		musicList=new ArrayList<MusicInfo>();
		searchButton.setOnClickListener(this);
		resultList.setOnItemClickListener(new SearchItemClickListener(this));
	}




	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_search_music:
			// The adapter exists before the request so the callback can refresh it; it wraps the
			// same musicList the callback refills.
			adapter=new MusicListAdapter(this,musicList);
			resultList.setAdapter(adapter);
			HttpHelper.send(ApiClient.searchMusic(searchInput.getText().toString()), new SearchResultCallback(this));
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The focused view's window token tells the input manager which keyboard to hide.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent = new Intent();
			intent.putExtra("result", "finish");
			setResult(700, intent);
			finish();
		}
		// Returns false for every key, the back key included after finishing.
		return false;
	}
}
