/*
 * Binds a list of DownLoadInfo entries to app rows with logo, name, counts, size and an action
 * button whose label depends on each entry's status. A tap on the button is routed by its label:
 * "下载" (download) starts a download, and "安装" (install) launches the installed package or falls
 * back to installing a local APK or downloading again. checkNetworkAndDownload either calls
 * startDownload at once on Wi-Fi or shows a confirm dialog. startDownload shares downloadList and
 * its handler through the BaseApp cache, so taps on an entry already in downloadList are ignored.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.easemob.hxchat.utils.ListUtil;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.entity.MyFile;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.ApiRequest;
import com.dalvario.dgq.net.DownloadManager;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.util.DownloadFileHelper;
import com.dalvario.dgq.util.PrefsHelper;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载管理器Adapter
 */
public final class DownLoadAppAdapter extends BaseAdapter {

	Context context;
	List<DownLoadInfo> downloads;
	private String key;
	Handler handler;
	private ConfirmDialog dialog;
	private RequestManager requester;
	private PrefsHelper preferences;
	DownloadManager downloader;
	/**
	 * Entries whose download has been started. It is stored in the BaseApp cache under "downList"
	 * so that ListUtil.contains checks made in any adapter see the same in-progress entries.
	 */
	List<DownLoadInfo> downloadList;
	private DownloadFileHelper fileHelper;

	public DownLoadAppAdapter(Context context, List<DownLoadInfo> downloads,
			String key) {
		super();
		this.context = context;
		this.downloads = downloads;
		this.key = key;
		this.downloader = new DownloadManager(context);
		this.dialog = new ConfirmDialog(context);
		this.fileHelper = new DownloadFileHelper(context);
		this.requester = new RequestManager(context);
		this.preferences = PrefsHelper.getInstance();
		// Reuses the list that startDownload cached under "downList" when the cache returns one,
		// so entries started from an earlier adapter still count as downloading.
		Object obj = BaseApp.getInstance().takeCacheObject("downList", false);
		if (obj != null) {
			downloadList = (List<DownLoadInfo>) obj;
		} else {
			downloadList = new ArrayList<DownLoadInfo>();
		}

	}

	@Override
	public final int getCount() {
		return downloads.size();
	}

	@Override
	public final Object getItem(int position) {
		return downloads.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		DownLoadViewHolder holder;
		// Child views are looked up only when a row is inflated and are kept in the tag; recycled
		// rows reuse that holder.
		if (convertView == null) {
			holder = new DownLoadViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_down_load_app_item_list, null);
			holder.logoImage = (ImageView) convertView
					.findViewById(R.id.iv_load_app_item_logo);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.iv_load_app_item_name);
			holder.addNumText = (TextView) convertView
					.findViewById(R.id.iv_load_app_item_add_num);
			holder.descText = (TextView) convertView
					.findViewById(R.id.iv_load_app_item_intr);
			holder.downText = (TextView) convertView
					.findViewById(R.id.iv_load_app_item_down);
			holder.sizeText = (TextView) convertView
					.findViewById(R.id.iv_load_app_item_size);
			holder.compileButton = (TextView) convertView
					.findViewById(R.id.tv_load_app_item_compile);
			holder.lineLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_down_line);
			convertView.setTag(holder);
		} else {
			holder = (DownLoadViewHolder) convertView.getTag();
		}
		DownLoadInfo downLoadInfo = downloads.get(position);
		String downLoadLogoUrl = downLoadInfo.icon;
		if (downLoadLogoUrl != null) {
			ImageView logoView = holder.logoImage;
			// If the image loader throws or runs out of memory, the default post bitmap is shown
			// in place of the logo.
			try {
				ImageLoader.getInstance().displayImage(
						downLoadLogoUrl,
						logoView,
						ImageLoaderConfig.getPhotoParams().getBitmapParams(),
						ImageLoaderConfig.getPhotoParams().getPhotoParams());
			} catch (Exception e) {
				logoView.setImageBitmap(AvatarBitmaps.postPhotoBitmap(context));
			} catch (OutOfMemoryError e) {
				logoView.setImageBitmap(AvatarBitmaps.postPhotoBitmap(context));
			}
		}
		holder.nameText.setText(downLoadInfo.name);
		holder.addNumText.setText(downLoadInfo.add_number);
		holder.descText.setText(downLoadInfo.desc);
		// Appending "" turns a numeric count into text, so it is not passed to the setText(int)
		// overload that expects a resource id.
		holder.downText.setText(downLoadInfo.download+"");
		holder.sizeText.setText(downLoadInfo.app_size);

		if (downLoadInfo.status == 3) {
			holder.addNumText.setVisibility(View.GONE);
		} else {
			holder.addNumText.setVisibility(View.VISIBLE);
		}

		// Status -1 shows a blue "下载" button, status 0 shows an orange "安装" button, and any other
		// status hides the button. Each branch sets visibility explicitly because the row may be
		// recycled.
		if (downLoadInfo.status == -1) {
			holder.compileButton.setVisibility(View.VISIBLE);
			holder.compileButton.setText("下载");
			holder.compileButton.setTextColor(Color.parseColor("#399CFF"));
			holder.compileButton
					.setBackgroundResource(R.drawable.dgq_attention_green_shape);
		} else if (downLoadInfo.status == 0) {
			holder.compileButton.setVisibility(View.VISIBLE);
			holder.compileButton.setText("安装");
			holder.compileButton.setTextColor(Color.WHITE);
			holder.compileButton
					.setBackgroundResource(R.drawable.dgq_orage_shape);
		} else {
			holder.compileButton.setVisibility(View.GONE);
		}
		// The divider is hidden under the last row only.
		if (position == downloads.size() - 1) {
			holder.lineLayout.setVisibility(View.GONE);
		} else {
			holder.lineLayout.setVisibility(View.VISIBLE);
		}
		// A fresh listener is made on every bind so a recycled row's button acts on the entry,
		// position and holder it currently shows.
		DownLoadClickListener listener = new DownLoadClickListener(position,
				downLoadInfo, holder);
		holder.compileButton.setOnClickListener(listener);
		return convertView;
	}

	final class DownLoadClickListener implements View.OnClickListener {
		private int position;
		private DownLoadInfo info;
		private DownLoadViewHolder holder;

		public DownLoadClickListener(int position, DownLoadInfo info,
				DownLoadViewHolder holder) {
			super();
			this.position = position;
			this.info = info;
			this.holder = holder;
		}

		@Override
		public final void onClick(View item) {
			Intent intent = new Intent();
			switch (item.getId()) {
			case R.id.tv_load_app_item_compile:
				// The action is chosen from the button's visible text, so these strings must match
				// the labels set in getView.
				String string = holder.compileButton.getText().toString();
				if (string.equals("下载")) {
					// When downloadList already holds this entry, as judged by ListUtil.contains,
					// the tap does nothing.
					if (!ListUtil.contains(downloadList, info)) {
						checkNetworkAndDownload(info, position, holder);
					}
				} else if (string.equals("安装")) {
					// Any exception thrown while launching the package, for example when no launch
					// intent exists for it, falls through to the catch branch.
					try {
						PackageManager packageManager = context
								.getPackageManager();
						Intent launchIntent = packageManager
								.getLaunchIntentForPackage(info.identifier);
						context.startActivity(launchIntent);
						preferences.setBoolean("isDown", false);
						submitDownloadInfo(info);
					} catch (Exception e) {
						e.printStackTrace();
						// Fallback: if a local file found for the identifier has a package name,
						// its APK is installed. Otherwise the entry is downloaded again, or a
						// "downloading, please wait" toast is shown when it is already in
						// downloadList.
						MyFile file = fileHelper.findFile(info.identifier);
						if (file.getPackageName() != null) {
							preferences.setBoolean("isDown", false);
							downloader.installApk(file.getFilePath());
						} else {
							if (!ListUtil.contains(downloadList, info)) {
								checkNetworkAndDownload(info, position, holder);
							} else {
								Toast.makeText(context, "应用下载中，请稍后~",Toast.LENGTH_LONG).show();
							}
						}

					}
				}
				break;
			}
		}

	}

	/** 有WIFI时直接下载，否则先弹出提示框 */
	void checkNetworkAndDownload(DownLoadInfo info, int position,
			DownLoadViewHolder holder) {
		// Three cases: connected on Wi-Fi downloads at once. Connected without Wi-Fi asks whether
		// to continue. With no connection, the dialog asks the user to check the network. The
		// connected flag is passed to the dialog listener along with the entry.
		boolean connected = DeviceInfo.isNetworkConnected();
		boolean wifi = DeviceInfo.isWifiAvailable(context);
		String message;
		if (connected) {
			if (wifi) {
				startDownload(info, position, holder);
				return;
			}
			message = "你当前处于非WIFI状态，是否继续下载？";
		} else {
			message = "当前网络不可以，请检查网络状况！";
		}
		dialog.show("温馨提示", message, "确定", "取消",
				new DownloadDialogListener(this, connected, info, position,
						holder));
	}

	final void startDownload(DownLoadInfo downLoadInfo, int position,
			DownLoadViewHolder holder) {
		// Each start creates a new DownloadHandler2 tied to this row's holder and stores it in the
		// app cache under "downAppAdapater".
		this.handler = new DownloadHandler2(this, holder);
		BaseApp.getInstance().putCacheObject("downAppAdapater", handler);
		// The entry is added before the download begins and the list is cached again, so repeated
		// taps are filtered by the contains checks in onClick.
		this.downloadList.add(downLoadInfo);
		BaseApp.getInstance().putCacheObject("downList", this.downloadList);
		// The status is reported only for a first download. Because submitDownloadInfo runs before
		// the change, it sends status -1; the status then becomes 0, so the next redraw shows
		// "安装".
		if (downLoadInfo.status == -1) {
			submitDownloadInfo(downLoadInfo);
			downLoadInfo.status = 0;
		}
		this.downloader.downloadNext(downLoadInfo, "正在下载...", this.handler,
				position);
		Toast.makeText(context, "正在下载中...", Toast.LENGTH_LONG).show();
		// Set to true here and back to false on both install paths in onClick.
		this.preferences.setBoolean("isDown", true);
	}

	final class DownLoadViewHolder {
		ImageView logoImage;
		TextView nameText;
		TextView addNumText;
		TextView descText;
		TextView downText;
		TextView sizeText;
		TextView compileButton;
		LinearLayout lineLayout;

	}

	/**
	 * Builds an updateAdDownloadStatus request from the entry's fields, including its current
	 * status, and sends it with a ChannelRequestListener for this adapter.
	 */
	public final void submitDownloadInfo(DownLoadInfo info) {
		ApiRequest apiRequest = ApiClient.updateAdDownloadStatus(info.app_id,
				info.status, info.appKey, info.name, info.identifier,
				info.app_size, info.icon);
		requester.send(apiRequest, new ChannelRequestListener(this));
	}
}
