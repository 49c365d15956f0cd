// Stand-in for the app's own servers (the community API, the action API, the uploads and the backup's SOAP
// service): one small HTTP server on loopback that keeps what the app sends and answers from it.
//
// A request's fields are read from its query, its form, multipart or JSON body, or its SOAP call; a field
// holding JSON (plain, enciphered with the app's DesCipher, or in Base64 as CredentialHasher writes it) is
// opened into its own fields. The resource is named by the path without its last word (jll_topic/add ->
// jll_topic), by the "action" field (a word only at the action API's address), or by the SOAP method and its
// ApiCode's group (below); the last word says what to do:
//   add/insert/create/reg/save/apply/send/...  stores the fields as a new record (given an "id"; a registered
//                                              account also a "uid", the same, rank 1 and no avatar yet, an
//                                              empty fullAvatar) and answers it (a community account, jll_users:
//                                              with its details, no points yet, as its login answers it; its
//                                              company, bindingTid and userType (1 for a phone's account, its
//                                              phone bound for good), and in its details hometown and
//                                              hometownTid, birthplace, city, feelings and signature, empty
//                                              until set)
//                                              (a chat account, jll_hx/reg_hx_user: its password, enciphered;
//                                              a registration of a mobile number an account holds is refused);
//   update/edit/set/move/...                   merges the fields into the records they name and answers them
//                                              (naming none: the sender's own record, below), a field sent
//                                              in snake_case also under its camelCase name, which the app
//                                              reads (background_image: backgroundImage), an avatar sent by
//                                              its upload name also as the address it is read at (fullAvatar;
//                                              avatar too where he is answered as a person, below),
//                                              a background as that address (backgroundImage), a
//                                              channel's icon as its address (fullIcon, as when added,
//                                              and iconFull, where its manager screen reads it);
//                                              a post moved (jll_thread/move, 隐藏) leaves the lists of
//                                              posts (its detail still opens);
//   del/delete/remove/cancel/kill/unset        removes the records they name (naming them only by another
//                                              record's id, not by their own id or its name in ANSWER_NAMES:
//                                              the sender's own, e.g. his follow of the fid named; a
//                                              comment's post then counts the comments left, posts);
//   login                                      answers the registered record whose shared fields all match
//                                              (here and in reads a value sent as the MD5 digest of the one
//                                              kept matches it; the fields saying from which install and
//                                              build a request comes, INSTALL, are never compared),
//                                              or the one a passcode was given for (sent back in Base64), with
//                                              its details (as below) and CHK_Bakup 1 when a backup of its
//                                              Usr_ID is kept (a community account with no phone: mobile
//                                              "0", as the app reads no phone bound); a QQ login of a QQ id no account holds makes
//                                              the account (QQ vouches for its ids);
//   passcode                                   gives a new code for the phone (the one its code check takes),
//                                              which logs its account in once (4: no account);
//   anything else (list, get, detail, ...)     answers the stored records that match the request's fields
//                                              (posts, jll_thread, newest first, and the newest
//                                              channels, jll_towntalk with is_new 1; screen_sex: only
//                                              those whose writer is of that sex, 1 men, 0 women;
//                                              a writer, users, and author and avatar, by his name and
//                                              picture as they are now;
//                                              a channel, jll_towntalk, with whether the sender follows
//                                              it, mark; a post with whether he likes it, goodstatus)
//                                              (a search's word, keyword or query, or in a search nickname,
//                                              is looked for in the records' names and their users' nickname,
//                                              a music search's, musicName, in the songs' names, songName;
//                                              with a word, type 0 is every group; a company search,
//                                              seach_companys, only among the towntalks naming a company)
//                                              (a list comes whole on its first page; a later page, 2 on,
//                                              holds none)
//                                              (a read of one thing's info or details naming it by an id
//                                              field: the records holding that id, failed when none; one
//                                              record answers as itself, unless the request asks for a page
//                                              or a list (list, search, my...: myposition), when it names it
//                                              or it has no id of its own, and when it is a record of lists,
//                                              e.g.
//                                              {get: [...], notGet: [...]}; one holding "results" is the
//                                              whole answer, with its extraInfo etc.; one answered as itself
//                                              carries its details kept by uid in the resource of its name
//                                              plus _info, under its singular name plus Info: a user of
//                                              jll_users with its jll_users_info as userInfo, and there
//                                              his rank (rank, rankInfo's rank), his numbers of fans and of
//                                              follows, fansNum and followNum,
//                                              counted from jll_users_follow (his friends, friendNum, the
//                                              follows his friends page lists), and of his posts, threadNum,
//                                              and of the likes on his page, userCenterGoodNum (the sender's
//                                              today: myGoodStatus), and on his posts, goodNum;
//                                              whether the sender follows him, isFollow, and he the
//                                              sender, isFans; a channel of
//                                              jll_towntalk with its number of posts, threads, and of
//                                              followers, members, and whether the sender follows it,
//                                              mark, and its heat, heatNum (its heats counted), and
//                                              whether the sender heated it today, isTodayHeat;
//                                              a post of jll_thread with whether the sender likes
//                                              it, goodstatus, and its likers, goodUidAvatar, and
//                                              whether he follows its writer, isFollow);
// A GET request never adds: an add word in it reads.
// The community API names the sender only in its Userid header (0: nobody logged in): an update that names no
// record is about the sender's own record of that resource, the one kept under the sender's uid, made if there
// is none (jll_users/update, jll_users_info/update).
// A new record is kept with what a real server joins to it: its time of creation (adddate, in seconds; a post's
// lastpostAt too; an application's createAt); added by a sender (the Userid header), the sender's uid, and when
// that names a community account (jll_users), the account as the person lists show (users; a person's signature
// from his info, jll_users_info, where his edit form saves it) and its nickname as author (and its avatar as a
// person's, avatar, which the newest posts' rows load); naming another record by an
// id field (JOINED), that record's name (a post: its channel's) or the
// record itself (a post's and a followed channel's row: towntalkInfo; an application: its position, with the
// position's company, its referrer and the applicant's data); a post's pictures, sent by their upload names
// (image), by the address they are read at, as images.image_list and the first as image (a contest photo's as
// picFull and minPicFull, an album photo's, photo, as fullPhoto and fullPhotoMin; a referrer's, idcard_pic, work_pic
// and real_pic, as idcardPicFull, workPicFull and realPicFull; a long post's and a notice's, in the rich editor's
// content, message_long and message, as each picture's imagePath there, also in a notice modified);
// a channel's icon, sent by a recommended image's name (jll_images) or an upload's, at
// its address (fullIcon); a comment's floor (sort:
// the next after its post and the comments kept on it) and its post's number of comments (posts, kept with the
// post too), and for the post's writer, when another writes it, its notice (jll_sys_post, which his 回复我的 lists:
// the notices about his posts, the newest first); a like's post its number of likes (good), and for the post's
// writer, when another likes it, its notice (jll_sys_good, which his 在乎我的 lists; each by its writer as he is
// now); a position's sex requirement in words
// for its sex_id (sexControl: 男女不限, 男, 女), its base pay
// (salaryMin: the first sum of its wage_info), its pay and benefits and its room and board in words
// (wageBenefitsText, dormitoriesMealText: each part sent under its name) and its company's city, and its referrers
// (one a referrer posts, rid: him) each with its name, sex requirement, fee and message; a referrer application's
// status (-1, waiting for the operator) and company (companyInfo: the one kept under its full name); its id also
// under the name its lists are merged by, and fields under the names the app reads them by (ANSWER_NAMES: a user's
// uid, a post's thid, a comment's pid, a contest photo's thid, a bill's new position's pid, a new company's cid; a channel's maker, tuid, and its group, pid (sent as
// type); a comment's quoted floor, markPost; a long post's content, longMessage; an application's rid, a position's
// salary and sexId).
// An upload-token request (qiniu/getUploadTokenForQiniu) is answered a token for the md5 it sends, in the form
// Qiniu's SDK takes (its put policy's scope names the upload, md5 + ".jpg"), whether the server holds that
// upload, and the address uploads are read back at (domian): an upload (the SDK's form upload) is kept under its
// key and answered to a GET of that key.
// Some calls a real server works out from what it holds (work()): the SMS code for a phone (WS1003: 4 digits; for
// a new password, type 1, only to a phone an account has) and its check (WS1004: a wrong or empty code fails;
// a new password, WS1005, is set only with the code); an SMS's code (jll_users_sms_log/sendsms: 4 digits, kept in
// the SMS log, the answer carrying its digest, verify, at its top) and its check (jll_users/set_mobile, unset_mobile:
// a phone is bound, given a new password or unbound only with the code last sent to it);
// an inviter's code, an account's id (WS1031: a JJB_User's, not a community record's; one no account holds is
// refused; an account names one once) and his invitees (WS1030: by day, and their numbers by week and by month);
// whether a QQ id has an account (jll_users/qq_is_exists, 4: none);
// the sender's hometown (jll_users_info update_hometown: the city sent) and his townsmen, the other users of that
// hometown, each as a person (isFollow: whether the sender follows him), with the hometown and their number as
// extraInfo (get_hometownlist);
// the company the sender binds (jll_users update_company: binding_tid, kept on his own account as bindingTid, with
// its channel's company) and his colleagues, the other users bound to it, each as a person (isFollow), with the
// channel (tid, towntalk) and their number as extraInfo (get_colleague);
// the sender's new fans, a notice of each follow of him with the follower (jll_system_follow_msg list);
// the people the sender (or the user named, uid) follows or who follow the sender (jll_users_follow follow,
// dgq_friend, fans: the users
// the rows name, with status: 1 followed, 2 each following the other; find_friend: those people each once, never
// the sender, his contacts to invite) and the channels the sender follows, each marked followed (mark 1)
// (jll_users_towntalk list), and the newest post of each person he follows (jll_thread/get_friend_threads, his
// 动态; its writer by his name and picture as they are now, whether he likes it, goodstatus); a channel's
// followers, each as a person and under users (jll_users_towntalk/get_towntalk_user); who heated a channel, each
// once with his heats, the most first (jll_towntalk_heat/list, 达人榜); the people who liked the
// sender's page and whose pages he liked, each once (jll_users_center_good uc_good_list_to_me, by_me: 谁赞了我);
// a group's members, each as a
// person (the owner as his join marks him, isOwner), with the group and their number as extraInfo (jll_hx_group
// get_group_info, get_group_members);
// the groups, each with its number of members (jll_hx_group list);
// a member's leaving (jll_hx_group del_group_user): as a real server, it takes him out of the chat group too, and a
// join (add_group_user) lets him back in, the owner's (isOwner 1) as the chat group's owner; a member the owner
// takes out (group_block_user), likewise, answered "ok"; a user the sender blacklists (jll_users_blacklist insert,
// uid) goes on his chat blacklist too, so his messages no longer reach the sender;
// whether the sender may create a channel (jll_towntalk/check_can_create: check_day_create 1 when the sender
// made none today; the rank and the votes a channel needs only a real server knows, so those are answered met);
// a contest mark (jll_face_score_log/grade), kept with its photo and its time (addtime), answered with the photo's
// average and number of marks (the period's photos keep their places by their marks, top); the contest's rankings (jll_face_score
// goddess, beautiful, jll_face_score_honey honey: the period's photos by their marks, each with its place); the
// sender's own photo of a contest period (jll_face_score myfacescore: the latest, or none; a new one he adds to
// the period replaces it, its score, marks and place with it; the
// period's list, facescore_list, holds the others'), each photo listed or found with whether the sender marked
// it (isGrade); my applications (jll_job_apply applylist: the sender's)
// and those sent to a referrer (managelist: naming
// his rid), each with its manageType from its status (1: waiting for the interview, as is one with none), the
// waiting first; the red
// packet's status (WS1033: the sender's invitees, the accounts kept, whether the sender asked
// for the exchange and shared, WS1034); a factory search (action 1002: the factories users created, action
// 1003, whose name holds the query); a bill's PK (action 1008 with pk: the share of the bills kept for its month
// that pay less, not counting the sender's own, by uid); a referrer's open positions
// (jll_job_position/my_open_position: status 0) and a company's (company_position); a referrer's
// position named by its position_id opened or closed (position_switch: the answer
// carries the new status at its top, where the app reads it) or deleted (position_delete); a phone unbound from
// the sender's account, which stays (jll_users/unset_mobile); the position a company page opened
// (company_position_row: a list of one, with the referrer it came from as jRecommandMan); a referrer's update of an
// application, naming it by its id (recommender_update: the uid it sends is his, the applicant's stays); a daily
// sign-in, once a day (jll_money_login_log/dailysgin: the reward the operator set, kept answer holding results, its
// money also as signNumber) and a
// finished task's reward claimed once (jll_money_log/get_money: it leaves the task list), each credited to the sender
// (payPoints in his jll_users_info, todayIsSign there for the day, signNum his days signed in a row) with its 工钱明细
// row (jll_money_log, dated addtime; money_log: the sender's rows, each id under uid, by which the list merges); a
// medal claimed kept for the sender (jll_users_medal/get_medal), the medal lists (jll_medal) of the user they name
// (uid, else the sender) answering it among his earned ones only; the posts to share with the daily share's state
// as extraInfo (jll_thread_hot/thread_for_share: as the operator set it, else none open); 推荐's hot posts
// (jll_thread_hot/list: the posts, the most liked and commented first);
// the day's and week's rankings (jll_top_day, jll_top_week: the sex asked, each row with
// whether the sender follows its user, isFollow) with the sender's place in them (haveMe, and his row as rank); the
// lucky stars (jll_sign_log/get_more: each row with whether the sender follows its user, is_follow); a
// user's job data, one record by his uid (jll_job_info/add saved again changes it); a referrer's change of his application (jll_job_recommender/add,
// is_update 1: his own, waiting for the operator again); the state of the sender's application (jll_job_apply
// apply_status: his latest; position_status: its position while it is open) and a referrer's
// (recommender_apply_status: the newest application waiting for him, with his record's id, rid, status and
// companyShow as extraInfo);
// a random nickname that no account holds (rand_nickname/nickname); a channel's notices,
// each by its text (jll_announcement/content_list: the text of the rich editor's content it was sent as), its content
// read as sent with the time it was added and its writer's name (query_content: addtime, nickname).
// A request without such a word (an action number, a SOAP code, an upload) stores what it carries, if
// anything, and answers the resource's records (an action named by a word does what the word says; one by a
// number carrying nothing beyond who sends it answers the list).
// The SOAP service names a call only by its ApiCode: the codes of the account calls stand for the path that
// says what they do (SOAP_CALLS); an account is also named by its mobile number, a registered one carries its
// own id in the sender fields (Usr_ID), and a login or password change names it by its details whoever sends
// it. Any other SOAP call is about the resource of the codes that differ from its own in the last
// digit only; it stores what it carries beyond who sends it, or, carrying nothing, answers the sender's records
// of that resource (a backup's lists in the tables its download names: each item's newest upload, in the
// fields its restore reads; User_Info the account's nickname and the inviter it named).
// Answers are JSON holding the result under the envelopes the clients read: {status, msg, data},
// {errorCode, errorStr, results, resultCount} (0 and "" when done; the number of records; a refusal says why in
// Chinese, in the app's own words where it has them), and {result} (read as JSON or as its text); a SOAP call
// gets that JSON as the text of <MethodResult> in a SOAP 1.1 answer.
package stubserver;

import com.dalvario.jobcircle.util.DesCipher;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

public final class ReplacementServer implements HttpHandler {
    private static String baseUrl;

    /**
     * Resources whose records the app reads by other names than it writes them: the id's name (the key its lists
     * are merged by: a user's uid, a post's thid, a channel's tid, a comment's pid, a contest photo's thid), then
     * pairs of (field sent, field read).
     */
    private static final Map<String, String[]> ANSWER_NAMES = Map.of("jll_users", new String[] { "uid" },
            "jll_thread", new String[] { "thid", "message", "textMessage", "city", "tag", "message_long", "longMessage" },
            "jll_towntalk", new String[] { "tid", "title", "towntalk", "uid", "tuid", "type", "pid" },
            "jll_thread_post", new String[] { "pid", "mark_post", "markPost" },
            "jll_face_score", new String[] { "thid" },
            "action/1013", new String[] { "pid" },
            "action/1003", new String[] { "cid" },
            "jll_job_apply", new String[] { "id", "adddate", "createAt", "job_recommender_id", "rid" },
            "jll_job_position", new String[] { "id", "company_id", "companyId", "recommend_fee", "recommendFee",
                    "wage_info", "salary", "sex_id", "sexId", "recommend_requirement", "recommendRequirement",
                    "age_requirement", "ageRequirement", "other_requirement", "otherRequirement", "recommender_message",
                    "recommenderMessage" });

    /**
     * What a real server joins to a new record from the record it names: the resource, the id field naming the
     * other record, the other record's resource, its field kept with the new one (*: the whole record), and the
     * name it is kept under (a post: its channel's name, and the channel as towntalkInfo, whose name its rows
     * show; a followed channel's row: the channel as towntalkInfo; an application: its position as jobPosition, its
     * referrer as recommenderInfo and the applicant's data as jobInfo; a position: its company as companyInfo, and
     * the company's city as its own, which its applications' rows show). A
     * field named ..._id names a record that does not hold it by that record's own id.
     */
    private static final String[][] JOINED = { { "jll_thread", "tid", "jll_towntalk", "towntalk", "towntalk" },
            { "jll_thread", "tid", "jll_towntalk", "*", "towntalkInfo" },
            { "jll_users_towntalk", "tid", "jll_towntalk", "*", "towntalkInfo" },
            { "jll_job_position", "company_id", "jll_job_company", "*", "companyInfo" },
            { "jll_job_position", "company_id", "jll_job_company", "city", "city" },
            { "jll_job_apply", "job_position_id", "jll_job_position", "*", "jobPosition" },
            { "jll_job_apply", "job_recommender_id", "jll_job_recommender", "*", "recommenderInfo" },
            { "jll_job_apply", "uid", "jll_job_info", "*", "jobInfo" } };

    /** Fields that say how a request was sent, not what it is about: never compared (m and c: the action API's
     * route in its address, index.php?m=Api&c=Index). */
    private static final List<String> TRANSPORT = java.util.Arrays.asList("data", "Data", "sign", "reqKey",
            "time", "Requesttime", "Signature", "page", "first", "number", "pagesize", "limit", "offset",
            "ApiCode", "App_Rev", "UID", "m", "c");

    /** The SOAP service's account calls by their ApiCode, as the path that says what each does. */
    private static final Map<String, String> SOAP_CALLS = Map.of("WS1001", "JJB_User/login",
            "WS1002", "JJB_User/qq_login", "WS1005", "JJB_User/set_pwd", "WS1006", "JJB_User/reg");

    /** Fields every request of the app carries that say from which install and build it comes: never compared,
     * so an account is found from a new install and a record edited on one phone is listed on the others. */
    private static final List<String> INSTALL = java.util.Arrays.asList("device", "is_jjb", "system_version",
            "version", "referer", "channel", "os", "platform");

    /** Fields every request of the app carries (who sends it, from which build). */
    private static final List<String> COMMON = new ArrayList<String>(INSTALL);
    static {
        COMMON.add("usrid");
        COMMON.add("uid");
    }

    /** A person as lists and writers show one (a post's users, a follow row's user): the account's public fields. */
    private static final List<String> PERSON = java.util.Arrays.asList("uid", "nickname", "sex", "avatar",
            "fullAvatar", "rank", "age", "signature", "isWaiter");

    /** The fields holding a record's names, which a search's word (keyword, query; in a search also nickname,
     * matched in the record's users too) is looked for in. */
    private static final List<String> NAMES = java.util.Arrays.asList("towntalk", "title", "name", "company",
            "nickname", "songName");

    /** Fields every SOAP call of the app carries beside those above (who sends it). */
    private static final List<String> SOAP_COMMON = java.util.Arrays.asList("Usr_ID", "dgq_uid");

    /** The backup service: the list each backup call uploads (BackupManager), the table the download
     * answers it in (OtSyncHandler), the field naming an item (the app sends a changed item again under it: the
     * newest is kept; none: every item is kept), then pairs of (field sent, field the restore reads; answered
     * empty when the item has none); the download answers every table, those that no call uploads empty (but
     * User_Info, answered from the account). */
    private static final String[][] BACKUP_TABLES = { { "OTList", "OT_Detail", "ot_date" },
            { "OTSettingList", "OT_Setting", "account_book" }, { "OTTypeSettingList", "OT_Type_Json", "GUID" },
            { "OTTypeSettingLogList", "OT_Type_Log_Json", "GUID" },
            { "MSDetailList", "MS_Detail", "GUID", "Housing_Fund", "housing_fund", "Update_Date", "update_date" },
            { "MonthlyAddItemList", "monthly_salary_summary_sub_item", "GUID", "month", "month" },
            { "MonthlyDedItemList", "monthly_salary_summary_ded_item", "GUID", "month", "month" },
            { "UserOPLogList", "User_OP_Log", "" }, { "", "Monthly_Standard", "" }, { "", "User_Info", "" } };

    /** The resource the backup's calls (WS1011-WS1019) keep their lists in. */
    private static final String BACKUPS = "JJB_API/WS101";

    private final Map<String, List<JSONObject>> store = new LinkedHashMap<String, List<JSONObject>>();
    /** The resources whose records were made by a registration. */
    private final List<String> accounts = new ArrayList<String>();
    /** Ids given to new records, in a range of their own apart from the ids that requests bring: of 6 digits, as an
     * account's id is its invite code, which the app takes of 6 characters. */
    private int nextId = 100001;
    /** The accounts one-time passcodes were given for, by the passcode's Base64 form the login sends back. */
    private final Map<String, JSONObject> passcodes = new LinkedHashMap<String, JSONObject>();
    /** The last code given for each phone, which its code check takes. */
    private final Map<String, String> codes = new LinkedHashMap<String, String>();
    /** The uploaded files by the key they were uploaded under, answered to a GET of that key. */
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<String, byte[]>();

    /** Starts the server once per process and points the app at it (system property app.server) at each call. */
    public static synchronized String start() {
        if (baseUrl == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", new ReplacementServer());
                server.setExecutor(Executors.newCachedThreadPool(runnable -> {
                    Thread thread = new Thread(runnable, "replacement-server");
                    thread.setDaemon(true);
                    return thread;
                }));
                // The server's dispatcher thread takes the daemon state of the thread that starts it.
                Thread starter = new Thread(server::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
                baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException | InterruptedException e) {
                throw new IllegalStateException("replacement server does not start", e);
            }
        }
        // Set at every call: a test that pointed the app elsewhere may have cleared it.
        System.setProperty("app.server", baseUrl);
        return baseUrl;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            JSONObject fields = new JSONObject();
            String query = exchange.getRequestURI().getRawQuery();
            if (query != null) {
                parseForm(query, fields);
            }
            String path = exchange.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            byte[] file = uploads.get(path);
            if (file != null && "GET".equals(exchange.getRequestMethod())) {
                exchange.sendResponseHeaders(200, file.length);
                exchange.getResponseBody().write(file);
                exchange.close();
                return;
            }
            String soapMethod = null;
            if (type.startsWith("multipart/form-data")) {
                file = parseMultipart(body, type, fields);
                if (file != null && fields.has("key")) {
                    // An upload is kept under its key, the name a post then sends it by.
                    uploads.put(fields.getString("key"), file);
                }
            } else if (type.contains("xml")) {
                soapMethod = parseSoap(body, fields);
            } else if (type.contains("json")) {
                merge(new JSONObject(new String(body, StandardCharsets.UTF_8)), fields);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            open(fields);

            String resource;
            String verb;
            String call = soapMethod == null ? null : SOAP_CALLS.get(fields.optString("ApiCode"));
            if (call != null) {
                path = call;
            }
            if (soapMethod != null && call == null) {
                // The SOAP service names a call by a number (ApiCode), not by a word: calls numbered alike
                // but for the last digit are about one resource; a call that carries something beyond who
                // sends it stores it, one that carries nothing asks for the sender's records.
                String code = fields.optString("ApiCode");
                resource = soapMethod + "/" + code.substring(0, Math.max(0, code.length() - 1));
                verb = carriesData(fields) ? "add" : "list";
            } else if (fields.has("action") && (!path.contains("/") || kind(fields.optString("action")) == null)) {
                // An action at the action API's address, or a number anywhere (a share report's visit data carries
                // one), names the resource; a community call sending an action word is taken by its path
                // (jll_thread_hot/list, action show_list). An action named by a word does what its word says; one by
                // a number, as with a SOAP call: if it carries nothing beyond who sends it, it asks for the records.
                String action = fields.optString("action");
                resource = "action/" + action;
                verb = kind(action) != null ? action : carriesData(fields) ? "" : "list";
            } else {
                int slash = path.lastIndexOf('/');
                verb = slash < 0 ? "" : path.substring(slash + 1);
                resource = slash < 0 ? path : path.substring(0, slash);
                if (kind(verb) == null) {
                    resource = path;
                    verb = "";
                }
            }
            JSONObject answer = soapMethod != null && verb.equals("list") ? tables(resource, fields) : null;
            if (answer == null) {
                answer = answer(resource, verb, fields, "GET".equals(exchange.getRequestMethod()),
                        exchange.getRequestHeaders().getFirst("Userid"));
            }
            send(exchange, soapMethod, answer);
        } catch (Exception e) {
            byte[] text = e.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, text.length);
            exchange.getResponseBody().write(text);
            exchange.close();
        }
    }

    /** What a request's last word asks for: add, update, delete, login, get; null if it is no word. */
    private static String kind(String verb) {
        String v = verb.toLowerCase();
        if (!v.matches("[a-z][a-z0-9_]*")) {
            return null;
        }
        if (v.contains("login")) {
            return "login";
        }
        if (v.contains("passcode")) {
            return "passcode";
        }
        if (v.startsWith("del") || v.contains("delete") || v.contains("remove") || v.contains("cancel")
                || v.contains("kill") || v.startsWith("unset")) {
            return "delete";
        }
        if (v.contains("update") || v.contains("edit") || v.contains("modify") || v.startsWith("set")
                || v.startsWith("move")) {
            return "update";
        }
        if (v.contains("list") || v.contains("status") || v.contains("info") || v.contains("detail")
                || v.startsWith("get") || v.startsWith("query") || v.contains("search") || v.contains("seach")) {
            return "get";
        }
        if (v.startsWith("add") || v.startsWith("insert") || v.startsWith("create") || v.contains("reg")
                || v.startsWith("save") || v.startsWith("apply") || v.startsWith("send") || v.startsWith("report")
                || v.startsWith("follow") || v.startsWith("share")) {
            return "add";
        }
        return "get";
    }

    private synchronized JSONObject answer(String resource, String verb, JSONObject fields, boolean get,
            String sender) throws JSONException {
        List<JSONObject> records = store.get(resource);
        if (records == null) {
            records = new ArrayList<JSONObject>();
            store.put(resource, records);
        }
        String kind = verb.length() == 0 ? null : kind(verb);
        if (get && "add".equals(kind)) {
            // A GET adds nothing: its word (jll_users_follow/follow: the ones I follow) names what it reads.
            kind = "get";
        }
        if ("get".equals(kind) && fields.optInt("page") >= 2) {
            // A list is answered whole on its first page: a later one (加载更多) holds nothing more, so its rows are not
            // listed twice.
            return done(new JSONArray());
        }
        JSONObject worked = work(resource, verb, fields, sender, records);
        if (worked != null) {
            return worked;
        }
        if (kind == null) {
            if (fields.length() > 0) {
                JSONObject record = stored(fields);
                records.add(record);
                String[] names = ANSWER_NAMES.get(resource);
                if (names != null) {
                    // A numbered action that makes something (a bill's new position or company) answers it by its id
                    // name; one naming a company already known (its cid) keeps it.
                    return done(record.optString(names[0]).length() > 0 ? record : record.put(names[0], record.opt("id")));
                }
            }
            return done(new JSONArray(records));
        }
        if (resource.equals("qiniu") && fields.has("md5")) {
            // An upload token is given for the file's md5, which names the upload (md5 + ".jpg"): in the form
            // Qiniu's SDK takes, access key, signature (with no secret to sign with, the md5) and the put policy
            // in URL-safe Base64, naming the upload in its scope, with a deadline in seconds.
            JSONObject token = new JSONObject();
            token.put("md5", fields.opt("md5"));
            JSONObject policy = new JSONObject().put("scope", "uploads:" + fields.opt("md5") + ".jpg")
                    .put("deadline", System.currentTimeMillis() / 1000 + 3600);
            token.put("uploadToken", "replacement:" + fields.opt("md5") + ":" + Base64.getUrlEncoder()
                    .encodeToString(policy.toString().getBytes(StandardCharsets.UTF_8)));
            token.put("isFileExistInQiniu", uploads.containsKey(fields.opt("md5") + ".jpg"));
            // Uploads are read back from this server, by their key after this address.
            token.put("domian", baseUrl + "/");
            return done(token);
        }
        switch (kind) {
        case "add":
            JSONObject record = stored(fields);
            boolean reg = verb.toLowerCase().contains("reg");
            for (String name : reg ? keys(fields) : new ArrayList<String>()) {
                for (JSONObject r : name.equalsIgnoreCase("mobile") ? records : new ArrayList<JSONObject>()) {
                    if (fields.optString(name).length() > 0 && fields.optString(name).equals(r.optString(name))) {
                        // A phone that has an account signs up no second one.
                        return failed("该手机号已注册");
                    }
                }
            }
            JSONObject writer = reg ? null : person(sender);
            if (!reg && sender != null && !sender.matches("0?") && !record.has("uid")) {
                // A real server knows who adds what: the sender's uid, and a known writer's name (author), avatar
                // (at its address) and person (users) as lists show them.
                record.put("uid", sender);
            }
            if (writer != null && writer.has("nickname") && !record.has("author")) {
                record.put("author", writer.get("nickname"));
            }
            if (writer != null && writer.has("avatar") && !record.has("avatar")) {
                record.put("avatar", writer.get("avatar"));
            }
            if (writer != null && !record.has("users")) {
                record.put("users", writer);
            }
            if (!record.has("adddate")) {
                // The time of creation, in seconds, under the name the app reads it by (a channel's list shows a
                // post's last reply time, at first its creation).
                record.put("adddate", System.currentTimeMillis() / 1000);
                if (resource.equals("jll_thread")) {
                    record.put("lastpostAt", record.get("adddate"));
                }
            }
            for (String[] join : JOINED) {
                if (join[0].equals(resource) && record.has(join[1]) && !record.has(join[4])) {
                    for (JSONObject named : store.getOrDefault(join[2], List.of())) {
                        Object key = named.has(join[1]) || !join[1].endsWith("_id") ? named.opt(join[1])
                                : named.opt("id");
                        if ((join[3].equals("*") || named.has(join[3]))
                                && String.valueOf(key).equals(record.opt(join[1]).toString())) {
                            record.put(join[4], join[3].equals("*") ? named : named.get(join[3]));
                        }
                    }
                }
            }
            if (resource.equals("jll_towntalk") && record.has("icon") && !record.has("fullIcon")) {
                record.put("fullIcon", iconAddress(record.getString("icon")));
            }
            String content = resource.equals("jll_thread") ? "message_long"
                    : resource.equals("jll_announcement") ? "message" : "";
            if (record.has(content)) {
                // A long post's or a notice's pictures, sent by their upload names, are read at their address.
                record.put(content, pictured(record.getString(content)));
            }
            if (resource.equals("jll_thread") && record.optString("image").length() > 0 && !record.has("images")) {
                // A post's pictures, sent by their upload names, are read back at the address they are kept at;
                // the first is the post's picture (image) that feeds show.
                JSONArray pictures = new JSONArray();
                for (String name : record.getString("image").split(",")) {
                    String url = name.startsWith("http") ? name : baseUrl + "/" + name;
                    pictures.put(new JSONObject().put("max", url).put("min", url));
                }
                record.put("images", new JSONObject().put("image", pictures.getJSONObject(0).get("max"))
                        .put("image_list", pictures));
                record.put("image", pictures.getJSONObject(0).get("max"));
            }
            if (resource.equals("jll_job_recommender") && !record.has("status")) {
                // A referrer application waits for the operator (-1) and carries the company it names by its full
                // name: the company kept under that name (and its id), else the name as sent.
                record.put("status", -1);
                JSONObject company = new JSONObject().put("company", record.optString("company_full"))
                        .put("companyFull", record.optString("company_full"));
                for (JSONObject kept : store.getOrDefault("jll_job_company", List.of())) {
                    if (kept.optString("companyFull").equals(record.optString("company_full"))) {
                        company = kept;
                        record.put("companyId", kept.opt("id"));
                    }
                }
                record.put("companyInfo", company);
            }
            if (resource.equals("jll_face_score") && record.has("uid")) {
                // A sender's new photo of a period replaces his earlier one, and with it its score, marks and place
                // (its marks name the earlier photo's thid).
                records.removeIf(r -> r.optString("uid").equals(record.optString("uid"))
                        && r.optString("fsid").equals(record.optString("fsid")));
            }
            if (resource.equals("jll_face_score") && record.optString("image").length() > 0 && !record.has("picFull")) {
                // A contest photo, sent by its upload name, is read back at its address, big and small.
                String url = record.getString("image").startsWith("http") ? record.getString("image")
                        : baseUrl + "/" + record.getString("image");
                record.put("picFull", url).put("minPicFull", url);
            }
            if (resource.equals("jll_users_photo") && uploads.containsKey(record.optString("photo"))) {
                // An album photo, sent by its upload name, is read back at its address, big and small.
                String url = baseUrl + "/" + record.getString("photo");
                record.put("fullPhoto", url).put("fullPhotoMin", url);
            }
            if (resource.equals("jll_job_position") && record.optInt("sex_id") >= 1 && record.optInt("sex_id") <= 3
                    && !record.has("sexControl")) {
                // A position's sex requirement in words, as its lists show it: 1 no limit (the app's own words), 2 men,
                // 3 women.
                record.put("sexControl", new String[] { "男女不限", "男", "女" }[record.getInt("sex_id") - 1]);
            }
            Matcher basePay = Pattern.compile("\\d+").matcher(record.optString("wage_info"));
            if (resource.equals("jll_job_position") && !record.has("salaryMin") && basePay.find()) {
                // A position's base pay (salaryMin), which its company page shows: the first sum of the pay sent
                // (wage_info 4000-5000: 4000; 底薪2000元，综合工资3500-4500元: 2000).
                record.put("salaryMin", basePay.group());
            }
            if (resource.equals("jll_job_position") && !record.has("wageBenefitsText")) {
                // A position's pay and benefits (wageBenefitsText) and its room and board (dormitoriesMealText), as its
                // company page shows them: each part sent, on a line of its own under its name on the posting screens.
                String[][] parts = { { "wage_info", "薪资待遇" }, { "benefits", "福利" }, { "checkup_cost", "体检费" },
                        { "payday", "发薪日" }, { "dormitories_desc", "住宿" }, { "meal_desc", "伙食" } };
                String[] texts = { "", "" };
                for (int i = 0; i < parts.length; i++) {
                    String part = record.optString(parts[i][0]);
                    texts[i / 4] += part.isEmpty() ? ""
                            : (texts[i / 4].isEmpty() ? "" : "\n") + parts[i][1] + "：" + part;
                }
                record.put("wageBenefitsText", texts[0]).put("dormitoriesMealText", texts[1]);
            }
            if (resource.equals("jll_thread_post")) {
                // A comment's floor (sort): the next after its post's own (1) and the comments kept on it; its post
                // keeps the number of its comments (posts), which the comment's answer carries too.
                int floor = 1;
                int count = 1;
                for (JSONObject r : records) {
                    if (r.optString("thid").equals(record.optString("thid"))) {
                        floor = Math.max(floor, r.optInt("sort", 1));
                        count++;
                    }
                }
                if (!record.has("sort")) {
                    record.put("sort", floor + 1);
                }
                record.put("posts", count);
                for (JSONObject post : store.getOrDefault("jll_thread", List.of())) {
                    if (post.optString("thid").equals(record.optString("thid"))) {
                        post.put("posts", count);
                    }
                    if (post.optString("thid").equals(record.optString("thid")) && post.has("uid")
                            && !post.optString("uid").equals(record.optString("uid"))) {
                        // A comment on another's post: the notice a real server keeps for the post's writer (his
                        // 回复我的, jll_sys_post): who wrote what (users, actionContent), at which floor (actionSort),
                        // on which post (threadInfo), unread.
                        JSONObject notice = stored(new JSONObject().put("time", record.get("adddate").toString())
                                .put("actionContent", record.opt("message")).put("actionSort", record.get("sort"))
                                .put("users", record.opt("users")).put("threadInfo", post).put("read", 0));
                        store.computeIfAbsent("jll_sys_post", name -> new ArrayList<JSONObject>())
                                .add(notice.put("sysMid", notice.get("id").toString()));
                    }
                }
            }
            for (JSONObject post : resource.equals("jll_thread_good") ? store.getOrDefault("jll_thread", List.of())
                    : List.<JSONObject>of()) {
                // A like: its post keeps its number of likes (good), which its rows and its detail show.
                if (post.optString("thid").equals(record.optString("thid"))) {
                    post.put("good", post.optInt("good") + 1);
                }
                if (post.optString("thid").equals(record.optString("thid")) && post.has("uid")
                        && !post.optString("uid").equals(record.optString("uid"))) {
                    // A like of another's post: the notice a real server keeps for the post's writer (his 在乎我的,
                    // jll_sys_good): who liked it (users), which post (threadInfo), unread.
                    JSONObject notice = stored(new JSONObject().put("time", record.get("adddate").toString())
                            .put("users", record.opt("users")).put("threadInfo", post).put("read", 0));
                    store.computeIfAbsent("jll_sys_good", name -> new ArrayList<JSONObject>())
                            .add(notice.put("sysMid", notice.get("id").toString()));
                }
            }
            String[] names = ANSWER_NAMES.get(resource);
            if (names != null) {
                // A new record is read back by its own id name and with the fields under the names the app reads
                // them by.
                if (!record.has(names[0])) {
                    record.put(names[0], record.opt("id"));
                }
                for (int i = 1; i + 1 < names.length; i += 2) {
                    if (record.has(names[i]) && !record.has(names[i + 1])) {
                        record.put(names[i + 1], record.opt(names[i]));
                    }
                }
            }
            if (resource.equals("jll_job_position")) {
                // A position's referrers carry its name, sex requirement and fee (a card sent from 找他 shows them);
                // one a referrer posts (rid) lists him.
                for (String list : new String[] { "recommenderList", "recommenderListindex" }) {
                    for (JSONObject poster : store.getOrDefault("jll_job_recommender", List.of())) {
                        if (!record.has(list) && poster.optString("id").equals(record.optString("rid"))) {
                            record.put(list, new JSONArray().put(referrer(record, poster)));
                        }
                    }
                    JSONArray referrers = record.optJSONArray(list);
                    for (int i = 0; referrers != null && i < referrers.length(); i++) {
                        referrers.put(i, referrer(record, referrers.getJSONObject(i)));
                    }
                }
            }
            records.add(record);
            if (reg) {
                if (!accounts.contains(resource)) {
                    accounts.add(resource);
                }
                // A new account is known by its id as the user's uid (the login answers it, requests name it),
                // and starts at the first rank, with no avatar yet (its address empty, which the login answers).
                if (!record.has("uid")) {
                    record.put("uid", record.opt("id"));
                }
                if (!record.has("rank")) {
                    record.put("rank", 1);
                }
                if (!record.has("fullAvatar")) {
                    record.put("fullAvatar", "");
                }
                // A registration makes a new account: the sender fields it carries name the account itself.
                for (String name : SOAP_COMMON) {
                    if (record.has(name)) {
                        record.put(name, String.valueOf(record.get("id")));
                    }
                }
            }
            if (reg && resource.equals("jll_users")) {
                // A new community account's details start with no points (pay, experience), and its registration
                // answers it as its login does, with them: the app keeps that answer as the login info it updates.
                // Its profile fields start empty, each where its updates are kept: no company bound (company,
                // bindingTid) nor user type on the account, no hometown (hometown, hometownTid) nor birthplace, city,
                // feelings or signature in its details (the edit form reads and sends them back as they came).
                for (String name : new String[] { "company", "bindingTid", "userType" }) {
                    if (!record.has(name)) {
                        record.put(name, name.equals("company") ? "" : 0);
                    }
                }
                // A phone's account (userType 1) logs in with that phone, which stays bound; a QQ account's is 0.
                record.put("userType", record.optString("mobile").isEmpty() ? 0 : 1);
                store.computeIfAbsent("jll_users_info", name -> new ArrayList<JSONObject>()).add(stored(
                        new JSONObject().put("uid", record.get("uid")).put("payPoints", 0).put("experiencePoints", 0)
                                .put("hometown", "").put("hometownTid", 0).put("birthprovince", "").put("birthcity", "")
                                .put("resideprovince", "").put("residecity", "").put("affectivestatus", "")
                                .put("signature", "")));
                return done(asLogin(resource, record));
            }
            if (resource.equals("jll_hx")) {
                // Registering a chat account answers the account's password, enciphered as the app reads it.
                return done(DesCipher.encrypt("hx" + record.opt("uid")));
            }
            return done(record);
        case "update":
            JSONArray updated = new JSONArray();
            for (JSONObject r : records) {
                if (named(r, fields)) {
                    merge(fields, r);
                    if (verb.startsWith("move")) {
                        // A post moved (隐藏 by its channel's owner or an admin) leaves the lists of posts.
                        r.put("moved", 1);
                    }
                    updated.put(r);
                }
            }
            if (updated.length() == 0 && sender != null && !sender.matches("0?")) {
                // The community API names the sender in its Userid header: an update naming no record is
                // about the sender's own record of that resource, kept under the uid (made if there is none).
                JSONObject own = null;
                for (JSONObject r : records) {
                    if (own == null && sender.equals(r.optString("uid"))) {
                        own = r;
                    }
                }
                if (own == null) {
                    own = stored(new JSONObject().put("uid", sender));
                    records.add(own);
                }
                merge(fields, own);
                updated.put(own);
            }
            for (int i = 0; i < updated.length(); i++) {
                // The app reads what it sends in snake_case (background_image) by its camelCase name.
                JSONObject r = updated.getJSONObject(i);
                for (String name : keys(fields)) {
                    if (name.matches("[a-z0-9]+(_[a-z0-9]+)+")) {
                        Matcher part = Pattern.compile("_([a-z0-9])").matcher(name);
                        StringBuffer camel = new StringBuffer();
                        while (part.find()) {
                            part.appendReplacement(camel, part.group(1).toUpperCase());
                        }
                        r.put(part.appendTail(camel).toString(), fields.get(name));
                    }
                }
                if (uploads.containsKey(r.optString("avatar"))) {
                    // An avatar sent by its upload name is read back at the address the upload is kept at.
                    r.put("fullAvatar", baseUrl + "/" + r.getString("avatar"));
                }
                if (resource.equals("jll_announcement") && fields.has("message")) {
                    // So are a modified notice's pictures.
                    r.put("message", pictured(r.getString("message")));
                }
                if (resource.equals("jll_towntalk") && fields.has("icon")) {
                    // Also as iconFull, where the manager screen reads its new icon.
                    r.put("fullIcon", iconAddress(r.getString("icon"))).put("iconFull", r.get("fullIcon"));
                }
                if (resource.equals("jll_users_photo") && uploads.containsKey(r.optString("photo"))) {
                    // So is a replaced album photo, big and small (the wall's 替换).
                    r.put("fullPhoto", baseUrl + "/" + r.getString("photo")).put("fullPhotoMin", r.get("fullPhoto"));
                }
                if (uploads.containsKey(r.optString("backgroundImage"))) {
                    // So is a background, under its own name (my page loads it by that address).
                    r.put("backgroundImage", baseUrl + "/" + r.getString("backgroundImage"));
                }
            }
            return done(updated.length() == 1 ? updated.get(0) : updated);
        case "delete":
            // A delete naming a record by its own id (id, or its id name) removes it; one naming it only by another
            // record's id (a follow by the followed user's fid) removes only the sender's own.
            String[] own = ANSWER_NAMES.get(resource);
            boolean byOwnId = fields.has("id") || own != null && fields.has(own[0]);
            for (Iterator<JSONObject> it = records.iterator(); it.hasNext(); ) {
                JSONObject r = it.next();
                if (named(r, fields) && (byOwnId || sender == null || sender.equals(r.optString("uid")))) {
                    it.remove();
                }
            }
            for (JSONObject post : resource.equals("jll_thread_post") ? store.getOrDefault("jll_thread", List.of())
                    : List.<JSONObject>of()) {
                // A post keeps the number of the comments left on it (posts).
                int left = 0;
                for (JSONObject r : records) {
                    left += r.optString("thid").equals(post.optString("thid")) ? 1 : 0;
                }
                if (post.has("posts")) {
                    post.put("posts", left);
                }
            }
            return done("");
        case "login":
            for (String name : keys(fields)) {
                JSONObject given = passcodes.remove(fields.opt(name).toString());
                if (given != null) {
                    return done(asLogin(resource, given));
                }
            }
            JSONObject account = account(fields);
            if (account == null && qqId(fields)) {
                // QQ vouches for its own ids: a QQ login of an id no account holds makes the account.
                account = (JSONObject) answer(resource, "reg", fields, false, sender).get("data");
            }
            return account != null ? done(asLogin(resource, account)) : failed("手机号或密码错误");
        case "passcode":
            // A code is given for the phone whether or not an account has it (the sign-up's code check reads
            // it); with an account, it logs that account in once.
            String passcode = code(fields.optString("mobile"));
            account = account(fields);
            if (account == null) {
                return envelope(4, "该手机号还没有注册", passcode);
            }
            passcodes.put(Base64.getEncoder().encodeToString(passcode.getBytes(StandardCharsets.UTF_8)), account);
            return done(passcode);
        default:
            // A read of one thing's info or details that names it by an id field answers only the records
            // holding that id, and fails when there is none.
            boolean one = verb.matches("(?i).*(info|detail).*") && !verb.contains("list") && namesAny(fields);
            // A search's words are looked for in the records' names; with a word, type 0 is every group. A company
            // search looks among the companies (create_company names one), not the channels kept beside them. A
            // company page lists its open positions only (company_position: status 0; one closed is -1).
            JSONObject asked = new JSONObject(fields.toString());
            List<String> words = new ArrayList<String>();
            for (String name : new String[] { "keyword", "query", "nickname", "musicName" }) {
                if (asked.has(name) && (!name.equals("nickname") || verb.matches("(?i).*sea?rch.*"))) {
                    words.add(asked.remove(name).toString().replace("\"", "").trim());
                }
            }
            if (!words.isEmpty() && "0".equals(asked.optString("type"))) {
                asked.remove("type");
            }
            JSONArray found = new JSONArray();
            List<JSONObject> listed = new ArrayList<JSONObject>(records);
            if (resource.equals("jll_thread") || resource.equals("jll_towntalk") && asked.optInt("is_new") == 1) {
                // Posts are listed newest first, as a real server lists them (they are kept as they come); so are
                // the newest channels (最新频道, is_new 1).
                java.util.Collections.reverse(listed);
            }
            for (Iterator<JSONObject> it = listed.iterator(); asked.optInt("screen_sex", -1) >= 0 && it.hasNext(); ) {
                // The newest posts filtered by their writers' sex (screen_sex: 1 men, 0 women; -1 all).
                JSONObject person = person(it.next().optString("uid"));
                if (person == null || !asked.optString("screen_sex").equals(person.optString("sex"))) {
                    it.remove();
                }
            }
            for (JSONObject r : listed) {
                if (matches(r, asked) && (!one || named(r, asked)) && holds(r, words) && (one || !r.has("moved"))
                        && (!verb.equals("seach_companys") || r.has("company"))
                        && (!verb.equals("company_position") || r.optInt("status") == 0)) {
                    // A contest photo with whether the sender marked it (isGrade); a channel with whether he follows
                    // it (mark); a post with whether he likes it (goodstatus).
                    found.put(resource.equals("jll_face_score") ? graded(renamed(r), sender)
                            : resource.equals("jll_towntalk") ? new JSONObject(renamed(r).toString())
                                    .put("mark", withDetails(resource, r, sender).get("mark"))
                            : resource.equals("jll_thread") ? new JSONObject(renamed(r).toString()).put("goodstatus",
                                    withDetails(resource, r, sender).optInt("goodstatus")) : renamed(r));
                }
            }
            if (one && found.length() == 0) {
                return failed("该内容不存在");
            }
            if (found.length() == 1 && found.getJSONObject(0).has("results")) {
                return whole(found.getJSONObject(0));
            }
            // One record answers as itself when the request (no list, search or "my" things, and no page: a page
            // asks for a list) names it by an id field, when it is a document with no id of its own (not an item of
            // a list), or when it is a record of lists; else the list.
            JSONObject single = found.length() == 1 ? found.getJSONObject(0) : null;
            return done(single != null && (!verb.matches("(?i)(my.*|.*(list|sea?rch).*)") && !fields.has("page")
                    && (named(single, fields) || !itemOfList(single))
                    || grouped(single)) ? withDetails(resource, single, resource.equals("jll_medal")
                    && fields.has("uid") ? fields.optString("uid") : sender) : found);
        }
    }

    /**
     * The calls whose answer a real server works out from what it holds, beyond keeping and reading records back;
     * null for the others.
     */
    private JSONObject work(String resource, String verb, JSONObject fields, String sender, List<JSONObject> records)
            throws JSONException {
        String code = fields.optString("ApiCode");
        String usr = fields.optString("Usr_ID");
        String call = resource + "/" + verb;
        switch (code) {
        case "WS1003":
            // An SMS code for the phone (sign-up, new password: type 1, only for a phone an account has).
            if (fields.optInt("Type") == 1 && account(fields) == null) {
                return failed("该手机号还没有注册");
            }
            return done(code(fields.optString("Mobile")));
        case "WS1004":
        case "WS1005":
            // A code check, and a new password: set only with the code last sent to the phone.
            String given = codes.get(fields.optString("Mobile"));
            if (given == null || !given.equals(fields.optString("Code"))) {
                return failed("您输入的验证码不正确，请重新输入");
            }
            if (code.equals("WS1004")) {
                return done("");
            }
            break;
        case "WS1031":
            // An inviter's code is an account's id, a JJB_User's Usr_ID (not a community record's id): a code no such
            // account holds is refused; an account names its inviter once.
            boolean known = false;
            for (JSONObject r : store.getOrDefault("JJB_User", List.of())) {
                known |= r.optString("id").equalsIgnoreCase(fields.optString("Inviter"));
            }
            if (!known) {
                return failed("邀请码不存在");
            }
            for (JSONObject r : records) {
                if (r.has("Inviter") && r.optString("Usr_ID").equals(usr)) {
                    return failed("已填写过邀请码");
                }
            }
            break;
        case "WS1030":
            // 推荐记录: the sender's invitees (those who named his id as inviter), newest first, each on the day he
            // named it with the model his phone reported (WS1050) and counted valid (IsActive 1, as the red packet
            // counts every invitee), and their numbers in this week and the two before (Week_Data, from Monday)
            // and in this month and the two before (Month_Data).
            java.time.LocalDate today = java.time.LocalDate.now();
            java.time.LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
            List<JSONObject> days = new ArrayList<JSONObject>();
            int[] weeks = new int[3];
            int[] months = new int[3];
            for (JSONObject r : records) {
                if (!r.has("Inviter") || !r.optString("Inviter").equalsIgnoreCase(usr)) {
                    continue;
                }
                java.time.LocalDate day = java.time.Instant.ofEpochSecond(r.optLong("adddate"))
                        .atZone(java.time.ZoneId.systemDefault()).toLocalDate();
                String model = "";
                for (JSONObject device : store.getOrDefault("JJB_API/WS105", List.of())) {
                    model = device.optString("Usr_ID").equals(r.optString("Usr_ID")) ? device.optString("Model")
                            : model;
                }
                days.add(0, new JSONObject().put("Reg_Date", day.toString()).put("Usr_ID", r.optString("Usr_ID"))
                        .put("Model", model).put("IsActive", 1));
                long week = java.time.temporal.ChronoUnit.WEEKS
                        .between(day.minusDays(day.getDayOfWeek().getValue() - 1), monday);
                long month = java.time.temporal.ChronoUnit.MONTHS
                        .between(day.withDayOfMonth(1), today.withDayOfMonth(1));
                if (week >= 0 && week < 3) {
                    weeks[(int) week]++;
                }
                if (month >= 0 && month < 3) {
                    months[(int) month]++;
                }
            }
            JSONArray weekData = new JSONArray();
            JSONArray monthData = new JSONArray();
            for (int i = 0; i < 3; i++) {
                java.time.LocalDate from = monday.minusWeeks(i);
                weekData.put(new JSONObject().put("week", from.toString().substring(5) + "~"
                        + from.plusDays(6).toString().substring(5)).put("Active", String.valueOf(weeks[i]))
                        .put("inActive", "0"));
                monthData.put(new JSONObject().put("mon", today.withDayOfMonth(1).minusMonths(i).toString()
                        .substring(0, 7)).put("Active", String.valueOf(months[i])).put("inActive", "0"));
            }
            return done(new JSONObject().put("Day_Data", new JSONArray(days)).put("Week_Data", weekData)
                    .put("Month_Data", monthData));
        case "WS1034":
            // The sender shared the red packet.
            records.add(stored(new JSONObject().put("Usr_ID", usr).put("isShare", 1)));
            return done("");
        case "WS1033":
            // The red packet's status: the sender's invitees (those who named the sender's id as inviter), the
            // accounts kept, whether the sender asked for the exchange (-1: not yet, 0: asked) and shared.
            int invited = 0;
            int shared = 0;
            int asked = -1;
            for (JSONObject r : records) {
                invited += r.optString("Inviter").equalsIgnoreCase(usr) ? 1 : 0;
                if (r.optString("Usr_ID").equals(usr)) {
                    shared |= r.optInt("isShare");
                    asked = r.has("Mobile") ? 0 : asked;
                }
            }
            return done(new JSONObject().put("myPromoteCount", invited).put("isSubmited", asked).put("isShare", shared)
                    .put("IDCount", store.getOrDefault("JJB_User", List.of()).size()));
        default:
            break;
        }
        if (call.matches("jll_job_position/position_(switch|delete)")) {
            // A referrer's position, named by position_id (its id): a switch opens it (status 0) or closes it (-1)
            // from the status sent, a delete removes it.
            for (Iterator<JSONObject> it = records.iterator(); it.hasNext(); ) {
                JSONObject r = it.next();
                if (r.optString("id").equals(fields.optString("position_id"))
                        && r.optString("uid").equals(fields.optString("uid"))) {
                    if (verb.endsWith("delete")) {
                        it.remove();
                        return done("");
                    }
                    // The app reads the new status at the answer's top (its own status is errorCode).
                    r.put("status", fields.optInt("status") == 0 ? -1 : 0);
                    return done(r).put("status", r.getInt("status"));
                }
            }
            return failed("该内容不存在");
        }
        if (call.equals("jll_job_position/company_position_row")) {
            // The position a company page was opened with (position_id), as a list of one, with the referrer it
            // came from (recommender_id: among its referrers, or kept) as jRecommandMan.
            JSONArray row = new JSONArray();
            for (JSONObject r : records) {
                if (r.optString("id").equals(fields.optString("position_id"))) {
                    JSONObject position = new JSONObject(r.toString());
                    List<JSONObject> referrers = new ArrayList<JSONObject>(store.getOrDefault("jll_job_recommender",
                            List.of()));
                    for (int i = 0; position.optJSONArray("recommenderList") != null
                            && i < position.getJSONArray("recommenderList").length(); i++) {
                        referrers.add(0, position.getJSONArray("recommenderList").getJSONObject(i));
                    }
                    for (JSONObject man : referrers) {
                        if (!position.has("jRecommandMan") && man.optString("id").equals(fields.optString("recommender_id"))) {
                            position.put("jRecommandMan", referrer(position, man));
                        }
                    }
                    row.put(position);
                }
            }
            return done(row);
        }
        if (call.equals("jll_job_recommender/add")) {
            // A referrer's pictures (his ID card, his work card, his own), sent by their upload names, are read back at
            // their addresses: his own shows wherever he is listed as a referrer.
            for (String[] picture : new String[][] { { "idcard_pic", "idcardPicFull" }, { "work_pic", "workPicFull" },
                    { "real_pic", "realPicFull" } }) {
                if (uploads.containsKey(fields.optString(picture[0]))) {
                    fields.put(picture[1], baseUrl + "/" + fields.getString(picture[0]));
                }
            }
        }
        if (call.equals("jll_job_recommender/add") && fields.optInt("is_update") == 1) {
            // A referrer's change of his application (is_update 1, from 内荐人信息's 修改) changes his own, which waits
            // for the operator again.
            return answer(resource, "update", fields.put("status", -1), false, sender);
        }
        if (call.equals("jll_job_apply/apply_status")) {
            // The state of the sender's application, his latest (one is open at a time): the job tab marks 我的申请
            // when it moves on.
            JSONObject latest = null;
            for (JSONObject r : records) {
                latest = r.optString("uid").equals(fields.optString("uid")) ? r : latest;
            }
            return done(latest != null ? latest : "");
        }
        if (call.equals("jll_job_position/my_open_position")) {
            // The sender's open positions (status 0; one closed is -1), which he may share into a group chat.
            JSONArray open = new JSONArray();
            for (JSONObject r : records) {
                if (r.optString("uid").equals(fields.optString("uid")) && r.optInt("status") == 0) {
                    open.put(r);
                }
            }
            return done(open);
        }
        if (call.equals("jll_job_apply/position_status")) {
            // The position of the sender's latest application while it is open (none, -1 or 1; else 0): his job chat
            // then says 已提交资料 and lets no second application go.
            int position = 0;
            for (JSONObject r : records) {
                if (r.optString("uid").equals(fields.optString("uid"))) {
                    position = waiting(r) ? r.optInt("job_position_id") : 0;
                }
            }
            return done(position);
        }
        if (call.equals("jll_job_apply/recommender_apply_status")) {
            // A referrer's state (the uid sent: his referrer record, as extraInfo its id, rid, its status and
            // companyShow) and the newest application sent to him that waits (none, -1 or 1, as managelist reads
            // them): the job tab marks 我要内荐 when either changes.
            JSONObject man = null;
            JSONObject newest = null;
            for (JSONObject r : store.getOrDefault("jll_job_recommender", List.of())) {
                man = r.optString("uid").equals(fields.optString("uid")) ? r : man;
            }
            for (JSONObject r : records) {
                newest = man != null && r.optString("rid").equals(man.optString("id"))
                        && waiting(r) ? r : newest;
            }
            return done(newest != null ? newest : "").put("extraInfo", man == null ? "" : new JSONObject()
                    .put("rid", man.opt("id")).put("status", man.optInt("status"))
                    .put("companyShow", man.optInt("companyShow")));
        }
        if (call.equals("jll_job_info/add")) {
            // A user's job data is one record, his (the uid sent): saved again (我的简历's 修改, another application)
            // it is changed, and his applications read it changed.
            for (JSONObject r : records) {
                if (r.optString("uid").equals(fields.optString("uid"))) {
                    merge(fields, r);
                    return done(r);
                }
            }
        }
        if (call.equals("jll_job_apply/recommender_update")) {
            // A referrer's update names the application by its id; the uid it sends is his own, and the application
            // keeps its applicant's.
            JSONObject change = new JSONObject(fields.toString());
            change.remove("uid");
            return answer(resource, "update", change, false, sender);
        }
        long dayStart = today();
        if (call.equals("jll_money_login_log/dailysgin") && sender != null && !sender.matches("0?")) {
            // A daily sign-in, kept once a day: it answers the reward the operator set (the kept answer holding
            // results: money, desc, experience) and credits its money to the sender with its 工钱明细 row.
            JSONObject reward = new JSONObject();
            for (JSONObject r : records) {
                if (r.optString("uid").equals(sender) && r.optLong("adddate") >= dayStart) {
                    return failed("已签到");
                }
                reward = r.optJSONObject("results") != null ? r.getJSONObject("results") : reward;
            }
            records.add(stored(new JSONObject().put("uid", sender).put("adddate", System.currentTimeMillis() / 1000)));
            credit(sender, reward.optInt("money"), reward.optString("desc"));
            // The money credited is also at the answer's top, as signNumber (the share task's draw shows it).
            return done(reward).put("signNumber", reward.optInt("money"));
        }
        if (call.equals("jll_money_log/get_money") && sender != null) {
            // A finished task's reward claimed (its id among the task list's get): the task is done, leaving the
            // list, and its points are credited once, with its row.
            for (JSONObject r : records) {
                JSONArray got = r.optJSONObject("results") != null ? r.getJSONObject("results").optJSONArray("get")
                        : null;
                for (int i = 0; got != null && i < got.length(); i++) {
                    if (got.getJSONObject(i).optString("id").equals(fields.optString("id"))) {
                        JSONObject task = (JSONObject) got.remove(i);
                        credit(sender, task.optInt("point"), task.optString("task_name"));
                        return done(task);
                    }
                }
            }
            return failed("该内容不存在");
        }
        if (call.matches("jll_money_log/(get_list|money_log)")) {
            // The task list the operator set (the kept answer holding results), or the sender's 工钱明细 rows, newest
            // first, each with its id under the name the list merges by (uid).
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject r : records) {
                if (r.has("results") && verb.equals("get_list")) {
                    return whole(r);
                }
                if (!r.has("results") && r.optString("uid").equals(sender)) {
                    rows.add(0, new JSONObject(r.toString()).put("uid", r.get("id")));
                }
            }
            return done(new JSONArray(rows));
        }
        if (call.equals("jll_users_medal/get_medal")) {
            // A medal claimed is kept for the sender (the medal lists answer him it among the earned ones).
            return answer(resource, "add", fields, false, sender);
        }
        if (sender != null && call.matches("jll_top_(day/get_day|week/get_week)_topmark")) {
            // The day's or week's ranking of the sex asked, each row marked if the sender follows its user
            // (isFollow), and where the sender stands in it (haveMe 1, his row as rank).
            JSONArray rows = new JSONArray();
            JSONObject me = null;
            for (JSONObject r : records) {
                if (matches(r, fields)) {
                    rows.put(new JSONObject(r.toString())
                            .put("isFollow", withDetails("jll_users", r, sender).get("isFollow")));
                    me = r.optString("uid").equals(sender) ? r : me;
                }
            }
            return done(rows).put("haveMe", me != null ? 1 : 0).putOpt("rank", me);
        }
        if (call.equals("jll_sign_log/get_more")) {
            // The lucky stars (每日幸运榜, 捞奖达人榜), each row with whether the sender follows its user (is_follow).
            JSONArray rows = new JSONArray();
            for (JSONObject r : records) {
                if (matches(r, fields)) {
                    rows.put(new JSONObject(r.toString())
                            .put("is_follow", withDetails("jll_users", r, sender).get("isFollow")));
                }
            }
            return done(rows);
        }
        if (call.equals("jll_thread_hot/thread_for_share")) {
            // The posts to share, with the daily share task's state as a post's detail carries it (extraInfo): as the
            // operator set it (the kept answer holding results), else no task open (status 0).
            for (JSONObject r : records) {
                if (r.has("results")) {
                    return whole(r);
                }
            }
            return done(new JSONArray(store.getOrDefault("jll_thread", List.of()))).put("extraInfo",
                    new JSONObject().put("daily_share_status", 0).put("daily_share_endtime", 0));
        }
        if (call.equals("jll_thread_hot/list")) {
            // 推荐: the community's hot posts, the most liked and commented first (likes, good, and comments, posts;
            // among equals the newest first).
            List<JSONObject> hot = new ArrayList<JSONObject>(store.getOrDefault("jll_thread", List.of()));
            java.util.Collections.reverse(hot);
            hot.removeIf(post -> post.has("moved"));
            hot.sort((a, b) -> b.optInt("good") + b.optInt("posts") - a.optInt("good") - a.optInt("posts"));
            return done(new JSONArray(hot));
        }
        if (call.equals("jll_users_sms_log/sendsms")) {
            // An SMS code for the phone (4 digits): the SMS kept in the log holds it, and the answer, at its top, its
            // digest, verify, which the register screen compares the code typed with.
            String sms = newCode();
            JSONObject sent = stored(fields.put("code", sms));
            records.add(sent);
            return done(sent).put("verify", md5(sms));
        }
        if (call.matches("jll_users/(un)?set_mobile")) {
            // A phone is set (bound, or given a new password) or unbound only with the code last sent to it by SMS.
            String sent = null;
            for (JSONObject sms : store.getOrDefault("jll_users_sms_log", List.of())) {
                sent = sms.optString("mobile").equals(fields.optString("mobile")) ? sms.optString("code") : sent;
            }
            if (sent == null || !sent.equals(fields.optString("smscode"))) {
                return failed("您输入的验证码不正确，请重新输入");
            }
        }
        if (call.equals("jll_users/unset_mobile") && sender != null) {
            // Unbinding a phone takes the number off the sender's account; the account stays.
            for (JSONObject r : records) {
                if (r.optString("uid").equals(sender) && r.optString("mobile").equals(fields.optString("mobile"))) {
                    r.remove("mobile");
                    return done(r);
                }
            }
            return failed("该内容不存在");
        }
        if (call.equals("jll_announcement/add")) {
            // A channel's notice keeps the time it was added as its content is read with it (addtime), and its
            // writer's name, sex and rank, which its page's head reads from it.
            fields.put("addtime", System.currentTimeMillis() / 1000);
            JSONObject writer = person(sender);
            for (String name : writer == null ? new String[0] : new String[] { "nickname", "sex", "rank" }) {
                fields.put(name, writer.opt(name));
            }
        }
        if (call.equals("jll_announcement/content_list")) {
            // A channel's notices, each by its text, which the list shows: the text pieces (inputStr) of the rich
            // editor's content it was sent as (message); its content (query_content) is read as sent.
            JSONArray notices = new JSONArray();
            for (JSONObject r : records) {
                String text = r.optString("message");
                if (matches(r, fields) && text.startsWith("[")) {
                    JSONArray pieces = new JSONArray(text);
                    text = "";
                    for (int i = 0; i < pieces.length(); i++) {
                        text += pieces.getJSONObject(i).optString("inputStr");
                    }
                }
                if (matches(r, fields)) {
                    notices.put(new JSONObject(r.toString()).put("message", text));
                }
            }
            return done(notices);
        }
        if (call.equals("jll_users_info/update_hometown")) {
            // The city sent is the sender's hometown, as his info is read (the update then keeps it).
            fields.put("hometown", fields.opt("city"));
        }
        if (sender != null && call.equals("jll_users_info/get_hometownlist")) {
            // The other users whose hometown is the sender's, each as a person (whether the sender follows him), with
            // the hometown and their number as extraInfo.
            String town = "";
            for (JSONObject r : records) {
                town = r.optString("uid").equals(sender) ? r.optString("hometown") : town;
            }
            JSONArray townsmen = new JSONArray();
            for (JSONObject r : records) {
                if (town.length() > 0 && town.equals(r.optString("hometown")) && !r.optString("uid").equals(sender)) {
                    JSONObject person = person(r.optString("uid"));
                    townsmen.put(withDetails("jll_users", person != null ? person : r, sender));
                }
            }
            return done(townsmen).put("extraInfo", new JSONObject().put("towntalk", town)
                    .put("members", townsmen.length()));
        }
        if (sender != null && call.equals("jll_system_follow_msg/list")) {
            // My new fans: a real server notes each follow of the sender, with the follower (users) and its time.
            JSONArray notices = new JSONArray(records);
            for (JSONObject f : store.getOrDefault("jll_users_follow", List.of())) {
                if (f.optString("fid").equals(sender) && person(f.optString("uid")) != null) {
                    notices.put(new JSONObject().put("id", f.opt("id")).put("datetime", f.opt("adddate"))
                            .put("users", person(f.optString("uid"))));
                }
            }
            return done(notices);
        }
        if (sender != null && call.equals("jll_users/update_company")) {
            // The company the sender binds (binding_tid, its channel) is kept on his own account as the app reads it
            // back, bindingTid, with the company's name (the channel's company); others bound to it keep theirs.
            for (JSONObject r : records) {
                if (r.optString("uid").equals(sender)) {
                    r.put("bindingTid", fields.optInt("binding_tid")).put("company", "");
                    for (JSONObject t : store.getOrDefault("jll_towntalk", List.of())) {
                        if (t.optString("tid").equals(fields.optString("binding_tid"))) {
                            r.put("company", t.optString("company"));
                        }
                    }
                    return done(r);
                }
            }
            return failed("该内容不存在");
        }
        if (sender != null && call.equals("jll_users/get_colleague")) {
            // The other users bound to the sender's company, each as a person (whether the sender follows him), with
            // its channel (tid, towntalk) and their number as extraInfo.
            String tid = "0";
            for (JSONObject r : records) {
                tid = r.optString("uid").equals(sender) ? r.optString("bindingTid", "0") : tid;
            }
            JSONArray colleagues = new JSONArray();
            for (JSONObject r : records) {
                if (!tid.equals("0") && tid.equals(r.optString("bindingTid")) && !r.optString("uid").equals(sender)) {
                    colleagues.put(withDetails("jll_users", person(r.optString("uid")), sender));
                }
            }
            JSONObject extra = new JSONObject().put("tid", Integer.parseInt(tid)).put("members", colleagues.length());
            for (JSONObject t : store.getOrDefault("jll_towntalk", List.of())) {
                if (t.optString("tid").equals(tid)) {
                    extra.put("towntalk", t.opt("towntalk"));
                }
            }
            return done(colleagues).put("extraInfo", extra);
        }
        if (call.equals("jll_users/qq_is_exists")) {
            JSONObject account = account(fields);
            return account != null ? done(asLogin(resource, account)) : envelope(4, "该QQ号还没有注册", "");
        }
        if (call.equals("jll_towntalk/check_can_create")) {
            // Whether the sender made a channel today the server knows; the rank and the votes that a channel
            // needs only a real server knows, so those are answered met.
            long today = today();
            boolean made = false;
            for (JSONObject r : records) {
                made |= sender != null && r.optString("uid").equals(sender) && r.optLong("adddate") >= today;
            }
            return done(new JSONObject().put("check_rank", 1).put("check_day_create", made ? 0 : 1)
                    .put("check_vote_number", 1));
        }
        if (sender != null && resource.equals("jll_users_follow") && verb.matches("follow|fans|dgq_friend")) {
            // The people the sender (or the user named, uid) follows (the rows kept under his uid name them by fid),
            // or the sender's fans (whose rows name the sender), each as a person, isFollow when the sender follows
            // them, and status as the lists read it (0: not followed, 1: followed, 2: each follows the other).
            boolean fans = verb.equals("fans");
            String whose = fields.has("uid") ? fields.optString("uid") : sender;
            JSONArray people = new JSONArray();
            for (JSONObject r : records) {
                JSONObject person = r.optString(fans ? "fid" : "uid").equals(whose)
                        ? person(r.optString(fans ? "uid" : "fid")) : null;
                int follows = 0;
                int followed = 0;
                for (JSONObject f : person == null ? new ArrayList<JSONObject>() : records) {
                    follows |= f.optString("uid").equals(sender)
                            && f.optString("fid").equals(person.optString("uid")) ? 1 : 0;
                    followed |= f.optString("fid").equals(sender)
                            && f.optString("uid").equals(person.optString("uid")) ? 1 : 0;
                }
                if (person != null) {
                    people.put(person.put("isFollow", follows).put("status", follows + (follows & followed)));
                }
            }
            return done(people);
        }
        if (sender != null && call.startsWith("jll_users_center_good/uc_good_list_")) {
            // 谁赞了我: the people who liked the sender's page (to_me, each as uidInfo) or whose pages he liked (by_me,
            // each as fidInfo), each once with his latest like's time (addTime), the latest first.
            boolean toMe = call.endsWith("to_me");
            JSONArray likes = new JSONArray();
            List<String> seen = new ArrayList<String>();
            for (int i = records.size() - 1; i >= 0; i--) {
                JSONObject like = records.get(i);
                String other = like.optString(toMe ? "uid" : "fid");
                if (like.optString(toMe ? "fid" : "uid").equals(sender) && !seen.contains(other)) {
                    seen.add(other);
                    likes.put(new JSONObject().put("addTime", like.opt("adddate"))
                            .put("uidInfo", person(like.optString("uid"))).put("fidInfo", person(like.optString("fid"))));
                }
            }
            return done(likes);
        }
        if (sender != null && call.equals("jll_users_follow/find_friend")) {
            // The sender's contacts to invite: the people he follows and who follow him, each once as a person (his
            // uid also as fid, by which the list merges; his avatar at its address; isFollow), never the sender.
            JSONArray contacts = new JSONArray();
            List<String> seen = new ArrayList<String>(List.of(sender));
            for (JSONObject r : records) {
                String uid = r.optString("uid").equals(sender) ? r.optString("fid")
                        : r.optString("fid").equals(sender) ? r.optString("uid") : sender;
                JSONObject person = seen.contains(uid) ? null : person(uid);
                if (person != null) {
                    seen.add(uid);
                    contacts.put(withDetails("jll_users", person, sender).put("fid", person.get("uid"))
                            .put("avatar", person.optString("fullAvatar", person.optString("avatar"))));
                }
            }
            return done(contacts);
        }
        if (sender != null && call.equals("jll_thread/get_friend_threads")) {
            // The sender's 动态: the newest post of each person he follows (the app keeps one row a writer).
            JSONArray posts = new JSONArray();
            List<String> writers = new ArrayList<String>();
            for (int i = records.size() - 1; i >= 0; i--) {
                // The newest first.
                JSONObject post = records.get(i);
                boolean followed = false;
                for (JSONObject f : store.getOrDefault("jll_users_follow", List.of())) {
                    followed |= f.optString("uid").equals(sender) && f.optString("fid").equals(post.optString("uid"));
                }
                if (followed && !post.has("moved") && !writers.contains(post.optString("uid"))) {
                    writers.add(post.optString("uid"));
                    posts.put(new JSONObject(renamed(post).toString())
                            .put("goodstatus", withDetails("jll_thread", post, sender).optInt("goodstatus")));
                }
            }
            return done(posts);
        }
        if (sender != null && call.matches("jll_sys_(post|good)/list")) {
            // The notices for the sender (of comments, 回复我的, the newest first, and of likes, 在乎我的): those about his
            // posts, each with who wrote or liked by his name as it is now.
            JSONArray mine = new JSONArray();
            List<JSONObject> listed = new ArrayList<JSONObject>(records);
            if (call.equals("jll_sys_post/list")) {
                java.util.Collections.reverse(listed); // kept as they come
            }
            for (JSONObject r : listed) {
                JSONObject post = r.optJSONObject("threadInfo");
                if (post != null && post.optString("uid").equals(sender)) {
                    mine.put(renamed(r));
                }
            }
            return done(mine);
        }
        if (call.equals("jll_users_towntalk/get_towntalk_user")) {
            // A channel's followers (TA们在这里, and the channel page's strip): each as a person (isFollow: whether the
            // sender follows him), and under users, where the strip reads him.
            JSONArray followers = new JSONArray();
            for (JSONObject r : records) {
                JSONObject person = r.optString("tid").equals(fields.optString("tid")) ? person(r.optString("uid"))
                        : null;
                if (person != null) {
                    followers.put(withDetails("jll_users", person, sender).put("users", person));
                }
            }
            return done(followers);
        }
        if (call.equals("jll_towntalk_heat/list")) {
            // 达人榜: the users who heated the channel (jll_towntalk_heat_week_data), each once, the most heats first,
            // with his place (sort), his heats (heatNum), his posts in it (threadNum), whether the sender follows him
            // (isFollow) and the person (users).
            Map<String, Integer> heats = new LinkedHashMap<String, Integer>();
            for (JSONObject h : store.getOrDefault("jll_towntalk_heat_week_data", List.of())) {
                if (h.optString("tid").equals(fields.optString("tid")) && person(h.optString("uid")) != null) {
                    heats.merge(h.optString("uid"), 1, Integer::sum);
                }
            }
            List<String> uids = new ArrayList<String>(heats.keySet());
            uids.sort((a, b) -> heats.get(b) - heats.get(a));
            JSONArray rows = new JSONArray();
            for (String uid : uids) {
                int posts = 0;
                for (JSONObject t : store.getOrDefault("jll_thread", List.of())) {
                    posts += t.optString("uid").equals(uid) && t.optString("tid").equals(fields.optString("tid"))
                            ? 1 : 0;
                }
                rows.put(new JSONObject().put("uid", uid).put("sort", rows.length() + 1)
                        .put("heatNum", heats.get(uid)).put("threadNum", posts).put("users", person(uid))
                        .put("isFollow", withDetails("jll_users", person(uid), sender).get("isFollow")));
            }
            return done(rows);
        }
        if (call.equals("rand_nickname/nickname")) {
            // A random nickname (随机昵称) that no account holds: 工友 and four digits.
            String nickname = "";
            for (boolean held = true; held; ) {
                nickname = String.format("工友%04d", java.util.concurrent.ThreadLocalRandom.current().nextInt(10000));
                held = false;
                for (JSONObject r : store.getOrDefault("jll_users", List.of())) {
                    held |= r.optString("nickname").equals(nickname);
                }
            }
            return done(nickname);
        }
        if (sender != null && resource.equals("jll_users_towntalk") && verb.equals("list")) {
            // The channels the sender follows, each marked followed (mark 1).
            JSONArray mine = new JSONArray();
            for (JSONObject r : records) {
                if (r.optString("uid").equals(sender)) {
                    mine.put(new JSONObject(r.toString()).put("mark", 1));
                }
            }
            return done(mine);
        }
        if (call.equals("jll_hx_group/list")) {
            // The groups (the records holding a groupId; the joins kept beside them name one by group_id), each with
            // the number of its members, counted from the joins.
            JSONArray groups = new JSONArray();
            for (JSONObject r : records) {
                List<String> members = new ArrayList<String>();
                for (JSONObject join : r.has("groupId") ? records : List.<JSONObject>of()) {
                    if (r.optString("groupId").equals(join.optString("group_id")) && !members.contains(join.optString("uid"))) {
                        members.add(join.optString("uid"));
                    }
                }
                if (r.has("groupId")) {
                    groups.put(new JSONObject(r.toString()).put("members", members.size()));
                }
            }
            return done(groups);
        }
        if (call.equals("jll_hx_group/get_group_info") || call.equals("jll_hx_group/get_group_members")) {
            // A group's members are the rows naming it by group_id, each as a person; its info (extraInfo) is
            // the group kept under groupId, with the number of its members.
            JSONObject group = null;
            JSONArray members = new JSONArray();
            List<String> seen = new ArrayList<String>();
            for (JSONObject r : records) {
                String uid = r.optString("uid");
                if (fields.optString("group_id").equals(r.optString("groupId"))) {
                    group = new JSONObject(r.toString());
                } else if (fields.optString("group_id").equals(r.optString("group_id")) && !seen.contains(uid)) {
                    seen.add(uid);
                    JSONObject person = person(uid);
                    // The group's owner is the member whose join says so (isOwner 1, as its operators keep it).
                    members.put(person != null ? person.put("isOwner", r.optInt("isOwner")) : r);
                }
            }
            if (group == null && verb.equals("get_group_info")) {
                return failed("群组不存在");
            }
            JSONObject answer = done(members);
            if (group != null) {
                answer.put("extraInfo", group.put("members", members.length()).put("createTime", group.opt("adddate")));
            }
            return answer;
        }
        if (call.equals("jll_hx_group/add_group_user")) {
            // Joining a group: the chat group takes him in, back in if he had left it; the owner's join (isOwner 1)
            // makes him the chat group's owner, as a real server makes the chat group under its owner.
            com.easemob.chat.EMGroupManager.getInstance().addMember(fields.optString("group_id"), fields.optString("uid"));
            if (fields.optInt("isOwner") == 1) {
                com.easemob.chat.EMGroupManager.getInstance().setOwner(fields.optString("group_id"), fields.optString("uid"));
            }
        }
        if (call.equals("jll_users_blacklist/insert")) {
            // Blacklisting: as a real server, the sender's chat blacklist takes the user too; kept as any (below).
            com.easemob.chat.EMContactManager.getInstance().addToBlackList(sender, fields.optString("uid"));
        }
        if (call.equals("jll_hx_group/del_group_user")) {
            // Leaving a group: as a real server, this one takes the sender out of the chat group too (the Easemob
            // stand-in's), so its later messages no longer reach him; his join is deleted as any (below).
            com.easemob.chat.EMGroupManager.getInstance().deleteMember(fields.optString("group_id"), sender);
        }
        if (call.equals("jll_hx_group/group_block_user")) {
            // The group's owner takes a member out (移出): his joins go and the chat group lets him go too;
            // answered "ok", as the app reads it.
            com.easemob.chat.EMGroupManager.getInstance().deleteMember(fields.optString("group_id"), fields.optString("uid"));
            records.removeIf(r -> fields.optString("group_id").equals(r.optString("group_id"))
                    && fields.optString("uid").equals(r.optString("uid")));
            return envelope(0, "ok", "");
        }
        if (call.equals("jll_face_score_log/grade")) {
            // A mark is kept with its photo (thid) and the time it was given (addtime, as 谁给我打分 reads it); the
            // answer gives the photo's average and number of marks, which the photo keeps too (and its period's
            // photos their places).
            JSONObject kept = new JSONObject(fields.toString()).put("gradeScore", fields.opt("score"))
                    .put("addtime", System.currentTimeMillis() / 1000);
            JSONObject mark = new JSONObject(answer(resource, "add", kept, false, sender).get("data").toString());
            double sum = 0;
            int count = 0;
            for (JSONObject r : records) {
                if (r.has("gradeScore") && r.optString("thid").equals(fields.optString("thid"))) {
                    sum += r.optDouble("gradeScore");
                    count++;
                }
            }
            JSONObject score = new JSONObject().put("currScore", Math.round(sum * 10 / count) / 10.0)
                    .put("member", count);
            for (JSONObject photo : store.getOrDefault("jll_face_score", List.of())) {
                if (photo.optString("thid").equals(fields.optString("thid"))) {
                    merge(score, photo);
                    ranked(photo.optString("fsid"));
                }
            }
            return done(mark.put("faceScore", score));
        }
        if (call.matches("jll_face_score/(goddess|beautiful)|jll_face_score_honey/honey")) {
            // The contest's rankings: the period's photos by their marks, each with its place (and isGrade).
            JSONArray photos = new JSONArray();
            for (JSONObject r : ranked(fields.optString("fsid"))) {
                photos.put(graded(r, sender));
            }
            return done(photos);
        }
        if (sender != null && !sender.matches("0?") && resource.equals("jll_face_score")
                && verb.matches("myfacescore|facescore_list")) {
            // The sender's own photo of the period (myfacescore: the latest, or none), which the contest shows first
            // as the sender's row; the period's list (facescore_list) holds the others' (each with isGrade).
            boolean mine = verb.equals("myfacescore");
            JSONArray photos = new JSONArray();
            for (JSONObject r : records) {
                if (matches(r, fields) && r.optString("uid").equals(sender) == mine) {
                    photos.put(mine ? r : graded(r, sender));
                }
            }
            return done(mine && photos.length() > 0 ? photos.get(photos.length() - 1) : photos);
        }
        if (resource.equals("jll_job_apply") && verb.matches("applylist|managelist")) {
            // My applications (applylist: the sender's, named by the Userid header, as the uid the list sends is the
            // one its screen was given) and those sent to a referrer (managelist: naming his rid; the uid it sends
            // is his own).
            boolean mine = verb.equals("applylist");
            JSONObject asked = new JSONObject(fields.toString());
            if (!mine) {
                asked.remove("uid");
            } else if (sender != null && !sender.matches("0?")) {
                asked.put("uid", sender);
            }
            // Each carries its manageType from its status (1: waiting for the interview, -1 or 1, or none, as one sent
            // from a company page, which the app reads as -1; 2: done), the waiting first, as the lists group them.
            List<JSONObject> applications = new ArrayList<JSONObject>();
            for (JSONObject r : records) {
                if (matches(r, asked)) {
                    applications.add(new JSONObject(r.toString()).put("manageType",
                            waiting(r) ? 1 : 2));
                }
            }
            applications.sort((a, b) -> a.optInt("manageType") - b.optInt("manageType"));
            return done(new JSONArray(applications));
        }
        if (resource.equals("action/1008") && fields.has("pk")) {
            // A bill compared (pk): the share, in whole percent, of the bills kept before it for its month that pay
            // less, the sender's own (by uid: his earlier PKs) left out; it is kept then.
            JSONObject sent = fields.getJSONArray("list").getJSONObject(0);
            int below = 0;
            int all = 0;
            for (JSONObject r : records) {
                JSONArray bills = r.optString("uid").equals(fields.optString("uid")) ? null : r.optJSONArray("list");
                for (int i = 0; bills != null && i < bills.length(); i++) {
                    JSONObject bill = bills.optJSONObject(i);
                    if (bill != null && bill.optInt("year") == sent.optInt("year")
                            && bill.optInt("month") == sent.optInt("month") && !Double.isNaN(bill.optDouble("money"))) {
                        all++;
                        below += bill.optDouble("money") < sent.optDouble("money") ? 1 : 0;
                    }
                }
            }
            records.add(stored(fields));
            return done("").put("pk", below * 100 / Math.max(all, 1));
        }
        if (resource.equals("action/1002")) {
            // A factory search: the factories users created (action 1003) whose name holds the query, in the
            // city asked (0: any); where the sender is, only a real server's map knows (city).
            JSONArray list = new JSONArray();
            List<String> seen = new ArrayList<String>();
            int city = fields.optInt("citycode");
            for (JSONObject f : store.getOrDefault("action/1003", List.of())) {
                String name = f.optString("company");
                if (name.length() > 0 && name.contains(fields.optString("query")) && !seen.contains(name)
                        && (city == 0 || city == f.optInt("citycode"))) {
                    seen.add(name);
                    list.put(new JSONObject().put("name", name).put("address", f.optString("address"))
                            .put("cid", f.optString("cid").length() > 0 ? f.opt("cid") : f.opt("id")));
                }
            }
            return done(new JSONObject().put("city", "").put("citycode", city).put("list", list));
        }
        return null;
    }

    /** A contest period's photos by their marks (currScore), highest first, each keeping its place (top). */
    private List<JSONObject> ranked(String fsid) throws JSONException {
        List<JSONObject> photos = new ArrayList<JSONObject>();
        for (JSONObject r : store.getOrDefault("jll_face_score", List.of())) {
            if (r.optString("fsid").equals(fsid)) {
                photos.add(r);
            }
        }
        photos.sort((a, b) -> Double.compare(b.optDouble("currScore", 0), a.optDouble("currScore", 0)));
        for (int i = 0; i < photos.size(); i++) {
            photos.get(i).put("top", i + 1);
        }
        return photos;
    }

    /** Whether an application waits for its interview: its status none (as sent from a company page), -1 or 1. */
    private static boolean waiting(JSONObject application) {
        return application.optInt("status", -1) == -1 || application.optInt("status") == 1;
    }

    /** A contest photo as the asker sees it: with whether he marked it (isGrade 1), which takes no second mark. */
    private JSONObject graded(JSONObject photo, String sender) throws JSONException {
        int marked = 0;
        for (JSONObject m : store.getOrDefault("jll_face_score_log", List.of())) {
            marked |= m.has("gradeScore") && m.optString("thid").equals(photo.optString("thid"))
                    && m.optString("uid").equals(sender) ? 1 : 0;
        }
        return new JSONObject(photo.toString()).put("isGrade", marked);
    }

    /** A referrer of a position as its lists show him: with the position's name, sex requirement, fee and message. */
    private static JSONObject referrer(JSONObject position, JSONObject man) throws JSONException {
        JSONObject referrer = new JSONObject(man.toString());
        for (String name : new String[] { "position", "sexControl", "sexId", "recommendFee", "recommenderMessage" }) {
            if (position.has(name)) {
                referrer.put(name, position.get(name));
            }
        }
        return referrer;
    }

    /** Credits money to a user (payPoints, in his jll_users_info) with its 工钱明细 row (jll_money_log, dated addtime). */
    private void credit(String uid, int money, String taskName) throws JSONException {
        List<JSONObject> infos = store.computeIfAbsent("jll_users_info", name -> new ArrayList<JSONObject>());
        JSONObject info = null;
        for (JSONObject r : infos) {
            info = uid.equals(r.optString("uid")) ? r : info;
        }
        if (info == null) {
            info = stored(new JSONObject().put("uid", uid));
            infos.add(info);
        }
        info.put("payPoints", info.optInt("payPoints") + money);
        store.computeIfAbsent("jll_money_log", name -> new ArrayList<JSONObject>()).add(stored(new JSONObject()
                .put("uid", uid).put("taskName", taskName).put("money", money)
                .put("addtime", System.currentTimeMillis() / 1000)));
    }

    /** A new code for the phone, of 4 digits as the screens take it, kept as the one its code check takes. */
    private String code(String phone) {
        String code = newCode();
        codes.put(phone, code);
        return code;
    }

    /** A new SMS code: 4 digits. */
    private static String newCode() {
        return String.format("%04d", java.util.concurrent.ThreadLocalRandom.current().nextInt(10000));
    }

    /** Whether the request names a QQ id (qq_openid, QQ_OpenID). */
    private static boolean qqId(JSONObject fields) {
        for (String name : keys(fields)) {
            if (name.toLowerCase().equals("qq_openid")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A login's answer: the account as kept with its details, CHK_Bakup 1 when a backup of it is kept; a community
     * account with no phone (a QQ user's, one unbound) answers mobile "0", as the app reads "no phone bound".
     */
    private JSONObject asLogin(String resource, JSONObject account) throws JSONException {
        JSONObject answer = withDetails(resource, new JSONObject(account.toString()), null);
        if (resource.equals("jll_users") && answer.optString("mobile").isEmpty()) {
            answer.put("mobile", "0");
        }
        int backup = 0;
        for (JSONObject r : store.getOrDefault(BACKUPS, List.of())) {
            backup |= account.has("Usr_ID") && r.optString("Usr_ID").equals(account.optString("Usr_ID")) ? 1 : 0;
        }
        return answer.put("CHK_Bakup", backup);
    }

    /** The record with its writer (users) by the name and avatar he has now (he may have changed them since), and author
     * and avatar. */
    private JSONObject renamed(JSONObject r) throws JSONException {
        JSONObject his = r.has("users") ? person(r.getJSONObject("users").optString("uid")) : null;
        if (his != null && his.has("nickname")) {
            r.put("author", r.optString("author").equals(r.getJSONObject("users").optString("nickname"))
                    ? his.get("nickname") : r.opt("author"));
            r.getJSONObject("users").put("nickname", his.get("nickname"));
        }
        if (his != null && his.has("avatar")) {
            r.put("avatar", r.optString("avatar").equals(r.getJSONObject("users").optString("avatar"))
                    ? his.get("avatar") : r.opt("avatar"));
            r.getJSONObject("users").put("avatar", his.get("avatar")).put("fullAvatar", his.opt("fullAvatar"));
        }
        return r;
    }

    /** The person a community account (jll_users) is, as lists and writers show one (an uploaded avatar at its address
     * as avatar too, as people's rows load it; his signature from his info, jll_users_info, where his edit form
     * saves it); null for no such account. */
    private JSONObject person(String uid) throws JSONException {
        for (JSONObject r : uid == null || uid.matches("0?") || !store.containsKey("jll_users")
                ? new ArrayList<JSONObject>() : store.get("jll_users")) {
            if (r.optString("uid").equals(uid)) {
                JSONObject person = new JSONObject();
                for (String name : PERSON) {
                    if (r.has(name)) {
                        person.put(name, r.get(name));
                    }
                }
                for (JSONObject info : store.getOrDefault("jll_users_info", List.of())) {
                    // His signature as his edit form saves it, in his info.
                    if (info.optString("uid").equals(uid) && info.has("signature")) {
                        person.put("signature", info.get("signature"));
                    }
                }
                if (uploads.containsKey(r.optString("avatar"))) {
                    // His avatar, kept by its upload name, at its address, where people's rows load it (townsmen).
                    person.put("avatar", baseUrl + "/" + r.getString("avatar"));
                }
                return person;
            }
        }
        return null;
    }

    /**
     * A rich editor's content (a long post's message_long, a notice's message) with its pictures (type 1), sent by
     * their upload names (imagePath), at the address they are read at.
     */
    private String pictured(String content) throws JSONException {
        if (!content.startsWith("[")) {
            return content;
        }
        JSONArray pieces = new JSONArray(content);
        for (int i = 0; i < pieces.length(); i++) {
            JSONObject piece = pieces.optJSONObject(i);
            if (piece != null && piece.optInt("type") == 1 && uploads.containsKey(piece.optString("imagePath"))) {
                piece.put("imagePath", baseUrl + "/" + piece.getString("imagePath"));
            }
        }
        return pieces.toString();
    }

    /**
     * A channel's icon, sent by a recommended image's name (jll_images) or an upload's, at the address it is read
     * from (fullIcon): the image's fullImage, or the upload's address.
     */
    private String iconAddress(String icon) {
        for (JSONObject image : store.getOrDefault("jll_images", List.of())) {
            if (image.optString("image").equals(icon)) {
                return image.optString("fullImage");
            }
        }
        return uploads.containsKey(icon) ? baseUrl + "/" + icon : null;
    }

    /** The number of posts kept that name the record's value of the field (a user's uid, a channel's tid). */
    private int posts(String field, JSONObject record) {
        int posts = 0;
        for (JSONObject t : store.getOrDefault("jll_thread", List.of())) {
            posts += t.optString(field).equals(record.optString(field)) ? 1 : 0;
        }
        return posts;
    }

    /**
     * A record with its details, kept by uid in the resource of its own name plus _info, under its singular name
     * plus Info (jll_users_info: a user's userInfo, with his rank, his numbers of fans, follows, friends, posts and
     * likes, on his page and on his posts; whether the sender follows him, isFollow, liked him today, myGoodStatus,
     * and he the sender, isFans); a channel with its number of posts (threads);
     * the medal lists with the medals the user named (sender) claimed among his earned ones; the record itself when it
     * has none.
     */
    private JSONObject withDetails(String resource, JSONObject record, String sender) throws JSONException {
        List<JSONObject> details = store.get(resource + "_info");
        String name = resource.substring(resource.lastIndexOf('_') + 1).replaceAll("s$", "") + "Info";
        JSONObject joined = new JSONObject(record.toString());
        JSONObject info = joined.optJSONObject(name) != null ? joined.getJSONObject(name) : new JSONObject();
        if (resource.equals("jll_users")) {
            // A user's numbers of fans and of the people he follows (his friends page lists them: friendNum),
            // counted from the follows kept, and of his posts; whether the sender follows him, and he the sender.
            int fans = 0;
            int follows = 0;
            int followed = 0;
            int fan = 0;
            for (JSONObject f : store.getOrDefault("jll_users_follow", List.of())) {
                fans += f.optString("fid").equals(record.optString("uid")) ? 1 : 0;
                follows += f.optString("uid").equals(record.optString("uid")) ? 1 : 0;
                followed |= f.optString("fid").equals(record.optString("uid")) && f.optString("uid").equals(sender)
                        ? 1 : 0;
                fan |= f.optString("uid").equals(record.optString("uid")) && f.optString("fid").equals(sender) ? 1 : 0;
            }
            joined.put(name, info.put("fansNum", fans).put("followNum", follows).put("friendNum", follows)
                    .put("threadNum", posts("uid", record))).put("isFollow", followed).put("isFans", fan);
            // The likes on his page (userCenterGoodNum), and whether the sender liked it today (myGoodStatus).
            long day = today();
            int goods = 0;
            int liked = 0;
            for (JSONObject g : store.getOrDefault("jll_users_center_good", List.of())) {
                goods += g.optString("fid").equals(record.optString("uid")) ? 1 : 0;
                liked |= g.optString("fid").equals(record.optString("uid")) && g.optString("uid").equals(sender)
                        && g.optLong("adddate") >= day ? 1 : 0;
            }
            info.put("userCenterGoodNum", goods);
            joined.put("myGoodStatus", liked);
            // The likes on his posts (被在乎: goodNum), as each post keeps them (good).
            int postLikes = 0;
            for (JSONObject t : store.getOrDefault("jll_thread", List.of())) {
                postLikes += t.optString("uid").equals(record.optString("uid")) ? t.optInt("good") : 0;
            }
            info.put("goodNum", postLikes);
            if (record.has("rank")) {
                // His rank, where the user centre and his page read it (userInfo's rank and rankInfo).
                info.put("rank", record.get("rank")).put("rankInfo", new JSONObject().put("rank", record.get("rank")));
            }
        }
        if (resource.equals("jll_towntalk")) {
            // A channel's number of posts, counted from the posts kept, and of its followers (members); whether the
            // sender follows it (mark).
            int members = 0;
            int mark = 0;
            for (JSONObject f : store.getOrDefault("jll_users_towntalk", List.of())) {
                members += f.optString("tid").equals(record.optString("tid")) ? 1 : 0;
                mark |= f.optString("tid").equals(record.optString("tid")) && f.optString("uid").equals(sender) ? 1 : 0;
            }
            // Its heat, counted from its heats, and whether the sender heated it today (isTodayHeat).
            int heat = 0;
            int heated = 0;
            for (JSONObject h : store.getOrDefault("jll_towntalk_heat_week_data", List.of())) {
                heat += h.optString("tid").equals(record.optString("tid")) ? 1 : 0;
                heated |= h.optString("tid").equals(record.optString("tid")) && h.optString("uid").equals(sender)
                        && h.optLong("adddate") >= today() ? 1 : 0;
            }
            joined.put("threads", posts("tid", record)).put("members", members).put("mark", mark)
                    .put("heatNum", heat).put("isTodayHeat", heated);
        }
        for (JSONObject f : resource.equals("jll_thread") ? store.getOrDefault("jll_users_follow", List.of())
                : List.<JSONObject>of()) {
            // A post: whether the sender follows its writer (isFollow).
            boolean writer = f.optString("fid").equals(record.optString("uid"));
            joined.put("isFollow", writer && f.optString("uid").equals(sender) ? 1 : joined.optInt("isFollow"));
        }
        List<Object> likers = new ArrayList<Object>();
        for (JSONObject like : resource.equals("jll_thread") ? store.getOrDefault("jll_thread_good", List.of())
                : List.<JSONObject>of()) {
            // A post: whether the sender likes it (goodstatus) and its likers, the latest first (goodUidAvatar).
            if (like.optString("thid").equals(record.optString("thid"))) {
                joined.put("goodstatus", like.optString("uid").equals(sender) ? 1 : joined.optInt("goodstatus"));
                likers.addAll(0, like.has("users") ? List.of(like.get("users")) : List.of());
            }
        }
        if (!likers.isEmpty()) {
            joined.put("goodUidAvatar", new JSONArray(likers));
        }
        JSONArray notGet = resource.equals("jll_medal") ? joined.optJSONArray("notGet") : null;
        for (JSONObject claim : notGet == null ? List.<JSONObject>of()
                : store.getOrDefault("jll_users_medal", List.of())) {
            // The medal lists are the named user's: a medal he claimed (jll_users_medal/get_medal) is, for him alone,
            // among the earned ones.
            for (int i = notGet.length() - 1; i >= 0 && claim.optString("uid").equals(sender); i--) {
                if (notGet.getJSONObject(i).optString("medalId").equals(claim.optString("medal_id"))) {
                    joined.put("get", joined.optJSONArray("get") != null ? joined.getJSONArray("get")
                            : new JSONArray());
                    joined.getJSONArray("get").put(notGet.remove(i));
                }
            }
        }
        long today = today();
        java.util.Set<Long> signed = new java.util.HashSet<Long>();
        for (JSONObject sign : resource.equals("jll_users") ? store.getOrDefault("jll_money_login_log", List.of())
                : List.<JSONObject>of()) {
            // Whether the user signed in today, and the days he did (0 today, -1 yesterday, ...).
            info.put("todayIsSign", sign.optString("uid").equals(record.optString("uid"))
                    && sign.optLong("adddate") >= today ? 1 : info.optInt("todayIsSign"));
            if (sign.optString("uid").equals(record.optString("uid"))) {
                signed.add(Math.floorDiv(sign.optLong("adddate") - today, 86400L));
            }
        }
        // His days signed in a row (signNum), up to today or, not yet signed today, yesterday.
        for (long day = signed.contains(0L) ? 0 : -1; signed.contains(day); day--) {
            info.put("signNum", info.optInt("signNum") + 1);
        }
        for (JSONObject d : details == null || !record.has("uid") ? new ArrayList<JSONObject>() : details) {
            if (d.optString("uid").equals(record.optString("uid"))) {
                for (String key : keys(d)) {
                    if (!key.equals("id")) {
                        info.put(key, d.get(key));
                    }
                }
                return joined.put(name, info);
            }
        }
        return joined;
    }

    /** The registered record whose shared fields all match the request's, sharing more than the common ones. */
    private JSONObject account(JSONObject fields) throws JSONException {
        JSONObject asked = new JSONObject(fields.toString());
        for (String name : SOAP_COMMON) {
            // Whoever sends a login, it names the account by its details, not by the sender.
            asked.remove(name);
        }
        for (String account : accounts) {
            for (JSONObject r : store.get(account)) {
                if (matches(r, asked) && sharesDetail(r, asked)) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Whether a SOAP call or an action carries a field beyond those that say who sends it and how. */
    private static boolean carriesData(JSONObject fields) {
        for (String name : keys(fields)) {
            if (!TRANSPORT.contains(name) && !COMMON.contains(name) && !SOAP_COMMON.contains(name)
                    && !name.equals("action")) {
                return true;
            }
        }
        return false;
    }

    /** A backup download: the sender's uploaded lists, each in its table; null if the resource holds no backup. */
    private synchronized JSONObject tables(String resource, JSONObject fields) throws JSONException {
        JSONObject tables = new JSONObject();
        boolean backup = false;
        for (String[] table : BACKUP_TABLES) {
            Map<Object, JSONObject> items = new LinkedHashMap<Object, JSONObject>();
            for (JSONObject r : store.getOrDefault(resource, List.of())) {
                if (r.has(table[0]) && matches(r, fields)) {
                    backup = true;
                    JSONArray list = new JSONArray(r.getString(table[0]));
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject item = list.getJSONObject(i);
                        for (int n = 3; n + 1 < table.length; n += 2) {
                            item.put(table[n + 1], item.has(table[n]) ? item.get(table[n]) : "");
                        }
                        // The newest upload of an item replaces the one kept under its name.
                        items.put(item.has(table[2]) ? item.get(table[2]).toString() : new Object(), item);
                    }
                }
            }
            tables.put(table[1], new JSONArray(items.values()));
        }
        // User_Info: the sender's account's nickname and the inviter he named (WS1031), which the restore keeps.
        JSONObject user = new JSONObject().put("Nickname", "").put("Inviter", "");
        for (JSONObject r : store.getOrDefault("JJB_User", List.of())) {
            if (r.optString("id").equals(fields.optString("Usr_ID"))) {
                user.put("Nickname", r.optString("Nickname"));
            }
        }
        for (JSONObject r : store.getOrDefault("JJB_API/WS103", List.of())) {
            if (r.has("Inviter") && r.optString("Usr_ID").equals(fields.optString("Usr_ID"))) {
                user.put("Inviter", r.optString("Inviter"));
            }
        }
        tables.put("User_Info", new JSONArray().put(user));
        return backup ? done(tables) : null;
    }

    /** A record that holds an id of its own (a name ending in id, beside the server's "id") is an item of a list. */
    private static boolean itemOfList(JSONObject record) {
        for (String name : keys(record)) {
            if (name.toLowerCase().endsWith("id") && !name.equals("id")) {
                return true;
            }
        }
        return false;
    }

    /** A record of lists (each field but its id and time an array) is an answer whose lists stand in groups. */
    private static boolean grouped(JSONObject record) {
        int lists = 0;
        for (String name : keys(record)) {
            if (record.opt(name) instanceof JSONArray) {
                lists++;
            } else if (!name.matches("id|adddate")) {
                return false;
            }
        }
        return lists > 0;
    }

    private JSONObject stored(JSONObject fields) throws JSONException {
        JSONObject record = new JSONObject();
        merge(fields, record);
        for (String name : TRANSPORT) {
            // The time a record was sent stays with it (lists show when an entry was made).
            if (!name.equals("time")) {
                record.remove(name);
            }
        }
        if (!record.has("id")) {
            record.put("id", nextId++);
        }
        return record;
    }

    /** Whether one of the record's names (or its users' nickname) holds every word (an empty word: any record). */
    private static boolean holds(JSONObject record, List<String> words) {
        for (String word : words) {
            boolean held = false;
            for (String name : NAMES) {
                JSONObject users = record.optJSONObject("users");
                held |= record.optString(name).contains(word) || users != null && users.optString(name).contains(word);
            }
            if (!held) {
                return false;
            }
        }
        return true;
    }

    /** A record matches when every field it shares with the request has the same value (install fields aside). */
    private static boolean matches(JSONObject record, JSONObject fields) {
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String name = it.next();
            if (!TRANSPORT.contains(name) && !INSTALL.contains(name) && record.has(name)
                    && !same(record.opt(name).toString(), fields.opt(name).toString())) {
                return false;
            }
        }
        return true;
    }

    /** A value sent as kept, or as the MD5 digest of what is kept (the app sends some passwords digested). */
    private static boolean same(String kept, String sent) {
        if (kept.equals(sent)) {
            return true;
        }
        return sent.matches("[0-9a-fA-F]{32}") && sent.equalsIgnoreCase(md5(kept));
    }

    /** The start of today, in seconds since the epoch, as records' adddate counts time. */
    private static long today() {
        return java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    }

    /** The MD5 digest of a text, in hex. */
    private static String md5(String text) {
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new java.math.BigInteger(1, digest));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Whether the request shares a field with the record beyond those every request of the app carries. */
    private static boolean sharesDetail(JSONObject record, JSONObject fields) {
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String name = it.next();
            if (!TRANSPORT.contains(name) && !COMMON.contains(name) && !SOAP_COMMON.contains(name) && record.has(name)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the request carries an id field (id, or a name ending in id). */
    private static boolean namesAny(JSONObject fields) {
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            if (it.next().toLowerCase().endsWith("id")) {
                return true;
            }
        }
        return false;
    }

    /**
     * A record is named by a request that shares an id field (id, a name ending in id, or the mobile number that
     * names an account) with it, all equal.
     */
    private static boolean named(JSONObject record, JSONObject fields) {
        boolean shared = false;
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String name = it.next();
            if ((name.toLowerCase().endsWith("id") || name.equalsIgnoreCase("mobile")) && !SOAP_COMMON.contains(name)
                    && record.has(name)) {
                if (!record.opt(name).toString().equals(fields.opt(name).toString())) {
                    return false;
                }
                shared = true;
            }
        }
        return shared;
    }

    /** A record holding "results" is a whole answer: its other parts (extraInfo, endMark, ...) stand beside it. */
    private static JSONObject whole(JSONObject record) throws JSONException {
        JSONObject answer = done(record.get("results"));
        for (String name : keys(record)) {
            if (!name.equals("id") && !name.equals("results")) {
                answer.put(name, record.get(name));
            }
        }
        return answer;
    }

    private static JSONObject done(Object result) throws JSONException {
        return envelope(0, "", result);
    }

    private static JSONObject failed(String message) throws JSONException {
        return envelope(1, message, "");
    }

    private static JSONObject envelope(int status, String message, Object result) throws JSONException {
        JSONObject answer = new JSONObject();
        answer.put("status", status);
        answer.put("msg", message);
        answer.put("data", result);
        answer.put("errorCode", status);
        answer.put("errorStr", message);
        answer.put("results", result);
        answer.put("resultCount", result instanceof JSONArray ? ((JSONArray) result).length()
                : result instanceof JSONObject ? 1 : 0);
        answer.put("result", result);
        return answer;
    }

    private static void send(HttpExchange exchange, String soapMethod, JSONObject answer) throws IOException {
        String text;
        if (soapMethod != null) {
            exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
            text = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\""
                    + "http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><" + soapMethod + "Response><"
                    + soapMethod + "Result>" + answer.toString().replace("&", "&amp;").replace("<", "&lt;")
                    .replace(">", "&gt;") + "</" + soapMethod + "Result></" + soapMethod
                    + "Response></soap:Body></soap:Envelope>";
        } else {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            text = answer.toString();
        }
        // Qiniu's client takes an answer without a request id for one that did not come from its server. It
        // matches the name "X-Reqid" exactly, which the JDK's Headers would write as "X-reqid": the name goes
        // into their map as it is spelt.
        rawHeaders(exchange).put("X-Reqid", List.of(Long.toHexString(System.nanoTime())));
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, List<String>> rawHeaders(HttpExchange exchange) throws IOException {
        try {
            java.lang.reflect.Field field = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            field.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) field.get(null);
            return (Map<String, List<String>>) unsafe.getObject(exchange.getResponseHeaders(),
                    unsafe.objectFieldOffset(com.sun.net.httpserver.Headers.class.getDeclaredField("map")));
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    // Reading requests

    private static void parseForm(String form, JSONObject fields) throws Exception {
        for (String pair : form.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            fields.put(name, value);
        }
    }

    /** Reads a multipart form's fields into fields (a file as its name and size) and answers its last file. */
    private static byte[] parseMultipart(byte[] body, String type, JSONObject fields) throws JSONException {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        byte[] last = null;
        if (!m.find()) {
            return last;
        }
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + Pattern.quote(m.group(1)))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) {
                continue;
            }
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            if (file.find()) {
                fields.put(name.group(1), file.group(1));
                fields.put(name.group(1) + "_size", content.length());
                last = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8));
            }
        }
        return last;
    }

    /** Reads the SOAP call's properties into fields and answers the method's name. */
    private static String parseSoap(byte[] body, JSONObject fields) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Document document = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
        Element soapBody = (Element) document.getElementsByTagNameNS("*", "Body").item(0);
        Element call = firstElement(soapBody);
        for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                fields.put(n.getLocalName(), n.getTextContent());
            }
        }
        return call.getLocalName();
    }

    private static Element firstElement(Element parent) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                return (Element) n;
            }
        }
        return null;
    }

    /** Opens each field that holds a JSON object (plain, enciphered with DesCipher, or in Base64) into its own fields. */
    private static void open(JSONObject fields) throws JSONException {
        for (String name : new ArrayList<String>(keys(fields))) {
            Object value = fields.opt(name);
            if (!(value instanceof String)) {
                continue;
            }
            String text = ((String) value).trim();
            if (text.matches("([0-9a-fA-F]{2}){8,}")) {
                try {
                    text = DesCipher.decryptHex(text).trim();
                } catch (Exception e) {
                    continue;
                }
            } else if (text.matches("[A-Za-z0-9+/]{8,}={0,2}") && text.length() % 4 == 0) {
                text = new String(Base64.getDecoder().decode(text), StandardCharsets.UTF_8).trim();
            }
            if (text.startsWith("{")) {
                try {
                    merge(new JSONObject(text), fields);
                } catch (JSONException e) {
                    // not JSON after all: the field stays as it came
                }
            }
        }
    }

    private static List<String> keys(JSONObject object) {
        List<String> names = new ArrayList<String>();
        for (Iterator<String> it = object.keys(); it.hasNext(); ) {
            names.add(it.next());
        }
        return names;
    }

    private static void merge(JSONObject from, JSONObject to) throws JSONException {
        for (String name : keys(from)) {
            to.put(name, from.get(name));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
