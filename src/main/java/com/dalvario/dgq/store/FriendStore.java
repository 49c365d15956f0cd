package com.dalvario.dgq.store;

import com.dalvario.dgq.entity.message.Friend;

import java.util.List;

/**
 * 好友关系存储
 */
public interface FriendStore {

    /**
     * 保存数据至本地
     */
    public void save(List<Friend> list, int myuid);

    /**
     * 添加朋友的记录
     */
    public void addFriendRecord(Friend friend, int myuid);

    /**
     * 判断是否是朋友
     */
    public boolean isFriend(int uid, int fuid);

    /**
     * 添加好友记录
     */
    public void addFriendEntry(int uid, String nickname, String mobile, int myuid);

    /**
     * 设置好友的状态为已读
     */
    public void setReadStatus(int fuid, int myuid);

    /**
     * 删除好友
     */
    public void removeFriend(int fuid);

    /**
     * 清空好友记录
     */
    public void clearFriends(int myuid);

    /**
     * 添加好友记录
     */
    public void addFriendInfo(int uid, String name, String avatar, String nickname, String remark, String mobile,
                              int sex, int age, int role, int myuid, int flag, int level);

    /**
     * Takes exactly the same fields as addFriendInfo, so both calls must stay in step when a field
     * is added.
     */
    public void updateFriendInfo(int uid, String name, String avatar, String nickname, String remark, String mobile,
                                 int sex, int age, int role, int myuid, int flag, int level);

    /**
     * 更新好友标志位
     */
    public void updateFriendFlag(int interactive_notice, int fuid);

    /**
     * 读取好友列表
     */
    public List<Friend> getFriends(int myuid);

    /**
     * 设置好友到已读记录
     */
    public void updateReadStatus(int fuid, int myuid);

    /**
     * Takes the same fuid and myuid pair as setReadStatus and updateReadStatus. Callers must pass
     * the friend's uid first and the own uid second.
     */
    public void updateFriendState(int fuid, int myuid);


    /** 删除与某好友的对话记录 */
    public void deleteFriend(int myuid, int fuid);

    /** 记下刚发出的单聊消息：对方资料与最后一条消息 */
    public void recordSingleChat(int fuid, String avatar, String content, String time, String feeling,
                                 String nickname, int myuid, int rank, int isWaiter, int sex, int isJob,
                                 int position);
}
