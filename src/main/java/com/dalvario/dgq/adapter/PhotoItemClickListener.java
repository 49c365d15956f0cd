/*
 * Opens the full-size image viewer for a photo tapped in one company row's grid. It puts that
 * row's whole image list in the app cache under "selectPicture" and starts BigImageActivity at the
 * tapped index.
 */
package com.dalvario.dgq.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.forum.BigImageActivity;
import com.dalvario.dgq.entity.JobCompanyDetail;
import com.alrario.gai.base.BaseApp;

final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Row position in CompanyDetailAdapter, not the tapped cell; the cell arrives as index in
     * onItemClick.
     */
    final int position;
    final CompanyDetailAdapter adapter;

    PhotoItemClickListener(CompanyDetailAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int index, long id) {
        // The list is looked up at click time, so the adapter's details must still hold this
        // position.
        BaseApp.getInstance().putCacheObject("selectPicture", adapter.details.get(position).imageArray);
        Intent int_bigImage = new Intent();
        int_bigImage.setClass(adapter.context, BigImageActivity.class);
        // The grid cell index becomes the start position; for example the third photo gives 2.
        int_bigImage.putExtra("position", index);
        int_bigImage.putExtra("from", "jobcompany");
        int_bigImage.putExtra("status", 0);
        int_bigImage.putExtra("thid", 0);
        adapter.context.startActivity(int_bigImage);
    }
}
