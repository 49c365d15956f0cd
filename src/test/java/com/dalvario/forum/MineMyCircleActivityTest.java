package com.dalvario.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.entity.WagesDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My circle (my wages): my coins and each of the wage entries the server keeps for me. */
@RunWith(RobolectricTestRunner.class)
public class MineMyCircleActivityTest {

	private static boolean listed(MineMyCircleActivity page, String task) {
		for (WagesDetail w : page.wagesDetails) {
			if (task.equals(w.taskName)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void myCircleShowsCoinsAndWages() throws Exception {
		CommunityServer.call("jll_money_log/add", "uid=80841&taskName=%E7%AD%BE%E5%88%B080841&money=5");
		CommunityServer.call("jll_money_log/add", "uid=80841&taskName=%E5%8F%91%E5%B8%9680842&money=3");
		BaseApp.userSession.uid = 80841;
		BaseApp.userSession.loggedIn = true;
		BaseApp.userSession.nickname = "阿明";
		BaseApp.userSession.payPoints = 120;
		MineMyCircleActivity page = Robolectric.buildActivity(MineMyCircleActivity.class).setup().get();
		assertEquals("120", ((TextView) page.findViewById(R.id.tv_include_mine_top_gold)).getText().toString());
		for (int i = 0; i < 150 && !listed(page, "发帖80842"); i++) {
			CommunityServer.idle(1);
		}
		assertTrue(listed(page, "签到80841") && listed(page, "发帖80842"));
	}

	/** Loading more exchange records appends the next page to the records shown; the first page is not loaded again. */
	@Test
	public void loadingMoreExchangeRecordsKeepsThoseShown() throws Exception {
		CommunityServer.call("jll_goods_order/add", "goods_id=81831&goods_name=%E5%85%91%E6%8D%A281831");
		CommunityServer.call("jll_goods_order/add", "goods_id=81832&goods_name=%E5%85%91%E6%8D%A281832");
		BaseApp.userSession.uid = 81830;
		BaseApp.userSession.loggedIn = true;
		MineMyCircleActivity page = Robolectric.buildActivity(MineMyCircleActivity.class).setup().get();
		java.util.function.Predicate<String> shown = name -> page.exchangeRecords.stream().anyMatch(r -> name.equals(r.goods_name));
		for (int i = 0; i < 150 && !shown.test("兑换81832"); i++) {
			CommunityServer.idle(1);
		}
		assertTrue(shown.test("兑换81831") && shown.test("兑换81832"));
		// The first page, were it asked again, would no longer hold the first record.
		CommunityServer.call("jll_goods_order/delete", "goods_id=81831");

		new MyCircleLoadMoreListener(page).onLoadMore();
		CommunityServer.settle();
		assertTrue(shown.test("兑换81831") && shown.test("兑换81832"));
	}
}
