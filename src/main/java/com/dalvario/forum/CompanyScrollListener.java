/*
 * Toggles the company page's sticky layout and top bar as the list scrolls, showing both once the
 * header has moved up under the top bar.
 */
package com.dalvario.forum;

import android.view.View;
import android.widget.AbsListView;

import com.dalvario.dgq.view.AutoListView;

final class CompanyScrollListener implements AutoListView.ScrollListener {
    final JobCompanyActivity activity;

    CompanyScrollListener(JobCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(int state) {
        // No additional handling
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalCount) {
        int scrollY = view.getFirstVisiblePosition();
        View firstChild = view.getChildAt(0);
        // With no first child, the bars keep whatever visibility they had.
        if (firstChild != null) {
            int top = firstChild.getTop();
            // How far the first row may rise before the header's bottom meets the top bar; header
            // 400 and bar 100 give 300.
            int threshold = (activity.headerLayout.getHeight() - activity.topBarLayout.getHeight());
            // In that example the bars appear once the first child's top drops below -300, or
            // whenever the first visible position is past 1.
            if (top < -threshold || scrollY > 1) {
                activity.stickyLayout.setVisibility(View.VISIBLE);
                activity.topBarLayout.setVisibility(View.VISIBLE);
            } else {
                activity.stickyLayout.setVisibility(View.GONE);
                activity.topBarLayout.setVisibility(View.INVISIBLE);
            }
        }
    }
}
