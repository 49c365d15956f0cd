package com.dalvario.dgq.store;

/**
 * 数字计数的接口
 */
public interface NumberStore {

    /**
     * 初始化两种类型的数字
     */
    public void initNumbers(String type, String type2, int myuid);

    /**
     * 增加数字
     */
    public void incrementNumber(String type, int myuid);

    /**
     * 重置数字类型
     */
    public void resetNumber(String type, int myuid);
}
