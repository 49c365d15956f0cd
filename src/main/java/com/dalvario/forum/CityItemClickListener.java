/*
 * Handles a tap on a city row in SearchCityActivity by reading the name and code from the row's
 * TextViews. It then either opens CompanyListActivity with them or hands them back to the caller
 * as the activity result.
 */
package com.dalvario.forum;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alrario.activity.R;

final class CityItemClickListener implements AdapterView.OnItemClickListener {
    final SearchCityActivity activity;

    CityItemClickListener(SearchCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TextView nameText = (TextView) view.findViewById(R.id.name);
        TextView codeText = (TextView) view.findViewById(R.id.number);
        String name = nameText.getText().toString();
        String code = codeText.getText().toString();
        Intent intent = this.activity.getIntent();
        this.activity.searchFlag = intent.getBooleanExtra("iscFrist", false);
        this.activity.selectedIndex = intent.getIntExtra("posttype", 0);
        if (this.activity.searchFlag) {
            Intent intent2 = new Intent();
            intent2.setClass(this.activity, CompanyListActivity.class);
            intent2.putExtra("name", name);
            intent2.putExtra("code", code);
            this.activity.startActivity(intent2);
            return;
        }
        // The launching intent itself is reused as the result, so any extras it already carried
        // come back with name and code under result code 1001.
        intent.putExtra("name", name);
        intent.putExtra("code", code);
        this.activity.setResult(1001, intent);
        this.activity.finish();
    }
}
