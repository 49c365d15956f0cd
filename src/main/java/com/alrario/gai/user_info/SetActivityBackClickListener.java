/*
 * Back-arrow handler for person_SetActivity. When the screen was opened from login, it first
 * starts MainFragmentActivity, reusing the screen's own intent so its extras carry over. In every
 * case it then closes the soft keyboard and finishes.
 */
package com.alrario.gai.user_info;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalvario.dgq.main.MainFragmentActivity;

final class SetActivityBackClickListener implements View.OnClickListener 
{
    final person_SetActivity activity;
    
    SetActivityBackClickListener(person_SetActivity activity) 
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) 
    {
    	Intent intent = activity.getIntent();
    	if (activity.fromLogin)
    	{//启动主界面
    		intent.setClass(person_SetActivity.appContext, MainFragmentActivity.class);
    		activity.startActivity(intent);
		}    	
    	
    	// The keyboard is closed through nickNameEdit's window token, so nickNameEdit must already
    	// be bound by initViews.
    	InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        //强制隐藏键盘  
    	imm.hideSoftInputFromWindow(activity.nickNameEdit.getWindowToken(), 0);	
        activity.finish();      
    }
    
}
