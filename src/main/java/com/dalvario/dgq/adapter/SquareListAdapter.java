/*
 * Binds a list of PostDetail posts to square rows, showing the post image or, when the post has
 * none, its message text. Both views of a row share one ItemClickListener, which copies the post's
 * fields into extras and starts CommentsActivity. Rows are recycled through a ViewHolder stored as
 * the view's tag.
 */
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

	public final Object getItem(int position) {
		return posts.get(position);
	}

	/**
	 * The id is just the position, so ids are not stable when posts changes.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with the parent but attachToRoot false applies the item root's layout
			// params without adding the view to the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.dgq_square_list_item, parent, false);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.iv_square_item);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.tv_square_item);
			
			convertView.setTag(viewHolder);
		} else {
			convertView.getTag();
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final PostDetail post = posts.get(position);
		String url = post.image;
		// A null or empty image makes the row text-only; both visibilities are set in each branch
		// because a recycled row may carry the other state.
		if (url == null || url.equals("")) {
			viewHolder.textView.setVisibility(View.VISIBLE);
			viewHolder.imageView.setVisibility(View.GONE);
			viewHolder.textView.setText(post.message);
		} else {
			viewHolder.textView.setVisibility(View.GONE);
			viewHolder.imageView.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(url, viewHolder.imageView, ImageLoaderConfig.getPhotoParams().getBitmapParams(), ImageLoaderConfig.getPhotoParams().getPhotoParams());
		}
		// A fresh listener is set on each bind so a recycled row opens the post now at this
		// position, not the one it showed before.
		ItemClickListener listener = new ItemClickListener(position, post);
		viewHolder.textView.setOnClickListener(listener);
		viewHolder.imageView.setOnClickListener(listener);
		return convertView;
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
		public void onClick(View view) {
			// Both row views lead to the same screen; clicks on any other id do nothing.
			switch (view.getId()) {
			case R.id.iv_square_item:
			case R.id.tv_square_item:
				Intent intent = new Intent();
				intent.setClass(context, CommentsActivity.class);
				// isFristComm and openKB are both sent as false for every click from this list.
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
				// Music posts (posttype 1) add track extras; songPic reuses the post image as the
				// cover.
				if (detail.posttype == 1) {// 音乐
					intent.putExtra("musicID", detail.musicID);
					intent.putExtra("musicURL", detail.musicURL);
					intent.putExtra("singer", detail.singer);
					intent.putExtra("musicName", detail.musicName);
					intent.putExtra("songPic", detail.image);
					intent.putExtra("music_listen", detail.music_listen);
					intent.putExtra("lyric_url", detail.lyric_url);
				}

				// Posttype 4 adds the recommended post's icon, title and tid.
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
