/*
 * Handles the server reply to a pause or reopen request for one JobCompanyData entry. On success
 * it parses the returned entry, labels the row's pause button from its status, copies that status
 * into the row's own data object and asks the adapter to redraw. On failure it only shows the
 * server message as a toast.
 */
package com.dalvario.dgq.adapter;

import android.widget.Button;

import com.dalvario.dgq.entity.JobCompanyData;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

final class CompanyPauseCallback implements ResponseListener {
    final JobCompanyData company;
    final JobCompanyAdapter adapter;
    final ItemHolder holder;

    CompanyPauseCallback(JobCompanyAdapter adapter, ItemHolder holder, JobCompanyData company) {
        this.adapter = adapter;
        this.holder = holder;
        this.company = company;
    }

    @Override
    public final void onSuccess(int code, String message, Object result) {
        // The server result is parsed into a fresh object; only its status is used below.
        JobCompanyData pause = JsonUtil.parseObject(result, JobCompanyData.class);
        Button btnPause = (Button) holder.findView(R.id.btn_pause);
        // Status 0 labels the button 暂停, and every other status value labels it 打开.
        if (pause.status == 0) {
            btnPause.setText("暂停");
        } else {
            btnPause.setText("打开");
        }
        // Writing the status back into the row's data object keeps later binds in step with the
        // button, since notifyDataSetChanged redraws rows from the data.
        company.status = pause.status;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(int code, String message, Object result) {
        BaseApp.showToast(message);
    }
}
