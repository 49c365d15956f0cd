package com.dalvario.dgq.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dalvario.dgq.database.TopicDao;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每4秒翻到下一张，点击打开该话题、外链或帖子（TopicClickListener）。
 * 
 * 页面比话题多两张：第0页是最后一个话题，最后一页是第一个话题，翻到两端时跳回对应的中间页，
 * 所以第currentIndex页显示topics.get(currentIndex - 1)。
 */
public class SlideShowView extends FrameLayout implements ViewPager.OnPageChangeListener {

	private static final long INTERVAL = 4000;

	MyViewPage pager;
	int currentIndex;
	List<TopicDetail> topics = new ArrayList<TopicDetail>();
	TopicDao statistics;
	private final SlideShowHandler handler = new SlideShowHandler(this);
	private final Runnable nextSlide = new Runnable() {
		@Override
		public void run() {
			if (topics.size() > 1) {
				currentIndex++;
				handler.sendEmptyMessage(0);
			}
			postDelayed(this, INTERVAL);
		}
	};

	public SlideShowView(Context context) {
		super(context);
		init(context);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		pager = new MyViewPage(context);
		pager.setOnPageChangeListener(this);
		pager.setOnPageClickListener(new TopicClickListener(this, context));
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 设置轮播的话题，点击记入statistics */
	public void setSlides(List<TopicDetail> list, TopicDao statistics) {
		this.topics = list;
		this.statistics = statistics;
		pager.setAdapter(new SlideAdapter());
		currentIndex = list.size() > 1 ? 1 : 0;
		pager.setCurrentItem(currentIndex, false);
		removeCallbacks(nextSlide);
		postDelayed(nextSlide, INTERVAL);
	}

	public void setTopics(List<TopicDetail> list, TopicDao statistics) {
		setSlides(list, statistics);
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(nextSlide);
		super.onDetachedFromWindow();
	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// 翻到两端的复制页时，跳回它对应的中间页
		if (state == ViewPager.SCROLL_STATE_IDLE && topics.size() > 1) {
			if (currentIndex == 0) {
				currentIndex = topics.size();
				pager.setCurrentItem(currentIndex, false);
			} else if (currentIndex == topics.size() + 1) {
				currentIndex = 1;
				pager.setCurrentItem(currentIndex, false);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	private final class SlideAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return topics.size() > 1 ? topics.size() + 2 : topics.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int index = topics.size() > 1 ? (position + topics.size() - 1) % topics.size() : position;
			ImageView image = new ImageView(getContext());
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ImageLoader.getInstance().displayImage(topics.get(index).image, image,
					ImageLoaderConfig.getPhotoParams().getOptions());
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
