/*
 * Handles the reply to ReadAllCompanyActivity's company list request. The progress dialog is
 * dismissed on both paths; a status 0 reply replaces companyList with the parsed items, and a
 * failure shows a short toast.
 */
package com.dalvario.forum;

import android.util.Log;
import android.widget.Toast;

import com.dalvario.dgq.net.ResponseListener;
import com.dalvario.dgq.parser.TopicParser2;

import java.util.List;

final class ReadAllCompanyLoadCallback implements ResponseListener {

    final ReadAllCompanyActivity activity;

    ReadAllCompanyLoadCallback(ReadAllCompanyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, String message, Object entity) {
        activity.progressDialog.dismiss();
        // Only status 0 touches the list; any other code leaves the previously shown items in
        // place.
        switch (statusCode) {
            case 0:
                List list = TopicParser2.parseTolkInfoList(entity);
                //所有数据加入一个集合中
                activity.companyList.clear();
                activity.companyList.addAll(list);
                //告诉适配器上一页的数量
                Log.d("lihua", list.size() + "： 条目数");
                activity.searchListView.setLastPageSize(list.size());
                activity.searchAdapter.notifyDataSetChanged();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(int statusCode, String message, Object entity) {
        activity.progressDialog.dismiss();
        // The message of the failed request is appended to the fixed network error text.
        Toast.makeText(activity.getApplication(), "网络连接失败" + message, Toast.LENGTH_SHORT).show();
    }
}
