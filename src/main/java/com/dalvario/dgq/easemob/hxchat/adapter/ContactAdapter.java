package com.dalvario.dgq.easemob.hxchat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.easemob.util.EMLog;
import com.dalvario.dgq.easemob.hxchat.domain.User;
import com.dalvario.dgq.easemob.hxchat.utils.AvatarUtils;
import com.alrario.activity.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact list with alphabet sections and prefix filtering. usersCopy holds the unfiltered list
 * that comes back when the filter text is cleared.
 */
public class ContactAdapter extends ArrayAdapter implements SectionIndexer {
	List<User> users;//用户列表
	List<String> headers;//头的信息
	List<User> usersCopy;//用户的备份
	private SparseIntArray sectionPositions;//分类下的位置
	private SparseIntArray positionSections;//位置分类
	private int layoutId = R.layout.hx_row_contact_with_checkbox;
	private boolean filtering = false;
	private ContactFilter filter;
	private LayoutInflater inflater;

	public ContactAdapter(Context context, List<User> objects) {
		super(context, R.layout.hx_row_contact_with_checkbox, objects);
		users = objects;
		usersCopy = new ArrayList<User>();
		usersCopy.addAll(users);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Object getItem(int position) {
		return getUser(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder = null;

		if (convertView == null) {
			holder = new ContactViewHolder();
			convertView = inflater.inflate(layoutId, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.unreadCount = (TextView) convertView.findViewById(R.id.unread_msg_number);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.headerView = (TextView) convertView.findViewById(R.id.header);
			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		User user = getUser(position);
		if(user == null)
            Log.d("ContactAdapter",String.valueOf(position ));
		String username = user.getUsername();
		String header = user.getHeader();
		// A header shows only on the first row or where it differs from the row above. An empty
		// header hides it even there.
		if (position == 0 || header != null && !header.equals(getUser(position - 1).getHeader())) {
			if (TextUtils.isEmpty(header)) {
				holder.headerView.setVisibility(View.GONE);
			} else {
				holder.headerView.setVisibility(View.VISIBLE);
				holder.headerView.setText(header);
			}
		} else {
			holder.headerView.setVisibility(View.GONE);
		}

		// Special rows are recognised by fixed usernames and show their nick and a fixed icon.
		// Only the new-friends row can show its unread marker.
		if (username.equals("item_new_friends")) {
			holder.nameView.setText(user.getNick());
			holder.avatar.setImageResource(R.drawable.new_friends_icon);
			if (user.getUnreadMsgCount() > 0) {
				holder.unreadCount.setVisibility(View.VISIBLE);
			} else {
				holder.unreadCount.setVisibility(View.INVISIBLE);
			}
		} else if (username.equals("item_groups")) {
			holder.nameView.setText(user.getNick());
			holder.avatar.setImageResource(R.drawable.groups_icon);
		}else if (username.equals("item_chatroom")) {
			holder.nameView.setText(user.getNick());
			holder.avatar.setImageResource(R.drawable.groups_icon);
		}
		else if (username.equals("item_robots")) {
			holder.nameView.setText(user.getNick());
			holder.avatar.setImageResource(R.drawable.groups_icon);
		}  else {
			holder.nameView.setText(username);
			AvatarUtils.setUserAvatar(username,holder.avatar);
			if (holder.unreadCount != null)
				holder.unreadCount.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public User getUser(int position) {
		return (User) super.getItem(position);
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public int getPositionForSection(int section) {
		// A section missing from the map yields 0 (SparseIntArray's default), i.e. the top.
		return sectionPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return positionSections.get(position);
	}

	/**
	 * Rebuilds both maps on each call. Section 0 is the search header at position 0, and position
	 * 0's own header is not read. A new section starts whenever a row's header differs from the
	 * last added one. Example: headers A, A, B at positions 1..3 give [search, A, B] starting at
	 * 0, 1, 3. Once a null header is added, later rows stay in that section.
	 */
	@Override
	public Object[] getSections() {
		sectionPositions = new SparseIntArray();
		positionSections = new SparseIntArray();
		int nextSectionPosition = 0;
		int count = getCount();
		headers = new ArrayList<String>();
		headers.add(getContext().getString(R.string.search_header));

		sectionPositions.put(nextSectionPosition, 0);
		positionSections.put(0, nextSectionPosition);
		for (int i = 1; i < count; i++) {
			String header = getUser(i).getHeader();
			EMLog.d("ContactAdapter", "contactadapter getsection getHeader:"+header+" name:"+getUser(i).getUsername());
				if (headers.get(headers.size() - 1) != null
						&& !headers.get(headers.size() - 1).equals(header)) {
					nextSectionPosition++;
					headers.add(header);
					sectionPositions.put(nextSectionPosition, i );
				}
				positionSections.put(i, nextSectionPosition);
		}

		return headers.toArray(new String[headers.size()]);
	}

	
	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ContactFilter(users);
		}
		return filter;
	}
	
	private final class ContactFilter extends Filter {
		List<User> sourceUsers = null;

		public ContactFilter(List<User> users) {
			sourceUsers = users;
		}

		@Override
		protected synchronized FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			if(sourceUsers == null){
				sourceUsers = new ArrayList<User>();
			}

			EMLog.d("ContactAdapter", "contacts original size: " + sourceUsers.size());
			EMLog.d("ContactAdapter", "contacts copy size: " + usersCopy.size());

			if (constraint == null || constraint.length() == 0) {
				
				results.values = usersCopy;
				results.count = usersCopy.size();
				
			} else {
				String prefixString = constraint.toString();
				final int count = sourceUsers.size();
				final ArrayList<User> newValues = new ArrayList<User>();

				for (int i = 0; i < count; i++) {
					final User contact = sourceUsers.get(i);
					final String username = contact.getUsername();

					// First match against the whole ,non-splitted value
					if (username.startsWith(prefixString)) {
						newValues.add(contact);
					} else {
						final String[] words = username.split(" ");

						for (String word : words) {
							if (word.startsWith(prefixString)) {
								newValues.add(contact);
								break;
							}
						}
					}
				}

				results.values = newValues;
				results.count = newValues.size();
			}

			EMLog.d("ContactAdapter", "contacts filter results size: " + results.count);
			return results;
		}

		@Override
		protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
			// Results replace the live list in place. filtering is raised around
			// notifyDataSetChanged so the backup is not overwritten with the filtered rows. Empty
			// results invalidate instead.
			users.clear();
			users.addAll((List<User>) results.values);
			EMLog.d("ContactAdapter", "publish contacts filter results size: " + results.count);
			if (results.count > 0) {
				filtering = true;
				notifyDataSetChanged();
				filtering = false;
			} else {
				notifyDataSetInvalidated();
			}
		}

	}
	/**
	 * Outside filtering, every change re-copies the live list into usersCopy, so the backup
	 * follows edits made elsewhere.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();

		if (!filtering) {
			usersCopy.clear();
			usersCopy.addAll(users);
		}
	}
	private static final class ContactViewHolder {
		ImageView avatar;
		TextView unreadCount;
		TextView nameView;
		TextView headerView;
	}
}
