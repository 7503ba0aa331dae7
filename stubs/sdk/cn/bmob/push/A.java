/*
 * Stand-in for the Bmob push service of a device (see cn.bmob.v3.Bmob): Code starts it, which
 * makes the device known to the cloud as an installation; the pushes sent to that installation
 * are kept for the app, which reads them with received.
 */
package cn.bmob.push;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.bmob.v3.BmobInstallation;
import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.listener.FindListener;
import cn.bmob.v3.listener.SaveListener;

public class A {

	private static final Map<String, List<String>> inboxes = new HashMap<String, List<String>>();

	/** Starts the push service of this device, registering it once as an installation. */
	public static void Code(final Context context, String appKey) {
		final String id = BmobInstallation.getInstallationId(context);
		BmobQuery<BmobInstallation> query = BmobInstallation.getQuery();
		query.addWhereEqualTo("installationId", id);
		query.findObjects(context, new FindListener<BmobInstallation>() {
			@Override
			public void onSuccess(List<BmobInstallation> list) {
				if (list.isEmpty()) {
					BmobInstallation device = new BmobInstallation();
					device.setInstallationId(id);
					device.save(context, new SaveListener() {
						@Override
						public void onSuccess() {
						}

						@Override
						public void onFailure(int code, String msg) {
						}
					});
				}
			}

			@Override
			public void onError(int code, String msg) {
			}
		});
		synchronized (inboxes) {
			if (!inboxes.containsKey(id)) {
				inboxes.put(id, new ArrayList<String>());
			}
		}
	}

	/** The messages pushed to this device so far, oldest first. */
	public static List<String> received(Context context) {
		synchronized (inboxes) {
			List<String> inbox = inboxes.get(BmobInstallation.getInstallationId(context));
			return inbox == null ? new ArrayList<String>() : new ArrayList<String>(inbox);
		}
	}

	/** Hands a pushed message to the installation's service, when it runs. */
	public static void deliver(String installationId, String message) {
		synchronized (inboxes) {
			List<String> inbox = inboxes.get(installationId);
			if (inbox != null) {
				inbox.add(message);
			}
		}
	}
}
