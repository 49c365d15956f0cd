/*
 * Shows a short toast telling the user to scroll the wheel and confirm with the bottom button.
 */
package com.alrario.activity;

import android.view.View;

final class SalaryDayHintListener implements View.OnClickListener
{
	final SalaryDayFromToActivity activity;

SalaryDayHintListener(SalaryDayFromToActivity activity)
{
    super();
    this.activity = activity;
}

	@Override
	public final void onClick(View v)
	{
		activity.showShortToast("请上下滚蛋选择，点击底部按钮确认");
	}
}
