/*
 * Models one chat message as a Bmob record, holding its conversation id, content, sender details,
 * read flag, message type and status. Two factories build outgoing and incoming messages from the
 * user currently logged in through BmobUserManager. Both return null when no user is logged in.
 * Both fill the time with the current epoch milliseconds as a string. Everything else is plain
 * getters and setters.
 */
package cn.bmob.im.bean;

import android.content.Context;

import cn.bmob.im.BmobUserManager;
import cn.bmob.v3.BmobObject;

/**
 * 消息对象：有文本消息、图片消息、语音消息、位置消息、未知消息类型
 * 
 */
public class BmobMsg extends BmobObject {

	private static final long serialVersionUID = 1L;

	/**
	 * 该消息所在的会话id
	 */
	private String conversationId;
	/**
	 * 用于存放：文本消息类型、经纬坐标点、
	 */
	private String content;
	/**
	 * 消息发送时间
	 */
	private String msgTime;
	/**
	 * 消息所属用户头像
	 */
	private String belongAvatar;
	/**
	 * 消息所属的用户昵称
	 */
	private String belongNick;
	
	
	/**
	 * 消息所属的用户username
	 */
	private String belongUsername;
	
	/**
	 * 消息所属者的id
	 */
	private String belongId;
	/**
	 * 是否已读
	 */
	private int isReaded;
	/**
	 * BmobConfig.TYPE_MSG_TEXT：文本消息类型
	 */
	private int msgType;
	/**
	 * 消息状态
	 */
	private int status;

	/**
	 * The last argument is stored as status; there is no separate showType field.
	 */
	public BmobMsg(String conversationId,String content,String belongId,String belongUsername,String belongAvatar,String belongNick,String msgTime,int msgType,int isReaded,int showType){
		this.conversationId=conversationId;
		this.content=content;
		this.msgTime=msgTime;
		this.belongAvatar=belongAvatar;
		this.belongNick=belongNick;
		this.belongUsername=belongUsername;
		this.belongId=belongId;
		this.isReaded=isReaded;
		this.msgType=msgType;
		this.status=showType;
	}
	
	/**
	 * Builds a message that another user sent to the current user, so the id puts the sender
	 * first: sender "b2" to current user "a1" gives "b2/a1". Read flag is 0 and status 3. The
	 * sender's avatar is passed through unchanged, so it may be null. Callers must check for a
	 * null return.
	 */
	public static BmobMsg createReceiverMsg(Context context,int msgType,BmobChatUser user,String content){
		BmobChatUser currentUser = BmobUserManager.getInstance(context).getCurrentUser();
		BmobMsg msg = null;
		if (currentUser != null) {//未登录时返回null
			String currentId = currentUser.getObjectId();
			String conversation_id=user.getObjectId() + "/" + currentId;
			msg=new BmobMsg(conversation_id, content,user.getObjectId(),user.getUsername(), user.getAvatar(), user.getNick(),String.valueOf(System.currentTimeMillis()), msgType, 0, 3);
		}
		return msg;
	}
	
	/**
	 * Builds a message from the current user to targetId, again sender first: "a1" to "b2" gives
	 * "a1/b2". Read flag is 1 and status 1.
	 */
	public static BmobMsg createSendMsg(Context context,int msgType,String targetId,String content){
		BmobChatUser user = BmobUserManager.getInstance(context).getCurrentUser();
		BmobMsg msg = null;
		if (user != null) {//未登录时返回null
			String uid = user.getObjectId();
			String conversation_id=uid + "/" + targetId;
			// A null avatar is replaced with an empty string here, unlike the receive path.
			msg=new BmobMsg(conversation_id,content,uid,user.getUsername(),user.getAvatar()==null?"":user.getAvatar(),user.getNick(),String.valueOf(System.currentTimeMillis()),msgType, 1, 1);
		}
		return msg;
		
	}
	
	public String getBelongAvatar() {
		return belongAvatar;
	}

	public String getBelongId() {
		return belongId;
	}

	public String getBelongNick() {
		return belongNick;
	}

	
	public String getContent() {
		return content;
	}

	public String getConversationId() {
		return conversationId;
	}

	public int getIsReaded() {
		return isReaded;
	}

	public String getMsgTime() {
		return msgTime;
	}

	public int getMsgType() {
		return msgType;
	}
	
	public int getStatus() {
		return status;
	}

	public void setBelongAvatar(String belongAvatar) {
		this.belongAvatar = belongAvatar;
	}
	
	public void setBelongId(String belongId) {
		this.belongId = belongId;
	}
	
	public void setBelongNick(String belongNick) {
		this.belongNick = belongNick;
	}

	
	public void setContent(String content) {
		this.content = content;
	}

	public void setConversationId(String conversationId) {
		this.conversationId = conversationId;
	}

	public void setIsReaded(int isReaded) {
		this.isReaded = isReaded;
	}

	public void setMsgTime(String msgTime) {
		this.msgTime = msgTime;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	public String getBelongUsername() {
		return belongUsername;
	}
	public void setBelongUsername(String belongUsername) {
		this.belongUsername = belongUsername;
	}


}
