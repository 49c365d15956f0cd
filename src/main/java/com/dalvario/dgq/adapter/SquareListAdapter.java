package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.forum.CommentsActivity;
import com.dalvario.dgq.entity.PostDetail;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.List;

/**
 * Each row shows either the post image or, when there is none, its message text, never both.
 */
public final class SquareListAdapter extends BaseAdapter {

	private Context context;
	private List<PostDetail> posts;

	public SquareListAdapter(Context context, List<PostDetail> posts) {
		this.context = context;
		this.posts = posts;
	}

	public final int getCount() {
		return posts.size();
	}

	public final Object getItem(int arg0) {
		return posts.get(arg0);
	}

	public final long getItemId(int arg0) {
		return arg0;
	}

	public final View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (arg1 == null) {
			viewHolder = new ViewHolder();
			// Inflating against the parent without attaching gives the row the parent's layout
			// params, and the list adds the row itself.
			arg1 = LayoutInflater.from(context).inflate(
					R.layout.dgq_square_list_item, arg2, false);
			viewHolder.imageView = (ImageView) arg1
					.findViewById(R.id.iv_square_item);
			viewHolder.textView = (TextView) arg1
					.findViewById(R.id.tv_square_item);
			
			arg1.setTag(viewHolder);
		} else {
			arg1.getTag();
			viewHolder = (ViewHolder) arg1.getTag();
		}
		final PostDetail post = posts.get(arg0);
		String url = post.image;
		// Both branches set both visibilities, so a recycled row never keeps the mode of the post
		// it showed before.
		if (url == null || url.equals("")) {
			viewHolder.textView.setVisibility(View.VISIBLE);
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.textView.setText(post.message);
		} else {
			viewHolder.textView.setVisibility(View.GONE);
			viewHolder.imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(url, viewHolder.imageView, ImageLoaderConfig.getPhotoParams().getBitmapParams(), ImageLoaderConfig.getPhotoParams().getPhotoParams());
		}
		// One listener serves both views and holds the post, so a click opens the post this row
		// was last bound to.
		ItemClickListener listener = new ItemClickListener(arg0, post);
		viewHolder.textView.setOnClickListener(listener);
		viewHolder.imageView.setOnClickListener(listener);
		return arg1;
	}

	final class ViewHolder {
		TextView textView;
		ImageView imageView;

	}

	final class ItemClickListener implements View.OnClickListener {
		private int position;
		private PostDetail detail;

		public ItemClickListener(int position, PostDetail detail) {
			this.position = position;
			this.detail = detail;
		}

		@Override
		public void onClick(View arg0) {
			// Only the two item views open comments. Any other view given this listener does
			// nothing.
			switch (arg0.getId()) {
			case R.id.iv_square_item:
			case R.id.tv_square_item:
				Intent intent = new Intent();
				intent.setClass(context, CommentsActivity.class);
				// These keys, "isFristComm" spelling included, are the contract with
				// CommentsActivity. Renaming one here breaks that extra.
				intent.putExtra("isFristComm", false);
				intent.putExtra("openKB", false);
				intent.putExtra("url", detail.image);
				intent.putExtra("uid", detail.uid);
				intent.putExtra("tid", detail.tid);
				intent.putExtra("thid", detail.thid);
				intent.putExtra("message", detail.message);
				intent.putExtra("author", detail.author);
				intent.putExtra("good", detail.good);
				intent.putExtra("goodstatus", detail.goodstatus);
				intent.putExtra("posts", detail.posts);
				intent.putExtra("datetime", detail.datetime);
				intent.putExtra("avatar", detail.avatar);
				intent.putExtra("sex", detail.sex);
				intent.putExtra("tag", detail.tag);
				intent.putExtra("posttype", detail.posttype);
				intent.putExtra("displays", detail.displays);
				// Music posts (posttype 1) add track fields, and songPic reuses the post image.
				if (detail.posttype == 1) {// 音乐
					intent.putExtra("musicID", detail.musicID);
					intent.putExtra("musicURL", detail.musicURL);
					intent.putExtra("singer", detail.singer);
					intent.putExtra("musicName", detail.musicName);
					intent.putExtra("songPic", detail.image);
					intent.putExtra("music_listen", detail.music_listen);
					intent.putExtra("lyric_url", detail.lyric_url);
				}

				// Posttype 4 adds the recommend fields. Every other type sends only the common
				// set.
				if (detail.posttype == 4) {
					intent.putExtra("recommendIcon", detail.recommendIcon);
					intent.putExtra("recommendTitle", detail.recommendTitle);
					intent.putExtra("recommendTid", detail.recommendTid);
				}

				intent.putExtra("towntalk",detail.towntalk);
				context.startActivity(intent);
				break;
			}

		}
	}
}
