/*
 * Shows system messages in a list and picks, by message type, which blocks of a row are visible: a
 * text block, a post block with a thumbnail, or a wide ad image sized from the row width. Images
 * load through the shared ImageLoader with the photo params from ImageLoaderConfig. Tapping the
 * text or post block opens a web page, a post list or a comment screen, depending on the message
 * type, with the target taken from params.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.forum.CommentsActivity;
import com.dalvario.forum.PostListActivity;
import com.dalvario.forum.WebviewActivity;
import com.dalvario.dgq.entity.SystemMessage;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.net.NetClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;

public final class SysMessageListAdapter extends BaseAdapter
{	
	private Context context;	
	private List<SystemMessage> messages;
	private AutoListView listView;
	
	String key;
	NetClient dataHelper;
	/**
	 * Recomputed on every getView from the current width of the recommend layout.
	 */
	int width;
	public SysMessageListAdapter(Context context,
			List<SystemMessage> messages, AutoListView listView) {
		this.context = context;
		this.messages =messages;	
		this.listView= listView;
		key = BaseApp.userSession.sessionId;
		dataHelper = new NetClient();
	}
	
	public final int getCount()
	{
		return messages.size();
	}
	
	public final Object getItem(int position)
	{
		return messages.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if(convertView==null)
		{
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_sys_message_list_item, null);	
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final SystemMessage message = messages.get(position);
		// Child views are looked up again on every bind, not only when the row is inflated.
		viewHolder.recommendText= (TextView) convertView.findViewById(R.id.tv_sys_mess_recomment);
		viewHolder.adImage= (ImageView) convertView.findViewById(R.id.iv_sys_mess_ad);
		viewHolder.postLayout= (LinearLayout) convertView.findViewById(R.id.ll_sys_mess_post);
		viewHolder.postImage= (ImageView) convertView.findViewById(R.id.iv_sys_mess_post_img);
		viewHolder.postContent= (TextView) convertView.findViewById(R.id.tv_sys_mess_post_content);
		viewHolder.timeText= (TextView) convertView.findViewById(R.id.tv_sys_mess_time);
		viewHolder.textLayout= (RelativeLayout) convertView.findViewById(R.id.rl_sys_mess_tv);
		viewHolder.recommendLayout= (LinearLayout) convertView.findViewById(R.id.ll_sys_mess_recomment);
		// A freshly inflated row has not been laid out yet, so getWidth is 0 and width becomes
		// -60; the guard below then leaves the ad image's layout params unchanged.
		width= viewHolder.recommendLayout.getWidth()-60;
		// ad image height follows a 720:282 ratio, trimmed a little depending on the width
		int height=(width==480)?(width*282/720-8):(width==320)?(width*282/720-5):(width*282/720-12);
		// Example: a 720-pixel layout gives width 660 and height 660*282/720-12 = 258-12 = 246;
		// width 480 gives 188-8 = 180.
		LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(width, height);
		// Gravity value 1 is Gravity.CENTER_HORIZONTAL; the sizes and margin here are in pixels.
		linearParams.gravity=1;
		linearParams.topMargin=20;
		if (width > 0) {
			viewHolder.adImage.setLayoutParams(linearParams);
		}
		String imageUrl = message.fullImage;

		// Each listed type sets both image blocks because rows are recycled. Unlisted types change
		// no image block visibility.
		viewHolder.textLayout.setVisibility(View.VISIBLE);
		switch (message.type) {
		// Type 2 shows only the text block; its click opens params as a web page.
		case 2:
			viewHolder.adImage.setVisibility(View.GONE);
			viewHolder.postLayout.setVisibility(View.GONE);

			break;
		// Type 4 shows the post block and loads the image even when the url is null or empty.
		case 4:
			viewHolder.adImage.setVisibility(View.GONE);
			viewHolder.postLayout.setVisibility(View.VISIBLE);
			viewHolder.postImage.setTag(imageUrl);
			loadImage(viewHolder.postImage, imageUrl);
			break;
		// Type 5 shows the post block only when there is an image url to load.
		case 5:
			viewHolder.adImage.setVisibility(View.GONE);
			viewHolder.postLayout.setVisibility(View.VISIBLE);
			if(imageUrl!=null&&!imageUrl.equals("")){
				viewHolder.postImage.setTag(imageUrl);
				loadImage(viewHolder.postImage, imageUrl);
			}else{
				viewHolder.postLayout.setVisibility(View.GONE);
			}
			break;
		// Types 6 and 8 show the wide ad image, sized above, in place of the post block.
		case 6:
			viewHolder.adImage.setVisibility(View.VISIBLE);
			viewHolder.postLayout.setVisibility(View.GONE);
			viewHolder.adImage.setTag(imageUrl);
			loadImage(viewHolder.adImage, imageUrl);
			break;
		case 8:
			viewHolder.adImage.setVisibility(View.VISIBLE);
			viewHolder.postLayout.setVisibility(View.GONE);
			viewHolder.adImage.setTag(imageUrl);
			loadImage(viewHolder.adImage, imageUrl);
			break;
		// Type 10 hides all blocks; INVISIBLE on the text block keeps its space, so the row keeps
		// its height.
		case 10:
			viewHolder.adImage.setVisibility(View.GONE);
			viewHolder.postLayout.setVisibility(View.GONE);
			viewHolder.textLayout.setVisibility(View.INVISIBLE);
			break;
		default:
			break;
		}
		viewHolder.recommendText.setText(message.message);
		viewHolder.postContent.setText(message.content);
		// updateTime is in seconds; DateFormatUtil turns it into display text.
		viewHolder.timeText.setText(DateFormatUtil.formatDateFromSeconds(message.updateTime));

		// Both blocks get listeners; ItemClickListener ignores taps on any other view id.
		viewHolder.textLayout.setOnClickListener(new ItemClickListener(message,
				viewHolder));
		viewHolder.postLayout.setOnClickListener(new ItemClickListener(message,
				viewHolder));
		return convertView;
	}

	/**
	 * Callers set the url as the view's tag first; a null view is skipped.
	 */
	private static void loadImage(ImageView imageView, String imageUrl) {
		if (imageView != null) {
			ImageLoader.getInstance().displayImage(imageUrl,
					imageView,
					ImageLoaderConfig.getPhotoParams().getBitmapParams(),
					ImageLoaderConfig.getPhotoParams().getPhotoParams());
		}
	}

	final class ViewHolder
	{
		TextView recommendText;
		ImageView adImage;
		ImageView postImage;
		TextView postContent;
		RelativeLayout textLayout;
		TextView timeText;
		LinearLayout recommendLayout;
		LinearLayout postLayout;
	}

	final class ItemClickListener implements View.OnClickListener {
		SystemMessage message;
		ViewHolder holder;

		public ItemClickListener(SystemMessage message, ViewHolder holder) {
			this.holder = holder;
			this.message = message;
		}

		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_sys_mess_tv:
			case R.id.ll_sys_mess_post:
				// Types other than 2, 4, 5, 6 and 8, including 10, open nothing.
				switch (message.type) {
				case 2:
					Intent webI = new Intent();
					webI.setClass(context, WebviewActivity.class);
					// Every "[jjb_uid]" in params becomes the current uid. A null params makes
					// replace throw NullPointerException.
					webI.putExtra("loadurl",
							message.params.replace("[jjb_uid]",
									String.valueOf(BaseApp.userSession.uid)));
					webI.putExtra("webView_title", message.content);
					context.startActivity(webI);
					break;
				case 4:
				case 6:
					Intent tpI = new Intent();
					tpI.setClass(context, PostListActivity.class);
					// params must hold a numeric id here; a non-numeric value makes parseInt throw
					// NumberFormatException.
					tpI.putExtra("tid", Integer.parseInt(message.params));
					context.startActivity(tpI);
					break;
				case 5:
				case 8:
					// Types 5 and 8 send the id as thid to the comment screen, while types 4 and 6
					// send it as tid to the post list.
					Intent PI = new Intent();
					PI.setClass(context, CommentsActivity.class);
					PI.putExtra("thid", Integer.parseInt(message.params));
					context.startActivity(PI);
					break;
				}
				break;
			}
		}
	}
}
