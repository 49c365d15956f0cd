package com.dalvario.dgq.main.fragment;

import android.view.View;

import com.dalvario.dgq.main.MainFragmentActivity;

final class RecommendHeadVisibilityListener implements MainFragmentActivity.OnMineListener {
    final MineFragment owner;

    RecommendHeadVisibilityListener(MineFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onMineAction(int state) {
        // State 0 hides the main layout and 1 shows it; any other value leaves its visibility as
        // it is.
        switch (state) {
            case 0:
                owner.mainLayout.setVisibility(View.GONE);
                break;
            case 1:
                owner.mainLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
}
