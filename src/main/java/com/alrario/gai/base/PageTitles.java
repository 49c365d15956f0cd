/*
 * Maps activity class names to three-digit page codes, and those codes to Chinese page titles,
 * through two static Hashtables that are filled on the first call to their getter. The tables
 * connect by code, so getPageTitle(getActivityCode(name)) turns a class name into a title:
 * SalaryHourActivity gives 022, which gives the hourly-wage title. The two code sets do not match
 * one to one. Some codes have titles but no activity, such as 006 to 009, which name buttons or
 * share actions. Some codes handed out by getActivityCode have no title.
 */
package com.alrario.gai.base;

import java.util.Hashtable;

/*
 * 页面标题源文件。
 */
/**
 * The Class PageTitles.
 */
public final class PageTitles {
	/**
	 * Built lazily by getActivityCode. Because the field is public and only checked for null, a
	 * table assigned here before the first lookup is used as it is, and the built-in names are
	 * never added.
	 */
	public static Hashtable<String, String> activityCodes = null;
	/**
	 * Built lazily by getPageTitle under the same null check, so a table assigned from outside
	 * likewise replaces the built-in titles.
	 */
	public static Hashtable<String, String> codeTitles = null;

	/**
	 * 获取页面统计时用的code。
	 *
	 * @param activityName
	 *            页面中当前activity的类名
	 * @return 页面统计时用的code，如果未能找到就返回null。
	 */
	public static String getActivityCode(String activityName) {
		// The table is filled once; later calls skip this block and only look up. Keys are exact
		// class-name strings with case kept, so frontCoverActivity matches but FrontCoverActivity
		// does not.
		if (activityCodes == null) {
			activityCodes = new Hashtable<String, String>();
			activityCodes.put("frontCoverActivity", "000");
			activityCodes.put("SalaryRecordNewActivity", "001");
			activityCodes.put("userDataSetActivity", "002");
			activityCodes.put("dataSummaryActivity", "003");
			activityCodes.put("SalaryInDetailActivity", "004");
			activityCodes.put("Loging_Activity", "005");
			activityCodes.put("SetupActivity", "010");
			activityCodes.put("person_SetActivity", "011");
			activityCodes.put("Backup_remind_Activity", "012");
			activityCodes.put("User_Feedback_Activity", "013");
			activityCodes.put("AboutActivity", "015");
			activityCodes.put("HelpActivity", "032");
			
			activityCodes.put("New_RevActivity", "016");
			activityCodes.put("SalaryHourActivity", "022");
			activityCodes.put("SalaryDayFromToActivity", "024");
			activityCodes.put("SetupPasswordActivity", "028");
			activityCodes.put("BBSWebview", "031");
			// QuestionActivity gets 032 as HelpActivity does, so both pages report the same code
			// and title, and that code cannot be traced back to a single activity.
			activityCodes.put("QuestionActivity", "032");
			activityCodes.put("SalaryInDetailCalendarActivity", "034");
			activityCodes.put("DataSummaryBasicOvertimeActivity", "035");
			activityCodes.put("TreasureBoxActivity", "036");
			activityCodes.put("DataSummaryIncomeActivity", "037");
			activityCodes.put("DataSummaryShiftValuesActivity", "039");

			activityCodes.put("DataSummarySocialHundingActivity", "040");
			activityCodes.put("DataSummarySubDedAddActivity", "041");
			activityCodes.put("PromoteChartsRewardRulesActivity", "043");
			activityCodes.put("DataSummaryOvertimeActivity", "046");
			activityCodes.put("PromoteChartsActivity", "047");
			activityCodes.put("BBSHomeActivity", "048");
			activityCodes.put("Promote_record", "052");
			// Promote gets 053, which has no entry in codeTitles, so its title lookup yields null;
			// HongbaoIntroductionAcitivity with 086 below is the same.
			activityCodes.put("Promote", "053");
			

			activityCodes.put("SearchFactoryActivity", "060");
			activityCodes.put("SearchCityActivity", "061");
			activityCodes.put("CreatePositionNameAcitivty", "062");
			activityCodes.put("SalaryBillActivity", "063");
			activityCodes.put("CreateSalaryBillInfoActitivy", "064");
			activityCodes.put("TwoSearchFactoryActivity", "066");
			activityCodes.put("TwoCreatePositionNameAcitivty", "067");
			activityCodes.put("SalaryBillPKActivity", "069");
			activityCodes.put("User_Center_Modify_Activity", "070");
			// Hour_select sits with the 06x block but takes 056, the code titled as the overtime
			// keyboard, not a code next to its neighbours.
			activityCodes.put("Hour_select", "056");
			activityCodes.put("OT_type_select_Activity", "081");

			activityCodes.put("CarefullyChosenActivity", "085");
			activityCodes.put("HongbaoIntroductionAcitivity", "086");
			
			// Codes from 201 upward form a second group of pages, whose titles in codeTitles all
			// carry the dgq prefix.
			activityCodes.put("MainActivity","201");
			activityCodes.put("TopicSearchActivity","202");
			activityCodes.put("MainTopicActivity","203");
			activityCodes.put("MainFoundActivity","204");
			activityCodes.put("MainMessageActivity","205");
			activityCodes.put("MainMineActivity","206");
			activityCodes.put("CompanyListActivity","207");
			activityCodes.put("PostActivity","208");
			activityCodes.put("PostListActivity","209");
			activityCodes.put("CommentsActivity","210");
			activityCodes.put("ChatActivity","211");
			activityCodes.put("MineSettingActivity","212");
			activityCodes.put("AddFriendActivity","213");
			activityCodes.put("MyCreateActivity","214");
			activityCodes.put("SetIEditorialActivity","215");
			activityCodes.put("GetFeelingActivity","216");
			activityCodes.put("MyPublishedActivity","217");
			activityCodes.put("IjoinedAcitivity","218");
			activityCodes.put("AgreeMineActivity","219");
			activityCodes.put("CommentMineActivity","220");
			activityCodes.put("AppealMineActivity","221");
			activityCodes.put("MineQuestRewardActivity","222");
		}
		// Returns null for a name not in the table; a null name makes Hashtable.get throw
		// NullPointerException instead of returning null.
		return activityCodes.get(activityName);
	}

	/**
	 * Gets the page title.
	 *
	 * @param code the code
	 * @return the page title
	 */
	public static String getPageTitle(String code) {
		// Filled once on first use, like activityCodes. Codes are zero-padded three-digit strings,
		// so "22" finds nothing while "022" does.
		if (codeTitles == null) {
			codeTitles = new Hashtable<String, String>();
			codeTitles.put("000", "启动页");
			codeTitles.put("001", "主页");
			codeTitles.put("002", "工资设定页");
			codeTitles.put("003", "统计");
			codeTitles.put("004", "明细");
			codeTitles.put("005", "登陆页面");
			// Codes 006 to 009, 014 and 017 to 019 title buttons, shares or update outcomes rather
			// than screens, and no activity maps to them.
			codeTitles.put("006", "手机登录按钮");
			codeTitles.put("007", "QQ登录按钮");
			codeTitles.put("008", "分享到QQZone");
			codeTitles.put("009", "分享到QQ");
			codeTitles.put("010", "设置页");
			codeTitles.put("011", "个人中心");
			codeTitles.put("012", "备份提醒");
			codeTitles.put("013", "意见反馈");
			codeTitles.put("014", "检查更新");
			codeTitles.put("015", "关于");
			codeTitles.put("016", "更新页面");
			codeTitles.put("017", "更新页面下载");
			codeTitles.put("018", "更新页面下载安装成功");
			codeTitles.put("019", "更新页面下载失败");
			codeTitles.put("020", "工资类型选择页面");
			codeTitles.put("021", "基本工资工资");
			codeTitles.put("022", "小时工资");
			codeTitles.put("023", "综合工资制设置页面");
			codeTitles.put("024", "考勤周期设置页面");
			codeTitles.put("025", "我的2维码被扫描");
			codeTitles.put("026", "分享到微信朋友圈");
			codeTitles.put("027", "分享到微信好友");
			codeTitles.put("028", "密码设置");
			// Gaps such as 029, 033 and 045 have no title, so those codes return null.
			codeTitles.put("030", "数据加载失败");
			codeTitles.put("031", "打工圈WAP页");
			codeTitles.put("032", "用户帮助");
			codeTitles.put("034", "日历");
			codeTitles.put("035", "记月工资加班工资页面");
			codeTitles.put("036", "百宝箱");
			codeTitles.put("037", "记月工资设置税");
			codeTitles.put("038", "百宝箱-打工圈下载");
			codeTitles.put("039", "记月工资设置白中夜班");
			codeTitles.put("040", "记月工资设置社保公积金");
			codeTitles.put("041", "记月工资补贴扣款项目选择");
			codeTitles.put("042", "百宝箱-综合工时版下载");
			codeTitles.put("043", "推广奖励规则");
			codeTitles.put("044", "百宝箱-360下载");
			codeTitles.put("046", "记月工资加班工资设置页面");
			codeTitles.put("047", "排行榜");
			codeTitles.put("048", "BBS首页");
			
			codeTitles.put("052", "推广明细");
			codeTitles.put("054", "五星好评");
			codeTitles.put("055", "键盘加班按钮");
			codeTitles.put("056", "记加班键盘");
			codeTitles.put("057", "键盘休假按钮");
			codeTitles.put("058", "键盘班次按钮");
			codeTitles.put("059", "键盘小时点击");
			
			codeTitles.put("060", "搜索公司页面");
			codeTitles.put("061", "城市页面");
			codeTitles.put("062", "搜索职位页面");
			codeTitles.put("063", "工资条页面");
			codeTitles.put("064", "工资条修改页面");
			codeTitles.put("065", "修改工资条图片");
			codeTitles.put("066", "修改公司");
			codeTitles.put("067", "修改职位");
			codeTitles.put("068", "查看大图页面");
			codeTitles.put("069", "工资条PK页面");
			
			codeTitles.put("070", "用户中心");
			codeTitles.put("071", "更改用户头像");
			codeTitles.put("080", "滚轮/数字键盘切换");
			codeTitles.put("081", "倍数选择");
			codeTitles.put("082", "键盘备注点击");
			codeTitles.put("083", "首页抽屉打开");
			codeTitles.put("084", "首页打工圈按钮");
			codeTitles.put("085", "记加班精选页面");
			codeTitles.put("087", "日历批量按钮");
			
			codeTitles.put("088", "第一次直接退出");
			codeTitles.put("089", "首页找工作按钮");
			
			codeTitles.put("201", "dgq主页");
			codeTitles.put("202", "dgq频道搜索");
			codeTitles.put("203", "dgq频道");
			codeTitles.put("204", "dgq发现");
			codeTitles.put("205", "dgq消息");
			codeTitles.put("206", "dgq我的");
			codeTitles.put("207", "dgq公司搜索");
			codeTitles.put("208", "dgq发帖");
			codeTitles.put("209", "dgq频道帖子列表");
			codeTitles.put("210", "dgq帖子详情");
			codeTitles.put("211", "dgq聊天页面");
			codeTitles.put("212", "dgq设置");
			codeTitles.put("213", "dgq添加朋友");
			codeTitles.put("214", "dgq我创建的");
			codeTitles.put("215", "dgq设置图像");
			codeTitles.put("216", "dgq设置情感");
			codeTitles.put("217", "dgq发发布的");
			codeTitles.put("218", "dgq我参与的");
			codeTitles.put("219", "dgq在乎我的");
			codeTitles.put("220", "dgq回复我的");
			codeTitles.put("221", "dgq希望我回复");
			codeTitles.put("222", "dgq任务奖励");
			
		}
        // Returns null for an unknown code, including codes from getActivityCode that were never
        // given a title; a null code throws NullPointerException.
        return codeTitles.get(code);
	}
}
