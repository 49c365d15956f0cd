/*
 * Loads the user's profile from the sys_user table into public fields when built, writes profile,
 * location and login changes back, and renders an avatar bitmap. loadUser reads only the first
 * sys_user row, while every update statement has no WHERE clause and so changes all rows. Write
 * methods never update the fields, so loadUser must be called again to see their effect. The
 * avatar methods take the image path from PrefsStore key "userQQLogo" and fall back to a bundled
 * drawable.
 */
package com.alrario.gai.dbmanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;
import com.alrario.gai.crypto.CredentialHasher;
import com.alrario.gai.net.ImageUtils2;
import com.alrario.gai.util.PrefsStore;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserSession {
    private SQLiteDatabase db;
    private SalaryDbManager dbHelper;
    Context context;
    public boolean activated;
    public String loginType;
    public boolean loggedIn;
    public String userId;
    public String password;
    public String authToken;
    public int genderCode;//0 for woman 1 for man 2 for unknown
    public String sex;
    public String nickname = "";
    public String accountBook;
    public String city;
    public String company;
    PrefsStore prefs;
    public String otSettingInit;
    public String address;
    public String loginStatus;//used for show

    public UserSession(Context context) {
        this.dbHelper = null;
        this.db = null;
        this.context = context;
        this.dbHelper = SalaryDbManager.getInstance(context);
        this.db = this.dbHelper.getDatabase();
        prefs = new PrefsStore();
        // Fields are filled in here, so a new instance always reflects the table as it is at
        // construction.
        loadUser();
    }

    public final void loadUser() {
        String s = "";
        Cursor c = null;

        try {
            // OT_setting_init comes from a subquery on the first ot_setting row, so it is null
            // when that table is empty.
            s = "SELECT usr_ID,pwd,nikename,Sex,islogin,active,city,company"
                    + ",(select usr_init from ot_setting Limit 1) as OT_setting_init,account_book,Login_type,address"
                    + " from sys_user";

            c = this.db.rawQuery(s, null);

            c.moveToFirst();

            // A null active value makes equals throw. The catch then leaves this and every later
            // field with its previous or default value, as does an empty sys_user table.
            String temp = c.getString(c.getColumnIndex("active"));

            if (temp.equals("1")) {
                this.activated = true;
            } else {
                this.activated = false;
            }

            this.password = c.getString(c.getColumnIndex("pwd"));

            if (c.getInt(c.getColumnIndex("islogin")) == 1) {
                this.loggedIn = true;
            } else {
                this.loggedIn = false;
            }

            this.userId = c.getString(c.getColumnIndex("usr_ID"));

            // The token is derived from the id and password joined with ";".
            this.authToken = CredentialHasher.hash(c.getString(c.getColumnIndex("usr_ID")) + ";" + c.getString(c.getColumnIndex("pwd")));

            this.otSettingInit = c.getString(c.getColumnIndex("OT_setting_init"));
            this.accountBook = c.getString(c.getColumnIndex("account_book"));
            this.loginType = c.getString(c.getColumnIndex("Login_type"));

            if (this.loginType == null) {
                this.loginType = "0";
            }
            if (c.getString(c.getColumnIndex("nikename")) != null) {
                this.nickname = c.getString(c.getColumnIndex("nikename"));
            } else {
                this.nickname = "Guest_User";
            }
            // Only the two recognized Sex values set genderCode to 1 or 0. Any other text, or
            // null, gives 2.
            if (c.getString(c.getColumnIndex("Sex")) != null) {
                this.sex = c.getString(c.getColumnIndex("Sex"));
                if (this.sex.equals("男")) {
                    this.genderCode = 1;
                } else if (this.sex.equals("女")) {
                    this.genderCode = 0;
                } else {
                    this.genderCode = 2;
                }
            } else {
                this.genderCode = 2;
                this.sex = "";
            }
            if (this.accountBook == null) {
                this.accountBook = "1";
            }
            this.city = c.getString(c.getColumnIndex("city"));
            this.company = c.getString(c.getColumnIndex("company"));
            this.address = c.getString(c.getColumnIndex("address"));

            // Only the three cases set loginStatus, so a logged-in user with loginType "0" or
            // another value keeps the earlier loginStatus, which is null on a new instance.
            if (this.loggedIn == false) {
                this.loginStatus = "未登录";
            } else if (this.loginType.equals("1")) {
                this.loginStatus = "已手机登录";
            } else if (this.loginType.equals("2")) {
                this.loginStatus = "已QQ登录";
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            c.close();
        }
    }

    /**
     * Static: it writes through the session held in BaseApp.dbManager, not through an instance. It
     * returns the avatar string, or "" if "data" is missing or the response is not valid JSON.
     * optString and optInt give "" and 0 for missing keys, so absent fields overwrite stored
     * values with those defaults. The fields of the session are not refreshed.
     */
    public static String syncProfileFromJson(Object response) {
        String avatar = "";
        try {
            JSONObject jsonObject = new JSONObject(response.toString());
            JSONObject profileData = jsonObject.optJSONObject("data");
            if (profileData != null) {
                avatar = profileData.optString("avatar");
                String address = profileData.optString("address");
                String company = profileData.optString("company");
                int citycode = profileData.optInt("citycode");
                String city = profileData.optString("city");
                String cid = profileData.optString("cid");
                int pid = profileData.optInt("pid");

                UserSession userSession = BaseApp.dbManager;
                String sqlStatement = "update sys_user set company=?,citycode=?, pid =?,city=?,cid=?,address=?";
                try {
                    userSession.db.execSQL(sqlStatement, new Object[]{company, citycode, pid, city, cid, address});
                } catch (Exception e) {
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return avatar;
    }

    public final Bitmap makeSquareAvatar() {
        Bitmap avatarBitmap;
        String avatarPath = prefs.get("userQQLogo", "");

        int color;
        if (avatarPath.equals("")) {
            // If the stored path fails to load, the default drawable is used again below, so this
            // method always has an image to draw.
            avatarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.jjb_default_head);
        } else {
            avatarBitmap = ImageUtils2.loadBitmap(avatarPath);
        }

        if (avatarBitmap == null) {
            avatarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.jjb_default_head);
        }

        int width = avatarBitmap.getWidth();
        int height = avatarBitmap.getHeight();

        color = 0xff424242;
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);

        float roundPx = 90;

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        // The rounded rectangle, radius 90, acts as an opaque mask; the color only makes it
        // opaque. SRC_IN then keeps image pixels only where the mask is drawn. The output keeps
        // the source size.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(avatarBitmap, rect, rect, paint);

        return output;
    }

    /**
     * Produces a 160x160 image: the picture clipped to a circle of radius 72 centered at (80,80),
     * on a boundColor disc of radius 76, which leaves a 4-pixel ring. Unlike makeSquareAvatar, it
     * returns null when the image cannot be loaded.
     */
    public final Bitmap makeCircleAvatar() {
        int roundPx, smallRoundPx, margin;

        roundPx = 80;
        smallRoundPx = 72;
        margin = 4;

        int boundColor = 0xff72c1f5;
        Bitmap avatarBitmap;
        String avatarPath = prefs.get("userQQLogo", "");

        if (avatarPath.equals("")) {
            avatarBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.jjb_default_head);
        } else {
            avatarBitmap = ImageUtils2.loadBitmap(avatarPath);
        }

        if (avatarBitmap == null) {
            return null;
        }

        int width = roundPx * 2;
        int height = roundPx * 2;

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect;
        rect = new Rect(0, 0, smallRoundPx * 2, smallRoundPx * 2);
        RectF rectF = new RectF(rect);
        canvas.drawCircle(roundPx, roundPx, smallRoundPx, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The image is stretched to the full 160x160 and drawn at (0,0), since rectF starts at the
        // origin, so only its middle inside the radius-72 mask remains.
        Bitmap orirectPic = Bitmap.createScaledBitmap(avatarBitmap, width, height, true);
        canvas.drawBitmap(orirectPic, rectF.left, rectF.top, paint);

        Bitmap outputBound = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvasbound = new Canvas(outputBound);
        Paint paintbound = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintbound.setColor(boundColor);

        // The ring disc is drawn first, and the masked picture is laid over it with SRC_OVER, so
        // the border shows only beyond radius 72.
        canvasbound.drawCircle(roundPx, roundPx, smallRoundPx + margin, paintbound);
        paintbound.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        canvasbound.drawBitmap(output, rectF.left, rectF.top, paintbound);

        // The intermediate bitmaps are recycled once composed; only outputBound is returned.
        avatarBitmap.recycle();
        output.recycle();
        orirectPic.recycle();

        return outputBound;
    }


    /**
     * Without a WHERE clause these updates change every sys_user row, and any error is swallowed.
     */
    public final void updateLocation(String company, int cityCode, String city, String cid) {
        String sqlStatement = "update sys_user set company=?,citycode=?,city=?,cid=?";
        try {
            this.db.execSQL(sqlStatement, new Object[]{company, cityCode, city, cid});
        } catch (Exception e) {
        }
    }

    public final void updatePosition(String position, int pid) {
        String sqlStatement = "update sys_user set position=?,pid=?";
        try {
            this.db.execSQL(sqlStatement, new Object[]{position, pid});
        } catch (Exception e) {
        }
    }

    /**
     * A login writes the id, password, nickname, login type and sex. If not logged in but
     * activated, only the id and password are written. When both are false, s stays empty and
     * nothing runs. A null Boolean throws on unboxing inside the try, so it is caught and nothing
     * is written.
     */
    public final void saveLogin(Boolean loggedIn, Boolean activated, String userId, String userPwd, String nick_name, String login_type, String gender) {

        String s = "";
        Object[] args = null;
        try {
            if (loggedIn) {
                s = "Update sys_user set active=1,islogin=1,usr_id=?,pwd=?,nikename=?,Login_Type=?,Sex=?";
                args = new Object[]{userId, userPwd, nick_name, login_type, gender};
            } else if (activated) {
                s = "Update sys_user set active=1,usr_id=?,pwd=?";
                args = new Object[]{userId, userPwd};
            }
            if (!s.equals("")) {
                this.db.execSQL(s, args);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
