package com.dalvario.dgq.store;

import java.util.List;
import java.util.Map;

/**
 * 联系人存储的接口
 */
public interface ContactStore {

    /**
     * 保存数据到本地
     */
    public void save(List<Map<String, Object>> list);
}
