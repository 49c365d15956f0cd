// Stand-in for the app's own servers (the community API, the action API, the uploads and the backup's SOAP
// service): one small HTTP server on loopback that keeps what the app sends and answers from it.
//
// A request's fields are read from its query, its form, multipart or JSON body, or its SOAP call; a field
// holding JSON (plain, enciphered with the app's DesCipher, or in Base64 as CredentialHasher writes it) is
// opened into its own fields. The resource is named by the path without its last word (jll_topic/add ->
// jll_topic), by the "action" field, or by the SOAP method and its ApiCode's group (below); the last word says
// what to do:
//   add/insert/create/reg/save/apply/send/...  stores the fields as a new record (given an "id"; a registered
//                                              account also a "uid", the same) and answers it
//                                              (a chat account, jll_hx/reg_hx_user: its password, enciphered);
//   update/edit/set/move/...                   merges the fields into the records they name and answers them
//                                              (naming none: the sender's own record, below), a field sent
//                                              in snake_case also under its camelCase name, which the app
//                                              reads (background_image: backgroundImage);
//   del/delete/remove/cancel/kill/unset        removes the records they name;
//   login                                      answers the registered record whose shared fields all match
//                                              (here and in reads a value sent as the MD5 digest of the one
//                                              kept matches it),
//                                              or the one a passcode was given for (sent back in Base64);
//   passcode                                   gives a one-time passcode for such a record (4: no account);
//   anything else (list, get, detail, ...)     answers the stored records that match the request's fields
//                                              (a read of one thing's info or details naming it by an id
//                                              field: the records holding that id, failed when none; one
//                                              record answers as itself when the request names it, when it has
//                                              no id of its own, or is a record of lists, e.g.
//                                              {get: [...], notGet: [...]}; one holding "results" is the
//                                              whole answer, with its extraInfo etc.; one answered as itself
//                                              carries its details kept by uid in the resource of its name
//                                              plus _info, under its singular name plus Info: a user of
//                                              jll_users with its jll_users_info as userInfo);
// A GET request never adds: an add word in it reads.
// The community API names the sender only in its Userid header (0: nobody logged in): an update that names no
// record is about the sender's own record of that resource, the one kept under the sender's uid, made if there
// is none (jll_users/update, jll_users_info/update).
// A new record is kept with what a real server joins to it: added by a signed-in user (the Userid header naming
// a registered account's uid), the account's nickname as its author; naming another record by an id field
// (JOINED: a post's channel), that record's name.
// An upload-token request (qiniu/getUploadTokenForQiniu) is answered a token for the md5 it sends, which
// names the upload.
// A request without such a word (an action number, a SOAP code, an upload) stores what it carries, if
// anything, and answers the resource's records (an action named by a word does what the word says; one by a
// number carrying nothing beyond who sends it answers the list).
// The SOAP service names a call only by its ApiCode: the codes of the account calls stand for the path that
// says what they do (SOAP_CALLS); an account is also named by its mobile number, a registered one carries its
// own id in the sender fields (Usr_ID), and a login or password change names it by its details whoever sends
// it. Any other SOAP call is about the resource of the codes that differ from its own in the last
// digit only; it stores what it carries beyond who sends it, or, carrying nothing, answers the sender's records
// of that resource (a backup's lists in the tables its download names).
// Answers are JSON holding the result under the envelopes the clients read: {status, msg, data},
// {errorCode, errorStr, results, resultCount} (0 and "" when done; the number of records), and {result} (read
// as JSON or as its text); a SOAP call gets that JSON as the text of <MethodResult> in a SOAP 1.1 answer.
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
     * Resources whose records the app reads by other names than it writes them: the id's name, then pairs of
     * (field sent, field read).
     */
    private static final Map<String, String[]> ANSWER_NAMES = Map.of(
            "jll_thread", new String[] { "thid", "message", "textMessage", "city", "tag" },
            "jll_towntalk", new String[] { "tid", "title", "towntalk" });

    /**
     * What a real server joins to a new record from the record it names: the resource, the id field naming the
     * other record, the other record's resource, and its field kept with the new one (a post: its channel's name).
     */
    private static final String[][] JOINED = { { "jll_thread", "tid", "jll_towntalk", "towntalk" } };

    /** Fields that say how a request was sent, not what it is about: never compared (m and c: the action API's
     * route in its address, index.php?m=Api&c=Index). */
    private static final List<String> TRANSPORT = java.util.Arrays.asList("data", "Data", "sign", "reqKey",
            "time", "Requesttime", "Signature", "page", "first", "number", "pagesize", "limit", "offset",
            "ApiCode", "App_Rev", "UID", "m", "c");

    /** The SOAP service's account calls by their ApiCode, as the path that says what each does. */
    private static final Map<String, String> SOAP_CALLS = Map.of("WS1001", "JJB_User/login",
            "WS1002", "JJB_User/qq_login", "WS1005", "JJB_User/set_pwd", "WS1006", "JJB_User/reg");

    /** Fields every request of the app carries (who sends it, from which build). */
    private static final List<String> COMMON = java.util.Arrays.asList("device", "is_jjb", "system_version",
            "version", "referer", "usrid", "uid", "channel", "os", "platform");

    /** Fields every SOAP call of the app carries beside those above (who sends it). */
    private static final List<String> SOAP_COMMON = java.util.Arrays.asList("Usr_ID", "dgq_uid");

    /** The backup service: the list each backup call uploads (BackupManager) and the table the download
     * answers it in (OtSyncHandler); the download answers every table, those that no call uploads empty. */
    private static final String[][] BACKUP_TABLES = { { "OTList", "OT_Detail" }, { "OTSettingList", "OT_Setting" },
            { "OTTypeSettingList", "OT_Type_Json" }, { "OTTypeSettingLogList", "OT_Type_Log_Json" },
            { "MSDetailList", "MS_Detail" }, { "MonthlyAddItemList", "monthly_salary_summary_sub_item" },
            { "MonthlyDedItemList", "monthly_salary_summary_ded_item" }, { "UserOPLogList", "User_OP_Log" },
            { "", "Monthly_Standard" }, { "", "User_Info" } };

    private final Map<String, List<JSONObject>> store = new LinkedHashMap<String, List<JSONObject>>();
    /** The resources whose records were made by a registration. */
    private final List<String> accounts = new ArrayList<String>();
    private int nextId = 1;
    /** The accounts one-time passcodes were given for, by the passcode's Base64 form the login sends back. */
    private final Map<String, JSONObject> passcodes = new LinkedHashMap<String, JSONObject>();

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
            String soapMethod = null;
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type, fields);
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
            } else if (fields.has("action")) {
                // An action named by a word does what its word says; one by a number, as with a SOAP call: if
                // it carries nothing beyond who sends it, it asks for the records.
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
        if (kind == null) {
            if (fields.length() > 0) {
                records.add(stored(fields));
            }
            return done(new JSONArray(records));
        }
        if (resource.equals("qiniu") && fields.has("md5")) {
            // An upload token is given for the file's md5, which names the upload (md5 + ".jpg").
            JSONObject token = new JSONObject();
            token.put("md5", fields.opt("md5"));
            token.put("uploadToken", "upload:" + fields.opt("md5"));
            token.put("isFileExistInQiniu", false);
            return done(token);
        }
        switch (kind) {
        case "add":
            JSONObject record = stored(fields);
            JSONObject writerAccount = sender == null ? null : account(sender);
            if (writerAccount != null && writerAccount.has("nickname") && !record.has("author")) {
                // A real server knows who wrote what a signed-in user adds, and lists it with the writer's name.
                record.put("author", writerAccount.get("nickname"));
            }
            for (String[] join : JOINED) {
                if (join[0].equals(resource) && record.has(join[1]) && !record.has(join[3])) {
                    for (JSONObject named : store.containsKey(join[2]) ? store.get(join[2]) : new ArrayList<JSONObject>()) {
                        if (named.has(join[3]) && String.valueOf(named.opt(join[1])).equals(record.opt(join[1]).toString())) {
                            record.put(join[3], named.get(join[3]));
                        }
                    }
                }
            }
            String[] names = ANSWER_NAMES.get(resource);
            if (names != null && !record.has(names[0])) {
                // A new post or channel is read back by its own id name and with the text under the name the
                // app reads it by.
                record.put(names[0], record.opt("id"));
                for (int i = 1; i + 1 < names.length; i += 2) {
                    if (record.has(names[i]) && !record.has(names[i + 1])) {
                        record.put(names[i + 1], record.opt(names[i]));
                    }
                }
            }
            records.add(record);
            if (verb.toLowerCase().contains("reg")) {
                if (!accounts.contains(resource)) {
                    accounts.add(resource);
                }
                // A new account is known by its id as the user's uid (the login answers it, requests name it).
                if (!record.has("uid")) {
                    record.put("uid", record.opt("id"));
                }
            }
            if (verb.toLowerCase().contains("reg")) {
                // A registration makes a new account: the sender fields it carries name the account itself.
                for (String name : SOAP_COMMON) {
                    if (record.has(name)) {
                        record.put(name, String.valueOf(record.get("id")));
                    }
                }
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
            }
            return done(updated.length() == 1 ? updated.get(0) : updated);
        case "delete":
            for (Iterator<JSONObject> it = records.iterator(); it.hasNext(); ) {
                if (named(it.next(), fields)) {
                    it.remove();
                }
            }
            return done("");
        case "login":
            for (String name : keys(fields)) {
                JSONObject given = passcodes.remove(fields.opt(name).toString());
                if (given != null) {
                    return done(given);
                }
            }
            JSONObject account = account(fields);
            return account != null ? done(account) : failed("no account with these details");
        case "passcode":
            account = account(fields);
            if (account == null) {
                return envelope(4, "no account with these details", "");
            }
            String passcode = String.format("%06d", java.util.concurrent.ThreadLocalRandom.current().nextInt(1000000));
            passcodes.put(Base64.getEncoder().encodeToString(passcode.getBytes(StandardCharsets.UTF_8)), account);
            return done(passcode);
        default:
            // A read of one thing's info or details that names it by an id field answers only the records
            // holding that id, and fails when there is none.
            boolean one = verb.matches("(?i).*(info|detail).*") && !verb.contains("list") && namesAny(fields);
            JSONArray found = new JSONArray();
            for (JSONObject r : records) {
                if (matches(r, fields) && (!one || named(r, fields))) {
                    found.put(r);
                }
            }
            if (one && found.length() == 0) {
                return failed("no such record");
            }
            if (found.length() == 1 && found.getJSONObject(0).has("results")) {
                return whole(found.getJSONObject(0));
            }
            // One record answers as itself when the request names it by an id field, when it is a document
            // with no id of its own (not an item of a list), or when it is a record of lists; else the list.
            JSONObject single = found.length() == 1 ? found.getJSONObject(0) : null;
            return done(single != null && (!verb.contains("list") && (named(single, fields) || !itemOfList(single))
                    || grouped(single)) ? withDetails(resource, single) : found);
        }
    }

    /**
     * A record with its details, kept by uid in the resource of its own name plus _info, under its singular name
     * plus Info (jll_users_info: a user's userInfo); the record itself when it has none.
     */
    private JSONObject withDetails(String resource, JSONObject record) throws JSONException {
        List<JSONObject> details = store.get(resource + "_info");
        for (JSONObject d : details == null || !record.has("uid") ? new ArrayList<JSONObject>() : details) {
            if (d.optString("uid").equals(record.optString("uid"))) {
                String name = resource.substring(resource.lastIndexOf('_') + 1).replaceAll("s$", "") + "Info";
                JSONObject joined = new JSONObject(record.toString());
                JSONObject info = joined.optJSONObject(name) != null ? joined.getJSONObject(name) : new JSONObject();
                for (String key : keys(d)) {
                    if (!key.equals("id")) {
                        info.put(key, d.get(key));
                    }
                }
                joined.put(name, info);
                return joined;
            }
        }
        return record;
    }

    /** The registered account whose uid is the one given (a request's Userid header names its sender). */
    private JSONObject account(String uid) throws JSONException {
        for (String account : accounts) {
            for (JSONObject r : store.get(account)) {
                if (r.has("uid") && r.get("uid").toString().equals(uid)) {
                    return r;
                }
            }
        }
        return null;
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
            JSONArray items = new JSONArray();
            for (JSONObject r : store.containsKey(resource) ? store.get(resource) : new ArrayList<JSONObject>()) {
                if (r.has(table[0]) && matches(r, fields)) {
                    backup = true;
                    JSONArray list = new JSONArray(r.getString(table[0]));
                    for (int i = 0; i < list.length(); i++) {
                        items.put(list.get(i));
                    }
                }
            }
            tables.put(table[1], items);
        }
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

    /** A record of lists (each field but its id an array) is an answer whose lists stand in groups. */
    private static boolean grouped(JSONObject record) {
        for (String name : keys(record)) {
            if (!name.equals("id") && !(record.opt(name) instanceof JSONArray)) {
                return false;
            }
        }
        return record.length() > 1;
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

    /** A record matches when every field it shares with the request has the same value. */
    private static boolean matches(JSONObject record, JSONObject fields) {
        for (Iterator<String> it = fields.keys(); it.hasNext(); ) {
            String name = it.next();
            if (!TRANSPORT.contains(name) && record.has(name)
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
        if (!sent.matches("[0-9a-fA-F]{32}")) {
            return false;
        }
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(kept.getBytes(StandardCharsets.UTF_8));
            return sent.equalsIgnoreCase(String.format("%032x", new java.math.BigInteger(1, digest)));
        } catch (java.security.NoSuchAlgorithmException e) {
            return false;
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
        // Qiniu's client takes an answer without a request id for one that did not come from its server.
        exchange.getResponseHeaders().set("X-Reqid", Long.toHexString(System.nanoTime()));
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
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

    private static void parseMultipart(byte[] body, String type, JSONObject fields) throws JSONException {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!m.find()) {
            return;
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
            } else {
                fields.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1),
                        StandardCharsets.UTF_8));
            }
        }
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
