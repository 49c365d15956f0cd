/*
 * Search callback for the topic search screen. It always dismisses the progress dialog first, then
 * on code 0 replaces the result list with the parsed items and switches the layout between the
 * result list and an empty-result message. Failures show the server message as a short toast;
 * non-zero success codes change nothing else.
 */
package com.dalvario.forum;

import android.view.View;

import com.dalvario.dgq.parser.TopicParser2;
import com.dalvario.dgq.entity.JjbTolkInfo;
import com.dalvario.dgq.net.JsonUtil;
import com.dalvario.dgq.net.ResponseListener;
import com.alrario.activity.R;

import java.util.List;

/**
 * 搜索结果回调
 */
final class SearchResultCallback implements ResponseListener {
  final TopicSearchActivity activity;

  SearchResultCallback(TopicSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(int code, String message, Object data) {
    activity.progressDialog.dismiss();
    switch (code) {
      case 0: {
        List<JjbTolkInfo> items = TopicParser2.parseTolkInfoItems(data);
        // Clearing before addAll makes each response replace the list rather than append to it;
        // the item count also goes to the list view as the last page size.
        activity.results.clear();
        activity.results.addAll(items);
        activity.topicListView.setLastPageSize(items.size());
        activity.searchAdapter.notifyDataSetChanged();
        int size = items.size();
        if (size > 0) {
          activity.topicResultView.setText("公司结果：");
          activity.resultLayout.setVisibility(View.VISIBLE);
          activity.topicResultLayout.setVisibility(View.VISIBLE);
          activity.searchParentLayout.setVisibility(View.GONE);
          activity.topicFootLayout.setVisibility(View.GONE);
        } else {
          activity.explainIcon.setBackgroundResource(R.drawable.icn_chazhao);
          activity.explainView.setVisibility(View.VISIBLE);
          activity.explainLayout.setVisibility(View.VISIBLE);
          activity.explainView.setText("没有搜到任何结果");
          activity.resultLayout.setVisibility(View.GONE);
          activity.searchParentLayout.setVisibility(View.GONE);
        }
        int endMark = JsonUtil.getInt(data, "endMark");
        // The see-all-companies row is shown only when endMark is 1; nothing here hides it for
        // other values.
        if (endMark == 1) {
          activity.readAllCompanyLayout.setVisibility(View.VISIBLE);
          activity.readAllCompanyView.setText("查看所有含“"
              + activity.trimmedKeyword + "”的公司");
        }
        break;
      }
    }
  }

  @Override
  public void onFailure(int code, String message, Object data) {
    activity.progressDialog.dismiss();
    activity.showShortToast(message);
  }
}
