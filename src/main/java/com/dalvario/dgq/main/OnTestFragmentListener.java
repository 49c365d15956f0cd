package com.dalvario.dgq.main;

import android.support.v4.app.Fragment;

/**
 * 主界面重置某个页签时通知该页签
 */
public interface OnTestFragmentListener {
	void onFragmentReSet(Fragment me, Fragment primeFragment, Fragment backupFragment);
}
