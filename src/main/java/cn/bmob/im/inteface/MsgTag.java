package cn.bmob.im.inteface;

/**
 * 标签消息: what a tag message tells its receiver.
 */
public enum MsgTag {
	/** 同意添加好友: the receiver's invitation was agreed to. */
	ADD_AGREE,
	/** 下线通知: the receiver's device was freed because the user logged in elsewhere. */
	OFFLINE
}
