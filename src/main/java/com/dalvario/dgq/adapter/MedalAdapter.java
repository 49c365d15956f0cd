/*
 * Binds each MedalData to a row of the medal layout through BaseListAdapter. Every row shows the
 * medal name. An unearned medal (isGet 0) shows icon2 with the obtained badge hidden. An earned
 * medal shows icon, and the badge appears only under the owner and mode check.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.View;

import com.dalvario.dgq.entity.MedalData;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;

public final class MedalAdapter extends BaseListAdapter {
	private List<MedalData> medals;

	private int ownerUid;
	private int mode;
	Context context;
	public MedalAdapter(Context context, List<MedalData> medalList,
			int ownerUid,int mode) {
		super(medalList, R.layout.dgq_all_medal_item);
		this.context=context;
		this.medals = medalList;
		this.ownerUid = ownerUid;
		this.mode = mode;
	}

	@Override
	public void bindItem(ItemHolder holder, Object item, int position) {
		MedalData bean = (MedalData) item;
		holder.setText(R.id.iv_medal_name, bean.medalName);

		// isGet 0 means not earned; any other value counts as earned.
		if (bean.isGet == 0) {
			holder.setVisibility(R.id.tv_medal_isget, View.GONE).setImageUrl(
					R.id.iv_medal_icon, bean.icon2);
		}else {
			// The badge shows only when the list's owner is the signed-in user and mode is 0.
			// Viewing another user's earned medal, or mode 1, hides it.
			if(ownerUid == BaseApp.userSession.uid && mode==0)
				holder.setVisibility(R.id.tv_medal_isget, View.VISIBLE);
			else 
				holder.setVisibility(R.id.tv_medal_isget, View.GONE);
			
			holder.setImageUrl(R.id.iv_medal_icon, bean.icon);

		}

	}

}
