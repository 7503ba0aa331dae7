/*
 * Stand-in for the share SDK's QQ platform (see cn.sharesdk.framework.ShareSDK): its name.
 */
package cn.sharesdk.tencent.qq;

public class QQ {

	public static final String NAME = "QQ";
}
