/*
 * Creates a new channel. The user picks a category from a list requested at startup, may swap the
 * icon, enters a 10 to 70 character description, and submits. fillTopicGroups refills topicGroups
 * and groupNames together, so index i names the same group in both lists. The category and icon
 * pickers are separate activities: they receive these lists through CacheStore and report back
 * with result codes 929 and 116. On submit, an icon prepared in onResume is uploaded first through
 * PictureUploader; without one, submitTopic sends the request at once.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicGroup;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonListParser;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.parser.TopicParser;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.util.PictureUploader;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建频道
 */
public class CreateTopicSelectTypeActivity extends BaseActivity implements View.OnClickListener {
	private FrameLayout iconFrame;//图片选择框架 可以修改图片
	
	/**
	 * Both the icon click and the create click check this value before doing anything.
	 */
	private int selectedGroup = -1;//选择分类之前设置为-1

	
	String longitude="";
	String district = "";
	String latitude = "";

	private Button backButton;
	private TextView titleText;
	private RelativeLayout typeLayout;
	private TextView typeWarnText;
	
	private TextView typeText;
	private ScrollView descScroll;
	ImageView iconView;
	private TextView createButton;
	EditText descInput;
	
	TextView descCount;
	private ImageView iconBg;
	

	/**
	 * Set on each resume. An empty string means no custom icon, so create submits without
	 * uploading.
	 */
	private String iconPath;
	String city = "";

	String selectedImage;//选择的图片的名字
	private int imgId;

	private String pageTitle;


	private RequestManager requestManager;
	private LocationHelper.LocationCallback locationCallback;

	private LocationHelper locationHelper;


	List<String> groupNames;
	List<TopicGroup> topicGroups;
	private TopicParser topicRepo;
	/**
	 * When true, submitTopic calls markSent on the request before sending it.
	 */
	boolean uploadIcon = false;
	boolean submitted  = false;

	private int categoryId;// 主题分类Id
	private String imageName;
	private int picPosition;
	Handler handler = new CreateTopicHandler(this);

	// 解析频道分类列表，并刷新分类名称
	static void fillTopicGroups(CreateTopicSelectTypeActivity activity, Object data) {
		// Clears and then parses into the same list. groupNames is rebuilt in the same order, so
		// groups [A, B] give names ["A", "B"], and picker position 1 maps to topicGroups.get(1).
		activity.topicGroups.clear();
		activity.topicGroups = JsonListParser.parse(data, TopicGroup.class, activity.topicGroups);
		activity.groupNames.clear();
		for (int i = 0; i < activity.topicGroups.size(); i++) {
			activity.groupNames.add(activity.topicGroups.get(i).name);
		}
	}

	static boolean markSubmitted(CreateTopicSelectTypeActivity activity) {
		// Always returns true.
		activity.submitted = true;
		return true;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_create_topic_select_type);
		initView();
		initData();
	}

	@Override
	protected void onResume() {
		// Reads the "topicimage" preference on every resume. A non-empty path is decoded at half
		// size, scaled to 200x200 and saved again at quality 100, and that new path becomes
		// iconPath.
		String imgSrc = preferences.getString("topicimage", "");
		if(!imgSrc.equals("")){
			Bitmap bm = BitmapUtils.scaleBitmap(
					BitmapUtils.decodeBitmapHalf(imgSrc), 200,200);
			iconPath = BitmapUtils.saveBitmapToSdcardWithQuality(bm,100);
			iconView.setImageBitmap(bm);
		}else{
			iconPath = "";
		}


		super.onResume();
	}

	@Override
	protected final void initView() {
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("创建频道");
		backButton = (Button) findViewById(R.id.btn_back);
		descScroll = (ScrollView) findViewById(R.id.ll_topic_desc);
		typeLayout = (RelativeLayout) findViewById(R.id.rl_topic_type);
		typeText = (TextView) findViewById(R.id.tv_topic_type);
		iconFrame = (FrameLayout) findViewById(R.id.fl_cretate_topic_icon);
		iconView = (ImageView) findViewById(R.id.iv_cretate_topic_icon);
		createButton = (TextView) findViewById(R.id.btn_topic_create_start);
		descInput = (EditText) findViewById(R.id.et_topic_desc);
		descCount = (TextView) findViewById(R.id.tv_desc_now_count);

		iconBg = (ImageView) findViewById(R.id.iv_bg_topic_icon);
		typeWarnText = (TextView) findViewById(R.id.tv_topic_type_warn);
		
	}

	
	@Override
	protected final void initData() {

		topicRepo = new TopicParser();
	
		topicGroups = new ArrayList<TopicGroup>();
		groupNames = new ArrayList<String>();
		
		requestManager = new RequestManager(context);
	//从上一个页面传过来的值
		pageTitle = getIntent().getStringExtra("title");
		
		// The category list is requested once, at startup. Its response is handled by
		// CreateTopicResponseListener.
		HttpHelper.send(ApiClient.getRootTypes(),
				new CreateTopicResponseListener(this));
		locationCallback = new CreateTopicTypeCallback(this);

		locationHelper = new LocationHelper (locationCallback);

		// Started here and stopped in onDestroy.
		locationHelper.start();
		//监听器
		backButton.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		iconView.setOnClickListener(this);
		iconFrame.setOnClickListener(this);
		createButton.setOnClickListener(this);
		descInput.addTextChangedListener(new CreateTopicTitleWatcher(this));
	}









	final void submitTopic() {
		// The description is sent untrimmed. city stays "" within this class.
		String title = descInput.getText().toString();
		
			// pageTitle comes from the "title" intent extra. selectedImage must already hold the
			// chosen image name.
			ApiRequest r = ApiClient.addTownTalk(pageTitle,title,categoryId,selectedImage,city);
			if(uploadIcon){
				r.markSent();
			}
			r.setTag("正在提交...");
			HttpHelper.send(r, new CreateTopicApiListener(this));

	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
			  

		// position defaults to 0. The label and categoryId change only when groupNames has that
		// index; the label reads "频道分类——" plus the group name.
		case 929:
			selectedGroup = data.getIntExtra("position", 0);
			descScroll.setVisibility(View.VISIBLE);
			if(groupNames.size()>selectedGroup){
			typeText.setTextColor(getResources().getColor(R.color.dgq_color_444444));
			typeText.setText("频道分类——"+groupNames.get(selectedGroup).toString());
			categoryId = topicGroups.get(selectedGroup).cid;
			}
			typeWarnText.setVisibility(View.GONE);
			iconBg.setVisibility(View.VISIBLE);
			iconView.setVisibility(View.VISIBLE);
			
			// Shows the group's full icon and records its image name and size for later
			// submission.
			String bigIcon = topicGroups.get(selectedGroup).fullIcon;
			imgId = topicGroups.get(selectedGroup).imageSize;
			imageName = topicGroups.get(selectedGroup).image;
			loadIcon(iconView, bigIcon);//加载大图
			break;
		// Taken on return from ChangeImageWhiteActivity, which reports a new image URL, name and
		// id that replace the group defaults.
		case 116:// 图片修改
			picPosition =  data.getIntExtra("position", 0);//选图片回来
			if(topicGroups.size()>selectedGroup){
				String url = data.getStringExtra("url");
				imageName = data.getStringExtra("image");
				imgId = data.getIntExtra("img_id", 0);
				loadIcon(iconView, url);
			}
			break;
		default:
			break;
		}
	}

	static void loadIcon(ImageView imageView, String url) {
		// A null view makes this a no-op. Both image parameter sets come from sized preset 0.
		if(imageView!=null){
			ImageLoader.getInstance().displayImage(
					url,
					imageView,
					ImageLoaderConfig.getSizedParams(0)
							.getBitmapParams(),
					ImageLoaderConfig.getSizedParams(0)
							.getPhotoParams());
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.rl_topic_type:
			intent = new Intent(context, TopicTypeDailogActivity.class);
			// The picker receives the names through CacheStore, not as an intent extra, and
			// replies with result code 929.
			CacheStore.put("topictypename", groupNames);
			startActivityForResult(intent, 929);
			break;
		case R.id.fl_cretate_topic_icon:
		case R.id.iv_cretate_topic_icon:

			if(selectedGroup == -1){
				showShortToast("请先选择频道分类");
			}else{
				intent = new Intent(context,ChangeImageWhiteActivity.class);
				intent.putExtra("position", selectedGroup);
				// The icon picker is given the whole group list and the current position, and it
				// answers with code 116.
				CacheStore.put("topic_group", topicGroups);
 				startActivityForResult(intent, 116);

			}
			break;
		case R.id.btn_topic_create_start:
			if(selectedGroup == -1){
				showShortToast("请先选择频道分类");
			}else{
		// Accepts 10 to 70 characters. For example, 9 characters gives the toast, while 10 and 70
		// pass and 71 fails.
		if(descInput.length()>9&&descInput.length()<=70){
			// With no icon file to upload, the group's image name is used and the request is sent
			// now.
			if(iconPath.length()==0){//点击创建
				uploadIcon = false;
				selectedImage= imageName;
					submitTopic();			
				}
			else{
				// Clears any earlier cancellation before uploading iconPath. The handler and
				// CreateTopicPickCallback receive the upload outcome.
				PictureUploader.getInstance().setCancelled(false);
				PictureUploader.getInstance().uploadFile(iconPath, handler,new CreateTopicPickCallback(this));
			}
		}
		
		else{
			showShortToast("请输入10~70字频道描述");
		}
		}
			break;
		default:
			break;
		}
	}



	

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the location helper started in initData.
		locationHelper.stop();
		setContentView(R.layout.dgq_null_act);
	}

}
