/*
 * Shows and edits the user's job résumé. initData starts location tracking and requests the saved
 * record, and the load listener passes the response to showJobInfo, which either fills the
 * read-only panel or leaves the edit form open. The 修改 button copies the panel's texts into the
 * form, and the sex rows update the shared sex field. 保存 validates the ID and phone, then sends
 * them with the derived age and the location fields. The editing flag is read by both back paths
 * and decides whether leaving asks for confirmation through the dialog.
 */
package com.dalvario.forum;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.JobInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.location.LocationHelper;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.parser.JobParser;
import com.dalvario.dgq.util.IdCardUtil;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.activity.R;

/**
 * 功能：我的简历
 */

public class MyJobDataActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;
    private JobParser jobParser;
    /**
     * Selected sex: the sex rows store 1 for male and 0 for female. It starts at 1, and
     * showJobInfo overwrites it with the loaded record's value.
     */
    public int sex = 1;
    private LinearLayout manLayout;
    private ImageView manIcon;
    private TextView manText;
    private LinearLayout womanLayout;
    private ImageView womanIcon;
    private TextView womanText;
    private Button saveButton;
    private LocationHelper locationHelper;
    /**
     * Location fields sent with the save request. This class never assigns them, so they go out as
     * null unless they are set from outside the class.
     */
    String latitude;
    String longitude;
    /**
     * Age string derived from the ID number when 保存 is pressed. showJobInfo falls back to it when
     * the loaded record has no age.
     */
    String age;
    String district;
    EditText nameEdit;
    EditText idNumberEdit;
    EditText phoneEdit;
    JobInfo jobInfo;
    LinearLayout dataLayout;
    LinearLayout editLayout;
    TextView nameText;
    TextView sexText;
    TextView ageText;
    TextView idNumberText;
    TextView phoneText;
    private TextView backButton;
    TextView editButtonText;

    /**
     * 显示已保存的简历，没有简历时显示编辑界面
     */
    static void showJobInfo(MyJobDataActivity activity, Object result) {
        // Parses the response into the existing JobInfo and keeps the returned object, which the
        // next check allows to be null.
        activity.jobInfo = JobParser.parseJobInfo(activity.jobInfo, result);
        // Only a response with resultCount exactly 1 and a parsed object counts as a saved résumé.
        // Anything else, including a count of 0, leaves the form open for a first entry.
        if ((JsonUtil.getInt(result, "resultCount") == 1) & (activity.jobInfo != null)) {
            // A loaded record means nothing is pending, so back finishes without the confirmation
            // dialog.
            activity.editing = false;
            activity.editButtonText.setVisibility(View.VISIBLE);
            activity.dataLayout.setVisibility(View.VISIBLE);
            activity.editLayout.setVisibility(View.GONE);
            if (activity.jobInfo.realname != null) {
                activity.nameText.setText(activity.jobInfo.realname);
            }
            // Sex 0 is shown as female; every other value is shown as male. 修改 starts from it.
            activity.sex = activity.jobInfo.sex;
            if (activity.jobInfo.sex == 0) {
                activity.sexText.setText("女");
            } else {
                activity.sexText.setText("男");
            }
            // A missing or empty age falls back to the locally derived age, or to empty text if
            // none has been derived yet.
            if (activity.jobInfo.age == null || activity.jobInfo.age.equals("")) {
                activity.ageText.setText(activity.age == null ? "" : activity.age);
            } else {
                activity.ageText.setText("" + activity.jobInfo.age);
            }
            if (activity.jobInfo.idcard != null) {
                activity.idNumberText.setText(activity.jobInfo.idcard);
            }
            if (activity.jobInfo.mobile != null) {
                activity.phoneText.setText(activity.jobInfo.mobile);
            }
        } else {
            // With no record, 修改 stays hidden and editing keeps its initial true, so leaving asks
            // for confirmation.
            activity.dataLayout.setVisibility(View.GONE);
            activity.editButtonText.setVisibility(View.GONE);
            activity.editLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the editing flag so the next back press finishes at once. The result is always false.
     */
    static boolean finishEditing(MyJobDataActivity activity) {
        activity.editing = false;
        return false;
    }

    /**
     * 用输入框的内容显示简历
     */
    static void showSavedData(MyJobDataActivity activity) {
        // Switches to the read-only panel using the form's current texts rather than a server
        // response, so the panel shows what was typed.
        activity.dataLayout.setVisibility(View.VISIBLE);
        activity.editLayout.setVisibility(View.GONE);
        activity.nameText.setText(activity.nameEdit.getText().toString());
        // Unlike showJobInfo, which treats only 0 as female, this method treats only 1 as male and
        // shows any other value as female.
        if (activity.sex == 1) {
            activity.sexText.setText("男");
        } else {
            activity.sexText.setText("女");
        }
        // age here is the value computed from the ID number when 保存 was pressed.
        activity.ageText.setText("" + activity.age);
        activity.idNumberText.setText(activity.idNumberEdit.getText().toString());
        activity.phoneText.setText(activity.phoneEdit.getText().toString());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_my_job_data);
        // initView must run first because initData attaches listeners to the views it looks up.
        initView();
        initData();
    }

    /**
     * 设置显示View
     */
    @Override
    protected final void initView() {
        titleText = (TextView) findViewById(R.id.tv_back);
        titleText.setText("我的简历");
        backButton = (TextView) findViewById(R.id.btn_back);
        // The top-right text serves as the 修改 button. It stays hidden until showJobInfo finds a
        // saved record.
        editButtonText = (TextView) findViewById(R.id.tv_topic);
        editButtonText.setVisibility(View.GONE);
        editButtonText.setText("修改");
        editLayout = (LinearLayout) findViewById(R.id.ll_my_data_edit);
        nameEdit = (EditText) findViewById(R.id.et_name);
        manLayout = (LinearLayout) findViewById(R.id.ll_sex_man);
        manIcon = (ImageView) findViewById(R.id.iv_sex_man);
        manText = (TextView) findViewById(R.id.tv_sex_man);
        womanLayout = (LinearLayout) findViewById(R.id.ll_sex_women);
        womanIcon = (ImageView) findViewById(R.id.iv_sex_women);
        womanText = (TextView) findViewById(R.id.tv_sex_women);
        idNumberEdit = (EditText) findViewById(R.id.et_id_number);
        phoneEdit = (EditText) findViewById(R.id.et_phone_number);
        saveButton = (Button) findViewById(R.id.btn_save);
        dataLayout = (LinearLayout) findViewById(R.id.ll_my_data);
        nameText = (TextView) findViewById(R.id.tv_name);
        sexText = (TextView) findViewById(R.id.tv_sex);
        ageText = (TextView) findViewById(R.id.tv_age);
        idNumberText = (TextView) findViewById(R.id.tv_id_number);
        phoneText = (TextView) findViewById(R.id.tv_phone_number);
    }

    /**
     * 初始化页面数据
     */
    @Override
    protected final void initData() {
        jobParser = new JobParser();
        jobInfo = new JobInfo();
        confirmDialog = new ConfirmDialog(context);
        // Location tracking and the résumé request both start here. Their results arrive through
        // listener objects that receive this activity.
        locationHelper = new LocationHelper(new MyJobDataFieldsListener(MyJobDataActivity.this));
        locationHelper.start();
        HttpHelper.send(ApiClient.getJobInfo(), new MyJobDataLoadListener(MyJobDataActivity.this));
        // 返回按钮
        backButton.setOnClickListener(this);
        // 修改按钮
        editButtonText.setOnClickListener(this);
        // 保存按钮
        saveButton.setOnClickListener(this);
        // 男
        manLayout.setOnClickListener(this);
        // 女
        womanLayout.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // While editing, back asks for confirmation instead of closing.
                if (editing == true) {
                    showExitDialog();
                } else {
                    finish();
                }
                break;
            case R.id.tv_topic:
                // Enters edit mode: hides 修改, marks the form unsaved, swaps the panels and
                // prefills the form from the panel texts, so saving without changes resends the
                // same data.
                editButtonText.setVisibility(View.GONE);
                // 埋点
                statisticsHelper.recordEvent("304", OpType.onClick);
                editing = true;
                dataLayout.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                nameEdit.setText(nameText.getText().toString());

                // Repaints the sex rows from the field: the selected row gets the dark text color
                // and the selected icon, the other row gets grey.
                if (sex == 1) {
                    womanIcon.setImageResource(R.drawable.my_job_data_normal);
                    manIcon.setImageResource(R.drawable.my_job_data_selected);
                    manText.setTextColor(Color.parseColor("#444444"));
                    womanText.setTextColor(Color.parseColor("#a1a1a1"));
                } else {
                    womanIcon.setImageResource(R.drawable.my_job_data_selected);
                    manIcon.setImageResource(R.drawable.my_job_data_normal);
                    manText.setTextColor(Color.parseColor("#a1a1a1"));
                    womanText.setTextColor(Color.parseColor("#444444"));
                }

                idNumberEdit.setText(idNumberText.getText().toString());
                phoneEdit.setText(phoneText.getText().toString());
                break;
            case R.id.ll_sex_man:
                sex = 1;
                womanIcon.setImageResource(R.drawable.my_job_data_normal);
                manIcon.setImageResource(R.drawable.my_job_data_selected);
                manText.setTextColor(Color.parseColor("#444444"));
                womanText.setTextColor(Color.parseColor("#a1a1a1"));
                break;
            case R.id.ll_sex_women:
                womanIcon.setImageResource(R.drawable.my_job_data_selected);
                manIcon.setImageResource(R.drawable.my_job_data_normal);
                manText.setTextColor(Color.parseColor("#a1a1a1"));
                womanText.setTextColor(Color.parseColor("#444444"));
                // Female is stored as 0, the value showJobInfo reads as female.
                sex = 0;
                break;
            case R.id.btn_save:
                // 埋点
                statisticsHelper.recordEvent("303", OpType.onClick);

                // The ID check comes first: with an invalid ID the phone is not examined and only
                // the ID toast appears.
                if (IdCardUtil.isValid(idNumberEdit.getText().toString())) {
                    age = IdCardUtil.getAge(idNumberEdit
                            .getText().toString());
                    // The phone check looks only at length. Exactly 11 characters passes, so 10 or
                    // 12 digits get the phone toast and nothing is sent.
                    if (phoneEdit.getText().toString().length() == 11) {
                        // Name, sex, ID, phone, derived age and the location fields go in one
                        // request, whose result is handled by the save listener.
                        HttpHelper.send(
                                ApiClient.addJobInfo(nameEdit.getText()
                                                .toString(), sex,
                                        idNumberEdit.getText()
                                                .toString(), phoneEdit
                                                .getText().toString(),
                                        age, district, latitude, longitude),
                                new MyJobDataSaveListener(
                                        MyJobDataActivity.this));
                    } else {
                        showShortToast("手机格式不正确！");
                    }
                } else {
                    showShortToast("身份证格式不正确！");
                }
                break;
        }
    }

    /**
     * 是否正在编辑中变量
     */
    boolean editing = true;

    /**
     * 键盘按键事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule as the title back button. Returning true
        // consumes the event, so the default back handling does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editing == true) {
                showExitDialog();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created in initData; showExitDialog depends on that having run.
     */
    private ConfirmDialog confirmDialog;
    /**
     * 自定义夹层对话框
     */
    private void showExitDialog() {
        // The dialog's confirm and cancel choices go to the dialog listener, which receives this
        // activity.
        confirmDialog.showDialog("", "数据未保存，是否退出？", "确定", "取消", new MyJobDataDialogListener(MyJobDataActivity.this));
    }
}
