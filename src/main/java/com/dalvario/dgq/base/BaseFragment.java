package com.dalvario.dgq.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

/**
 * 主界面各页的基类：查找控件(onViewClick)、加载数据(initData)、提示与跳转
 */
public abstract class BaseFragment extends Fragment {

	/** 查找控件、设置点击 */
	protected abstract void onViewClick(View view);

	/** 加载数据 */
	protected abstract void initData();

	public void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}

	public void openActivity(Class<?> clazz) {
		openActivity(clazz, null);
	}

	public void openActivity(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(getActivity(), clazz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}
}
