// Stand-in for the Easemob IM SDK's chat manager (not served by any registry): the chat service
// is not rebuilt. One signed-in IM user and the conversations of this process, in memory; sent
// messages are stored, nothing is delivered.
package com.easemob.chat;

import java.util.LinkedHashMap;
import java.util.Map;

public class EMChatManager {

	private static final EMChatManager INSTANCE = new EMChatManager();

	private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

	private String currentUser;

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public synchronized void login(String user) {
		if (currentUser != null && !currentUser.equals(user)) {
			conversations.clear();
		}
		currentUser = user;
	}

	// Signs out and forgets the conversations.
	public synchronized void logout() {
		currentUser = null;
		conversations.clear();
	}

	public synchronized String getCurrentUser() {
		return currentUser;
	}

	public synchronized boolean isLoggedIn() {
		return currentUser != null;
	}

	// The conversation with user "username", created empty when there is none.
	public synchronized EMConversation getConversation(String username) {
		EMConversation conversation = conversations.get(username);
		if (conversation == null) {
			conversation = new EMConversation(username);
			conversations.put(username, conversation);
		}
		return conversation;
	}

	// Other user's name -> conversation, in order of creation (a copy).
	public synchronized Map<String, EMConversation> getAllConversations() {
		return new LinkedHashMap<String, EMConversation>(conversations);
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		for (EMConversation c : conversations.values()) {
			count += c.getUnreadMsgCount();
		}
		return count;
	}

	// Stamps a sent message with the signed-in user and the time and stores it in the
	// conversation with its receiver; a received message goes to the conversation with its sender.
	public synchronized void sendMessage(EMMessage message) {
		if (message.direct == EMMessage.Direct.SEND) {
			message.setFrom(currentUser);
			message.setMsgTime(System.currentTimeMillis());
			getConversation(message.getTo()).addMessage(message);
		} else {
			getConversation(message.getFrom()).addMessage(message);
		}
	}

}
