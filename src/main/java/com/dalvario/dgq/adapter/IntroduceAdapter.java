/*
 * Binds a profile screen's list of IntroduceCenterInfo rows, where row 0 also carries an album
 * strip and a medal strip and every row shows a title and body text. getView reuses an
 * IntroduceViewHolder kept as the item view's tag and resets all eight image slots to the
 * add-photo placeholder. It then loads photo and medal images through loadImage, which falls back
 * to the add-photo drawable when starting a load throws. Whether the viewer owns the profile,
 * found by comparing userId with the session uid, decides slot layout, labels and the bottom
 * divider. The two count setters feed row 0's "(n)" labels, which are read on each bind.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.entity.IntroduceCenterInfo;
import com.dalvario.dgq.entity.MedalData;
import com.dalvario.dgq.entity.Photo;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.util.BitmapUtils;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;

public final class IntroduceAdapter extends BaseAdapter {
    /**
     * Row 0's entry has its pList and mList sizes read in getView, so both are expected non-null
     * there.
     */
    private List<IntroduceCenterInfo> infos;//所有信息
    Context context;
    private AutoListView listView;
    int userId;
	/**
	 * Recomputed on every getView call by comparing userId with the session uid; nothing else in
	 * this class sets it.
	 */
	private boolean isSelf;
	/**
	 * Shown as "(n)" in row 0's album header and stays 0 until setPhotoCount is called; the setter
	 * does not notify the list, so a new value appears only when row 0 is bound again.
	 */
	private int photoCount;
	/**
	 * Shown as "(n)" in row 0's medal header, with the same rebind rule as photoCount.
	 */
	private int medalCount;
	
    public IntroduceAdapter(Context context, List<IntroduceCenterInfo> infos,
	    AutoListView listView, int userId) {
	this.context = context;
	this.infos = infos;
	this.listView = listView;
	this.userId = userId;
    }
    
    public final void setPhotoCount(int photoCount) {
	this.photoCount = photoCount;
    }
    
    public final void setMedalCount(int medalCount) {
	this.medalCount = medalCount;
    }
    
    @Override
    public final int getCount() {
        return infos.size();
    }

    @Override
    public final Object getItem(int position) {
        return infos.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	IntroduceViewHolder viewHolder = null;
	if (convertView == null) {
	    viewHolder = new IntroduceViewHolder();
	    convertView = LayoutInflater.from(context).inflate(R.layout.dgq_introduce_list_item, null);
	    convertView.setTag(viewHolder);
	} else {
	    viewHolder = (IntroduceViewHolder) convertView.getTag();
	}
	
	// The holder's view references are looked up again on every bind, whether the view was just
	// inflated or recycled.
	viewHolder.photoLayout = (LinearLayout) convertView.findViewById(R.id.ll_introduce_my_photo);
	viewHolder.myAlbumLabel = (TextView) convertView.findViewById(R.id.tv_my_phone);
	viewHolder.photoCountText = (TextView) convertView.findViewById(R.id.tv_introduce_my_num);
	viewHolder.photo1 = (ImageView) convertView.findViewById(R.id.iv_introduce_my_img1);
	viewHolder.photo2 = (ImageView) convertView.findViewById(R.id.iv_introduce_my_img2);
	viewHolder.photo3 = (ImageView) convertView.findViewById(R.id.iv_introduce_my_img3);
	viewHolder.photo4 = (ImageView) convertView.findViewById(R.id.iv_introduce_my_img4);
	viewHolder.defaultText = (TextView) convertView.findViewById(R.id.tv_introduce_defult_tv);
	viewHolder.defaultLine = convertView.findViewById(R.id.view_introduce_defult);
	viewHolder.defaultThinLine = convertView.findViewById(R.id.view_introduce_defult_thin);
	viewHolder.bottomLine = convertView.findViewById(R.id.view_introduce_bottom);
	viewHolder.bottomThinLine = convertView.findViewById(R.id.view_introduce_bottom_thin);
	viewHolder.medalLayout = (LinearLayout) convertView.findViewById(R.id.ll_introduce_my_medal);
	viewHolder.medalTitle = (TextView) convertView.findViewById(R.id.tv_my_medal_title);
	viewHolder.medalCountText = (TextView) convertView.findViewById(R.id.tv_introduce_my_medal_num);
	viewHolder.medal1 = (ImageView) convertView.findViewById(R.id.iv_introduce_my_medal1);
	viewHolder.medal2 = (ImageView) convertView.findViewById(R.id.iv_introduce_my_medal2);
	viewHolder.medal3 = (ImageView) convertView.findViewById(R.id.iv_introduce_my_medal3);
	viewHolder.medal4 = (ImageView) convertView.findViewById(R.id.iv_introduce_my_medal4);
	viewHolder.titleText = (TextView) convertView.findViewById(R.id.tv_introduce_my_title);
	viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_introduce_my_content);
		
	// Every slot starts from the add placeholder so a recycled view keeps no picture from an
	// earlier bind; loadImage then replaces only the slots that get an image.
	showAddPlaceholder(viewHolder.photo1);
	showAddPlaceholder(viewHolder.photo2);
	showAddPlaceholder(viewHolder.photo3);
	showAddPlaceholder(viewHolder.photo4);
	
	showAddPlaceholder(viewHolder.medal1);
	showAddPlaceholder(viewHolder.medal2);
	showAddPlaceholder(viewHolder.medal3);
	showAddPlaceholder(viewHolder.medal4);
	if (userId == BaseApp.userSession.uid) {
		isSelf = true;
	} else {
		isSelf = false;
	}
	
	IntroduceCenterInfo info = infos.get(position);
	// Only row 0 shows the counts, the album strip and the medal strip.
	if (position == 0) {//相册、勋章模块
		viewHolder.photoLayout.setVisibility(View.VISIBLE);
		viewHolder.photoCountText.setText("(" + photoCount + ")");
		viewHolder.medalCountText.setText("(" + medalCount + ")");
			
		List<Photo> pList = info.pList;
		// The empty-album hint shows only when row 0 has no photos.
		if (pList.size() == 0) {
				viewHolder.defaultText.setVisibility(View.VISIBLE);
		} else {
				viewHolder.defaultText.setVisibility(View.GONE);
		}
			
		// For the owner, photo1 stays the add placeholder and photos shift one slot right, so at
		// most three show; other viewers see photos from photo1 on, up to four. Example: an owner
		// with 2 photos gets add, photo 0, photo 1 and an invisible fourth slot; a visitor with 5
		// photos sees photos 0 to 3.
		if (pList.size() == 0) {
			if (isSelf) {
				viewHolder.photoLayout.setVisibility(View.VISIBLE);
				viewHolder.photo1.setVisibility(View.VISIBLE);
				viewHolder.photo2.setVisibility(View.INVISIBLE);
				viewHolder.photo3.setVisibility(View.INVISIBLE);
				viewHolder.photo4.setVisibility(View.INVISIBLE);
			} else {
				// A visitor viewing an empty album gets no album strip at all.
				viewHolder.photoLayout.setVisibility(View.GONE);
			}
		} else if (pList.size() == 1) {
			viewHolder.photo1.setVisibility(View.VISIBLE);
			viewHolder.photo3.setVisibility(View.INVISIBLE);
			viewHolder.photo4.setVisibility(View.INVISIBLE);
			if (isSelf) {
				viewHolder.photo2.setVisibility(View.VISIBLE);
				loadImage(viewHolder.photo2, pList.get(0).fullPhotoMin);
			} else {
				viewHolder.photo2.setVisibility(View.INVISIBLE);
				loadImage(viewHolder.photo1, pList.get(0).fullPhotoMin);
			}
		} else if (pList.size() == 2) {
			viewHolder.photo1.setVisibility(View.VISIBLE);
			viewHolder.photo2.setVisibility(View.VISIBLE);
			viewHolder.photo4.setVisibility(View.INVISIBLE);
			if (isSelf) {
				viewHolder.photo3.setVisibility(View.VISIBLE);
				loadImage(viewHolder.photo2, pList.get(0).fullPhotoMin);
				loadImage(viewHolder.photo3, pList.get(1).fullPhotoMin);
			} else {
				viewHolder.photo3.setVisibility(View.INVISIBLE);
				loadImage(viewHolder.photo1, pList.get(0).fullPhotoMin);
				loadImage(viewHolder.photo2, pList.get(1).fullPhotoMin);
			}
		} else if (pList.size() == 3) {
			viewHolder.photo1.setVisibility(View.VISIBLE);
			viewHolder.photo2.setVisibility(View.VISIBLE);
			viewHolder.photo3.setVisibility(View.VISIBLE);
			
			if (isSelf) {
				viewHolder.photo4.setVisibility(View.VISIBLE);
				loadImage(viewHolder.photo2, pList.get(0).fullPhotoMin);
				loadImage(viewHolder.photo3, pList.get(1).fullPhotoMin);
				loadImage(viewHolder.photo4, pList.get(2).fullPhotoMin);
			} else {
				viewHolder.photo4.setVisibility(View.INVISIBLE);
				loadImage(viewHolder.photo1, pList.get(0).fullPhotoMin);
				loadImage(viewHolder.photo2, pList.get(1).fullPhotoMin);
				loadImage(viewHolder.photo3, pList.get(2).fullPhotoMin);
			}
		} else if (pList.size() >= 3) {
			viewHolder.photo1.setVisibility(View.VISIBLE);
			viewHolder.photo2.setVisibility(View.VISIBLE);
			viewHolder.photo3.setVisibility(View.VISIBLE);
			viewHolder.photo4.setVisibility(View.VISIBLE);
			
			if (isSelf) {
				loadImage(viewHolder.photo2, pList.get(0).fullPhotoMin);
				loadImage(viewHolder.photo3, pList.get(1).fullPhotoMin);
				loadImage(viewHolder.photo4, pList.get(2).fullPhotoMin);
			} else {
				loadImage(viewHolder.photo1, pList.get(0).fullPhotoMin);
				loadImage(viewHolder.photo2, pList.get(1).fullPhotoMin);
				loadImage(viewHolder.photo3, pList.get(2).fullPhotoMin);
				loadImage(viewHolder.photo4, pList.get(3).fullPhotoMin);
			}
		}
		
		// The four medal slots are filled from the list's first four entries; slots beyond the
		// list's length keep their placeholders.
		List<MedalData> mList = info.mList;
		ImageView[] medalSlots = { viewHolder.medal1, viewHolder.medal2, viewHolder.medal3, viewHolder.medal4 };
		for (int i = 0; i < medalSlots.length && i < mList.size(); i++) {
		    loadImage(medalSlots[i], getMedalIcon(mList.get(i)));
		}
		
		// The medal strip shows on row 0 whatever the medal count, even with an empty list.
		viewHolder.medalLayout.setVisibility(View.VISIBLE);
		if (userId == BaseApp.userSession.uid) {
			viewHolder.medalTitle.setText("我的勋章");
			viewHolder.myAlbumLabel.setText("我的相册");
		} else {
			viewHolder.medalTitle.setText("TA的勋章");
			viewHolder.myAlbumLabel.setText("TA的相册");
		}
	} else {
		// Rows after 0 hide both strips, which also clears the VISIBLE state a recycled row-0 view
		// carried.
		viewHolder.photoLayout.setVisibility(View.GONE);
		viewHolder.medalLayout.setVisibility(View.GONE);
	}
		
	// Positions 0 and 2 get the thick divider; every other row gets the thin one.
	if (position == 0 || position == 2) {
		viewHolder.defaultLine.setVisibility(View.VISIBLE);
		viewHolder.defaultThinLine.setVisibility(View.GONE);
	} else {
		viewHolder.defaultLine.setVisibility(View.GONE);
		viewHolder.defaultThinLine.setVisibility(View.VISIBLE);
	}
		
	// Only the last row shows a bottom divider: thick when viewing another user, thin on one's own
	// profile. Example: with 4 rows seen by a visitor, row 3 shows bottomLine and rows 0 to 2 show
	// neither.
	if (position == infos.size() - 1 && userId != BaseApp.userSession.uid) {
	    viewHolder.bottomLine.setVisibility(View.VISIBLE);
	    viewHolder.bottomThinLine.setVisibility(View.GONE);
	} else if (position == infos.size() - 1 && userId == BaseApp.userSession.uid) {
	    viewHolder.bottomLine.setVisibility(View.GONE);
	    viewHolder.bottomThinLine.setVisibility(View.VISIBLE);
	} else {
	    viewHolder.bottomLine.setVisibility(View.GONE);
	    viewHolder.bottomThinLine.setVisibility(View.GONE);
	}
			
	viewHolder.titleText.setText(info.title);
	viewHolder.contentText.setText(info.content);

	// Fresh listeners are attached on each bind; they read the adapter's context and userId when
	// clicked.
	viewHolder.photoLayout.setOnClickListener(new PhotoWallClickListener(this));
	viewHolder.medalLayout.setOnClickListener(new MedalClickListener(this));
	return convertView;
    }
    
    /**
     * A medal with isGet == 1 shows icon; any other value shows icon2.
     */
    private static String getMedalIcon(MedalData medal) {
        return medal.isGet == 1 ? medal.icon : medal.icon2;
    }
    
    /**
     * Holds one item view's child views; getView stores it as the view's tag and refills every
     * field on each bind.
     */
    final class IntroduceViewHolder {//个人中心布局
    	//相册	
    	LinearLayout photoLayout;
        TextView myAlbumLabel;
        TextView photoCountText;
        ImageView photo1;
        ImageView photo2;
        ImageView photo3;
        ImageView photo4;
        TextView defaultText;
        public View defaultThinLine;
        
        //勋章
        LinearLayout medalLayout;
        TextView medalTitle;
        TextView medalCountText;
        ImageView medal1;
        ImageView medal2;
        ImageView medal3;
        ImageView medal4;
        View defaultLine;//默认空行
        
        View bottomLine;
        View bottomThinLine;
    	TextView titleText;
    	TextView contentText;
    }
    
    /**
     * Starts an asynchronous display through Universal Image Loader with the shared photo display
     * options and loading listener. If starting the load throws an exception or runs out of
     * memory, the slot gets the add-photo drawable instead; that drawable is built before the
     * attempt even when unused.
     */
    private void loadImage(ImageView iv, String url) {
	final Drawable defaultDrawable = AvatarBitmaps.addPhotoDrawable(context);
	try {
	    ImageLoader.getInstance().displayImage(url, iv, ImageLoaderConfig.getPhotoParams().getDisplayOptions(),
		    ImageLoaderConfig.getPhotoParams().getLoadingListener());
	} catch (Exception e) {
	    iv.setImageDrawable(defaultDrawable);
	} catch (OutOfMemoryError e) {
	    iv.setImageDrawable(defaultDrawable);
	}
    }
    
    /**
     * Decodes the add-photo raw resource anew on each call, once per slot per bind.
     */
    private void showAddPlaceholder(ImageView iv) {
	Bitmap bitmap = BitmapUtils.decodeRawResource(context, R.drawable.dgq_photo_add6_04);
	iv.setImageBitmap(bitmap);
    }
}
