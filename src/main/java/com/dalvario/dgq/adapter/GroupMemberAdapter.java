/*
 * Binds group members into rows through BaseListAdapter: avatar, sex icon, age, rank badge,
 * signature, recommender mark and a section title that separates owner rows from member rows. The
 * member list is kept here as well, to compare each row with the one above it and to find the
 * current user's own owner flag. That flag goes with each avatar's GroupMemberClickListener into
 * the chat screen, together with the group id set through setGroupId.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.dgq.entity.GroupMemberEntity;
import com.dalvario.dgq.image.ImageLoaderConfig;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.drawable.AvatarBitmaps;
import com.dalvario.dgq.view.drawable.RankBadges;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.List;

/**
 * 群成员列表展示的适配器
 */
public final class GroupMemberAdapter extends BaseListAdapter {
    Context context;
    String groupId;
    /**
     * Same list as given to the superclass; read here for the previous row and for the current
     * user lookup.
     */
    private List<GroupMemberEntity> members;

    public GroupMemberAdapter(List<GroupMemberEntity> mGroupMembers, Context context) {
        super(mGroupMembers, R.layout.dgq_group_members_item);
        this.members = mGroupMembers;
        this.context = context;
    }

    public void setGroupId(String id) {
        this.groupId = id;
    }

    @Override
    public void bindItem(ItemHolder holder, Object obj, int position) {
        final GroupMemberEntity entity = (GroupMemberEntity) obj;
        RoundImageView riv_head = (RoundImageView) holder
                .findView(R.id.iv_group_member_users_head);
        ImageView iv_sex = (ImageView) holder.findView(R.id.iv_group_member_users_sex);
        TextView tv_age = (TextView) holder.findView(R.id.tv_group_member_users_age);
        TextView tv_rank = (TextView) holder.findView(R.id.tv_group_member_users_rank);
        TextView tv_title = (TextView) holder.findView(R.id.tv_group_member_title);
        holder.setText(R.id.tv_group_member_users_nickname, entity.nickname);
        String url = entity.fullAvatar;
        int sex = entity.sex;
        if (riv_head != null) {
            // Any loading failure, including running out of memory, falls back to the default
            // avatar for the member's sex.
            try {
                ImageLoader.getInstance().displayImage(url, riv_head,
                        ImageLoaderConfig.getSizedParams(sex).getOptions(),
                        ImageLoaderConfig.getSizedParams(sex).getListener());
            } catch (Exception e) {
                riv_head.setImageBitmap(AvatarBitmaps.defaultAvatar(context, sex));
            } catch (OutOfMemoryError e) {
                riv_head.setImageBitmap(AvatarBitmaps.defaultAvatar(context, sex));
            }

        }

        iv_sex.setImageBitmap(AvatarBitmaps.trantAvatar(context, sex));
        // Only ages 13 to 99 are shown; anything else, including 0, leaves the text empty.
        if (12 < entity.age && entity.age < 100) {
            tv_age.setText(entity.age + "");
        } else {
            tv_age.setText("");
        }
        /* 用来判断是男还是女设置不同的样式 */
        if (entity.sex == 0) {
            holder.setBackgroundResource(R.id.ll_group_member_users_age,
                    R.drawable.dgq_editorail_women_shape);
        } else {
            holder.setBackgroundResource(R.id.ll_group_member_users_age,
                    R.drawable.dgq_editorail_man_shape);
        }

        RankBadges.setRankView(entity.rank, tv_rank);
        String signature = entity.signature;
        // The signature line is shown only for a non-null, non-empty signature.
        if (signature != null && !signature.equals("")) {
            holder.setVisibility(R.id.tv_group_member_user_signature, View.VISIBLE)
                    .setText(R.id.tv_group_member_user_signature, signature);
        } else {
            holder.setVisibility(R.id.tv_group_member_user_signature, View.GONE);
        }
        if (entity.isRecommender == 1) {
            holder.setVisibility(R.id.tv_group_member_users_recom, View.VISIBLE);
        } else {
            holder.setVisibility(R.id.tv_group_member_users_recom, View.GONE);
        }
        int isOwner = entity.isOwner;
        int prevIsOwner = 0;
        // The first row has no row above it, so prevIsOwner stays 0.
        if (position - 1 >= 0) {
            prevIsOwner = members.get(position - 1).isOwner;
        }
        /* 是否显示群成员(群组)的标题 */
        if (prevIsOwner != isOwner) {
            tv_title.setVisibility(View.VISIBLE);
            if (isOwner == 1) {
                tv_title.setText("群主");
            } else {
                tv_title.setText("群成员");
            }
        } else {
            tv_title.setVisibility(View.GONE);
        }

        // The whole member list is scanned again on each row bind.
        int role = getMyRole();

        // 跳到于好友产生对话的页面
        riv_head.setOnClickListener(new GroupMemberClickListener(this, entity,
                role));

    }

    /**
     * Returns the isOwner flag of the first member whose uid matches the logged-in user's, or 0
     * when the user is not in the list.
     */
    private int getMyRole() {
        int role = 0;
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).uid == BaseApp.userSession.uid) {
                role = members.get(i).isOwner;
                break;
            }
        }
        return role;
    }

}
