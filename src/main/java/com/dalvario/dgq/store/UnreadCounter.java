package com.dalvario.dgq.store;

/**
 * 未读信息的统计
 */
public interface UnreadCounter {
    /**
     * 获取未读总数
     */
    public int getUnreadCount(int myuid);
}
