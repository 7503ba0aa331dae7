/*
 * Stand-in for the share SDK's one-key share page (see cn.sharesdk.framework.ShareSDK): show hands
 * the title and text to Android's share sheet.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

public class OnekeyShare {

	private String title;
	private String text;
	private String url;

	/** Sign-in through the platforms' own apps: not used by the share sheet. */
	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The title's link: the share sheet sends the page url instead. */
	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/** The sharer's comment, for the platforms that take one: not the share sheet. */
	public void setComment(String comment) {
	}

	/** The site's name, for the platforms that take one: not the share sheet. */
	public void setSite(String site) {
	}

	/** The site's address, for the platforms that take one: not the share sheet. */
	public void setSiteUrl(String siteUrl) {
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, url == null ? text : text + " " + url);
		Intent chooser = Intent.createChooser(send, title);
		chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}
}
