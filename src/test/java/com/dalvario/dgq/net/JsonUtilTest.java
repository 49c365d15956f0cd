package com.dalvario.dgq.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How the server's answers are read: "results", extra fields, merging pages by id. */
@RunWith(RobolectricTestRunner.class)
public class JsonUtilTest {

	public static class Item {
		public int uid;
		public String name;
	}

	@Test
	public void pagesMergeByIdAndFieldsAreRead() {
		String first = "{\"errorCode\":0,\"results\":[{\"uid\":1,\"name\":\"a\"},{\"uid\":2,\"name\":\"b\"}],\"endMark\":0}";
		String second = "{\"errorCode\":0,\"results\":[{\"uid\":2,\"name\":\"b2\"},{\"uid\":3,\"name\":\"c\"}],"
				+ "\"endMark\":1,\"extraInfo\":{\"uid\":9,\"name\":\"x\"}}";
		List<Item> items = JsonUtil.parseList(first, Item.class, new ArrayList<Item>(), "uid");
		items = JsonUtil.parseList(second, Item.class, items, "uid");

		assertEquals(3, items.size());
		assertEquals("b2", items.get(1).name);
		assertEquals(3, items.get(2).uid);
		assertEquals(1, JsonUtil.getInt(second, "endMark"));
		assertEquals("x", JsonUtil.parseObject(second, Item.class, "extraInfo").name);
	}

	@Test
	public void listsWithoutIdAppendAndMissingPartsLeaveTheList() {
		String page = "{\"results\":[{\"uid\":1},{\"uid\":1}]}";
		List<Item> items = JsonUtil.parseList(page, Item.class, new ArrayList<Item>());
		assertEquals(2, items.size());

		List<Item> same = JsonUtil.parseList("not json", Item.class, items, "uid");
		assertSame(items, same);
		assertEquals(2, same.size());
		assertNull(JsonUtil.parseObject("{\"errorCode\":0}", Item.class));
	}
}
