package com.dalvario.dgq.easemob.hxchat.domain;

/**
 * What a chat message carries, sent with it by name: plain text, a big emoji, a mention, or a
 * shared post, topic, chat room, medal, credit shop link, job or job group.
 */
public enum HxAttrType {
	text, bgiemo, at, post, topic, nodredgepost, aipaipai, chatroom, medal, duiba, job, jobgroup
}
