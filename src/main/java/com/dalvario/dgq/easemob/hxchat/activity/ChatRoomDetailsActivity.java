package com.dalvario.dgq.easemob.hxchat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.alrario.activity.R;
import com.alrario.gai.base.BaseApp;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat room's details ("roomId"): its name, how many are in and who, and leaving it (the chat
 * closes too, result 7).
 */
public class ChatRoomDetailsActivity extends BaseActivity implements View.OnClickListener {
	private TextView nameText;
	private ListView memberList;
	private Button exitButton;
	private String roomId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hx_activity_group_details);
		initView();
		initData();
	}

	@Override
	protected final void initView() {
		nameText = (TextView) findViewById(R.id.group_name);
		memberList = (ListView) findViewById(R.id.gridview);
		exitButton = (Button) findViewById(R.id.btn_exit_grp);
	}

	@Override
	protected final void initData() {
		roomId = getIntent().getStringExtra("roomId");
		EMChatRoom room = EMChatManager.getInstance().getChatRoom(roomId);
		// The members' names as the room's messages made them known, else their chat ids.
		List<String> names = new ArrayList<String>();
		Object cached = BaseApp.getInstance().takeCacheObject(roomId, false);
		if (cached instanceof List) {
			for (Object user : (List<?>) cached) {
				names.add(((DgqUserInfo) user).nickname);
			}
		} else if (room != null) {
			names.addAll(room.getMembers());
		}
		nameText.setText((room != null ? room.getName() : roomId) + "(" + names.size() + ")");
		memberList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		exitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_exit_grp) {
			EMChatManager.getInstance().leaveChatRoom(roomId);
			BaseApp.getInstance().removeCacheObject(roomId);
			setResult(7);
			finish();
		}
	}
}
