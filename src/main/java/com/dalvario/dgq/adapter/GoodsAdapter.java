/*
 * Shows ExchangeMall goods as rows of a square image, a name and an amount. The list is kept by
 * reference, so changes the caller makes appear after notifyDataSetChanged. Each bind sizes the
 * image, loads its goods_image URL through the shared ImageLoader with ImageLoaderConfig's options
 * and listener, and fills the text.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.entity.ExchangeMall;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;

import java.util.List;

public final class GoodsAdapter extends BaseAdapter {
	private List<ExchangeMall> goods;
	Context context;
	private int itemSize;
	private static final class GoodsViewHolder {
		ImageView image;
		TextView nameView;
		TextView moneyView;
	}

	public GoodsAdapter(Context context, List<ExchangeMall> goodsList, int itemSize) {
		this.goods = goodsList;
		this.context = context;
		// Stored already derived as half the passed size minus 25, e.g. 720 gives 335.
		this.itemSize = itemSize / 2 - 25;
	}

	@Override
	public final int getCount() {
		return goods.size();
	}

	@Override
	public final Object getItem(int position) {
		return goods.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Appending "" to goods_money hands setText a String, so the amount always shows as text.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;
		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.dgq_mine_my_circle_one_item, null);
			
			holder.image = (ImageView) convertView.findViewById(R.id.iv_dgq_mine_my_circle_one_item_goods_image);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_dgq_mine_my_circle_one_item_goods_name);
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_dgq_mine_my_circle_one_item_goods_money);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		// 设置大小
		ImageView image = holder.image;
		// Size is set on every bind because a recycled row may come from any earlier position.
		ViewGroup.LayoutParams params = image.getLayoutParams();
		params.height = itemSize;
		params.width = itemSize;
		image.setLayoutParams(params);

		// 设置图片
		ImageView imageview = holder.image;
		String url = goods.get(position).goods_image;
		ImageLoader
		.getInstance()
		.displayImage(
    	url, 
		imageview, 
		ImageLoaderConfig.getInstance().getBitmapParams(),
		ImageLoaderConfig.getInstance().getLoadingListener());

		// 设置商品名称
		holder.nameView.setText(goods.get(position).goods_name);
		// 设置金额
		holder.moneyView.setText(goods.get(position).goods_money + "");
		return convertView;
	}
}
