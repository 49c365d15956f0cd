/*
 * Acts on the choice made in a ConfirmDialog action sheet for one entry. Only option index 0 sends
 * a deletePosition request, built from the current session's uid and the entry's id, with
 * DeleteCallback handling the reply. Any other index does nothing.
 */
package com.dalvario.dgq.adapter;

import com.dalvario.dgq.entity.JobCompanyData;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.alrario.gai.base.BaseApp;

final class DeleteClickListener implements ConfirmDialog.ActionSheetListener {
    final JobCompanyData company;
    final JobCompanyAdapter adapter;
    final ItemHolder holder;

    DeleteClickListener(JobCompanyAdapter adapter, JobCompanyData company, ItemHolder holder) {
        this.adapter = adapter;
        this.company = company;
        this.holder = holder;
    }

    @Override
    public final void onOptionSelected(int index) {
        // Only index 0 is handled; other indexes leave the entry and the screen as they are.
        switch (index) {
            case 0: {
                HttpHelper.send(ApiClient.deletePosition(BaseApp.getInstance().userSession.uid, company.id),
                        new DeleteCallback(adapter, company));
                break;
            }
        }
    }
}
