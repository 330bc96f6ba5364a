/*
 * Lists the chat SDK's conversations and opens a one-to-one chat when a row is tapped. Each
 * refresh, on resume or when the tab is shown again, logs in with the current user's chat id and
 * copies the conversations into a new list. It then updates the adapter and, if anything is
 * unread, broadcasts showMsgF. Peer store names are fetched in the background only for usernames
 * not yet in names, and rows show the raw username until a name arrives.
 */
package com.melvebex.weiqipei4s.fragment.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.base.BaseTabFragment;
import com.melvebex.weiqipei4s.fragment.chat.hx.ChatActivity;
import com.melvebex.weiqipei4s.fragment.chat.hx.DemoHXSDKHelper;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息：会话列表
 */
public class ChatFragment extends BaseTabFragment {
	/**
	 * Replaced rather than changed by autoRefresh; the adapter and the click handler read it by
	 * position.
	 */
	private List<EMConversation> conversations = new ArrayList<EMConversation>();
	// 环信id -> 店铺名
	private Map<String, String> names = new HashMap<String, String>();
	private ConversationAdapter adapter;

	@Override
	protected int getContentViewID() {
		return R.layout.chat_fragment_layout;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ListView listView = (ListView) findViewById(R.id.msg_list);
		adapter = new ConversationAdapter();
		// autoRefresh returns early until this adapter has been set.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String username = conversations.get(position).getUserName();
				Intent intent = new Intent(getActivity(), ChatActivity.class);
				// ChatActivity reads userId and userName; when userName is null because the name
				// has not loaded, it looks the name up itself.
				intent.putExtra("chatType", 1);
				intent.putExtra("userId", username);
				intent.putExtra("userName", names.get(username));
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		autoRefresh();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			autoRefresh();
		}
	}

	@Override
	public void autoRefresh() {
		// Does nothing when nobody is signed in or before onActivityCreated has built the adapter.
		if (App.getCurrentUser() == null || adapter == null) {
			return;
		}
		DemoHXSDKHelper.getInstance().login(App.getCurrentUser().getIm());
		// Order follows the SDK map's values; no sorting by time is done here.
		conversations = new ArrayList<EMConversation>(EMChatManager.getInstance().getAllConversations().values());
		adapter.notifyDataSetChanged();
		if (EMChatManager.getInstance().getUnreadMsgsCount() > 0) {
			// showMsgF is one of the actions BaseReceiverFragmentAct registers for.
			getActivity().sendBroadcast(new Intent("showMsgF"));
		}
		loadNames();
	}

	/**
	 * 取会话对方的店铺名
	 */
	private void loadNames() {
		final List<String> usernames = new ArrayList<String>();
		for (EMConversation conversation : conversations) {
			// Skips usernames already resolved, so each peer is looked up once per fragment; a
			// failed lookup leaves the name missing and it is tried again on the next refresh.
			if (!names.containsKey(conversation.getUserName())) {
				usernames.add(conversation.getUserName());
			}
		}
		if (usernames.isEmpty()) {
			return;
		}
		new EasyLocalTask<Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				for (String username : usernames) {
					try {
						// Each lookup has its own try block, so one failing peer does not stop the
						// others.
						ContactsInfo info = UserBiz.im(username);
						if (info != null) {
							// Only a non-null result is stored.
							names.put(username, info.getStore());
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				// Redraws once after all lookups, so resolved names replace the raw usernames.
				adapter.notifyDataSetChanged();
			}
		}.execute();
	}

	private class ConversationAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return conversations.size();
		}

		@Override
		public Object getItem(int position) {
			return conversations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled, so every field is set below to leave no stale text from another
			// row.
			View view = convertView != null ? convertView
					: LayoutInflater.from(getActivity()).inflate(R.layout.row_chat_history, parent, false);
			EMConversation conversation = conversations.get(position);
			String name = names.get(conversation.getUserName());
			((TextView) view.findViewById(R.id.name)).setText(name == null ? conversation.getUserName() : name);
			// With no last message, the text and time are left empty; times use MM-dd kk:mm with
			// hours 1 to 24, for example 03-05 14:07.
			EMMessage last = conversation.getLastMessage();
			((TextView) view.findViewById(R.id.message)).setText(last == null ? "" : last.getBody());
			((TextView) view.findViewById(R.id.time)).setText(last == null ? "" : DateFormat.format("MM-dd kk:mm", last.getMsgTime()));
			TextView unread = (TextView) view.findViewById(R.id.unread_msg_number);
			int count = conversation.getUnreadMsgCount();
			unread.setText(String.valueOf(count));
			// Hides the badge at zero instead of showing 0.
			unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			return view;
		}
	}
}
