/*
 * Stand-in for a sign-in platform of the share SDK (see ShareSDK): showUser authorizes the
 * account put into its db and answers with its profile, or with an error when there is none.
 */
package cn.sharesdk.framework;

public class Platform {

	/** The action of showUser, as onComplete and onError get it. */
	public static final int ACTION_USER_INFOR = 8;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;
	private boolean authorized;

	Platform(String name) {
		this.name = name;
	}

	public PlatformDb getDb() {
		return db;
	}

	/** Whether the app holds an authorization of this platform's account. */
	public boolean isValid() {
		return authorized;
	}

	/** Drops the authorization; the account stays on the platform. */
	public void removeAccount() {
		authorized = false;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Single sign-on through the platform's own app: there is none here to use. */
	public void SSOSetting(boolean disable) {
	}

	/** Authorizes the account in the db and answers with its profile. */
	public void showUser(String account) {
		// Ignores account and answers with the db's account, where the real showUser fetches the
		// named account, or the authorized one for null.
		if (listener == null) {
			return;
		}
		if (db.getUserId() == null) {
			listener.onError(this, ACTION_USER_INFOR, new IllegalStateException(name + ": no account"));
		} else {
			authorized = true;
			listener.onComplete(this, ACTION_USER_INFOR, db.getProfile());
		}
	}
}
