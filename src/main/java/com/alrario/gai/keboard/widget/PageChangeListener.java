package com.alrario.gai.keboard.widget;

import android.support.v4.view.ViewPager;
import android.util.Log;

/**
 * Works out which way MyViewPager is being dragged by comparing each scrolled pixel offset with
 * the previous one, and writes the result straight into the pager's package fields. States 1 and 2
 * are ViewPager's dragging and settling states; once settling begins both direction flags are
 * cleared.
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final MyViewPager pager;
	
    PageChangeListener(MyViewPager pager) {
		this.pager = pager;
	}

	public final void onPageScrollStateChanged(int state) {
        if (state == 1)// 手势滑动
        {
        	pager.scrolling = true;
        }
        else {
        	pager.scrolling = false;
        }
        if (state == 2)// 界面切换
        {
            pager.moveLeft = false;
            pager.moveRight = false;
        }
    }

    // 当前页面、及位置偏移量的百分比和偏移量
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    	// Direction is only updated during a drag. Example: lastPixelOffset 120 followed by offset
    	// 80 sets moveRight; 80 followed by 120 sets moveLeft; equal values clear both.
    	if (pager.scrolling) {
    		if (pager.lastPixelOffset > positionOffsetPixels) {
    			pager.moveRight = true;
    			pager.moveLeft = false;
    		}
    		else if (pager.lastPixelOffset < positionOffsetPixels) {
    			pager.moveRight = false;
    			pager.moveLeft = true;
    		}
    		else if (pager.lastPixelOffset == positionOffsetPixels) {
    			pager.moveRight = false;
    			pager.moveLeft = false;
    		}
    	}
    	
        Log.i("zhy", "arg0:==" + position + "    arg1:==" + positionOffset + "    arg2:==" + positionOffsetPixels);

        // Updated on every call, settling included, so the next drag compares against wherever the
        // last scroll stopped.
        pager.lastPixelOffset = positionOffsetPixels;
    }

    // 被选中状态的页
    public final void onPageSelected(int position) {
    }
}
