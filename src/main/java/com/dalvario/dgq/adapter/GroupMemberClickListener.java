/*
 * Opens the chat screen for a tapped group member, passing the member's nickname, uid, avatar and
 * sex, the adapter's group id, the current user's owner flag and "group" as the source. The role
 * is fixed when the row is bound, while the group id is read from the adapter at tap time, so a
 * later setGroupId still applies.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvario.forum.ChatEditoralActivity;
import com.dalvario.dgq.entity.GroupMemberEntity;

/**
 * 点击群主的头像或群成员头像跳转到于之产生对话的对话页
 */
final class GroupMemberClickListener implements View.OnClickListener {
    final GroupMemberAdapter adapter;
    final GroupMemberEntity entity;
    final int role;

    GroupMemberClickListener(GroupMemberAdapter adapter, GroupMemberEntity entity,
            int role) {
        this.adapter = adapter;
        this.entity = entity;
        this.role = role;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, ChatEditoralActivity.class);
        intent.putExtra("author", entity.nickname);
        intent.putExtra("uid", entity.uid);
        intent.putExtra("avatar", entity.fullAvatar);
        intent.putExtra("sex", entity.sex);
        intent.putExtra("group_id", adapter.groupId);
        intent.putExtra("isOwner", role);
        intent.putExtra("from", "group");
        adapter.context.startActivity(intent);
    }
}
