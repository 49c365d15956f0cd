/*
 * Binds each GroupInfo row of a group list through BaseListAdapter's ItemHolder, filling image,
 * name, member count and description. A section header showing groupTypeDesc appears when a row's
 * groupType differs from the previous row's, so groups of one type must sit together in the list
 * for each type to get a single header.
 */
package com.dalvario.dgq.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.easemob.hxchat.domain.GroupInfo;
import com.alrario.activity.R;

import java.util.List;

/**
 * @function 群Adapter
 */
public final class GroupListAdapter extends BaseListAdapter {

	private List<GroupInfo> groupList;
	private String listType;

	public GroupListAdapter(List<GroupInfo> initList, String listType) {
		super(initList, R.layout.dgq_public_group_item);
		this.groupList = initList;
		this.listType = listType;
	}

	@Override
	public void bindItem(ItemHolder holder, Object obj, int position) {
		final GroupInfo group = (GroupInfo) obj;

		final RelativeLayout groupTitlelayout = (RelativeLayout) holder
				.findView(R.id.rl_group_item_section);
		final TextView groupTitleName = (TextView) holder
				.findView(R.id.tv_group_item_section_title);
		holder.setImageUrl(R.id.iv_group_item_image, group.fullImage);
		holder.setText(R.id.tv_group_item_name, group.name);

		int section = group.groupType;
		// The first row compares against 1 when listType is "dgq" and 0 otherwise, so a "dgq" list
		// starting with groupType 1 shows no header above it; listType must not be null here.
		int preSection = (listType.equals("dgq") ? 1 : 0);
		final int preIndex = position - 1;

		if (preIndex >= 0) {
			preSection = groupList.get(preIndex).groupType;
		}

		if (preSection != section) {
			groupTitlelayout.setVisibility(View.VISIBLE);
			holder.setVisibility(R.id.v_head_gray, View.VISIBLE);
			groupTitleName.setText(group.groupTypeDesc);
		} else {
			groupTitlelayout.setVisibility(View.GONE);
			holder.setVisibility(R.id.v_head_gray, View.GONE);
		}

		holder.setText(R.id.tv_group_item_num, group.members + "\u4eba").setVisibility(
				R.id.tv_group_item_num, View.VISIBLE);
		holder.setText(R.id.tv_group_item_last_msg, group.description)
				.setVisibility(R.id.tv_group_item_red, View.GONE);

	}
}
