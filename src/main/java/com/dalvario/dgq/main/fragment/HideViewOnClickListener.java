/*
 * Click listener that hides its target view with GONE, so it stops taking layout space, and clears
 * any animation set on it.
 */
package com.dalvario.dgq.main.fragment;

import android.view.View;

final class HideViewOnClickListener implements View.OnClickListener {
    final MineFragment owner;
    final View target;

    HideViewOnClickListener(MineFragment owner, View target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        target.setVisibility(View.GONE);
        target.clearAnimation();
    }
}
