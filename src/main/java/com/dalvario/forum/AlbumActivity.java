/*
 * Shows a grid of device images with a folder picker so the user can choose several pictures, and
 * can instead go straight to the camera. onCreate sets up the priority folder names, then initView
 * loads the image list and views, then initData wires listeners and builds the adapter. The
 * adapter works on selectedImages, a local copy of SelectedPictures.pictures. Only the confirm
 * button and a successful camera shot copy it back to SelectedPictures.pictures and return result
 * 334. Tapping the folder title sorts the folder list and opens a popup, and choosing a folder
 * rebuilds the adapter over that folder's images.
 */
package com.dalvario.forum;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.adapter.ImageSelectAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.util.select.ImageFolder;
import com.dalvario.dgq.util.select.ImageItem;
import com.dalvario.dgq.util.select.ImageSelector;
import com.dalvario.dgq.util.select.SelectedPictures;
import com.dalvario.dgq.view.FolderPopup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.alrario.activity.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlbumActivity extends BaseActivity implements View.OnClickListener,
		FolderPopup.FolderSelectListener {

	/**
	 * 返回按钮
	 */
	private Button backButton;
	/**
	 * 文件夹
	 */
	private TextView folderTitle;

	/**
	 * 畫一條狀
	 */
	private View lineView;
	/**
	 * 确定按钮
	 */
	private TextView okView;
	TextView selectNumView;
	/**
	 * 图片列表
	 */
	private GridView gridView;
	private Context activityContext;
	private Intent intent;
	ImageSelectAdapter adapter;

	private ImageSelector imageSelector;

	private FolderPopup folderPopup;

	public List<ImageFolder> folders;

	List<ImageItem> images;

	/**
	 * Working selection shared with every adapter built here, so picks survive switching folders;
	 * it is filled from SelectedPictures.pictures in initData.
	 */
	List<ImageItem> selectedImages = new ArrayList<ImageItem>();

	private Uri imageUri = null;

	private String from = "";
	
	/**
	 * Upper limit passed to the adapter; initData replaces it with the "maxPic" intent extra,
	 * falling back to 6.
	 */
	private int maxPic=6;
	
	
	
	/**
	 * Registered in CacheStore under "albHandler" in initData so other components can reach this
	 * activity.
	 */
	Handler handler = new AlbumHandler(this);
	Activity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_picture_slelect);
		activityContext = this;
		activity=this;
		// Must be created before initView, which fills it.
		priorityDirs = new ArrayList<String>();
		initView();
		initData();

		
	}

	@Override
	protected final void initView() {
		String[] dirs = {"QQZone","WeiXin","JJBDownLoadImage","QQPhoto","QQfile_recv","QQ_Images","Screenshots","Camera"};
		// Inserting each name at index 0 reverses the array, so "Camera" ends at index 0 and
		// "QQZone" at index 7; a lower index sorts earlier in the folder popup.
		for (int i=0;i<8;i++ ) {
			  priorityDirs.add(0, dirs[i]);
		}
		imageSelector = ImageSelector.getInstance();
		imageSelector.init(this.getApplicationContext());
		images = imageSelector.getImages();
		ImageItem imgitem=new ImageItem();
		imgitem.imagePath="cache";
		// Keeps exactly one marker item with path "cache" at position 0: it is added when the list
		// is empty or starts with a real image, and skipped when a marker is already first.
		if(images.size()==0||!images.get(0).imagePath.equals("cache")){
			images.add(0, imgitem);
		}
		backButton = (Button) findViewById(R.id.btn_picture_back);
		folderTitle = (TextView) findViewById(R.id.sel_pic);
		lineView = findViewById(R.id.v_picture_line);
		okView = (TextView) findViewById(R.id.tv_picture_ok);
		selectNumView = (TextView) findViewById(R.id.tv_select_picture_num);
		intent = this.getIntent();
		intent.getExtras();
		gridView = (GridView) findViewById(R.id.gv_show);
	}

	@Override
	protected final void initData() {
		CacheStore.put("albHandler",handler);
		okView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		folderTitle.setOnClickListener(this);
		from = getIntent().getStringExtra("from");
		maxPic = getIntent().getIntExtra("maxPic", 6);
		// With "camera", the capture screen opens at once under request code 225; imageUri is
		// recorded so onActivityResult can find the saved file. With a null URI the capture intent
		// carries no output location.
		if(from.equals("camera")){
			Intent imageCaptureIntent=new Intent("android.media.action.IMAGE_CAPTURE");
			imageUri=createImageUri();
			if(imageUri!=null){
				imageCaptureIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT,imageUri);
			}
			startActivityForResult(imageCaptureIntent, 225);
		}
		// Copies elements rather than keeping the shared list, so leaving with back leaves
		// SelectedPictures.pictures untouched.
		for(int i=0;i<SelectedPictures.pictures.size();i++){
			selectedImages.add(SelectedPictures.pictures.get(i));//后天复制，而非转移把引用获取
		}
		adapter = new ImageSelectAdapter(activityContext, images, selectedImages,
				selectNumView,activity,screenWidth,maxPic);
		gridView.setAdapter(adapter);
		PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
		gridView.setOnScrollListener(listener);
		selectNumView.setText(selectedImages.size() + "");//选中张数
	
		
	}
	List<String> priorityDirs ;
	
/**
 * 相簿列表排序时取其排序次序
 * @param name
 * @return
 */
	private int indexOfDir(String name) {
		// Names missing from the priority list get priorityDirs.size(), which is 8 here, so they
		// rank after every listed folder.
		return priorityDirs.contains(name) ? priorityDirs.indexOf(name) : priorityDirs.size();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_picture_back:// 返回按钮
			this.finish();
			break;
		case R.id.sel_pic:// 选择图片夹
			folders = imageSelector.getFolders(); //取得相簿列表
			// Insertion sort: a listed folder is placed before the first entry whose rank is
			// higher than its own, and unlisted folders are appended. Example: [Download, QQZone,
			// Camera] gives [Download], then [QQZone, Download] (rank 7 before 8), then [Camera,
			// QQZone, Download] (rank 0 first).
			List<ImageFolder> sortedFolders = new ArrayList<ImageFolder>();
			for (int i=0;i<folders.size();i++) {
				String foldName = folders.get(i).name;
				if (priorityDirs.contains(foldName)) {
					int k=0;
					for (;k<sortedFolders.size() && indexOfDir(sortedFolders.get(k).name) <= indexOfDir(folders.get(i).name) ;k++ ) {
						
					}
					sortedFolders.add(k, folders.get(i));
					
				} else {
					sortedFolders.add(folders.get(i));
				}
			}
			folders.clear();
			folders = sortedFolders;
			folderPopup = new FolderPopup(this.screenHeight, folders,
					LayoutInflater.from(getApplicationContext()).inflate(
							R.layout.dgq_picture_list_dir, null));
			folderPopup.setOnDismissListener(new AlbumPopupDismissListener(this));
			folderPopup.setFolderSelectListener(this);
			if (folderPopup != null) {
				folderPopup.showAsDropDown(lineView);
			}
			// Dims the whole activity window to 30% opacity while the popup is shown.
			WindowManager.LayoutParams lp = AlbumActivity.this.getWindow().getAttributes();
			lp.alpha = 0.3f;
			getWindow().setAttributes(lp);
			break;
		case R.id.tv_picture_ok:// 确定
		
			// Publishes the working selection to the shared list, then returns result 334 to the
			// caller.
			SelectedPictures.pictures.clear();
			for (int i=0;i<selectedImages.size();i++) {
				SelectedPictures.pictures.add(selectedImages.get(i));
			}
			AlbumActivity.this.setResult(334);
			AlbumActivity.this.finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:// 返回键关闭页面
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onFolderSelected(ImageFolder folder) {
		folderTitle.setText(folder.name);
		// The new adapter gets the same selectedImages, so the count and checks carry over to the
		// chosen folder.
		this.images = (ArrayList<ImageItem>) folder.images;
		adapter = new ImageSelectAdapter(activityContext, images, selectedImages,
				selectNumView,activity,screenWidth,maxPic);
		gridView.setAdapter(adapter);
		PauseOnScrollListener listener = new PauseOnScrollListener(ImageLoader.getInstance(), true, true);
		gridView.setOnScrollListener(listener);
		folderPopup.dismiss();
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
		if(resultCode == Activity.RESULT_OK){
			if(requestCode==225){
				if(imageUri!=null){
					// The URI comes from Uri.fromFile, so its path is the file path of the saved
					// photo. The shot is added to the selection, published, and the screen closes
					// with 334.
					String path=imageUri.getPath();
					ImageItem imageItem=new ImageItem();
					imageItem.imagePath=path;
					selectedImages.add(imageItem);
					SelectedPictures.pictures.clear();
					for (int i=0;i<selectedImages.size();i++) {
						SelectedPictures.pictures.add(selectedImages.get(i));
					}
					setResult(334);
					finish();
				}
			}
		}
		// Result codes 227 and 228 come from an activity started from this screen: 227 closes this
		// one with 334 too. 228 reloads the selection stored in CacheStore under
		// "selectedPicture", or starts an empty one, and rebuilds the adapter.
		if(resultCode==227){
			setResult(334);
			finish();
		}else if(resultCode==228){
			Object object= CacheStore.get("selectedPicture",true);
			if(object!=null){
				selectedImages=(List<ImageItem>) object;
			}else{
				selectedImages=new ArrayList<ImageItem>();
			}
			adapter = new ImageSelectAdapter(activityContext, images, selectedImages,
					selectNumView,activity,screenWidth,maxPic);
			gridView.setAdapter(adapter);
			PauseOnScrollListener listener = new PauseOnScrollListener(
					ImageLoader.getInstance(), true, true);
			gridView.setOnScrollListener(listener);
		}
	}
	@Override
	protected void onDestroy() {
		// Only the local copy is emptied; SelectedPictures.pictures holds its own references.
		selectedImages.clear();
		Log.d("tag", "AlbumActivity destroy");
		super.onDestroy();
	}

	/**
	 * Builds a file URI in the public Pictures directory under "MyPictures", named IMG_ plus a
	 * yyyyMMdd_HHmmss timestamp plus .jpg. It also stores the URI in imageUri. It returns null
	 * when storage reports "removed" or the directory is missing and cannot be created.
	 */
	public final Uri createImageUri(){
		File mediaFile=null;
		if("removed".equals(Environment.getExternalStorageState())){
			Toast.makeText(getApplicationContext(), "oh,no, SD卡不存在", Toast.LENGTH_SHORT).show();
		}else{
			//存储位置
			File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			
			//存储位置，自定义）
			mediaStorageDir = new File(mediaStorageDir, "MyPictures");
			if(!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()){
				Log.i("MyPictures", "创建图片存储路径目录失败");
				Log.i("MyPictures", "mediaStorageDir : "+mediaStorageDir.getPath());
			}else{
				String timeStamp=new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
				String filePath=mediaStorageDir.getPath()+File.separator;
				String path=filePath+"IMG_"+timeStamp+".jpg";
				mediaFile=new File(path);
				
			}
		
		}
		// 没有可用的文件时返回null
		imageUri=mediaFile==null?null:Uri.fromFile(mediaFile);
		return imageUri;
	
	}
}
