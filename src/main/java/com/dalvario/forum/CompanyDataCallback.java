/*
 * Passes company data to the job company activity's handleCompanyData: the coded success path
 * forwards it only for code 0, while both data-only callbacks, success and failure alike, forward
 * their object.
 */
package com.dalvario.forum;

import com.dalvario.dgq.net.ObjectResponseListener;

final class CompanyDataCallback implements ObjectResponseListener {
    final JobCompanyActivity activity;

    CompanyDataCallback(JobCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(int code, String msg, Object data) {
        if (code == 0) {
            JobCompanyActivity.handleCompanyData(activity, data);
        }
    }

    @Override
    public final void onFailure(int code, String msg, Object data) {
        // 加载失败
    }

    @Override
    public final void onSuccessData(Object data) {
        JobCompanyActivity.handleCompanyData(activity, data);
    }

    @Override
    public final void onFailureData(Object data) {
        JobCompanyActivity.handleCompanyData(activity, data);
    }
}
