/*
 * Shows the user agreement screen. initViews looks up the views and sets the title text. initData
 * then loads the agreement page from the app's bundled assets into the WebView and wires the back
 * view and button to onClick, which finishes the activity.
 */
package com.alrario.gai.user_info;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.JJBBaseActivity;

/** 
 * 记加班用户使用协议
 */
public class AgreementActivity extends JJBBaseActivity implements View.OnClickListener {

	private TextView contentText;
    private WebView agreementWeb;
    private View backView;
    private Button backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_agreement);
		
		initViews();
		initData();
	}
	
    @Override
    protected final void initViews(){
        backView = findViewById(R.id.v_back);
        backButton = (Button) findViewById(R.id.btn_back);
        contentText = (TextView) findViewById(R.id.tv_content);
        contentText.setText("记加班用户使用协议");
        
        agreementWeb = (WebView) findViewById(R.id.wv_agreement);
    }
    
    @Override
    protected final void initData(){
        // 使用协议WEB
        agreementWeb.loadUrl("file:///android_asset/agreement/agreement.html");
        backButton.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_back:
			finish();
			break;
		}
	}
}
