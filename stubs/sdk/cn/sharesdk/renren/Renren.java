/*
 * Stand-in for the share SDK's Renren platform (see cn.sharesdk.framework.ShareSDK): its name.
 */
package cn.sharesdk.renren;

public class Renren {

	public static final String NAME = "Renren";
}
