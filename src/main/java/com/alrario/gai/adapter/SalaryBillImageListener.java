/*
 * Opens the image viewer activity for a bill's image. The stored image path is passed as the
 * "imagePath" extra.
 */
package com.alrario.gai.adapter;

import android.content.Intent;
import android.view.View;

import com.alrario.gai.user_info.User_Center_ViewImage_Activity;

//工资条图片查看
class SalaryBillImageListener implements View.OnClickListener {
    final int position;

    SalaryBillImageListener(SalaryBillAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Nothing starts when the bill has an empty image path, which matches the hidden icon in
        // that case.
        if (adapter.bills.get(position).image.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("imagePath", adapter.bills.get(position).image);
            intent.setClass(adapter.context, User_Center_ViewImage_Activity.class);
            adapter.context.startActivity(intent);
        }
    }

    final SalaryBillAdapter adapter;
}
