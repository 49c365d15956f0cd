/*
 * Finishes a delete request. On success it removes the entry from JobManageAdapter's static
 * jobDataList, then closes the activity held as the adapter's context, which must be a
 * JobCompanyActivity or the cast throws. On failure it only shows the server message as a toast
 * and leaves the list untouched.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.forum.JobCompanyActivity;
import com.dalvario.dgq.entity.JobCompanyData;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.gai.base.BaseApp;

final class DeleteCallback implements ResponseListener {
    final JobCompanyData company;
    final JobCompanyAdapter adapter;

    DeleteCallback(JobCompanyAdapter adapter, JobCompanyData company) {
        this.adapter = adapter;
        this.company = company;
    }

    @Override
    public final void onSuccess(int code, String message, Object result) {
        // Removal is by object, so it only takes effect when the list holds this entry; otherwise
        // the list is unchanged and the activity still closes.
        JobManageAdapter.jobDataList.remove(company);
        ((JobCompanyActivity) adapter.context).finish();
    }

    @Override
    public final void onFailure(int code, String message, Object result) {
        BaseApp.showToast(message);
    }
}
