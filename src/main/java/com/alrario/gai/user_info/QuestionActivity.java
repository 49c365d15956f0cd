/*
 * Shows the frequently asked questions page. initViews finds the WebView and the back views, then
 * initData loads the question page bundled in the app's assets and wires the back view and back
 * button to onClick, where either one finishes the activity.
 */
package com.alrario.gai.user_info;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;

/** 
 * 常见问题界面
 */
public class QuestionActivity extends JJBBaseActivity implements View.OnClickListener {

	private WebView questionWeb;
	private View backView;
	private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_question_layout);
		
		initViews();
		initData();
	}
	
    @Override
    protected final void initViews(){
        backView = findViewById(R.id.v_back);
        backButton = (Button) findViewById(R.id.btn_question_back);
        questionWeb = (WebView) findViewById(R.id.wv_question);
    }
    
    @Override
    protected final void initData(){
        // 常见问题WEB
        questionWeb.loadUrl("file:///android_asset/question/question.html");
        backView.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		// Only the two back ids are handled; any other id does nothing.
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_question_back:
			finish();
			break;
		}
	}
}
