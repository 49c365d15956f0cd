/*
 * Inflates the salary layout and looks up its text view; the initViews and initData hooks are
 * empty, so onCreate sets no text.
 */
package com.alrario.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alrario.gai.base.JJBBaseActivity;

public class ShowSalaryActivity extends JJBBaseActivity {

    TextView salaryText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_show_salary_activity);
        salaryText = (TextView) findViewById(R.id.txt_show_salary);
    }

    @Override
    protected final void initViews() {
    }

    @Override
    protected final void initData() {
    }
}
