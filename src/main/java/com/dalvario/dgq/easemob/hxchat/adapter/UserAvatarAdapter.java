/*
 * Supplies avatar cells for a horizontal user list. Each cell loads the user's avatar through
 * Universal Image Loader with size options picked by the user's sex, and shows an admin badge when
 * isAdmin is 1. Views are recycled with a holder stored in the view's tag.
 */
package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.List;

public final class UserAvatarAdapter extends BaseAdapter {
	Context context;
	List<DgqUserInfo> users;
	private NetClient helper;
	
	public UserAvatarAdapter(Context context, List<DgqUserInfo> users) {
		this.context = context;
		this.users = users;
		helper = new NetClient();
	}
	
	@Override
	public int getCount() {
		// The list is read directly, so changes to it show after notifyDataSetChanged.
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they are not stable when the list changes.
		return position;
	}
	
	/**
	 * Caches the two child views so recycled cells skip findViewById.
	 */
	final class AvatarViewHolder {
		RoundImageView avatarView;
		ImageView adminBadge;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AvatarViewHolder holder = null;
		if (convertView == null) {
			// Inflated without a parent, so the list applies its own layout params.
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_horizaontal_list_item,null);
			holder = new AvatarViewHolder();
			holder.avatarView =(RoundImageView)convertView.findViewById(R.id.emote_item_iv_image);
			holder.adminBadge =(ImageView)convertView.findViewById(R.id.emote_item_admin_image);
			
			// Tagging the holder lets the else branch below recover it from a recycled view.
			convertView.setTag(holder);
		} else {
			holder = (AvatarViewHolder) convertView.getTag();
		}
		String avatar = users.get(position).avatar;
		// Only the value 1 shows the badge. Any other value hides it, which also clears a badge
		// left on a recycled view.
		if(users.get(position).isAdmin == 1){
			holder.adminBadge.setVisibility(View.VISIBLE);
		} else {
			holder.adminBadge.setVisibility(View.GONE);
		}
		ImageView avatarView =  holder.avatarView;
		int sex = users.get(position).sex;
		// ImageLoaderConfig.getSizedParams(sex) is called twice to supply the bitmap options and
		// the photo options for displayImage.
		ImageLoader.getInstance().displayImage(avatar,avatarView,ImageLoaderConfig.getSizedParams(sex).getBitmapParams(),ImageLoaderConfig.getSizedParams(sex).getPhotoParams());
		return convertView;
	}

}
