package com.dalvario.dgq.store;

import com.dalvario.dgq.entity.message.MessageInfo;

/**
 * 消息存储的接口
 */
public interface MessageStore {

    /**
     * 把一条聊天消息存储到本地的存储介质里面
     */
    public void save(MessageInfo msgInfo, int myuid);

    /**
     * 按sn或mid更新消息记录，不存在时插入
     */
    public void upsertMessage(String sn, String mid, String time, int myuid, int send_status);

    /**
     * 删除uid为0的消息
     */
    public void clearTempMessages(int myuid);

    /**
     * 删除聊天信息
     */
    void deleteMessages(int myuid, int fuid);
}
