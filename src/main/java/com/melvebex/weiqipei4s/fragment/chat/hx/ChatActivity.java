/*
 * Shows a one-to-one chat with the peer whose chat id arrives as userId, marking all its messages
 * read when it opens. The adapter shows the conversation's message list, which is read again after
 * each send. The title is the userName extra or, when that is empty, the peer's store name fetched
 * in the background. Sending trims the input, ignores blank text, sends it as a text message,
 * clears the box and scrolls to the last row. A logout broadcast closes the screen through the
 * base class.
 */
package com.melvebex.weiqipei4s.fragment.chat.hx;

import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.melvebex.weiqipei4s.App;
import com.melvebex.weiqipei4s.R;
import com.melvebex.weiqipei4s.api.biz.UserBiz;
import com.melvebex.weiqipei4s.base.BaseReceiverAct;
import com.melvebex.weiqipei4s.model.ContactsInfo;
import com.melvebex.weiqipei4s.utils.StringUtil;
import com.melvebex.weiqipei4s.utils.async.EasyLocalTask;

import java.util.List;

/**
 * 单聊界面
 */
public class ChatActivity extends BaseReceiverAct {
	private Context mContext;
	private String userId;
	private EMConversation conversation;
	private List<EMMessage> messages;
	private MessageAdapter adapter;
	private ListView listView;
	private EditText etMessage;
	private TextView tvName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		mContext = this;
		userId = getIntent().getStringExtra("userId");
		String userName = getIntent().getStringExtra("userName");
		// Needs a current user, since its chat id is read here.
		DemoHXSDKHelper.getInstance().login(App.getCurrentUser().getIm());
		conversation = EMChatManager.getInstance().getConversation(userId);
		// Messages are marked read before the list is shown, so this peer's unread count drops to
		// zero.
		conversation.markAllMessagesAsRead();
		messages = conversation.getAllMessages();

		tvName = (TextView) findViewById(R.id.name);
		listView = (ListView) findViewById(R.id.list);
		etMessage = (EditText) findViewById(R.id.et_sendmessage);
		adapter = new MessageAdapter();
		listView.setAdapter(adapter);
		if (StringUtil.isEmpty(userName)) {
			getPeerName();
		} else {
			tvName.setText(userName);
		}
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_send).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = etMessage.getText().toString().trim();
				// Input that is only whitespace trims to empty and is not sent.
				if (text.length() == 0) {
					return;
				}
				EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(text, userId));
				etMessage.setText("");
				// Read again after sending so the new message is in the list the adapter uses.
				messages = conversation.getAllMessages();
				adapter.notifyDataSetChanged();
				// Scrolls to the newest row, which is index n - 1 for n messages.
				listView.setSelection(messages.size() - 1);
			}
		});
	}

	/**
	 * 对方的店铺名
	 */
	private void getPeerName() {
		new EasyLocalTask<Void, ContactsInfo>() {
			@Override
			protected ContactsInfo doInBackground(Void... params) {
				try {
					return UserBiz.im(userId);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected void onPostExecute(ContactsInfo result) {
				super.onPostExecute(result);
				// Falls back to the raw chat id when the lookup fails or returns null.
				tvName.setText(result == null ? userId : result.getStore());
			}
		}.execute();
	}

	private class MessageAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return messages.size();
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			EMMessage message = messages.get(position);
			// Sent messages use the sent row layout and all others the received one; a fresh view
			// is inflated for each row, so a recycled view of the other layout is never reused.
			View view = LayoutInflater.from(mContext).inflate(message.direct == EMMessage.Direct.SEND
					? R.layout.row_sent_message : R.layout.row_received_message, null);
			((TextView) view.findViewById(R.id.tv_chatcontent)).setText(message.getBody());
			((TextView) view.findViewById(R.id.timestamp)).setText(DateFormat.format("MM-dd kk:mm", message.getMsgTime()));
			return view;
		}
	}
}
