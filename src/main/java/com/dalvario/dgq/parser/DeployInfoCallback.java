/*
 * Response listener that copies deployment settings from the "results" object of a server reply
 * into the shared DeployInfoManager.deployInfo. onSuccess copies only for status 0, onSuccessData
 * and onFailureData copy whatever reply arrives, and onFailure ignores it. The three copying paths
 * write the same keys into same-named fields, so any change to the key set has to be made in each
 * of them.
 */
package com.dalvario.dgq.parser;

import com.dalvario.dgq.net.ObjectResponseListener;

import org.json.JSONException;
import org.json.JSONObject;

final class DeployInfoCallback implements ObjectResponseListener {

	/**
	 * Kept from construction; the copies below write to the static deployInfo rather than through
	 * this reference.
	 */
	final DeployInfoManager owner;

	DeployInfoCallback(DeployInfoManager deployInfoManager) {
		owner = deployInfoManager;
	}

	/**
	 * Only status 0 triggers the copy; any other status leaves deployInfo as it was.
	 */
	@Override
	public void onSuccess(int status, String msg, Object object) {
		/**
		 * 成功回调
		 */
		if (status == 0) {
			try {
				// A null object throws NullPointerException here, which the JSONException catch
				// does not handle.
				JSONObject jsonObject = new JSONObject(object.toString());
				JSONObject body = jsonObject.optJSONObject("results");
				// Without a "results" object nothing is overwritten. With one, every listed field
				// is replaced, so missing keys reset fields: results {"open_ad":1} sets open_ad to
				// 1 and ad_url to "".
				if (body != null) {
					// deployInfo is non-null here because DeployInfoManager's constructor creates
					// it, and that manager exists before any callback is built with it.
					DeployInfoManager.deployInfo.ad_url = body.optString("ad_url");
					DeployInfoManager.deployInfo.jjb_qq_share_url = body.optString("jjb_qq_share_url");
					DeployInfoManager.deployInfo.jjb_qq_share_title = body.optString("jjb_qq_share_title");
					DeployInfoManager.deployInfo.jjb_qq_share_summary = body.optString("jjb_qq_share_summary");
					DeployInfoManager.deployInfo.jjb_qq_share_image_url = body.optString("jjb_qq_share_image_url");
					// optInt gives 0 for a missing or non-numeric value, so a missing flag reads
					// as 0.
					DeployInfoManager.deployInfo.open_ad = body.optInt("open_ad");
					DeployInfoManager.deployInfo.ad_img = body.optString("ad_img");
					DeployInfoManager.deployInfo.jjb_fivestar_key = body.optInt("jjb_fivestar_key");
					DeployInfoManager.deployInfo.frontcover_webview_url = body.optString("frontcover_webview_url");
					DeployInfoManager.deployInfo.frontcover_webview_title = body.optString("frontcover_webview_title");
					DeployInfoManager.deployInfo.exchange_mall = body.optInt("exchange_mall");
					DeployInfoManager.deployInfo.exchange_mall_old = body.optInt("exchange_mall_old");

					DeployInfoManager.deployInfo.is_new_year = body.optInt("is_new_year");
					DeployInfoManager.deployInfo.good_job_search = body.optString("good_job_search");
					DeployInfoManager.deployInfo.frontcover_imageshow = body.optInt("frontcover_imageshow");
					DeployInfoManager.deployInfo.frontcover_remotepath = body.optString("frontcover_remotepath");
					DeployInfoManager.deployInfo.shareSubtitle = body.optString("shareSubtitle");
					DeployInfoManager.deployInfo.jib_job_gps = body.optInt("jib_job_gps");
					DeployInfoManager.deployInfo.jib_job_gps_title = body.optString("jib_job_gps_title");
					DeployInfoManager.deployInfo.dgq_fivestar_key = body.optInt("dgq_fivestar_key");
					DeployInfoManager.deployInfo.dgq_exchange_mall = body.optInt("dgq_exchange_mall");
					DeployInfoManager.deployInfo.dgq_exchange_mall_old = body.optInt("dgq_exchange_mall_old");
					// Fields of deployInfo not named in this list keep their earlier values.
					DeployInfoManager.deployInfo.frontcover_hongbao_flag = body.optInt("frontcover_hongbao_flag");
				}

			} catch (JSONException e) {
				// A JSONException can come only from parsing the text, before any field is
				// written, so a malformed reply leaves deployInfo untouched.
				e.printStackTrace();
			}
		}
	}

	/**
	 * Failure replies are dropped without touching deployInfo.
	 */
	@Override
	public void onFailure(int status, String msg, Object object) {
		/**
		 * 失败回调
		 */
	}

	/**
	 * Unlike onSuccess, this copies without any status check.
	 */
	@Override
	public void onSuccessData(Object object) {
		try {
			JSONObject jsonObject = new JSONObject(object.toString());
			JSONObject body = jsonObject.optJSONObject("results");
			// Same overwrite rule as onSuccess: each listed key replaces its field, defaulting to
			// "" or 0.
			if (body != null) {
				DeployInfoManager.deployInfo.ad_url = body.optString("ad_url");
				DeployInfoManager.deployInfo.jjb_qq_share_url = body.optString("jjb_qq_share_url");
				DeployInfoManager.deployInfo.jjb_qq_share_title = body.optString("jjb_qq_share_title");
				DeployInfoManager.deployInfo.jjb_qq_share_summary = body.optString("jjb_qq_share_summary");
				DeployInfoManager.deployInfo.jjb_qq_share_image_url = body.optString("jjb_qq_share_image_url");
				DeployInfoManager.deployInfo.open_ad = body.optInt("open_ad");
				DeployInfoManager.deployInfo.ad_img = body.optString("ad_img");
				DeployInfoManager.deployInfo.jjb_fivestar_key = body.optInt("jjb_fivestar_key");
				DeployInfoManager.deployInfo.frontcover_webview_url = body.optString("frontcover_webview_url");
				DeployInfoManager.deployInfo.frontcover_webview_title = body.optString("frontcover_webview_title");
				DeployInfoManager.deployInfo.exchange_mall = body.optInt("exchange_mall");
				DeployInfoManager.deployInfo.exchange_mall_old = body.optInt("exchange_mall_old");
				DeployInfoManager.deployInfo.is_new_year = body.optInt("is_new_year");
				DeployInfoManager.deployInfo.good_job_search = body.optString("good_job_search");
				DeployInfoManager.deployInfo.frontcover_imageshow = body.optInt("frontcover_imageshow");
				DeployInfoManager.deployInfo.frontcover_remotepath = body.optString("frontcover_remotepath");
				DeployInfoManager.deployInfo.shareSubtitle = body.optString("shareSubtitle");
				DeployInfoManager.deployInfo.jib_job_gps = body.optInt("jib_job_gps");
				DeployInfoManager.deployInfo.jib_job_gps_title = body.optString("jib_job_gps_title");
				DeployInfoManager.deployInfo.dgq_fivestar_key = body.optInt("dgq_fivestar_key");
				DeployInfoManager.deployInfo.dgq_exchange_mall = body.optInt("dgq_exchange_mall");
				DeployInfoManager.deployInfo.dgq_exchange_mall_old = body.optInt("dgq_exchange_mall_old");
				DeployInfoManager.deployInfo.frontcover_hongbao_flag = body.optInt("frontcover_hongbao_flag");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Even a failure payload is copied when it carries a "results" object, so deployInfo can
	 * change on this path too.
	 */
	@Override
	public void onFailureData(Object object) {
		try {
			JSONObject jsonObject = new JSONObject(object.toString());
			JSONObject body = jsonObject.optJSONObject("results");
			if (body != null) {
				DeployInfoManager.deployInfo.ad_url = body.optString("ad_url");
				DeployInfoManager.deployInfo.jjb_qq_share_url = body.optString("jjb_qq_share_url");
				DeployInfoManager.deployInfo.jjb_qq_share_title = body.optString("jjb_qq_share_title");
				DeployInfoManager.deployInfo.jjb_qq_share_summary = body.optString("jjb_qq_share_summary");
				DeployInfoManager.deployInfo.jjb_qq_share_image_url = body.optString("jjb_qq_share_image_url");
				DeployInfoManager.deployInfo.open_ad = body.optInt("open_ad");
				DeployInfoManager.deployInfo.ad_img = body.optString("ad_img");
				DeployInfoManager.deployInfo.jjb_fivestar_key = body.optInt("jjb_fivestar_key");
				DeployInfoManager.deployInfo.frontcover_webview_url = body.optString("frontcover_webview_url");
				DeployInfoManager.deployInfo.frontcover_webview_title = body.optString("frontcover_webview_title");
				DeployInfoManager.deployInfo.exchange_mall = body.optInt("exchange_mall");
				DeployInfoManager.deployInfo.exchange_mall_old = body.optInt("exchange_mall_old");
				DeployInfoManager.deployInfo.is_new_year = body.optInt("is_new_year");
				DeployInfoManager.deployInfo.good_job_search = body.optString("good_job_search");
				DeployInfoManager.deployInfo.frontcover_imageshow = body.optInt("frontcover_imageshow");
				DeployInfoManager.deployInfo.frontcover_remotepath = body.optString("frontcover_remotepath");
				DeployInfoManager.deployInfo.shareSubtitle = body.optString("shareSubtitle");
				DeployInfoManager.deployInfo.jib_job_gps = body.optInt("jib_job_gps");
				DeployInfoManager.deployInfo.jib_job_gps_title = body.optString("jib_job_gps_title");
				DeployInfoManager.deployInfo.dgq_fivestar_key = body.optInt("dgq_fivestar_key");
				DeployInfoManager.deployInfo.dgq_exchange_mall = body.optInt("dgq_exchange_mall");
				DeployInfoManager.deployInfo.dgq_exchange_mall_old = body.optInt("dgq_exchange_mall_old");
				DeployInfoManager.deployInfo.frontcover_hongbao_flag = body.optInt("frontcover_hongbao_flag");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}




}
