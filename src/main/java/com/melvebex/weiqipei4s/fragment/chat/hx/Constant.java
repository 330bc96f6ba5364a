/*
 * Holds string keys shared across the chat code: fixed usernames for special list entries, an
 * account-removed marker, and extension attribute names used for robot message type and voice or
 * video call flags on messages.
 */
package com.melvebex.weiqipei4s.fragment.chat.hx;

/**
 * 常量类
 */
public class Constant {
	
    // 新的朋友邀请消息
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    // 群聊
    public static final String GROUP_USERNAME = "item_groups";
    // 聊天室
    public static final String CHAT_ROOM = "item_chatroom";
    // 小助手
    public static final String CHAT_ROBOT = "item_robots";
    
	/**
	 * Marker string for a removed account.
	 */
	public static final String ACCOUNT_REMOVED = "account_removed";
    
    /**
     * Extension attribute that carries a robot message's type.
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    
    //*************** 语音和视频通话参数 start********
    // 扩展消息字段中语音通话标识字段
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    
    // 扩展消息字段中视频通话标识字段
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    
    //*************** 语音和视频通话参数 end********
	
}
