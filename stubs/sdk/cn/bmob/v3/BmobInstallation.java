/*
 * Stand-in for the Bmob cloud SDK (see Bmob): a device of the app, known by its installationId,
 * to which pushes go.
 */
package cn.bmob.v3;

import android.content.Context;

import cn.bmob.v3.requestmanager.thing;

public class BmobInstallation extends BmobObject {

	private static final long serialVersionUID = 1L;

	private String installationId;

	public String getInstallationId() {
		return installationId;
	}

	public void setInstallationId(String installationId) {
		this.installationId = installationId;
	}

	/** This device's installationId. */
	public static String getInstallationId(Context context) {
		return thing.Z(context);
	}

	public static BmobQuery<BmobInstallation> getQuery() {
		return new BmobQuery<BmobInstallation>();
	}
}
