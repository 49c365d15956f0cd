/*
 * Keeps ExamineBigImgActivity's top bar and rating panel in step with the pager. Each
 * onPageScrolled call takes the item at the reported position in datas and stores it as
 * currentInfo. It then refreshes the nickname, score, scorer count, ranking line and avatar, and
 * binds the five clickable views to a new ImageControlListener for that item. onPageSelected only
 * records currentIndex, so the panel follows scroll events rather than selection.
 */
package com.dalvario.forum;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.alrario.activity.R;

final class ExamineBigImgPageListener implements ViewPager.OnPageChangeListener {
    final ExamineBigImgActivity activity;

    ExamineBigImgPageListener(ExamineBigImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float arg1, int arg2) {
        String path;
        // ViewPager reports the leftmost visible page, so during a swipe the panel shows the page
        // being left until the scroll passes it. Positions past the end of datas are ignored.
        if (this.activity.datas.size() > position) {
            this.activity.currentInfo = this.activity.datas.get(position);
            path = this.activity.currentInfo.users.fullAvatar;
            this.activity.arrowButton.setVisibility(View.VISIBLE);
            this.activity.commentsButton.setVisibility(View.VISIBLE);
            // The activity's position field receives the item's uid, not the pager index passed
            // in.
            this.activity.position = this.activity.currentInfo.uid;
            this.activity.backButton.setBackgroundResource(R.drawable.dgq_aipaipai_back);
            this.activity.backText.setTextColor(this.activity.getResources().getColor(R.color.dgq_white));
            this.activity.arrowButton.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.arrow4));
            this.activity.topLine.setVisibility(View.GONE);
            // A sex of 0 selects one header title, and any other value selects the other.
            if (this.activity.sex == 0) {
                this.activity.backText.setText("女神爱拍拍");
            } else {
                this.activity.backText.setText("男神爱拍拍");
            }
            this.activity.commentsButton.setText("评论");
            // An isGrade of 1 shows the already-graded style, and any other value shows the button
            // that invites grading.
            if (this.activity.currentInfo.isGrade == 1) {
                this.activity.userMarkButton.setBackgroundResource(R.drawable.dgq_bg_btn_cancel);
                this.activity.userMarkButton.setText("已打分");
            } else {
                this.activity.userMarkButton.setBackgroundResource(R.drawable.dgq_bg_btn_blue);
                this.activity.userMarkButton.setText("打分");
            }
            this.activity.nickname.setText(this.activity.currentInfo.users.nickname);
            this.activity.feeling.setText(this.activity.currentInfo.member + "人打分");
            this.activity.userMark.setText(String.valueOf(this.activity.currentInfo.currScore));
            // A rank shows only once ten people have scored. With a member count of 7 the line
            // reports 3 still needed, and at 10 or more it shows the top value.
            int count = 10 - this.activity.currentInfo.member;
            if (count > 0) {
                this.activity.userCountMark.setText("排名：差" + count + "人打分");
            } else {
                this.activity.userCountMark.setText("排名：" + this.activity.currentInfo.top + "名");
            }
            this.activity.showUserHead(this.activity.userHead, path);
            // A new listener is built on every scroll callback, so clicks act on the item and
            // index from the latest scroll.
            ExamineBigImgActivity.ImageControlListener imageControlListener = this.activity.new ImageControlListener(this.activity.currentInfo, position);
            this.activity.commentsButton.setOnClickListener(imageControlListener);
            this.activity.backButton.setOnClickListener(imageControlListener);
            this.activity.userMarkButton.setOnClickListener(imageControlListener);
            this.activity.arrowButton.setOnClickListener(imageControlListener);
            this.activity.userHead.setOnClickListener(imageControlListener);
        }
    }

    @Override
    public final void onPageSelected(int position) {
        this.activity.currentIndex = position;
    }

    @Override
    public final void onPageScrollStateChanged(int arg0) {
    }
}
