package com.dalvario.dgq.entity;

/**
 * 话题搜索结果
 */
public class SearchTopic {
}
