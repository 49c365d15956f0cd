/*
 * Shows a help menu screen and routes each tap on it. initViews looks up the title bar, a
 * common-questions row, an about row, seven article rows and a group-join row, and initData sets
 * this activity as the click listener for every one of them and starts a blink timer on the group
 * image. onClick branches on the clicked view's id. The back views finish the screen, the about
 * row opens AboutActivity, and the question and article rows launch WebviewActivity with a URL and
 * flags. The group row checks connectivity before asking ShareHelper to join the configured group.
 * initViews must run before initData, because initData dereferences every view that initViews
 * looked up.
 */
package com.alrario.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.forum.WebviewActivity;
import com.alrario.gai.base.AppConfig;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.share.ShareHelper;
import com.alrario.gai.user_info.AboutActivity;
import com.alrario.gai.util.ImageBlinkTimer;

public class HelpActivity extends JJBBaseActivity implements View.OnClickListener {
	
	private View backView;
	private Button backButton;
	private TextView titleText;
	
	RelativeLayout questionLayout;
	RelativeLayout aboutLayout;
	RelativeLayout about1Layout;
	RelativeLayout about2Layout;
	RelativeLayout about3Layout;
	RelativeLayout about4Layout;
	RelativeLayout about5Layout;
	RelativeLayout about6Layout;
	RelativeLayout about7Layout;

	LinearLayout qqGroupLayout;
	ImageView qqGroupImage;
	private boolean isGuideFirst;
	/**
	 * Refreshed on each group-row tap rather than cached at startup, so a connection that drops or
	 * returns while the screen is open is noticed.
	 */
	private boolean isNetworkAvailable = false;

	private ImageBlinkTimer imageCountdown;

	private ShareHelper shareHelper;
	/**
	 * Value passed to ImageBlinkTimer as its first argument when initData builds the timer;
	 * changing it affects only that timer.
	 */
	int delayMillis = 500;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_help_layout);
		
		initViews();
		initData();
		
	}

	@Override
	protected final void initViews() {
		backView = (View) findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_top_back);
		titleText = (TextView) findViewById(R.id.tv_top_title);
		titleText.setText("使用帮助");
		
		questionLayout = (RelativeLayout) findViewById(R.id.rl_help_question);
		aboutLayout = (RelativeLayout) findViewById(R.id.rl_help_about);
		about1Layout = (RelativeLayout) findViewById(R.id.rl_help_about1);
		about2Layout = (RelativeLayout) findViewById(R.id.rl_help_about2);
		about3Layout = (RelativeLayout) findViewById(R.id.rl_help_about3);
		about4Layout = (RelativeLayout) findViewById(R.id.rl_help_about4);
		about5Layout = (RelativeLayout) findViewById(R.id.rl_help_about5);
		about6Layout = (RelativeLayout) findViewById(R.id.rl_help_about6);
		about7Layout = (RelativeLayout) findViewById(R.id.rl_help_about7);
		
		qqGroupLayout = (LinearLayout) findViewById(R.id.ll_help_qq_group);
		qqGroupImage = (ImageView) findViewById(R.id.iv_help_qq_group);
	}

	@Override
	protected final void initData() {
		shareHelper = new ShareHelper(context, this);
		// Falls back to true when no value has been stored under "guideIsFirst".
		isGuideFirst = preferences.get("guideIsFirst", true);
		// The timer is built after initViews has assigned qqGroupImage; built earlier, it would
		// receive a null image.
		imageCountdown = new ImageBlinkTimer(delayMillis, qqGroupImage, context);
		imageCountdown.start();
		
		backView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		questionLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		
		about1Layout.setOnClickListener(this);
		about2Layout.setOnClickListener(this);
		about3Layout.setOnClickListener(this);
		about4Layout.setOnClickListener(this);
		about5Layout.setOnClickListener(this);
		about6Layout.setOnClickListener(this);
		about7Layout.setOnClickListener(this);
		
		qqGroupLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One Intent is created before the switch for the web-view branches; the back, about and
		// group branches leave it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.v_back:
		case R.id.btn_top_back:
			finish();
			break;
			
		case R.id.rl_help_question://常见问题
			// Every web branch targets WebviewActivity, passes the page under "loadurl", and sets
			// "is_first" to false and "from_promote" to true; the article rows also pass
			// "webView_title" for the heading, which this row leaves out.
			intent.setClass(this, WebviewActivity.class);
			intent.putExtra("loadurl", "http://www.worklog.example/bbs/forum.php?mod=forumdisplay&fid=45&mobile=2");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
				
			break;
			
		case R.id.rl_help_about://关于
			openActivity(AboutActivity.class);
			break;
		// Rows about1 to about7 differ only in title and article id; a new row needs a layout id,
		// a findViewById call in initViews, a listener in initData and a case here.
		case R.id.rl_help_about1:
			intent.setClass(this, WebviewActivity.class);
			intent.putExtra("webView_title", "什么是记加班？你需要吗？");
			intent.putExtra("loadurl", "http://api.worklog.example/index.php?m=article&c=index&a=index&id=33");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
			
		case R.id.rl_help_about2:
			intent.setClass(this, WebviewActivity.class);
			intent.putExtra("webView_title", "第一次用，有哪些基本设置？");
			intent.putExtra("loadurl", "http://api.worklog.example/index.php?m=article&c=index&a=index&id=35");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
			
		case R.id.rl_help_about3:
			intent.setClass(this, WebviewActivity.class);
			intent.putExtra("webView_title", "如何添加白/中/夜班补贴？按天计算补贴！");
			intent.putExtra("loadurl", "http://api.worklog.example/index.php?m=article&c=index&a=index&id=26");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
			
		case R.id.rl_help_about4:
			intent.setClass(this, WebviewActivity.class);
			intent.putExtra("webView_title", "如何设置事假/病假/调休，扣款？");
			intent.putExtra("loadurl", "http://api.worklog.example/index.php?m=article&c=index&a=index&id=27");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
			
		case R.id.rl_help_about5:
			intent.setClass(this, WebviewActivity.class);
			intent.putExtra("webView_title", "按天（小时）计算工资，如何设置？");
			intent.putExtra("loadurl", "http://api.worklog.example/index.php?m=article&c=index&a=index&id=25");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
			
		case R.id.rl_help_about6:
			intent.setClass(this, WebviewActivity.class);
			intent.putExtra("webView_title", "如何估算当月工资，记月工资怎么用？");
			intent.putExtra("loadurl", "http://api.worklog.example/index.php?m=article&c=index&a=index&id=36");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
			
		case R.id.rl_help_about7:
			intent.setClass(this, WebviewActivity.class);
			intent.putExtra("webView_title", "为什么我的话费还不到？");
			intent.putExtra("loadurl", "http://api.worklog.example/index.php?m=article&c=index&a=index&id=34");
			intent.putExtra("is_first", false);
			intent.putExtra("from_promote", true);
			startActivity(intent);
			break;
			
		case R.id.ll_help_qq_group:
			 // Checked on every tap; with no connection a toast built from the network-check
			 // string is shown, and the break leaves the switch before joinQqGroup runs.
			 isNetworkAvailable = DeviceUtil.isNetworkConnected(context);
			 if(!isNetworkAvailable){
				 showShortToast(getResources().getString(R.string.toast_check_network));
				 break;
			 }
			shareHelper.joinQqGroup(AppConfig.QQ_GROUP);//进入QQ群
			break;
			
		default:
			break;
		}
	}
}
