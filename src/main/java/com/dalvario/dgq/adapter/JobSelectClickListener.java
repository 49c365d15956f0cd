/*
 * Hands a chosen job back to the screen that opened the picker. It stores the JobData in the app
 * cache under "jobGroup", sets result code 520 and finishes the activity. The caller has to read
 * that cache key, because the job is not put into a result Intent.
 */
package com.dalvario.dgq.adapter;

import android.view.View;

import com.dalvario.dgq.entity.JobData;
import com.alrario.gai.base.BaseApp;

final class JobSelectClickListener implements View.OnClickListener {
    final JobData job;
    final ApplJobAdapter adapter;

    JobSelectClickListener(ApplJobAdapter adapter, JobData job) {
        this.adapter = adapter;
        this.job = job;
    }

    @Override
    public final void onClick(View v) {
        // 将数据放到全局中 传递值
        BaseApp.getInstance().putCacheObject("jobGroup", job);
        // The result is set before finish so that it is delivered to the calling activity.
        adapter.activity.setResult(520);
        adapter.activity.finish();
    }
}
