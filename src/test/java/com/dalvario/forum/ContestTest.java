package com.dalvario.forum;

import static com.dalvario.forum.RewardsTest.store;
import static com.dalvario.forum.RewardsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.dalvario.dgq.entity.NumyphOrMangodFace;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.ReplacementServer;

/** The nymph-and-god photo contest against the replacement server: upload, score, marks and rank lists. */
@RunWith(RobolectricTestRunner.class)
public class ContestTest {

	@Before
	public void logIn() {
		ReplacementServer.start();
		BaseApp.userSession.uid = 9500;
		BaseApp.userSession.sex = 1;
		BaseApp.userSession.loggedIn = true;
	}

	/** This period's theme, as the contest's screens read it. */
	private static void storeTheme() throws Exception {
		store("jll_face_score_order/add", "{\"fsid\":9501,\"title\":\"第九期\",\"content\":\"晒出笑脸\","
				+ "\"startDate\":\"1700000000\",\"endDate\":\"1700600000\"}");
	}

	/** A picked photo is uploaded (the server already holds its picture) and published to the period others entered;
	 * the picture is decoded by the host's native graphics, as on a phone. */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test
	public void photoIsUploadedAndPublished() throws Exception {
		storeTheme();
		store("jll_face_score/add", "{\"fsid\":9501,\"uid\":9599,\"thid\":9598,\"users\":{\"nickname\":\"先到的\"}}");
		store("qiniu/add", "{\"isFileExistInQiniu\":true,\"domian\":\"http://img.example/\"}");
		File photo = File.createTempFile("selfie", ".png");
		photo.deleteOnExit();
		Files.copy(Paths.get("src/main/res/drawable/add_green.png"), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		ChatPrefs.putString("chatOutputImage", photo.getPath());
		Intent intent = new Intent().putExtra("fsid", 9501).putExtra("sex", 1).putExtra("qi", 0);
		GodUploadPhotoActivity page = Robolectric.buildActivity(GodUploadPhotoActivity.class, intent).setup().get();
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		page.findViewById(R.id.tv_share).performClick();
		waitFor(page::isFinishing);
		assertTrue(page.isFinishing());
		String entries = CommunityServer.call("jll_face_score/facescore_list", "fsid=9501");
		assertTrue(entries, entries.contains("\"uid\":\"9500\""));

		// A woman's board of the men shows it: its row's picture is read at the address the upload is served at.
		BaseApp.userSession.uid = 9597;
		BaseApp.userSession.sex = 0;
		NymphAndGodActivity board = Robolectric.buildActivity(NymphAndGodActivity.class, new Intent().putExtra("sex", 1)).setup().get();
		waitFor(() -> board.infoList.stream().anyMatch(p -> p.uid == 9500));
		NumyphOrMangodInfo his = board.infoList.stream().filter(p -> p.uid == 9500).findFirst().get();
		assertEquals(his.picFull, his.minPicFull);
		assertTrue(new java.net.URL(his.minPicFull).openStream().readAllBytes().length > 0);
	}

	/** A photo published before the screen hears of my own entry (here that answer is lost) is published as a new one. */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test
	public void photoIsPublishedBeforeMyEntryIsKnown() throws Exception {
		store("qiniu/add", "{\"isFileExistInQiniu\":true,\"domian\":\"http://img.example/\"}");
		File photo = File.createTempFile("selfie", ".png");
		photo.deleteOnExit();
		Files.copy(Paths.get("src/main/res/drawable/add_green.png"), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		ChatPrefs.putString("chatOutputImage", photo.getPath());
		// The screen's first requests (the period and my own entry) go where no server answers; the upload to ours.
		System.setProperty("app.server", "http://127.0.0.1:1");
		org.robolectric.android.controller.ActivityController<GodUploadPhotoActivity> open = Robolectric.buildActivity(
				GodUploadPhotoActivity.class, new Intent().putExtra("fsid", 9503).putExtra("sex", 1).putExtra("qi", 0)).create();
		ReplacementServer.start();
		GodUploadPhotoActivity page = open.start().resume().visible().get();
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		page.findViewById(R.id.tv_share).performClick();
		waitFor(page::isFinishing);
		assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Scoring a woman's photo from this period's list writes the server's new score into her row: the average and
	 * number of the marks kept for it, mine (80, the default) among them.
	 */
	@Test
	public void photoIsScored() throws Exception {
		storeTheme();
		store("jll_face_score/add", "{\"fsid\":9501,\"uid\":9511,\"thid\":9512,\"users\":{\"nickname\":\"小美\"}}");
		store("jll_face_score/add", "{\"fsid\":9501,\"uid\":9513,\"thid\":9514,\"users\":{\"nickname\":\"小丽\"}}");
		store("jll_face_score_log/add", "{\"thid\":9512,\"fsid\":9501,\"uid\":9515,\"gradeScore\":90}");
		store("jll_face_score_log/add", "{\"thid\":9512,\"fsid\":9501,\"uid\":9516,\"gradeScore\":86}");
		NymphAndGodActivity page = Robolectric.buildActivity(NymphAndGodActivity.class, new Intent().putExtra("sex", 0)).setup().get();
		waitFor(() -> page.infoList.size() >= 2);
		int at = 0;
		while (page.infoList.get(at).uid != 9511) {
			at++;
		}
		NumyphOrMangodInfo her = page.infoList.get(at);
		assertEquals("小美", her.users.nickname);

		// Never graded on this phone, as on a new install.
		com.dalvario.dgq.util.PrefsHelper.getInstance().remove("is_frist_grade");
		View row = page.adapter.getView(at, null, page.listView);
		row.findViewById(R.id.tv_give_mark).performClick();
		Intent intent = shadowOf(page).getNextStartedActivity();
		GodGiveMarkActivity mark = Robolectric.buildActivity(GodGiveMarkActivity.class, intent).setup().get();
		// The first grading blinks its hint over the screen.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, mark.hintImage.getVisibility());
		assertTrue(mark.hintImage.getDrawable() != null && mark.hintImage.getDrawable().getIntrinsicWidth() > 0);
		mark.findViewById(R.id.btn_comm_confrim).performClick();
		waitFor(() -> her.isGrade == 1);
		assertEquals(85.3, her.currScore, 0.01);
		assertEquals(3, her.member);
	}

	/** A photo I marked shows 已打分 when the period's list is opened again, and offers no second mark. */
	@Test
	public void aPhotoMarkedShowsMarkedWhenTheListIsOpenedAgain() throws Exception {
		storeTheme();
		store("jll_face_score/add", "{\"fsid\":9501,\"uid\":9561,\"thid\":9562,\"users\":{\"nickname\":\"小芳\"}}");
		NymphAndGodActivity page = Robolectric.buildActivity(NymphAndGodActivity.class, new Intent().putExtra("sex", 0)).setup().get();
		waitFor(() -> page.infoList.stream().anyMatch(p -> p.uid == 9561));
		NumyphOrMangodInfo her = page.infoList.stream().filter(p -> p.uid == 9561).findFirst().get();
		page.adapter.getView(page.infoList.indexOf(her), null, page.listView).findViewById(R.id.tv_give_mark).performClick();
		GodGiveMarkActivity mark = Robolectric.buildActivity(GodGiveMarkActivity.class, shadowOf(page).getNextStartedActivity())
				.setup().get();
		mark.findViewById(R.id.btn_comm_confrim).performClick();
		waitFor(() -> her.isGrade == 1);

		NymphAndGodActivity again = Robolectric.buildActivity(NymphAndGodActivity.class, new Intent().putExtra("sex", 0)).setup().get();
		// The list shows its cached copy first; the server's answer follows.
		waitFor(() -> again.infoList.stream().anyMatch(p -> p.uid == 9561 && p.isGrade == 1));
		int at = again.infoList.indexOf(again.infoList.stream().filter(p -> p.uid == 9561).findFirst().get());
		assertEquals("已打分", ((android.widget.TextView) again.adapter.getView(at, null, again.listView)
				.findViewById(R.id.tv_give_mark)).getText().toString());
		// Found by her name, too.
		SearchGodNameActivity search = Robolectric.buildActivity(SearchGodNameActivity.class,
				new Intent().putExtra("fsid", 9501).putExtra("sex", 0)).setup().get();
		((android.widget.EditText) search.findViewById(R.id.et_search_key)).setText("小芳");
		search.findViewById(R.id.tv_search_start).performClick();
		waitFor(() -> search.results.size() > 0 && search.results.get(0).isGrade == 1);
		assertEquals("已打分", ((android.widget.TextView) search.resultAdapter.getView(0, null, search.resultListView)
				.findViewById(R.id.tv_give_mark)).getText().toString());
	}

	/**
	 * A man with no photo in the period sees the upload entry first, then every contestant; his kept photo is then
	 * his own first row (and no other), and a mark another user gives it from the list gives it its average and count.
	 */
	@Test
	public void ownPhotoIsFirstAndTakesMarks() throws Exception {
		storeTheme();
		BaseApp.userSession.uid = 9540;
		store("jll_face_score/add", "{\"fsid\":9501,\"uid\":9541,\"users\":{\"nickname\":\"阿强\"}}");
		Intent men = new Intent().putExtra("sex", 1);
		NymphAndGodActivity page = Robolectric.buildActivity(NymphAndGodActivity.class, men).setup().get();
		waitFor(() -> page.infoList.size() > 0);
		View first = page.adapter.getView(0, null, page.listView);
		assertEquals(View.VISIBLE, first.findViewById(R.id.ll_god_item_upload_view).getVisibility());
		// The upload entry holds no contestant's photo: each is on a row of his own after it.
		assertEquals(0, page.infoList.get(0).uid);
		int row = 1;
		while (page.infoList.get(row).uid != 9541) {
			row++;
		}
		assertEquals("阿强", ((android.widget.TextView) page.adapter.getView(row, null, page.listView)
				.findViewById(R.id.tv_include_god_head_user_nickname)).getText().toString());

		// His photo, as the upload screen publishes it.
		store("jll_face_score/add", "{\"fsid\":9501,\"uid\":9540,\"image\":\"me.jpg\",\"users\":{\"nickname\":\"小刚\"}}");
		NymphAndGodActivity mine = Robolectric.buildActivity(NymphAndGodActivity.class, men).setup().get();
		waitFor(() -> mine.isUploader);
		assertEquals(9540, mine.infoList.get(0).uid);
		assertEquals(1, mine.infoList.stream().filter(photo -> photo.uid == 9540).count());

		// A woman marks it from the men's list.
		BaseApp.userSession.uid = 9542;
		BaseApp.userSession.sex = 0;
		NymphAndGodActivity other = Robolectric.buildActivity(NymphAndGodActivity.class, men).setup().get();
		waitFor(() -> other.infoList.stream().anyMatch(photo -> photo.uid == 9540));
		int at = 0;
		while (other.infoList.get(at).uid != 9540) {
			at++;
		}
		NumyphOrMangodInfo his = other.infoList.get(at);
		other.adapter.getView(at, null, other.listView).findViewById(R.id.tv_give_mark).performClick();
		Robolectric.buildActivity(GodGiveMarkActivity.class, shadowOf(other).getNextStartedActivity()).setup().get()
				.findViewById(R.id.btn_comm_confrim).performClick();
		waitFor(() -> his.isGrade == 1);

		BaseApp.userSession.uid = 9540;
		BaseApp.userSession.sex = 1;
		NymphAndGodActivity again = Robolectric.buildActivity(NymphAndGodActivity.class, men).setup().get();
		waitFor(() -> again.isUploader);
		assertEquals(80.0, again.infoList.get(0).currScore, 0.01);
		assertEquals(1, again.infoList.get(0).member);
	}

	/**
	 * A man who changes his photo of a period is told its marks go (更新, 修改照片后以前的分数将清零); the period then
	 * holds his new photo alone, first in the rankings and with no marks yet.
	 */
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Test
	public void changedPhotoReplacesTheMarkedOne() throws Exception {
		CommunityServer.call("jll_users/add", "uid=9640&nickname=" + java.net.URLEncoder.encode("阿伟", "UTF-8"));
		CommunityServer.call("jll_users/add", "uid=9641&nickname=" + java.net.URLEncoder.encode("阿珍", "UTF-8"));
		CommunityServer.call("jll_users/add", "uid=9642&nickname=" + java.net.URLEncoder.encode("阿玲", "UTF-8"));
		store("qiniu/add", "{\"isFileExistInQiniu\":true,\"domian\":\"http://img.example/\"}");
		BaseApp.userSession.uid = 9640;
		GodUploadPhotoActivity page = uploadPhoto(9643);
		page.findViewById(R.id.tv_share).performClick();
		waitFor(page::isFinishing);
		assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());

		// A woman marks it (found by his name).
		BaseApp.userSession.uid = 9641;
		BaseApp.userSession.sex = 0;
		SearchGodNameActivity search = Robolectric.buildActivity(SearchGodNameActivity.class,
				new Intent().putExtra("fsid", 9643).putExtra("sex", 1)).setup().get();
		((android.widget.EditText) search.findViewById(R.id.et_search_key)).setText("阿伟");
		search.findViewById(R.id.tv_search_start).performClick();
		waitFor(() -> search.results.size() > 0);
		NumyphOrMangodInfo his = search.results.get(0);
		search.resultAdapter.getView(0, null, search.resultListView).findViewById(R.id.tv_give_mark).performClick();
		Robolectric.buildActivity(GodGiveMarkActivity.class, shadowOf(search).getNextStartedActivity()).setup().get()
				.findViewById(R.id.btn_comm_confrim).performClick();
		waitFor(() -> his.isGrade == 1);

		BaseApp.userSession.uid = 9640;
		BaseApp.userSession.sex = 1;
		GodUploadPhotoActivity again = uploadPhoto(9643);
		waitFor(() -> "更新".equals(again.shareButton.getText().toString()));
		assertEquals("更新", again.shareButton.getText().toString());
		again.findViewById(R.id.tv_share).performClick();
		View warning = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		warning.findViewsWithText(found, "修改照片后以前的分数将清零", View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		assertTrue(com.alrario.gai.calender.CalenderActivityTest.clickButton(warning, "确定"));
		waitFor(again::isFinishing);
		assertEquals("更新成功!", ShadowToast.getTextOfLatestToast());
		org.json.JSONArray entries = new org.json.JSONObject(CommunityServer.call("jll_face_score/facescore_list", "fsid=9643"))
				.getJSONArray("results");
		assertEquals(entries.toString(), 1, entries.length());

		BaseApp.userSession.uid = 9642;
		BaseApp.userSession.sex = 0;
		NymphRankListActivity ranks = Robolectric.buildActivity(NymphRankListActivity.class,
				new Intent().putExtra("fsid", 9643).putExtra("sex", 1).putExtra("title", "第十一期")).setup().get();
		waitFor(() -> ranks.nymphItems.size() > 0);
		assertEquals(1, ranks.nymphItems.size());
		assertEquals(9640, ranks.nymphItems.get(0).uid);
		assertEquals(1, ranks.nymphItems.get(0).top);
		assertEquals(0, ranks.nymphItems.get(0).member);
	}

	/** The upload screen of the period opened with a photo picked; waits for the photo's upload. */
	private static GodUploadPhotoActivity uploadPhoto(int fsid) throws Exception {
		File photo = File.createTempFile("selfie", ".png");
		photo.deleteOnExit();
		Files.copy(Paths.get("src/main/res/drawable/add_green.png"), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		ChatPrefs.putString("chatOutputImage", photo.getPath());
		GodUploadPhotoActivity page = Robolectric.buildActivity(GodUploadPhotoActivity.class,
				new Intent().putExtra("fsid", fsid).putExtra("sex", 1).putExtra("qi", 0)).setup().get();
		waitFor(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
		return page;
	}

	/** A search by name lists the photos of the period whose owner's nickname holds it; another name finds none. */
	@Test
	public void photosAreFoundByTheirOwnersName() throws Exception {
		store("jll_face_score/add", "{\"fsid\":9531,\"uid\":9532,\"thid\":9533,\"users\":{\"nickname\":\"小美\"}}");
		store("jll_face_score/add", "{\"fsid\":9531,\"uid\":9534,\"thid\":9535,\"users\":{\"nickname\":\"小丽\"}}");
		SearchGodNameActivity page = Robolectric.buildActivity(SearchGodNameActivity.class,
				new Intent().putExtra("fsid", 9531).putExtra("sex", 0)).setup().get();
		((android.widget.EditText) page.findViewById(R.id.et_search_key)).setText("美");
		page.findViewById(R.id.tv_search_start).performClick();
		waitFor(() -> page.results.size() > 0);
		assertEquals(1, page.results.size());
		assertEquals(9532, page.results.get(0).uid);

		ShadowToast.reset();
		((android.widget.EditText) page.findViewById(R.id.et_search_key)).setText("张三");
		page.findViewById(R.id.tv_search_start).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("没有搜到结果", ShadowToast.getTextOfLatestToast());
	}

	/** A name of spaces only is refused as no name at all: nothing is searched and the history keeps no blank. */
	@Test
	public void aNameOfSpacesIsRefused() throws Exception {
		ChatPrefs.remove("mansearch_name1");
		SearchGodNameActivity page = Robolectric.buildActivity(SearchGodNameActivity.class,
				new Intent().putExtra("fsid", 9536).putExtra("sex", 1)).setup().get();
		((android.widget.EditText) page.findViewById(R.id.et_search_key)).setText("   ");
		page.findViewById(R.id.tv_search_start).performClick();
		assertEquals("请输入关键字...", ShadowToast.getTextOfLatestToast());
		assertEquals("", ChatPrefs.getString("mansearch_name1", ""));
	}

	/** The rankings list the period's photos by their marks, highest first, each with its place (a search's row reads it). */
	@Test
	public void rankingsGoByMarksWithPlaces() throws Exception {
		store("jll_face_score/add", "{\"fsid\":9551,\"uid\":9552,\"thid\":9553,\"currScore\":82.5,\"member\":12,\"users\":{\"nickname\":\"小美\"}}");
		store("jll_face_score/add", "{\"fsid\":9551,\"uid\":9554,\"thid\":9555,\"currScore\":90.0,\"member\":12,\"users\":{\"nickname\":\"小丽\"}}");
		NymphRankListActivity ranks = Robolectric.buildActivity(NymphRankListActivity.class,
				new Intent().putExtra("fsid", 9551).putExtra("sex", 0).putExtra("title", "第十期")).setup().get();
		waitFor(() -> ranks.nymphItems.size() == 2 && ranks.honeyItems.size() == 2);
		android.widget.ListView list = ranks.nymphList;
		assertEquals("小丽", ((android.widget.TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
				.findViewById(R.id.ll_include_bottom_numphy_info).findViewById(R.id.tv_include_god_head_user_nickname)).getText().toString());
		assertEquals("小丽", ranks.honeyItems.get(0).users.nickname);

		SearchGodNameActivity page = Robolectric.buildActivity(SearchGodNameActivity.class,
				new Intent().putExtra("fsid", 9551).putExtra("sex", 0)).setup().get();
		((android.widget.EditText) page.findViewById(R.id.et_search_key)).setText("美");
		page.findViewById(R.id.tv_search_start).performClick();
		waitFor(() -> page.results.size() > 0);
		assertEquals("排名:2", ((android.widget.TextView) page.resultAdapter.getView(0, null, page.resultListView)
				.findViewById(R.id.tv_god_my_rank)).getText().toString());
	}

	/** A past period picked from the period list becomes the period shown. */
	@Test
	public void pastPeriodIsPicked() throws Exception {
		storeTheme();
		store("jll_face_score_order/add", "{\"fsid\":9502,\"title\":\"第八期\"}");
		NymphAndGodActivity page = Robolectric.buildActivity(NymphAndGodActivity.class, new Intent().putExtra("sex", 0)).setup().get();
		waitFor(() -> page.themeDatas.size() >= 2);
		int past = 0;
		while (page.themeDatas.get(past).fsid != 9502) {
			past++;
		}
		page.findViewById(R.id.tv_share).performClick();
		Intent open = shadowOf(page).getNextStartedActivity();
		NymphGodThemeActivity periods = Robolectric.buildActivity(NymphGodThemeActivity.class, open).setup().get();
		android.widget.ListView list = (android.widget.ListView) periods.findViewById(R.id.lv_god_theme);
		list.performItemClick(null, past + list.getHeaderViewsCount(), 0);
		shadowOf(page).receiveResult(open, shadowOf(periods).getResultCode(), shadowOf(periods).getResultIntent());
		waitFor(() -> "第八期".equals(page.backView.getText().toString()));
		assertEquals("第八期", page.backView.getText().toString());
		assertEquals(9502, page.themeFsid);
	}

	/** 谁给我打分, opened the first time, lists who marked my photo as the server answers it. */
	@Test
	public void marksAreListedTheFirstTime() throws Exception {
		store("jll_face_score_log/add", "{\"thid\":9571,\"uid\":9572,\"gradeScore\":88,\"users\":{\"nickname\":\"阿梅\"}}");
		GiveMeMarkLIsitActivity page = Robolectric.buildActivity(GiveMeMarkLIsitActivity.class,
				new Intent().putExtra("thid", 9571).putExtra("fsid", 9501).putExtra("number", 1)).setup().get();
		CommunityServer.settle();
		assertEquals(1, page.markAdapter.getCount());
		assertEquals("阿梅", page.marks.get(0).users.nickname);
	}

	/** On 谁给我打分, tapping the photo of one who marked mine opens it on the big-image screen. */
	@Test
	public void aMarkersPhotoOpensBig() throws Exception {
		store("jll_face_score_log/add", "{\"thid\":9591,\"uid\":9592,\"gradeScore\":77,\"users\":{\"nickname\":\"阿兰\"},"
				+ "\"faceScore\":{\"thid\":9593,\"uid\":9592,\"picFull\":\"http://img.example/9593.jpg\",\"users\":{\"nickname\":\"阿兰\"}}}");
		GiveMeMarkLIsitActivity page = Robolectric.buildActivity(GiveMeMarkLIsitActivity.class,
				new Intent().putExtra("thid", 9591).putExtra("fsid", 9501).putExtra("number", 1)).setup().get();
		CommunityServer.settle();
		page.markAdapter.getView(0, null, page.markListView).findViewById(R.id.iv_god_item_image).performClick();
		ExamineBigImgActivity big = Robolectric.buildActivity(ExamineBigImgActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(9593, big.datas.get(0).thid);
	}

	/** A mark given from the period's list shows on the marked woman's 谁给我打分 with the time it was given. */
	@Test
	public void aMarkShowsWhenItWasGiven() throws Exception {
		storeTheme();
		store("jll_face_score/add", "{\"fsid\":9501,\"uid\":9581,\"thid\":9582,\"users\":{\"nickname\":\"小青\"}}");
		store("jll_users/add", "uid=9583&nickname=" + java.net.URLEncoder.encode("阿青", "UTF-8"));
		BaseApp.userSession.uid = 9583;
		NymphAndGodActivity page = Robolectric.buildActivity(NymphAndGodActivity.class, new Intent().putExtra("sex", 0)).setup().get();
		waitFor(() -> page.infoList.stream().anyMatch(p -> p.uid == 9581));
		NumyphOrMangodInfo her = page.infoList.stream().filter(p -> p.uid == 9581).findFirst().get();
		page.adapter.getView(page.infoList.indexOf(her), null, page.listView).findViewById(R.id.tv_give_mark).performClick();
		Robolectric.buildActivity(GodGiveMarkActivity.class, shadowOf(page).getNextStartedActivity()).setup().get()
				.findViewById(R.id.btn_comm_confrim).performClick();
		waitFor(() -> her.isGrade == 1);

		BaseApp.userSession.uid = 9581;
		GiveMeMarkLIsitActivity marks = Robolectric.buildActivity(GiveMeMarkLIsitActivity.class,
				new Intent().putExtra("thid", 9582).putExtra("fsid", 9501).putExtra("number", 1)).setup().get();
		CommunityServer.settle();
		String when = ((android.widget.TextView) marks.markAdapter.getView(0, null, marks.markListView)
				.findViewById(R.id.tv_god_give_mark_count)).getText().toString();
		assertTrue(when, when.matches(".*\\d\\d:\\d\\d"));
	}

	/** My photo's marks list shows who scored it (from the list's cache, when I come back to it); the period's rank list shows its photos. */
	@Test
	public void marksAndRanksAreListed() throws Exception {
		store("jll_face_score_log/add", "{\"thid\":9522,\"uid\":9523,\"gradeScore\":90,\"users\":{\"nickname\":\"阿亮\"}}");
		store("jll_face_score_log/add", "{\"thid\":9522,\"uid\":9524,\"gradeScore\":70,\"users\":{\"nickname\":\"阿辉\"}}");
		Intent intent = new Intent().putExtra("thid", 9522).putExtra("fsid", 9521).putExtra("number", 12).putExtra("author", "我");
		Intent open = intent;
		GiveMeMarkLIsitActivity[] marks = {Robolectric.buildActivity(GiveMeMarkLIsitActivity.class, open).setup().get()};
		waitFor(() -> marks[0].marks.size() >= 2
				|| (marks[0] = Robolectric.buildActivity(GiveMeMarkLIsitActivity.class, open).setup().get()) == null);
		NumyphOrMangodFace first = marks[0].marks.get(0);
		assertEquals("阿亮", first.users.nickname);
		assertEquals(90, first.gradeScore);

		store("jll_face_score/add", "{\"fsid\":9521,\"uid\":9525,\"thid\":9526,\"top\":1,\"users\":{\"nickname\":\"小芳\"}}");
		store("jll_face_score/add", "{\"fsid\":9521,\"uid\":9527,\"thid\":9528,\"top\":2,\"users\":{\"nickname\":\"小燕\"}}");
		intent = new Intent().putExtra("fsid", 9521).putExtra("sex", 0).putExtra("title", "第九期");
		NymphRankListActivity ranks = Robolectric.buildActivity(NymphRankListActivity.class, intent).setup().get();
		waitFor(() -> ranks.nymphItems.size() >= 2);
		assertEquals("小芳", ranks.nymphItems.get(0).users.nickname);
		assertEquals("小燕", ranks.nymphItems.get(1).users.nickname);
	}
}
