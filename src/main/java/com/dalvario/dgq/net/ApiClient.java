/*
 * Builds ApiRequest objects for the app's backend. Most public factories start a parameter map
 * with commonParams, add their own keys and pass the map with an endpoint path to buildRequest.
 * buildRequest adds fixed headers, signs headers, parameters and a derived link through
 * buildSignature, and attaches an encoded JSON copy. The actionDevice methods go through
 * postSigned instead, which targets UrlConfig.apiUrl with another signing scheme and other
 * response keys. Several String builders return encoded or plain JSON payloads outside any
 * request. All methods share the static gson and clientVersion; clientVersion is written only by
 * commonParams and the payload builders, so the order of calls decides which version a request
 * carries.
 */
package com.dalvario.dgq.net;

import com.google.gson.Gson;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.base.UrlConfig;
import com.dalvario.jobcircle.util.ContentParser;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.util.DateFormatUtil;
import com.dalvario.dgq.util.HaoUtility;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.crypto.CredentialHasher;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Final class with only static members, so all state is shared by every caller through the two
 * mutable static fields below.
 */
public final class ApiClient {
    /**
     * Shared Gson instance created on first use by whichever of encodeParams, buildUserListJson,
     * buildVisitJson, buildSessionJson or encryptJson runs first, then reused by all of them.
     */
    static Gson gson = null;
    /**
     * Starts empty. It is overwritten each time commonParams, buildUserListJson, buildVisitJson or
     * buildSessionJson runs: the hard-coded string when DeviceInfo.isGaiApp() is true, otherwise
     * DeviceInfo.getVersionName(). buildRequest reads it for the Clientversion header, so
     * logVisit, addDevice and requestByUrl, which skip commonParams, send whatever value the last
     * such call stored, or the empty string if none has run yet.
     */
    static String clientVersion = "";
    /**
     * Read once, when the class is first initialised, from DeviceUtil.getAppVersion().
     */
    static String appKey = DeviceUtil.getAppVersion();

    // MD5 over the sorted "key=value" pairs plus the shared secret parameter
    private static String buildSignature(Map<String, Object> params) {
        // Raw list of "key=value" strings. Each value goes through string concatenation, so an
        // Integer 3 becomes "3" and a null value becomes "null" instead of being dropped.
        ArrayList pairs = new ArrayList();
        Iterator entryIterator = params.entrySet().iterator();

        while(entryIterator.hasNext()) {
            Map.Entry entry = (Map.Entry)entryIterator.next();
            // Keys must be Strings, or this cast throws ClassCastException. No key can appear
            // twice, because the input is a map.
            pairs.add((String)entry.getKey() + "=" + entry.getValue());
        }

        // The secret is added as one more element and is sorted along with the pairs. Where it
        // lands in the joined string therefore depends on its own text, not on being added last.
        pairs.add(UrlConfig.secretParam);
        // Sorting compares the whole "key=value" string, not the key alone. Digits sort before
        // '=', which sorts before upper-case letters, '_' and lower-case letters. So {tid=3,
        // page=1} orders as "page=1", "tid=3", "uid=5" comes before "uid_x=1", and the capitalised
        // header keys come before every lower-case parameter.
        Collections.sort(pairs);
        String joined = "";

        String pair;
        // The loop reads each pair in its body and appends it in the update clause. joined is
        // therefore the sorted pairs with no separator: "page=1tid=3" for the two pairs above,
        // with the secret's text inserted wherever it sorted.
        for(Iterator pairIterator = pairs.iterator(); pairIterator.hasNext(); joined = joined + pair) {
            pair = (String)pairIterator.next();
        }

        // The digest returned here becomes the Signature header in buildRequest.
        return HaoUtility.md5(joined);
    }

    /**
     * Returns a fresh mutable HashMap holding is_jjb, device and system_version. As a side effect
     * it refreshes clientVersion, which buildRequest later reads for the Clientversion header, so
     * it has to run before buildRequest for the two to match. Callers add their own keys to the
     * map. A later put with the same key, as with device in the actionDevice methods, replaces the
     * common value.
     */
    private static Map<String, Object> commonParams() {
        HashMap params = new HashMap();
        byte isJjb;
        if(DeviceInfo.isGaiApp()) {
            clientVersion = "2.6.2.2";
            isJjb = 1;
        } else {
            clientVersion = DeviceInfo.getVersionName();
            isJjb = 0;
        }

        // isJjb is a byte widened to int by Integer.valueOf. The map therefore holds Integer 1 or
        // 0, and the signature sees "is_jjb=1" or "is_jjb=0".
        params.put("is_jjb", Integer.valueOf(isJjb));
        params.put("device", BaseApp.userSession.deviceId);
        params.put("system_version", clientVersion);
        return params;
    }

    /**
     * Produces the encrypted-data field for buildRequest. It takes the Gson JSON of params,
     * appends the endpoint path with no separator and passes the result through
     * ContentParser.encode. For {"tid":3} and path "jll_thread/list", encode receives
     * {"tid":3}jll_thread/list. Key order in the JSON follows the HashMap's iteration order, which
     * HashMap does not fix.
     */
    private static String encodeParams(Map<String, Object> params, String path) {
        String encoded = "";
        // A null map returns the empty string without touching Gson; requestByUrl reaches this
        // branch.
        if(params == null) {
            return encoded;
        } else {
            try {
                StringBuilder builder = new StringBuilder();
                if(gson == null) {
                    gson = new Gson();
                }

                String json = gson.toJson(params);
                encoded = ContentParser.encode(builder.append(json).append(path).toString());
            } catch (Exception e) {
                ;
            }

            return encoded;
        }
    }

    /**
     * Central builder for the path-based endpoints. It fixes the headers and merges them with
     * params and a derived link into one map used only for signing. It stores the digest as the
     * Signature header, then sets the URL, the encoded data, the raw body and the response field
     * names. params may be null. The HTTP method is not set here: callers that need get or post
     * set it afterwards, and the others keep ApiRequest's default.
     */
    private static ApiRequest buildRequest(Map<String, Object> params, String path) {
        ApiRequest request = new ApiRequest();
        HashMap headers = new HashMap();
        headers.put("Clientinfo", "demoapp_dgq");
        headers.put("Clientversion", clientVersion);
        headers.put("Devicetype", Integer.valueOf(3));
        // Requesttime comes from DateFormatUtil.randomTimestamp and is part of the signed map. Two
        // builds of the same call therefore produce different signatures whenever this value
        // differs.
        headers.put("Requesttime", DateFormatUtil.randomTimestamp());
        headers.put("Devicetoken", BaseApp.userSession.deviceId);
        headers.put("Isdebug", Integer.valueOf(0));
        // Userid, Logintime and Checkcode are read from BaseApp.userSession at build time. A
        // request built before the session is filled carries whatever the session held at that
        // moment.
        headers.put("Userid", BaseApp.userSession.uid);
        headers.put("Logintime", BaseApp.userSession.loginTime);
        headers.put("Checkcode", BaseApp.userSession.checkCode);
        // Merge order matters: headers first, then params, then link. A parameter with the same
        // key as a header replaces it in the signed map only, not in the headers that are sent,
        // and any parameter named link is replaced by the derived one. Header keys here are
        // capitalised and the fixed parameter keys are lower case, so only a caller-chosen key, as
        // in updateUserField, could collide.
        HashMap signed = new HashMap();
        signed.putAll(headers);
        if(params != null) {
            signed.putAll(params);
        }
        HashMap linkParam = new HashMap();
        // The same URL string is built again for setUrl below. The two expressions must stay
        // identical, or the signed link stops matching the target URL.
        String url = "https://" + UrlConfig.baseApiUrl + "/" + path;
        // strips the scheme and any trailing slashes, query or fragment from the URL
        Pattern linkPattern = Pattern.compile("^http.*?://(.*?)(/*[?#].*$|[?#].*$|/*$)");
        linkParam.put("link", linkPattern.matcher(url).replaceAll("$1").trim());
        signed.putAll(linkParam);
        // The signature is computed before it is put into headers, so the signed map never
        // contains Signature itself.
        String signature = buildSignature(signed);
        headers.put("Signature", signature);
        request.setHeader(headers);
        request.setUrl("https://" + UrlConfig.baseApiUrl + "/" + path);
        // encodeParams receives the caller's params, not the signed map, so neither the headers
        // nor link appear in the encoded data.
        request.setEncryptedData(encodeParams(params, path));
        request.setBody(params);
        // These three names are the response keys for every request built here. postSigned uses
        // status, msg and data instead.
        request.setStatusKey("errorCode");
        request.setMsgKey("errorStr");
        request.setDataKey("results");
        return request;
    }

    /**
     * Builds the daily visit log without commonParams, so is_jjb and system_version are absent and
     * the Clientversion header reuses the last stored clientVersion. device and uid come from the
     * session; the coordinates and the text fields come from the arguments.
     */
    public static ApiRequest logVisit(String lat, String lng, String city, String address) {
        HashMap params = new HashMap();
        params.put("device", BaseApp.userSession.deviceId);
        params.put("uid", BaseApp.userSession.uid);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("city", city);
        params.put("address", address);
        // city_code and district are added only when LocationHelper holds a last location.
        // Otherwise only the caller's coordinates, city and address are sent.
        if(LocationHelper.lastLocation != null) {
            params.put("city_code", LocationHelper.lastLocation.getCityCode());
            params.put("district", LocationHelper.lastLocation.getDistrict());
        }

        return buildRequest(params, "jll_users_daily_vist_log/add");
    }

    /**
     * Reports device identifiers from DeviceInfo together with the session's device token. Like
     * logVisit it skips commonParams, so apart from the headers and link only these keys are
     * signed.
     */
    public static ApiRequest addDevice() {
        HashMap params = new HashMap();
        params.put("device_token", BaseApp.userSession.deviceId);
        params.put("device_id", DeviceInfo.getAndroidId());
        params.put("imsi", DeviceInfo.getImsi());
        params.put("mac", DeviceInfo.getMacAddress());
        params.put("imei", DeviceInfo.getImei());
        params.put("model", DeviceInfo.getModel());
        params.put("brand", DeviceInfo.getBrand());
        params.put("resolution", DeviceInfo.getResolution());
        params.put("os_version", DeviceInfo.getOsRelease());
        params.put("platform", "android");
        params.put("channel", DeviceInfo.getUmengChannel());
        return buildRequest(params, "jll_users_device/add");
    }

    public static ApiRequest getAdFeed(int page) {
        Map params = commonParams();
        params.put("uid", BaseApp.userSession.uid);
        params.put("page", Integer.valueOf(page));
        // product_version reads the clientVersion that commonParams just refreshed, so it carries
        // the same text as system_version.
        params.put("product_version", clientVersion);
        params.put("imei", DeviceInfo.getImei());
        params.put("imsi", DeviceInfo.getImsi());
        params.put("os_version", DeviceInfo.getOsRelease());
        params.put("brand", DeviceInfo.getBrand());
        params.put("model", DeviceInfo.getModel());
        params.put("resolution", DeviceInfo.getResolution());
        params.put("mac", DeviceInfo.getMacAddress());
        params.put("platform", "android");
        return buildRequest(params, "jll_feeds_ad/get_ad");
    }

    public static ApiRequest getHeatList(int townTalkId) {
        Map params = commonParams();
        params.put("tid", Integer.valueOf(townTalkId));
        ApiRequest request = buildRequest(params, "jll_towntalk_heat/list");
        // Only factories that call setMethod choose get or post; this read uses get, and the bare
        // buildRequest callers keep ApiRequest's default.
        request.setMethod("get");
        return request;
    }

    public static ApiRequest addHeatWeekData(int townTalkId) {
        Map params = commonParams();
        params.put("uid", BaseApp.userSession.uid);
        params.put("tid", Integer.valueOf(townTalkId));
        return buildRequest(params, "jll_towntalk_heat_week_data/add");
    }

    public static ApiRequest updateHeat(int townTalkId) {
        Map params = commonParams();
        params.put("tid", Integer.valueOf(townTalkId));
        return buildRequest(params, "jll_towntalk_heat/update");
    }

    /**
     * Puts device again with the same session value commonParams already stored, so that line
     * leaves the map unchanged. updateAdDownloadBanner posts to the same path with the same keys
     * plus banner.
     */
    public static ApiRequest updateAdDownloadStatus(int appId, int status, String adKey, String appName, String appPackage, String appFileSize, String appIcon) {
        Map params = commonParams();
        params.put("jll_app_id", Integer.valueOf(appId));
        params.put("status", Integer.valueOf(status));
        params.put("device", BaseApp.userSession.deviceId);
        params.put("app_key", adKey);
        params.put("app_name", appName);
        params.put("app_package", appPackage);
        params.put("app_file_size", appFileSize);
        params.put("app_icon", appIcon);
        params.put("uid", BaseApp.userSession.uid);
        return buildRequest(params, "jll_feeds_ad_download/update_status");
    }

    /**
     * The uid checked comes from the argument, not from the session, so any user id can be passed.
     */
    public static ApiRequest isRecommender(int uid) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        return buildRequest(params, "jll_job_recommender/IsRecommender");
    }

    /**
     * Every argument is stored as given. A null String stays in the map, and buildSignature
     * renders it as, for example, "mobile=null".
     */
    public static ApiRequest addRecommender(int isUpdate, String companyFull, int uid, String realName, String mobile, String department, String position, String idCardPic, String realPic, String workPic, String lat, String lng, String province, String city, String address) {
        Map params = commonParams();
        params.put("is_update", Integer.valueOf(isUpdate));
        params.put("company_full", companyFull);
        params.put("uid", Integer.valueOf(uid));
        params.put("realname", realName);
        params.put("mobile", mobile);
        params.put("department", department);
        params.put("position", position);
        params.put("idcard_pic", idCardPic);
        params.put("real_pic", realPic);
        params.put("work_pic", workPic);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("province", province);
        params.put("city", city);
        params.put("address", address);
        return buildRequest(params, "jll_job_recommender/add");
    }

    /**
     * recommenderId is sent as rid and sexId as sex_id. The signature string follows the sorted
     * key order, not the argument order.
     */
    public static ApiRequest addJobPosition(int uid, String department, String position, String recommendFee, String wageInfo, String benefits, String checkupCost, String payday, String dormitoriesDesc, String mealDesc, String recommendRequirement, String ageRequirement, String otherRequirement, String recommenderMessage, int companyId, int recommenderId, int sexId) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        params.put("department", department);
        params.put("position", position);
        params.put("recommend_fee", recommendFee);
        params.put("wage_info", wageInfo);
        params.put("benefits", benefits);
        params.put("checkup_cost", checkupCost);
        params.put("payday", payday);
        params.put("dormitories_desc", dormitoriesDesc);
        params.put("meal_desc", mealDesc);
        params.put("recommend_requirement", recommendRequirement);
        params.put("age_requirement", ageRequirement);
        params.put("other_requirement", otherRequirement);
        params.put("recommender_message", recommenderMessage);
        params.put("company_id", Integer.valueOf(companyId));
        params.put("sex_id", Integer.valueOf(sexId));
        params.put("rid", Integer.valueOf(recommenderId));
        return buildRequest(params, "jll_job_position/add");
    }

    /**
     * Differs from listApplies only in the extra rid key and the managelist path.
     */
    public static ApiRequest listManagedApplies(int uid, int page, int recommenderId) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        params.put("page", Integer.valueOf(page));
        params.put("rid", Integer.valueOf(recommenderId));
        return buildRequest(params, "jll_job_apply/managelist");
    }

    public static ApiRequest listApplies(int uid, int page) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        params.put("page", Integer.valueOf(page));
        return buildRequest(params, "jll_job_apply/applylist");
    }

    /**
     * fromUid and toUid are sent as from and to, both taken from the arguments rather than the
     * session.
     */
    public static ApiRequest sendHxMessage(int fromUid, int toUid, String message) {
        Map params = commonParams();
        params.put("from", Integer.valueOf(fromUid));
        params.put("to", Integer.valueOf(toUid));
        params.put("msg", message);
        return buildRequest(params, "jll_hx/send_msg");
    }

    public static ApiRequest getMyPosition(int uid, int recommenderId) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        params.put("rid", Integer.valueOf(recommenderId));
        return buildRequest(params, "jll_job_position/myposition");
    }

    public static ApiRequest getMyOpenPositions(int uid) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        return buildRequest(params, "jll_job_position/my_open_position");
    }

    public static ApiRequest switchPositionStatus(int uid, int positionId, int status) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        params.put("position_id", Integer.valueOf(positionId));
        params.put("status", Integer.valueOf(status));
        return buildRequest(params, "jll_job_position/position_switch");
    }

    public static ApiRequest deletePosition(int uid, int positionId) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        params.put("position_id", Integer.valueOf(positionId));
        return buildRequest(params, "jll_job_position/position_delete");
    }

    public static ApiRequest listCompanies(int page, String city, String lat, String lng) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        params.put("city", city);
        params.put("lat", lat);
        params.put("lng", lng);
        ApiRequest request = buildRequest(params, "jll_job_company/indexlist");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getJobInfo() {
        Map params = commonParams();
        params.put("uid", BaseApp.userSession.uid);
        return buildRequest(params, "jll_job_info/jobinfo");
    }

    /**
     * uid comes from the session, while the person's details come from the arguments. age is sent
     * as the caller's text and sex as an Integer.
     */
    public static ApiRequest addJobInfo(String realName, int sex, String idCard, String mobile, String age, String address, String lat, String lng) {
        Map params = commonParams();
        params.put("uid", BaseApp.userSession.uid);
        params.put("realname", realName);
        params.put("sex", Integer.valueOf(sex));
        params.put("age", age);
        params.put("idcard", idCard);
        params.put("mobile", mobile);
        params.put("address", address);
        params.put("lat", lat);
        params.put("lng", lng);
        return buildRequest(params, "jll_job_info/add");
    }

    public static ApiRequest getCompanyPositions(int page, int companyId) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        params.put("company_id", Integer.valueOf(companyId));
        ApiRequest request = buildRequest(params, "jll_job_position/company_position");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getCompanyPositionRow(int recommenderId, int positionId) {
        Map params = commonParams();
        params.put("recommender_id", Integer.valueOf(recommenderId));
        params.put("position_id", Integer.valueOf(positionId));
        ApiRequest request = buildRequest(params, "jll_job_position/company_position_row");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest applyForJob(int positionId, int recommenderId) {
        Map params = commonParams();
        params.put("uid", BaseApp.userSession.uid);
        params.put("job_position_id", Integer.valueOf(positionId));
        params.put("job_recommender_id", Integer.valueOf(recommenderId));
        return buildRequest(params, "jll_job_apply/add");
    }

    public static ApiRequest getPositionStatus() {
        Map params = commonParams();
        params.put("uid", BaseApp.userSession.uid);
        return buildRequest(params, "jll_job_apply/position_status");
    }

    /**
     * id names the apply record, uid comes from the session, and title and content travel with the
     * status change.
     */
    public static ApiRequest updateUserApply(int id, int status, String title, String content) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(id));
        params.put("uid", BaseApp.userSession.uid);
        params.put("status", Integer.valueOf(status));
        params.put("title", title);
        params.put("content", content);
        return buildRequest(params, "jll_job_apply/user_update");
    }

    /**
     * Endpoints with no parameters of their own still pass commonParams, so is_jjb, device and
     * system_version are signed and clientVersion is refreshed.
     */
    public static ApiRequest getCancelReasons() {
        ApiRequest request = buildRequest(commonParams(), "jll_job_cancel_reason/titlelist");
        request.setMethod("get");
        return request;
    }

    /**
     * Same id, uid and status keys as updateUserApply, without title or content, on the
     * recommender_update path.
     */
    public static ApiRequest updateRecommenderApply(int id, int status) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(id));
        params.put("uid", BaseApp.userSession.uid);
        params.put("status", Integer.valueOf(status));
        return buildRequest(params, "jll_job_apply/recommender_update");
    }

    public static ApiRequest getCompanyInfo(int id) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(id));
        return buildRequest(params, "jll_job_company/companyinfo");
    }

    public static ApiRequest getApplyStatus(int uid) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        return buildRequest(params, "jll_job_apply/apply_status");
    }

    public static ApiRequest getRecommenderApplyStatus(int uid) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        return buildRequest(params, "jll_job_apply/recommender_apply_status");
    }

    public static ApiRequest getUserGroups() {
        Map params = commonParams();
        params.put("uid", BaseApp.userSession.uid);
        return buildRequest(params, "jll_hx_group/get_user_groups");
    }

    public static ApiRequest listHxGroups() {
        ApiRequest request = buildRequest(commonParams(), "jll_hx_group/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getGroupMembers(String groupId) {
        Map params = commonParams();
        params.put("group_id", groupId);
        return buildRequest(params, "jll_hx_group/get_group_members");
    }

    public static ApiRequest getGroupInfo(String groupId) {
        Map params = commonParams();
        params.put("group_id", groupId);
        ApiRequest request = buildRequest(params, "jll_hx_group/get_group_info");
        request.setMethod("get");
        return request;
    }

    /**
     * The user added is the uid argument; blockGroupUser uses the same pair of keys on its own
     * path.
     */
    public static ApiRequest addGroupUser(String groupId, int uid) {
        Map params = commonParams();
        params.put("group_id", groupId);
        params.put("uid", Integer.valueOf(uid));
        return buildRequest(params, "jll_hx_group/add_group_user");
    }

    public static ApiRequest blockGroupUser(String groupId, int uid) {
        Map params = commonParams();
        params.put("group_id", groupId);
        params.put("uid", Integer.valueOf(uid));
        return buildRequest(params, "jll_hx_group/group_block_user");
    }

    /**
     * Unlike addGroupUser and blockGroupUser, the member removed is always the session user, not
     * an argument.
     */
    public static ApiRequest deleteGroupUser(String groupId) {
        Map params = commonParams();
        params.put("group_id", groupId);
        params.put("uid", BaseApp.userSession.uid);
        return buildRequest(params, "jll_hx_group/del_group_user");
    }

    public static ApiRequest requestPasscode(String mobile) {
        Map params = commonParams();
        params.put("mobile", mobile);
        return buildRequest(params, "jll_users/jjb_passcode");
    }

    /**
     * Sends the same mobile and password keys as login; only the path differs.
     */
    public static ApiRequest loginJjb(String mobile, String password) {
        Map params = commonParams();
        params.put("mobile", mobile);
        params.put("password", password);
        return buildRequest(params, "jll_users/jjb_login");
    }

    public static ApiRequest checkQqExists(String qqOpenId) {
        Map params = commonParams();
        params.put("qq_openid", qqOpenId);
        return buildRequest(params, "jll_users/qq_is_exists");
    }

    public static ApiRequest login(String mobile, String password) {
        Map params = commonParams();
        params.put("mobile", mobile);
        params.put("password", password);
        return buildRequest(params, "jll_users/login");
    }

    public static ApiRequest loginWithQq(String nickname, int sex, String qqOpenId) {
        Map params = commonParams();
        params.put("qq_openid", qqOpenId);
        params.put("nickname", nickname);
        params.put("sex", Integer.valueOf(sex));
        return buildRequest(params, "jll_users/login_with_qq_openid");
    }

    public static ApiRequest regJjbMobile(String mobile, String password, String nickname, int sex) {
        Map params = commonParams();
        params.put("mobile", mobile);
        params.put("nickname", nickname);
        params.put("password", password);
        params.put("sex", Integer.valueOf(sex));
        // jjb_verify is CredentialHasher.encrypt applied to the decimal text of the current epoch
        // milliseconds. Its input therefore changes on every call, unless two calls fall in the
        // same millisecond.
        params.put("jjb_verify", CredentialHasher.encrypt("" + System.currentTimeMillis()));
        return buildRequest(params, "jll_users/jjb_mobile_reg");
    }

    public static ApiRequest getRandomNickname() {
        return buildRequest(commonParams(), "rand_nickname/nickname");
    }

    public static ApiRequest getQiniuUploadToken(String md5, Long fileSize, String fileType) {
        Map params = commonParams();
        params.put("md5", md5);
        // fileSize is a boxed Long. A null argument reaches buildSignature as "filesize=null".
        params.put("filesize", fileSize);
        params.put("filetype", fileType);
        ApiRequest request = buildRequest(params, "qiniu/getUploadTokenForQiniu");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest updateAvatar(String avatar) {
        Map params = commonParams();
        params.put("avatar", avatar);
        return buildRequest(params, "jll_users/update");
    }

    /**
     * Stores a caller-named key on the jll_users/update path and forces post; updateAvatar uses
     * the same path with the fixed avatar key and the default method.
     */
    public static ApiRequest updateUserField(String field, String value) {
        Map params = commonParams();
        // field is a raw key. It can replace a commonParams key of the same name, and a field
        // named link is replaced again when buildRequest adds the derived link to the signed map.
        params.put(field, value);
        ApiRequest request = buildRequest(params, "jll_users/update");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest listUserPhotos(int uid) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        ApiRequest request = buildRequest(params, "jll_users_photo/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getUserCenterInfo(int uid) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        ApiRequest request = buildRequest(params, "jll_users/get_user_center_info");
        request.setMethod("post");
        return request;
    }

    /**
     * All ten profile fields are sent together, with the birth date split into three Integers.
     * updateImStatus and updateCid use the same path for a single key.
     */
    public static ApiRequest updateUserInfo(String hometown, int birthYear, int birthMonth, int birthDay, String birthProvince, String birthCity, String resideProvince, String resideCity, String affectiveStatus, String signature) {
        Map params = commonParams();
        params.put("hometown", hometown);
        params.put("birthyear", Integer.valueOf(birthYear));
        params.put("birthmonth", Integer.valueOf(birthMonth));
        params.put("birthday", Integer.valueOf(birthDay));
        params.put("birthprovince", birthProvince);
        params.put("birthcity", birthCity);
        params.put("residecity", resideCity);
        params.put("resideprovince", resideProvince);
        params.put("affectivestatus", affectiveStatus);
        params.put("signature", signature);
        ApiRequest request = buildRequest(params, "jll_users_info/update");
        request.setMethod("post");
        return request;
    }

    /**
     * Shares jll_users_info/update with updateUserInfo but sends one key and keeps the default
     * method, whereas updateUserInfo sets post.
     */
    public static ApiRequest updateImStatus(int imStatus) {
        Map params = commonParams();
        params.put("im_status", Integer.valueOf(imStatus));
        return buildRequest(params, "jll_users_info/update");
    }

    public static ApiRequest updateCid(String cid) {
        Map params = commonParams();
        params.put("cid", cid);
        return buildRequest(params, "jll_users_info/update");
    }

    public static ApiRequest updateUserInfoField(String field, String value) {
        Map params = commonParams();
        // Same raw-key rule as updateUserField: field can replace any common key of the same name.
        params.put(field, value);
        ApiRequest request = buildRequest(params, "jll_users_info/update");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest sendSms(String mobile, String template) {
        Map params = commonParams();
        params.put("mobile", mobile);
        params.put("template", template);
        byte appId;
        // Uses the same isGaiApp test that commonParams used for is_jjb, so appid and is_jjb are
        // both 1 or both 0.
        if(DeviceInfo.isGaiApp()) {
            appId = 1;
        } else {
            appId = 0;
        }

        params.put("appid", Integer.valueOf(appId));
        ApiRequest request = buildRequest(params, "jll_users_sms_log/sendsms");
        request.setMethod("post");
        return request;
    }

    /**
     * setMobile and unsetMobile send the same three keys and differ only in path.
     */
    public static ApiRequest setMobile(String mobile, String smsCode, String password) {
        Map params = commonParams();
        params.put("mobile", mobile);
        params.put("smscode", smsCode);
        params.put("password", password);
        return buildRequest(params, "jll_users/set_mobile");
    }

    public static ApiRequest unsetMobile(String mobile, String smsCode, String password) {
        Map params = commonParams();
        params.put("mobile", mobile);
        params.put("smscode", smsCode);
        params.put("password", password);
        return buildRequest(params, "jll_users/unset_mobile");
    }

    public static ApiRequest updateCompany(int bindingTownTalkId) {
        Map params = commonParams();
        params.put("binding_tid", Integer.valueOf(bindingTownTalkId));
        return buildRequest(params, "jll_users/update_company");
    }

    public static ApiRequest updateHometown(String city) {
        Map params = commonParams();
        params.put("city", city);
        return buildRequest(params, "jll_users_info/update_hometown");
    }

    /**
     * type and id are sent unchanged, with no check on their values.
     */
    public static ApiRequest addBan(int type, int id) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(id));
        params.put("type", Integer.valueOf(type));
        return buildRequest(params, "jll_ban/add");
    }

    public static ApiRequest regHxUser() {
        Map params = commonParams();
        params.put("uid", BaseApp.userSession.uid);
        ApiRequest request = buildRequest(params, "jll_hx/reg_hx_user");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest addCenterGood(int targetUid) {
        Map params = commonParams();
        params.put("fid", Integer.valueOf(targetUid));
        return buildRequest(params, "jll_users_center_good/add");
    }

    public static ApiRequest listGoodsByMe() {
        Map params = commonParams();
        params.put("uid", BaseApp.userSession.uid);
        ApiRequest request = buildRequest(params, "jll_users_center_good/uc_good_list_by_me");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest listGoodsToMe() {
        Map params = commonParams();
        params.put("uid", BaseApp.userSession.uid);
        ApiRequest request = buildRequest(params, "jll_users_center_good/uc_good_list_to_me");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest getThreadDetail(int threadId) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(threadId));
        ApiRequest request = buildRequest(params, "jll_thread/detail");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listThreadPosts(int threadId, int page, int sort) {
        Map params = commonParams();
        params.put("thid", Integer.valueOf(threadId));
        params.put("page", Integer.valueOf(page));
        // sort is left out entirely when it is 0, so the server sees no sort key at all rather
        // than sort=0. Any other value, negatives included, is sent.
        if(sort != 0) {
            params.put("sort", Integer.valueOf(sort));
        }

        ApiRequest request = buildRequest(params, "jll_thread_post/list");
        request.setMethod("get");
        return request;
    }

    /**
     * markPost is sent as the Integer mark_post alongside the message and coordinates.
     */
    public static ApiRequest addThreadPost(int threadId, String message, int markPost, String lat, String lng) {
        Map params = commonParams();
        params.put("thid", Integer.valueOf(threadId));
        params.put("message", message);
        params.put("mark_post", Integer.valueOf(markPost));
        params.put("lat", lat);
        params.put("lng", lng);
        return buildRequest(params, "jll_thread_post/add");
    }

    public static ApiRequest addThreadHot(int threadId) {
        Map params = commonParams();
        params.put("thid", Integer.valueOf(threadId));
        return buildRequest(params, "jll_thread_hot/add");
    }

    public static ApiRequest addEssenceCheck(int threadId) {
        Map params = commonParams();
        params.put("thid", Integer.valueOf(threadId));
        return buildRequest(params, "jll_essence_check/add");
    }

    public static ApiRequest addThreadGood(int threadId) {
        Map params = commonParams();
        params.put("thid", Integer.valueOf(threadId));
        ApiRequest request = buildRequest(params, "jll_thread_good/add");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest addTownThread(int anonymity, int townTalkId, String lat, String lng, String city, int type, String message, String image) {
        Map params = commonParams();
        params.put("anonymity", Integer.valueOf(anonymity));
        params.put("tid", Integer.valueOf(townTalkId));
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("city", city);
        params.put("type", Integer.valueOf(type));
        params.put("message", message);
        params.put("image", image);
        return buildRequest(params, "jll_thread/add");
    }

    /**
     * musicUrl is an int here and is sent as an Integer under music_url, next to the text fields
     * for name, artist, album, picture and lyrics.
     */
    public static ApiRequest addThreadMusic(int anonymity, int townTalkId, String lat, String lng, String city, int type, String message, String image, int musicUrl, String musicName, String artist, String albumName, String pic, String lyricUrl) {
        Map params = commonParams();
        params.put("anonymity", Integer.valueOf(anonymity));
        params.put("tid", Integer.valueOf(townTalkId));
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("city", city);
        params.put("type", Integer.valueOf(type));
        params.put("message", message);
        params.put("image", image);
        params.put("music_url", Integer.valueOf(musicUrl));
        params.put("music_name", musicName);
        params.put("artist", artist);
        params.put("album_name", albumName);
        params.put("pic", pic);
        params.put("lyric_url", lyricUrl);
        return buildRequest(params, "jll_thread/add_music");
    }

    public static ApiRequest addLongThread(int townTalkId, String lat, String lng, String city, String longMessage, String imageList) {
        Map params = commonParams();
        // anonymity is fixed at 0 and type at 10 whatever the caller wants. The long text travels
        // under message_long instead of message, and the images under image_list.
        params.put("anonymity", Integer.valueOf(0));
        params.put("tid", Integer.valueOf(townTalkId));
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("city", city);
        params.put("type", Integer.valueOf(10));
        params.put("message_long", longMessage);
        params.put("image_list", imageList);
        return buildRequest(params, "jll_thread/add_long");
    }

    public static ApiRequest searchMusic(String musicName) {
        Map params = commonParams();
        params.put("musicName", musicName);
        return buildRequest(params, "xiami/list");
    }

    public static ApiRequest getMusicInfo(String musicId) {
        Map params = commonParams();
        params.put("musicId", musicId);
        // getXiamiMusicInfo sends the same key to this path but sets the method to post.
        return buildRequest(params, "xiami/music_info");
    }

    public static ApiRequest requestByUrl(String url) {
        // Signs and encodes as if for a null parameter map and an empty path. The signature covers
        // only the headers and the link derived from the base URL ("host" in the trace above), and
        // the encoded data is the empty string.
        ApiRequest request = buildRequest((Map)null, "");
        // Only the target changes here. The url argument plays no part in the signature or the
        // encoded data computed above.
        request.setUrl(url);
        return request;
    }

    /**
     * Identical to updateAdDownloadStatus except for the extra banner key.
     */
    public static ApiRequest updateAdDownloadBanner(int appId, int status, String adKey, String appName, String appPackage, String appFileSize, String appIcon, String banner) {
        Map params = commonParams();
        params.put("jll_app_id", Integer.valueOf(appId));
        params.put("status", Integer.valueOf(status));
        params.put("device", BaseApp.userSession.deviceId);
        params.put("app_key", adKey);
        params.put("app_name", appName);
        params.put("app_package", appPackage);
        params.put("app_file_size", appFileSize);
        params.put("app_icon", appIcon);
        params.put("banner", banner);
        params.put("uid", BaseApp.userSession.uid);
        return buildRequest(params, "jll_feeds_ad_download/update_status");
    }

    public static ApiRequest followUser(int followId) {
        Map params = commonParams();
        params.put("fid", Integer.valueOf(followId));
        return buildRequest(params, "jll_users_follow/add");
    }

    public static ApiRequest unfollowUser(int followId) {
        Map params = commonParams();
        params.put("fid", Integer.valueOf(followId));
        return buildRequest(params, "jll_users_follow/cancel");
    }

    public static ApiRequest listIndexSet(int page) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        // size is fixed at 10 per page; listTownTalkUsers takes the size from the caller instead.
        params.put("size", Integer.valueOf(10));
        ApiRequest request = buildRequest(params, "jll_index_set/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listTownTalkUsers(int page, int size) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        params.put("size", Integer.valueOf(size));
        ApiRequest request = buildRequest(params, "jll_users_towntalk/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listHotThreads(int page) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        params.put("device", BaseApp.userSession.deviceId);
        params.put("action_type", Integer.valueOf(1));
        params.put("action", "show_list");
        // product_version is fixed at "1.0" here, unlike getAdFeed, which sends clientVersion.
        // device is put again with the same session value commonParams stored.
        params.put("product_version", "1.0");
        params.put("imei", DeviceInfo.getImei());
        params.put("imsi", DeviceInfo.getImsi());
        params.put("os_version", DeviceInfo.getOsRelease());
        params.put("brand", DeviceInfo.getBrand());
        params.put("model", DeviceInfo.getModel());
        params.put("resolution", DeviceInfo.getResolution());
        params.put("mac", DeviceInfo.getMacAddress());
        params.put("platform", "android");
        ApiRequest request = buildRequest(params, "jll_thread_hot/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest joinTownTalk(int townTalkId) {
        Map params = commonParams();
        params.put("tid", Integer.valueOf(townTalkId));
        return buildRequest(params, "jll_users_towntalk/add");
    }

    public static ApiRequest leaveTownTalk(int townTalkId) {
        Map params = commonParams();
        params.put("tid", Integer.valueOf(townTalkId));
        return buildRequest(params, "jll_users_towntalk/cancel");
    }

    /**
     * listThreads, listNewThreads and listThreadsByUser all use jll_thread/list. They differ only
     * in which filter keys are present: tid, the screen filters, or uid.
     */
    public static ApiRequest listThreads(int townTalkId, int page) {
        Map params = commonParams();
        params.put("tid", Integer.valueOf(townTalkId));
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_thread/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listNewThreads(int page, boolean isScreenCity, int screenSex, int screenOnline) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        // The boolean becomes Integer 1 or 0, so the signature sees "is_screen_city=1" or
        // "is_screen_city=0".
        params.put("is_screen_city", Integer.valueOf(isScreenCity ? 1 : 0));
        params.put("screen_sex", Integer.valueOf(screenSex));
        params.put("screen_online", Integer.valueOf(screenOnline));
        ApiRequest request = buildRequest(params, "jll_thread/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listTownTalkHot(int townTalkId, int page) {
        Map params = commonParams();
        params.put("tid", Integer.valueOf(townTalkId));
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_towntalk_thread_hot/towntalk_hot_list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listDgqFriends(int page) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_users_follow/dgq_friend");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listFollowing(int uid, int page) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_users_follow/follow");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listFans(int uid, int page) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_users_follow/fans");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getTownTalkDetail(int id) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(id));
        ApiRequest request = buildRequest(params, "jll_towntalk/detail");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listNewTownTalks(int page) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        // listNewTownTalks, searchTownTalks and listTownTalksByUser share jll_towntalk/list and
        // are told apart by is_new, keyword with type, or adduuid.
        params.put("is_new", Integer.valueOf(1));
        ApiRequest request = buildRequest(params, "jll_towntalk/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest searchTownTalks(String keyword, int type, int size) {
        Map params = commonParams();
        params.put("keyword", keyword);
        // The page is always 1, so only the first page of search results can be requested; size
        // limits how many rows it holds.
        params.put("page", Integer.valueOf(1));
        params.put("type", Integer.valueOf(type));
        params.put("size", Integer.valueOf(size));
        ApiRequest request = buildRequest(params, "jll_towntalk/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listTownTalksByUser(int addUid, int page) {
        Map params = commonParams();
        // The creator's id goes under adduuid, spelled as the server path expects here.
        params.put("adduuid", Integer.valueOf(addUid));
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_towntalk/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest searchTownTalk(String keyword) {
        Map params = commonParams();
        params.put("keyword", keyword);
        ApiRequest request = buildRequest(params, "jll_towntalk/search_towntalk");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest addTownTalk(String title, String desc, int type, String icon, String city) {
        Map params = commonParams();
        params.put("title", title);
        params.put("desc", desc);
        params.put("type", Integer.valueOf(type));
        params.put("icon", icon);
        params.put("city", city);
        return buildRequest(params, "jll_towntalk/add");
    }

    public static ApiRequest listThreadsByUser(int uid, int page) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_thread/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest checkCanCreateTownTalk() {
        ApiRequest request = buildRequest(commonParams(), "jll_towntalk/check_can_create");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest searchCompanies(String keyword, String city) {
        Map params = commonParams();
        params.put("keyword", keyword);
        params.put("city", city);
        ApiRequest request = buildRequest(params, "jll_towntalk/seach_companys");
        request.setMethod("post");
        return request;
    }

    /**
     * isMap and tid are sent as Integers together with the company's text fields and coordinates.
     */
    public static ApiRequest createCompanyTownTalk(String title, String city, int isMap, int townTalkId, String company, String address, String lat, String lng) {
        Map params = commonParams();
        params.put("title", title);
        params.put("city", city);
        params.put("isMap", Integer.valueOf(isMap));
        params.put("tid", Integer.valueOf(townTalkId));
        params.put("company", company);
        params.put("address", address);
        params.put("lat", lat);
        params.put("lng", lng);
        return buildRequest(params, "jll_towntalk/create_company");
    }

    public static ApiRequest listSysGoods(int page) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_sys_good/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest deleteGood(int id) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(id));
        return buildRequest(params, "jll_sys_good/del_good");
    }

    public static ApiRequest listSysPosts(int page) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_sys_post/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest readComment(int id) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(id));
        return buildRequest(params, "jll_sys_post/read_comment");
    }

    public static ApiRequest deleteSysComment(int id) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(id));
        return buildRequest(params, "jll_sys_post/del_comment");
    }

    public static ApiRequest deleteThreadComment(int postId) {
        Map params = commonParams();
        params.put("pid", Integer.valueOf(postId));
        return buildRequest(params, "jll_thread_post/del_comment");
    }

    public static ApiRequest deleteThread(int threadId) {
        Map params = commonParams();
        params.put("thid", Integer.valueOf(threadId));
        return buildRequest(params, "jll_thread/del_thread");
    }

    public static ApiRequest moveThread(int threadId) {
        Map params = commonParams();
        params.put("thid", Integer.valueOf(threadId));
        ApiRequest request = buildRequest(params, "jll_thread/move");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest getDayTopMark(int page, int sex) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        params.put("sex", Integer.valueOf(sex));
        ApiRequest request = buildRequest(params, "jll_top_day/get_day_topmark");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getWeekTopMark(int page, int sex) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        params.put("sex", Integer.valueOf(sex));
        ApiRequest request = buildRequest(params, "jll_top_week/get_week_topmark");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listThreadGoods(int page, int threadId) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        params.put("thid", Integer.valueOf(threadId));
        ApiRequest request = buildRequest(params, "jll_thread_good/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getRootTypes() {
        Map params = commonParams();
        params.put("size", Integer.valueOf(30));
        ApiRequest request = buildRequest(params, "jll_category/get_root_type");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listImages() {
        Map params = commonParams();
        params.put("size", Integer.valueOf(30));
        ApiRequest request = buildRequest(params, "jll_images/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listTownTalkByType(int page, int parentId) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        params.put("pid", Integer.valueOf(parentId));
        ApiRequest request = buildRequest(params, "jll_towntalk/towntalk_list_by_type");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest updateTownTalk(int id, String desc, String icon) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(id));
        // desc and icon are each added only when non-null, so passing null for one leaves it out
        // and updates just the other. An empty string is still sent.
        if(desc != null) {
            params.put("desc", desc);
        }

        if(icon != null) {
            params.put("icon", icon);
        }

        return buildRequest(params, "jll_towntalk/update");
    }

    public static ApiRequest listMedals(int uid) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        // The page is fixed at 1 whatever the user has.
        params.put("page", Integer.valueOf(1));
        ApiRequest request = buildRequest(params, "jll_medal/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getMedal(int medalId) {
        Map params = commonParams();
        params.put("medal_id", Integer.valueOf(medalId));
        return buildRequest(params, "jll_users_medal/get_medal");
    }

    public static ApiRequest reportThread(int threadId, String message) {
        Map params = commonParams();
        params.put("thid", Integer.valueOf(threadId));
        params.put("message", message);
        return buildRequest(params, "jll_feedback/report_thread");
    }

    public static ApiRequest reportUser(int uid, String message) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        params.put("message", message);
        return buildRequest(params, "jll_feedback/report_user");
    }

    public static ApiRequest reportComment(int postId, String message) {
        Map params = commonParams();
        params.put("pid", Integer.valueOf(postId));
        params.put("message", message);
        return buildRequest(params, "jll_feedback/report_comment");
    }

    public static ApiRequest listMoneyLog(int page) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_money_log/money_log");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listGoodsOrders(int page) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_goods_order/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listFriendThreads(int page) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_thread/get_friend_threads");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getMoneyList() {
        Map params = commonParams();
        // Like listMedals, the page is fixed at 1.
        params.put("page", Integer.valueOf(1));
        ApiRequest request = buildRequest(params, "jll_money_log/get_list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getMoney(int id) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(id));
        ApiRequest request = buildRequest(params, "jll_money_log/get_money");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest listNotifications(int page) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_system_notification/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getTownTalkTopImage() {
        ApiRequest request = buildRequest(commonParams(), "jll_ad/towntalk_topimage");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getJobTopImage() {
        ApiRequest request = buildRequest(commonParams(), "jll_ad/job_topimage");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getShareThread() {
        ApiRequest request = buildRequest(commonParams(), "jll_thread_hot/thread_for_share");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getDailySign() {
        ApiRequest request = buildRequest(commonParams(), "jll_money_login_log/dailysgin");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest addShareLog(int type, String shareType, String taskType) {
        Map params = commonParams();
        params.put("device", BaseApp.userSession.deviceId);
        params.put("type", Integer.valueOf(type));
        params.put("share_type", shareType);
        // task_type is left out for null or the empty string. device is put again with the same
        // session value commonParams stored.
        if(taskType != null && !"".equals(taskType)) {
            params.put("task_type", taskType);
        }

        ApiRequest request = buildRequest(params, "jll_share_log/add");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest getMoreSignLogs() {
        ApiRequest request = buildRequest(commonParams(), "jll_sign_log/get_more");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest deletePhoto(int id) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(id));
        ApiRequest request = buildRequest(params, "jll_users_photo/del_photo");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest updatePhoto(int id, String photo) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(id));
        params.put("photo", photo);
        ApiRequest request = buildRequest(params, "jll_users_photo/update");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest addPhoto(String photo) {
        Map params = commonParams();
        params.put("photo", photo);
        ApiRequest request = buildRequest(params, "jll_users_photo/add");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest getSignPage(int uid) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        ApiRequest request = buildRequest(params, "jll_money_login_log/sign_page");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listManScores() {
        ApiRequest request = buildRequest(commonParams(), "jll_face_score_order/man_list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listWomenScores() {
        ApiRequest request = buildRequest(commonParams(), "jll_face_score_order/women_list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getFaceScoreRow(int threadId) {
        Map params = commonParams();
        params.put("thid", Integer.valueOf(threadId));
        ApiRequest request = buildRequest(params, "jll_face_score/facescore_row");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest shareFaceScore(int threadId) {
        Map params = commonParams();
        params.put("thid", Integer.valueOf(threadId));
        ApiRequest request = buildRequest(params, "jll_face_score/share");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest getMyFaceScore(int faceScoreId) {
        Map params = commonParams();
        params.put("fsid", Integer.valueOf(faceScoreId));
        ApiRequest request = buildRequest(params, "jll_face_score/myfacescore");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listFaceScores(int faceScoreId, int page) {
        Map params = commonParams();
        params.put("fsid", Integer.valueOf(faceScoreId));
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_face_score/facescore_list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest addFaceScore(int faceScoreId, int uid, String image, String lat, String lng, String city) {
        Map params = commonParams();
        params.put("fsid", Integer.valueOf(faceScoreId));
        params.put("uid", Integer.valueOf(uid));
        params.put("image", image);
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("city", city);
        ApiRequest request = buildRequest(params, "jll_face_score/add");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest listSupporters(int threadId, int page) {
        Map params = commonParams();
        params.put("thid", Integer.valueOf(threadId));
        params.put("page", Integer.valueOf(page));
        // size is fixed at 10 per page for supporters.
        params.put("size", Integer.valueOf(10));
        ApiRequest request = buildRequest(params, "jll_face_score_log/supporters");
        request.setMethod("get");
        return request;
    }

    /**
     * The thread, face score record and numeric score are all sent as Integers; no range check is
     * made on score.
     */
    public static ApiRequest gradeFaceScore(int threadId, int faceScoreId, int score) {
        Map params = commonParams();
        params.put("thid", Integer.valueOf(threadId));
        params.put("fsid", Integer.valueOf(faceScoreId));
        params.put("score", Integer.valueOf(score));
        ApiRequest request = buildRequest(params, "jll_face_score_log/grade");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest getGoddess(int faceScoreId) {
        Map params = commonParams();
        params.put("fsid", Integer.valueOf(faceScoreId));
        ApiRequest request = buildRequest(params, "jll_face_score/goddess");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getBeautiful(int faceScoreId) {
        Map params = commonParams();
        params.put("fsid", Integer.valueOf(faceScoreId));
        ApiRequest request = buildRequest(params, "jll_face_score/beautiful");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getHoney(int faceScoreId) {
        Map params = commonParams();
        params.put("fsid", Integer.valueOf(faceScoreId));
        ApiRequest request = buildRequest(params, "jll_face_score_honey/honey");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest searchFaceScoreUser(int faceScoreId, String nickname) {
        Map params = commonParams();
        params.put("fsid", Integer.valueOf(faceScoreId));
        params.put("nickname", nickname);
        ApiRequest request = buildRequest(params, "jll_face_score/search_user");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listAnnouncements(int townTalkId) {
        Map params = commonParams();
        params.put("tid", Integer.valueOf(townTalkId));
        ApiRequest request = buildRequest(params, "jll_announcement/content_list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest addAnnouncement(int townTalkId, String message) {
        Map params = commonParams();
        params.put("tid", Integer.valueOf(townTalkId));
        params.put("message", message);
        return buildRequest(params, "jll_announcement/add");
    }

    public static ApiRequest updateAnnouncement(int id, String message) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(id));
        // message is added only when non-null, so a null leaves the announcement text out of the
        // update and sends only id.
        if(message != null) {
            params.put("message", message);
        }

        return buildRequest(params, "jll_announcement/update");
    }

    public static ApiRequest getAnnouncementContent(int id) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(id));
        ApiRequest request = buildRequest(params, "jll_announcement/query_content");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest deleteAnnouncement(int id) {
        Map params = commonParams();
        params.put("id", Integer.valueOf(id));
        ApiRequest request = buildRequest(params, "jll_announcement/del");
        // Deletion is sent with the get method, unlike most other delete endpoints, which keep the
        // default or use post.
        request.setMethod("get");
        return request;
    }

    /**
     * Serialises a list of user maps into a JSON payload with a fixed action number and the
     * device, is_jjb, os, channel and version fields. It returns null when the list is null or
     * empty or when serialisation fails. clientVersion is refreshed with the same rule as
     * commonParams before anything else, even on the calls that then return null.
     */
    public static String buildUserListJson(List<Map<String, Object>> users) {
        Object result = null;
        HashMap payload = new HashMap();
        byte isJjb;
        if(DeviceInfo.isGaiApp()) {
            clientVersion = "2.6.2.2";
            isJjb = 1;
        } else {
            clientVersion = DeviceInfo.getVersionName();
            isJjb = 0;
        }

        // Null and empty lists both return null before Gson is touched.
        if(users != null && users.size() != 0) {
            String userListJson = "";

            if(gson == null) {
                gson = new Gson();
            }

            try {
                userListJson = gson.toJson(users);
            } catch (Exception | OutOfMemoryError e) {
                return (String)result;
            }

            payload.clear();
            payload.put("action", Integer.valueOf(20000));
            payload.put("device", BaseApp.userSession.deviceId);
            payload.put("is_jjb", Integer.valueOf(isJjb));
            payload.put("os", "ARD");
            payload.put("channel", DeviceInfo.getUmengChannel());
            payload.put("version", clientVersion);
            // userList holds the list's JSON as a String, so the final output carries it as a
            // quoted, escaped string rather than a nested array. For one user {"a":1} the field
            // reads "[{\"a\":1}]".
            payload.put("userList", userListJson);
            result = gson.toJson(payload);
            return (String)result;
        } else {
            return (String)result;
        }
    }

    /** The usage log to upload, as buildUserListJson: null when there is nothing to send. */
    public static String buildSignature(List<Map<String, Object>> logs) {
        // Passes the list through unchanged and returns the same value, null included.
        return buildUserListJson(logs);
    }

    /**
     * Builds a visit payload for an index, town talk and thread, with fixed type, lf and action
     * values. It returns CredentialHasher.encrypt over the payload's Gson JSON. sellId is read
     * from BaseApp.dbManager rather than the session. clientVersion is refreshed, but only is_jjb
     * from that branch goes into the payload.
     */
    public static String buildVisitJson(int index, int townTalkId, int threadId) {
        HashMap payload = new HashMap();
        byte isJjb;
        if(DeviceInfo.isGaiApp()) {
            clientVersion = "2.6.2.2";
            isJjb = 1;
        } else {
            clientVersion = DeviceInfo.getVersionName();
            isJjb = 0;
        }

        payload.clear();
        payload.put("device", BaseApp.userSession.deviceId);
        payload.put("uid", BaseApp.userSession.uid);
        payload.put("type", Integer.valueOf(2));
        payload.put("index", Integer.valueOf(index));
        payload.put("tid", Integer.valueOf(townTalkId));
        payload.put("thid", Integer.valueOf(threadId));
        payload.put("is_jjb", Integer.valueOf(isJjb));
        payload.put("sellId", BaseApp.dbManager.userId);
        payload.put("lf", "qq");
        payload.put("action", Integer.valueOf(1));
        if(gson == null) {
            gson = new Gson();
        }
        // No exception handling here. A Gson or encrypt failure propagates to the caller, unlike
        // in encryptJson.
        return CredentialHasher.encrypt(gson.toJson(payload));
    }

    // Sends the encrypted parameters with a signature over data, time, user id and request key
    private static ApiRequest postSigned(Map<String, Object> params) {
        ApiRequest request = new ApiRequest();
        // One time value feeds both the sign input and the time field, so the two always match
        // within a request.
        String time = DateFormatUtil.randomTimestamp();
        request.setUrl(UrlConfig.apiUrl);
        // data is computed before the extra keys are put below. Reversing the order would fold
        // data, sign and the other added keys into the encrypted JSON itself.
        String data = encryptJson(params);
        // The sign input joins data, time, uid and the request's secret with no separators. Data
        // "ab", time "10", uid 42 and secret "k" would give "ab1042k" before encoding.
        String sign = ContentParser.encode(data + time + BaseApp.userSession.uid + request.getSecret());
        // The encrypted-data field is ContentParser.encode applied to data, which is already
        // CredentialHasher.encrypt output, so the JSON passes through both steps.
        request.setEncryptedData(ContentParser.encode(data));
        request.setStatusKey("status");
        request.setMsgKey("msg");
        request.setDataKey("data");
        // A null map skips these keys, the body stays null and data is the empty string from
        // encryptJson. The actionDevice callers always pass a map from commonParams.
        if(params != null) {
            // The keys go into the caller's own map, which is then set as the body. The body
            // therefore carries the original parameters plus data, reqKey, sign, usrid and time.
            params.put("data", data);
            params.put("reqKey", request.getSecret());
            params.put("sign", sign);
            // usrid is the session uid turned into a String by concatenation, while the sign input
            // above uses the same uid appended directly.
            params.put("usrid", "" + BaseApp.userSession.uid);
            params.put("time", time);
        }

        request.setBody(params);
        return request;
    }

    /**
     * Returns CredentialHasher.encrypt over the Gson JSON of params. It returns the empty string
     * for null input or for any exception.
     */
    private static String encryptJson(Map<String, Object> params) {
        String encrypted = "";
        if(params == null) {
            return encrypted;
        } else {
            if(gson == null) {
                gson = new Gson();
            }

            try {
                encrypted = CredentialHasher.encrypt(gson.toJson(params));
            } catch (Exception e) {
                ;
            }

            return encrypted;
        }
    }

    /**
     * The four actionDevice methods differ only in the action number. Each goes through postSigned
     * rather than buildRequest, so no path, headers or Signature header are set.
     */
    public static ApiRequest actionDevice1147(String device, int appId) {
        Map params = commonParams();
        params.put("action", Integer.valueOf(1147));
        // This put overwrites the session device from commonParams with the argument; is_jjb and
        // system_version remain.
        params.put("device", device);
        params.put("app_id", Integer.valueOf(appId));
        return postSigned(params);
    }

    public static ApiRequest actionDevice1148(String device, int appId) {
        Map params = commonParams();
        params.put("action", Integer.valueOf(1148));
        params.put("device", device);
        params.put("app_id", Integer.valueOf(appId));
        return postSigned(params);
    }

    public static ApiRequest actionDevice1149(String device, int appId) {
        Map params = commonParams();
        params.put("action", Integer.valueOf(1149));
        params.put("device", device);
        params.put("app_id", Integer.valueOf(appId));
        return postSigned(params);
    }

    public static ApiRequest actionDevice1154(String device, int appId) {
        Map params = commonParams();
        params.put("action", Integer.valueOf(1154));
        params.put("device", device);
        params.put("app_id", Integer.valueOf(appId));
        return postSigned(params);
    }

    public static ApiRequest playThreadMusic(String threadId) {
        Map params = commonParams();
        // threadId is a String here, while the other thread endpoints take an int. Both forms
        // render the same way in the signature.
        params.put("thid", threadId);
        return buildRequest(params, "jll_thread/music_play");
    }

    public static ApiRequest getXiamiMusicInfo(String musicId) {
        Map params = commonParams();
        params.put("musicId", musicId);
        ApiRequest request = buildRequest(params, "xiami/music_info");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest listAllImages() {
        ApiRequest request = buildRequest(commonParams(), "jll_images/list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest deleteThreadPosted() {
        // Posts to the same path as deleteThread but without thid, so only the common keys are
        // sent.
        ApiRequest request = buildRequest(commonParams(), "jll_thread/del_thread");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest searchTownTalkByKeyword(String keyword) {
        Map params = commonParams();
        params.put("keyword", keyword);
        ApiRequest request = buildRequest(params, "jll_towntalk/search_towntalk");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest checkVersion() {
        Map params = commonParams();
        // version is clientVersion as just refreshed by commonParams, so it equals system_version.
        // getJjbParams and getDgqParams build version the same way.
        params.put("version", clientVersion);
        ApiRequest request = buildRequest(params, "jll_version/check_version");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listActivities(int page) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_ad/activity_list");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getColleagues() {
        ApiRequest request = buildRequest(commonParams(), "jll_users/get_colleague");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listHometowns(int page) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        params.put("size", Integer.valueOf(10));
        ApiRequest request = buildRequest(params, "jll_users_info/get_hometownlist");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest findFriends() {
        ApiRequest request = buildRequest(commonParams(), "jll_users_follow/find_friend");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getTownTalkTopIcons() {
        ApiRequest request = buildRequest(commonParams(), "jll_menu_icon/get_towntalktopIcon");
        request.setMethod("get");
        return request;
    }

    /**
     * Returns CredentialHasher.encrypt over a JSON object of device, uid, version, is_jjb and the
     * session id, after refreshing clientVersion. Like buildVisitJson, it lets any failure
     * propagate.
     */
    public static String buildSessionJson() {
        HashMap payload = new HashMap();
        byte isJjb;
        if(DeviceInfo.isGaiApp()) {
            clientVersion = "2.6.2.2";
            isJjb = 1;
        } else {
            clientVersion = DeviceInfo.getVersionName();
            isJjb = 0;
        }

        payload.clear();
        payload.put("device", BaseApp.userSession.deviceId);
        payload.put("uid", BaseApp.userSession.uid);
        payload.put("version", clientVersion);
        payload.put("is_jjb", Integer.valueOf(isJjb));
        payload.put("session", BaseApp.userSession.sessionId);
        if(gson == null) {
            gson = new Gson();
        }
        return CredentialHasher.encrypt(gson.toJson(payload));
    }

    public static ApiRequest addToBlacklist(int uid) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        ApiRequest request = buildRequest(params, "jll_users_blacklist/insert");
        request.setMethod("post");
        return request;
    }

    public static ApiRequest killUser(int uid) {
        Map params = commonParams();
        params.put("uid", Integer.valueOf(uid));
        // The uid argument names the target user, and the request is sent with get.
        ApiRequest request = buildRequest(params, "jll_users/kill");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getJjbParams() {
        Map params = commonParams();
        params.put("version", clientVersion);
        ApiRequest request = buildRequest(params, "jll_param/jjbparam");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getDgqParams() {
        Map params = commonParams();
        params.put("version", clientVersion);
        ApiRequest request = buildRequest(params, "jll_param/dgqparam");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listTownTalkUserThreads(int townTalkId, int page) {
        Map params = commonParams();
        params.put("tid", Integer.valueOf(townTalkId));
        // Combines the town talk id and page into a get request for that town talk's users.
        params.put("page", Integer.valueOf(page));
        ApiRequest request = buildRequest(params, "jll_users_towntalk/get_towntalk_user");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getDgqArticle() {
        ApiRequest request = buildRequest(commonParams(), "jll_article/get_dgq_article");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest getCityList() {
        ApiRequest request = buildRequest(commonParams(), "jll_city/Citylist");
        request.setMethod("get");
        return request;
    }

    public static ApiRequest listSystemFollowMsgs(int page) {
        Map params = commonParams();
        params.put("page", Integer.valueOf(page));
        // Like the other paged lists, only the page number is added to the common keys before a
        // get request is built.
        ApiRequest request = buildRequest(params, "jll_system_follow_msg/list");
        request.setMethod("get");
        return request;
    }
}
