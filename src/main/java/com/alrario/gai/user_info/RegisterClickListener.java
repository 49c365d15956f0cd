/*
 * Validates the registration form and, if every check passes, sends the register request through
 * the activity's ApiClient with a loading dialog, handing the response to RegisterCallback. The
 * checks run in a fixed order, and only the first failure is reported as a toast.
 */
package com.alrario.gai.user_info;

import android.view.View;
import android.widget.Toast;

import com.alrario.gai.base.DeviceUtil;
import com.alrario.gai.sync.SoapRequest;

final class RegisterClickListener implements View.OnClickListener {
    final User_reg_Activity activity;

    RegisterClickListener(User_reg_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String pwd = activity.pwdEdit.getText().toString();
        String nickname = activity.nickEdit.getText().toString();
        String code = activity.codeEdit.getText().toString();

        // 如果网络不能连接，提示用户检查网络
        activity.networkOk = DeviceUtil
                .isNetworkConnected(activity.context);
        if (!activity.networkOk) {
            Toast.makeText(activity, "请检查您的网络连接！", Toast.LENGTH_SHORT)
                    .show();
        }
        // 判断用户名
        else if (activity.phoneNumber.length() != 11) {
            Toast.makeText(activity, "手机号码长度不正确",
                    Toast.LENGTH_LONG).show();
        }
        // 判断密码
        else if (pwd.length() < 6) {
            Toast.makeText(activity, "密码长度必须大于6位",
                    Toast.LENGTH_LONG).show();
        }
        // 判断昵称
        else if (nickname.length() < 2) {
            Toast.makeText(activity, "昵称长度大于2位", Toast.LENGTH_LONG)
                    .show();
        } else if (nickname.length() > 8) {
            Toast.makeText(activity, "昵称长度小于8位", Toast.LENGTH_LONG)
                    .show();
        } else {
            // The values are sent as typed, with no trimming.
            SoapRequest request = activity.apiClient.requestBuilder.buildRegisterRequest(
                    activity.phoneNumber, pwd, nickname, code);
            String loadingText = "正在注册...";
            activity.apiClient.postWithDialog(request, true,
                    loadingText, new RegisterCallback(this));
        }
    }
}
