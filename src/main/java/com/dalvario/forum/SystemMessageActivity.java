/*
 * Lists system notifications in a paged AutoListView that refreshes only from its head. initData
 * wires refresh and load-more listeners that hold this activity, then starts a refresh. loadData
 * asks for the page that listView.pager picks for the listener type, and SystemMessageDataCallback
 * passes the type and response to onDataLoaded. Every load, including load-more, resets the stored
 * "post" counter and updates read status for the current user.
 */
package com.dalvario.forum;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.dgq.adapter.SysMessageListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.SystemMessage;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiClient;
import com.dalvario.dgq.net.HttpHelper;
import com.dalvario.dgq.net.NetClient;
import com.dalvario.dgq.parser.SystemMessageParser;
import com.dalvario.dgq.store.FriendStore;
import com.dalvario.dgq.store.NumberStore;
import com.dalvario.dgq.store.sqlite.DataStoreImpl;
import com.dalvario.dgq.store.sqlite.SqliteNumberStore;
import com.dalvario.dgq.view.AutoListView;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageActivity extends BaseActivity implements OnClickListener
{

    Context context;
    private Button backButton;
    private TextView titleText;
    AutoListView listView;
    NetClient userManager;
    FriendStore dataStore;
    private List<SystemMessage> messages;
    private SystemMessageParser listHelper;
    private NumberStore counter;
    SysMessageListAdapter adapter;
    int pageCount;

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_system_message);
        context = this;
        initView();
        initData();
    }

    @Override
    protected final void initView()
    {
        backButton = (Button)findViewById(R.id.btn_back);
        titleText = (TextView)findViewById(R.id.tv_back);
        listView = (AutoListView)findViewById(R.id.lv_sysmessage_list);
        listView.setRefreshMode(ALVRefreshMode.HEAD);

        titleText.setText("系统消息");
    }

    @Override
    protected final void initData()
    {
        pageCount = 0;
        userManager = new NetClient();
        dataStore = new DataStoreImpl();
        messages = new ArrayList<SystemMessage>();
        listHelper = new SystemMessageParser();
        counter = new SqliteNumberStore();
        // The adapter shares the messages list object with this activity, and it also receives the
        // list view.
        adapter = new SysMessageListAdapter(context, messages, listView);
        listView.setOnRefreshListener(new SystemMessageRefreshListener(this));
        listView.setOnLoadListener(new SystemMessageLoadMoreListener(this));
        listView.startRefresh();
        listView.setAdapter(adapter);
        backButton.setOnClickListener(this);
    }
    
    protected final void loadData(final ListenerType type)
    {
        if (type == ListenerType.onRefresh)
        {
            pageCount = 0;
        }
        // The page id comes from the list's pager for the given type, and the callback keeps the
        // type for onDataLoaded.
        HttpHelper.send(ApiClient.listNotifications(listView.pager.getPageID(type)), new SystemMessageDataCallback(this,type));
    }
    protected final void onDataLoaded(final ListenerType type, Object data) {
    	// Runs on every response, not only on refresh. It resets the "post" number and calls
    	// updateReadStatus with -100 for the signed-in uid.
    	counter.resetNumber("post",BaseApp.userSession.uid);
		dataStore.updateReadStatus(BaseApp.userSession.uid,-100);
		
		// Refresh empties the list before parsing; load-more hands the parser the existing
		// entries.
		if (type==ListenerType.onRefresh) messages.clear();		
		messages = listHelper.parseSystemMessages(messages, data);	
		
		// Page size is the full list size after the merge.
		listView.setPageSize(messages.size());		
	}

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                finish();
                break;
        }
    }
    
    /**
     * Replaces the content view with dgq_null_act before the base teardown runs.
     */
    @Override 
	protected void onDestroy() 
	{ 
		setContentView(R.layout.dgq_null_act);
		super.onDestroy(); 
	} 
}
