/*
 * Lets the user set a four-digit PIN by typing it twice on two on-screen keypads. Each digit goes
 * through appendFirstDigit or appendSecondDigit, which grow firstPin or secondPin and fill one dot
 * per digit. The fourth digit of the first entry slides the second dot row and keypad into view. A
 * matching second entry stores the MD5 hex of the PIN under "pwd" and returns result 310 with
 * "pwdok" true. A mismatch clears only the second entry and shakes its dots. Back, the back button
 * and the title all return 310 with the current passwordVerified.
 */
package com.alrario.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.dgq.util.BitmapUtils;
import com.alrario.gai.base.JJBBaseActivity;
import com.alrario.gai.util.PrefsStore;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 设置密码
 */
public class SetupPasswordActivity extends JJBBaseActivity implements View.OnClickListener {
    /**
     * Receives the lock-screen bitmap as its background in initData.
     */
    private LinearLayout passwordBg;
    private RelativeLayout passwordHead;

    private TextView passwordTitle;

    /**
     * Dot rows for the first and second entry; the first is hidden and the second shown once
     * firstPin reaches four digits.
     */
    private LinearLayout enterPicFirst;
    private LinearLayout enterPicSecond;

    /**
     * Keypads that match the two dot rows and are swapped at the same moment.
     */
    private LinearLayout keyNumberFirst;
    private LinearLayout keyNumberSecond;

    private View backView;
    private Button backButton;

    /**
     * Dot n of the first row turns solid when digit n of firstPin is typed, and all four turn
     * hollow again on the first keypad's clear.
     */
    private ImageView firstDot;
    private ImageView secondDot;
    private ImageView thirdDot;
    private ImageView fourthDot;

    /**
     * Second-row dots, filled and cleared from secondPin in the same way as the first row.
     */
    private ImageView fifthDot;
    private ImageView sixthDot;
    private ImageView seventhDot;
    private ImageView eighthDot;

    /**
     * First keypad; each key calls appendFirstDigit with its digit.
     */
    private TextView pwdOne;
    private TextView pwdTwo;
    private TextView pwdThree;
    private TextView pwdFour;
    private TextView pwdFive;
    private TextView pwdSix;
    private TextView pwdSeven;
    private TextView pwdEight;
    private TextView pwdNine;
    private TextView pwdZero;
    private RelativeLayout pwdClear;

    /**
     * Second keypad; each key calls appendSecondDigit with its digit.
     */
    private TextView pwdOneSecond;
    private TextView pwdTwoSecond;
    private TextView pwdThreeSecond;
    private TextView pwdFourSecond;
    private TextView pwdFiveSecond;
    private TextView pwdSixSecond;
    private TextView pwdSevenSecond;
    private TextView pwdEightSecond;
    private TextView pwdNineSecond;
    private TextView pwdZeroSecond;
    private RelativeLayout pwdClearSecond;

    /**
     * 密码存储器
     */
    private PrefsStore passwordStore;
    /**
     * 密码是否验证通过
     */
    private boolean passwordVerified = false;
    /**
     * Digits of the first entry, 0 to 4 characters long; the second keypad's clear leaves it as it
     * is, so the confirmation is always compared against it.
     */
    private String firstPin = "";
    /**
     * Digits of the confirmation entry, reset to empty on a mismatch or on the second keypad's
     * clear.
     */
    private String secondPin = "";
    private Bitmap lockBitmap = null;
    private Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView adds content, so
        // this call must come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jjb_setup_activity_password);

        // initViews must run first, because initData attaches listeners to the views it looks up.
        initViews();
        initData();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void initViews() {
        passwordBg = (LinearLayout) findViewById(R.id.ll_password_bg);
        passwordHead = (RelativeLayout) findViewById(R.id.rl_password_head);

        passwordTitle = (TextView) findViewById(R.id.tv_password_title);

        enterPicFirst = (LinearLayout) findViewById(R.id.ll_enter_pic);
        enterPicSecond = (LinearLayout) findViewById(R.id.ll_enter_pic2);

        keyNumberFirst = (LinearLayout) findViewById(R.id.ll_pwd_keynumber);
        keyNumberSecond = (LinearLayout) findViewById(R.id.ll_pwd_keynumber2);

        backView = findViewById(R.id.v_back);
        backButton = (Button) findViewById(R.id.btn_password_back);

        firstDot = (ImageView) findViewById(R.id.iv_password_first);
        secondDot = (ImageView) findViewById(R.id.iv_password_second);
        thirdDot = (ImageView) findViewById(R.id.iv_password_third);
        fourthDot = (ImageView) findViewById(R.id.iv_password_forth);

        fifthDot = (ImageView) findViewById(R.id.iv_password_five);
        sixthDot = (ImageView) findViewById(R.id.iv_password_six);
        seventhDot = (ImageView) findViewById(R.id.iv_password_seven);
        eighthDot = (ImageView) findViewById(R.id.iv_password_eight);

        pwdOne = (TextView) findViewById(R.id.iv_pwd_one);
        pwdTwo = (TextView) findViewById(R.id.iv_pwd_two);
        pwdThree = (TextView) findViewById(R.id.iv_pwd_three);
        pwdFour = (TextView) findViewById(R.id.iv_pwd_four);
        pwdFive = (TextView) findViewById(R.id.iv_pwd_five);
        pwdSix = (TextView) findViewById(R.id.iv_pwd_six);
        pwdSeven = (TextView) findViewById(R.id.iv_pwd_seven);
        pwdEight = (TextView) findViewById(R.id.iv_pwd_eight);
        pwdNine = (TextView) findViewById(R.id.iv_pwd_nine);
        pwdZero = (TextView) findViewById(R.id.iv_pwd_zero);
        pwdClear = (RelativeLayout) findViewById(R.id.rl_pwd_clear);

        pwdOneSecond = (TextView) findViewById(R.id.iv_pwd_one2);
        pwdTwoSecond = (TextView) findViewById(R.id.iv_pwd_two2);
        pwdThreeSecond = (TextView) findViewById(R.id.iv_pwd_three2);
        pwdFourSecond = (TextView) findViewById(R.id.iv_pwd_four2);
        pwdFiveSecond = (TextView) findViewById(R.id.iv_pwd_five2);
        pwdSixSecond = (TextView) findViewById(R.id.iv_pwd_six2);
        pwdSevenSecond = (TextView) findViewById(R.id.iv_pwd_seven2);
        pwdEightSecond = (TextView) findViewById(R.id.iv_pwd_eight2);
        pwdNineSecond = (TextView) findViewById(R.id.iv_pwd_nine2);
        pwdZeroSecond = (TextView) findViewById(R.id.iv_pwd_zero2);
        pwdClearSecond = (RelativeLayout) findViewById(R.id.rl_pwd_clear2);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected final void initData() {
        context = this;
        passwordStore = new PrefsStore();

        // The decoded bitmap is wrapped as a drawable for the root background;
        // setBackgroundDrawable is deprecated, hence the suppression on this method.
        lockBitmap = BitmapUtils.decodeRawResource(context,
                R.drawable.lock_screen);
        BitmapDrawable bDrawable = new BitmapDrawable(
                context.getResources(), lockBitmap);
        passwordBg.setBackgroundDrawable(bDrawable);

        // The header, back area, back button and title are registered as well, so onClick also
        // handles leaving the screen.
        passwordHead.setOnClickListener(this);
        backView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        passwordTitle.setOnClickListener(this);
        pwdOne.setOnClickListener(this);
        pwdTwo.setOnClickListener(this);
        pwdThree.setOnClickListener(this);
        pwdFour.setOnClickListener(this);
        pwdFive.setOnClickListener(this);
        pwdSix.setOnClickListener(this);
        pwdSeven.setOnClickListener(this);
        pwdEight.setOnClickListener(this);
        pwdNine.setOnClickListener(this);
        pwdZero.setOnClickListener(this);
        pwdClear.setOnClickListener(this);

        pwdOneSecond.setOnClickListener(this);
        pwdTwoSecond.setOnClickListener(this);
        pwdThreeSecond.setOnClickListener(this);
        pwdFourSecond.setOnClickListener(this);
        pwdFiveSecond.setOnClickListener(this);
        pwdSixSecond.setOnClickListener(this);
        pwdSevenSecond.setOnClickListener(this);
        pwdEightSecond.setOnClickListener(this);
        pwdNineSecond.setOnClickListener(this);
        pwdZeroSecond.setOnClickListener(this);
        pwdClearSecond.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        // Routes every registered view by id: the three close targets, the ten digits and the
        // clear key of each keypad.
        switch (view.getId()) {
            case R.id.v_back:
            case R.id.btn_password_back:
            case R.id.tv_password_title:
                // Any close target reports passwordVerified, which is only set true in the
                // matching branch of appendSecondDigit, and that branch finishes on its own.
                intent = new Intent();
                intent.putExtra("pwdok", passwordVerified);
                setResult(310, intent);
                finish();
                break;
            case R.id.iv_pwd_one: {
                appendFirstDigit(1);
            }
            break;
            case R.id.iv_pwd_two: {
                appendFirstDigit(2);
            }
            break;
            case R.id.iv_pwd_three: {
                appendFirstDigit(3);
            }
            break;
            case R.id.iv_pwd_four: {
                appendFirstDigit(4);
            }
            break;
            case R.id.iv_pwd_five: {
                appendFirstDigit(5);
            }
            break;
            case R.id.iv_pwd_six: {
                appendFirstDigit(6);
            }
            break;
            case R.id.iv_pwd_seven: {
                appendFirstDigit(7);
            }
            break;
            case R.id.iv_pwd_eight: {
                appendFirstDigit(8);
            }
            break;
            case R.id.iv_pwd_nine: {
                appendFirstDigit(9);
            }
            break;
            case R.id.iv_pwd_zero: {
                appendFirstDigit(0);
            }
            break;
            // Clears only the first entry; this key sits on the first keypad, which is hidden once
            // four digits are in.
            case R.id.rl_pwd_clear: {
                firstPin = "";
                firstDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
                secondDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
                thirdDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
                fourthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
            }
            break;
            case R.id.iv_pwd_one2: {
                appendSecondDigit(1);
            }
            break;
            case R.id.iv_pwd_two2: {
                appendSecondDigit(2);
            }
            break;
            case R.id.iv_pwd_three2: {
                appendSecondDigit(3);
            }
            break;
            case R.id.iv_pwd_four2: {
                appendSecondDigit(4);
            }
            break;
            case R.id.iv_pwd_five2: {
                appendSecondDigit(5);
            }
            break;
            case R.id.iv_pwd_six2: {
                appendSecondDigit(6);
            }
            break;
            case R.id.iv_pwd_seven2: {
                appendSecondDigit(7);
            }
            break;
            case R.id.iv_pwd_eight2: {
                appendSecondDigit(8);
            }
            break;
            case R.id.iv_pwd_nine2: {
                appendSecondDigit(9);
            }
            break;
            case R.id.iv_pwd_zero2: {
                appendSecondDigit(0);
            }
            break;
            // Resets the confirmation entry only, so the user can retype it against the unchanged
            // firstPin.
            case R.id.rl_pwd_clear2: {
                secondPin = "";
                fifthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
                sixthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
                seventhDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
                eighthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Appends one digit and fills the dot for the new length; with four digits already in, no
     * branch matches and the press is ignored. Example: pressing 1, 2, 3, 4 gives "1", "12",
     * "123", then "1234", filling dots one to four, and the last press switches to the
     * confirmation view.
     */
    private void appendFirstDigit(int digit) {
        if (firstPin.length() == 0) {
            firstPin = firstPin + digit;
            firstDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
        } else if (firstPin.length() == 1) {
            firstPin = firstPin + digit;
            secondDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
        } else if (firstPin.length() == 2) {
            firstPin = firstPin + digit;
            thirdDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
        } else if (firstPin.length() == 3) {
            firstPin = firstPin + digit;
            fourthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);

            passwordTitle.setText("确认密码");
            // With RELATIVE_TO_SELF, an X value of -2 moves a view left by twice its own width,
            // and moveRtoMid starts two widths to the right and ends at its laid-out place; both
            // take 500 ms and speed up as they go.
            final Animation moveLtoMid = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                    -2, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            moveLtoMid.setDuration(500);
            moveLtoMid.setInterpolator(new AccelerateInterpolator());
            final Animation moveRtoMid = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 2, Animation.RELATIVE_TO_SELF,
                    0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0);
            moveRtoMid.setDuration(500);
            moveRtoMid.setInterpolator(new AccelerateInterpolator());

            // Visibility is swapped before the animations start, so the new dot row and keypad are
            // already in the layout as they slide in.
            enterPicFirst.setVisibility(View.GONE);
            enterPicSecond.setVisibility(View.VISIBLE);

            keyNumberFirst.setVisibility(View.GONE);
            keyNumberSecond.setVisibility(View.VISIBLE);

            // Each animation instance is shared by two views, so the dot row and the keypad on
            // each side move in step.
            enterPicFirst.startAnimation(moveLtoMid);
            enterPicSecond.startAnimation(moveRtoMid);

            keyNumberFirst.startAnimation(moveLtoMid);
            keyNumberSecond.startAnimation(moveRtoMid);
        }
    }

    /**
     * Works like appendFirstDigit for the confirmation entry, but the fourth digit also compares
     * it with firstPin. Example: firstPin "1234" and presses 1, 2, 3, 5 give "1235", which does
     * not match, so the entry is reset and the dots shake; pressing 1, 2, 3, 4 instead stores the
     * hash and closes the screen.
     */
    private void appendSecondDigit(int digit) {
        if (this.secondPin.length() == 0) {
            this.secondPin = this.secondPin + digit;
            fifthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
        } else if (this.secondPin.length() == 1) {
            this.secondPin = this.secondPin + digit;
            sixthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
        } else if (this.secondPin.length() == 2) {
            this.secondPin = this.secondPin + digit;
            seventhDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);
        } else if (this.secondPin.length() == 3) {
            this.secondPin = this.secondPin + digit;
            eighthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_solid_white);

            if (secondPin.equals(firstPin)) {
                // Only the hash is stored under "pwd", never the plain digits; this key and the
                // "MD5" hex format are what a later check must match.
                passwordStore.put("pwd", hashText(this.secondPin, "MD5"));
                passwordVerified = true;
                // Sends the same result code 310 as the close path, but with "pwdok" now true.
                Intent intent = new Intent();
                intent.putExtra("pwdok", passwordVerified);
                setResult(310, intent);
                finish();
            } else {
                // On a mismatch, only the confirmation is cleared, and its four dots go back to
                // hollow.
                secondPin = "";
                fifthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
                sixthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
                seventhDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);
                eighthDot.setBackgroundResource(R.drawable.jjb_canvas_circle_hollow_white);

                // add warn animation
                final Animation alarm = AnimationUtils.loadAnimation(this,
                        R.anim.jjb_shake);
                // The shake runs on the second dot row, the view that the user is retyping into.
                enterPicSecond.startAnimation(alarm);
            }
        }
    }

    /**
     * 使用指定的算法加密给定的文本
     */
    private static String hashText(String text, String algorithm) {
        // Stays null unless hashing succeeds, so a caller can get null back.
        String value = null;
        try {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            // Uses the platform default charset; for a PIN made of ASCII digits, the bytes are the
            // same in any common charset.
            digest.update(text.getBytes());
            // actual hashing here
            BigInteger md5Int = new BigInteger(1, digest.digest());
            value = md5Int.toString(16);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
