// Stand-in for the Easemob IM SDK's message (not served by any registry): a text message between
// two IM user names, kept in memory by EMChatManager.
package com.easemob.chat;

public class EMMessage {

	public enum Direct {
		SEND, RECEIVE
	}

	public final Direct direct;

	private String from;

	private final String to;

	private final String body;

	private long msgTime;

	private boolean unread;

	private EMMessage(Direct direct, String from, String to, String body) {
		this.direct = direct;
		this.from = from;
		this.to = to;
		this.body = body;
		this.msgTime = System.currentTimeMillis();
		this.unread = direct == Direct.RECEIVE;
	}

	// A message from the signed-in user (filled in when sent) to user "to".
	public static EMMessage createTxtSendMessage(String text, String to) {
		return new EMMessage(Direct.SEND, EMChatManager.getInstance().getCurrentUser(), to, text);
	}

	// A message that user "from" sent to the signed-in user; unread until its conversation is read.
	public static EMMessage createTxtReceiveMessage(String text, String from) {
		return new EMMessage(Direct.RECEIVE, from, EMChatManager.getInstance().getCurrentUser(), text);
	}

	public String getFrom() {
		return from;
	}

	void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public String getBody() {
		return body;
	}

	public long getMsgTime() {
		return msgTime;
	}

	void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

}
