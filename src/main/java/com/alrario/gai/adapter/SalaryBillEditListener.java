/*
 * Opens the bill editing activity for one row. The extras carry the row position and that bill's
 * year, month and estimate. The position is fixed when the listener is built.
 */
package com.alrario.gai.adapter;

import android.content.Intent;
import android.view.View;

import com.alrario.gai.bill.CreateSalaryBillInfoActitivy;

// 工资条
class SalaryBillEditListener implements View.OnClickListener {
    final int position;

    SalaryBillEditListener(SalaryBillAdapter adapter, int position) {
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, CreateSalaryBillInfoActitivy.class);
        // Bill fields are read at click time, so later changes to that list element are picked up.
        intent.putExtra("position_selected", position);
        intent.putExtra("year", adapter.bills.get(position).year);
        intent.putExtra("month", adapter.bills.get(position).month);

        intent.putExtra("estimate", adapter.bills.get(position).estimate);

        adapter.context.startActivity(intent);
    }

    /**
     * Gives access to the adapter's bills and context.
     */
    final SalaryBillAdapter adapter;
}
