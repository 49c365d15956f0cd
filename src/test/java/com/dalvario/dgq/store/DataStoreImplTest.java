package com.dalvario.dgq.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.store.sqlite.SqliteUnreadCounter;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The conversation list: each incoming message raises the conversation's unread count, reading
 * it clears the count, and the newest conversation comes first.
 */
@RunWith(RobolectricTestRunner.class)
public class DataStoreImplTest {

	@Test
	public void unreadCountsAndOrder() {
		FriendStore store = new DataStoreImpl();
		store.addFriendEntry(-400, "新粉丝", "100", 7);
		store.addFriendEntry(-400, "又一个新粉丝", "200", 7);
		store.recordSingleChat(42, "a.png", "你好", "300", "", "小王", 7, 3, 0, 1, 0, 0);
		store.addFriendEntry(-300, "赞", "150", 8);

		List<Friend> friends = store.getFriends(7);
		assertEquals(2, friends.size());
		assertEquals(42, friends.get(0).getUid());
		assertEquals("又一个新粉丝", friends.get(1).getLast_content());
		assertEquals(2, friends.get(1).getRead_status());
		assertEquals(2, new SqliteUnreadCounter().getUnreadCount(7));

		store.updateReadStatus(7, -400);
		assertEquals(0, new SqliteUnreadCounter().getUnreadCount(7));
		// Blocked: the conversation is marked disabled.
		store.updateFriendFlag(1, 42);
		assertTrue(store.isFriend(7, 42));
		store.deleteFriend(7, 42);
		assertFalse(store.isFriend(7, 42));
	}
}
