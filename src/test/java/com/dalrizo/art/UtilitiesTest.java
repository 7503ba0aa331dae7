/*
 * Robolectric unit tests of the app's helpers, each test working on the application context alone.
 * ApiRequest is checked for the client block and version it adds to the params it is given;
 * FileUtil for saving and reading files in the cache directory and for how it fails; GsonUtils for
 * parsing into User; SharedUtil for preference strings and for rebuilding a User once a session id
 * is stored.
 */
package com.dalrizo.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dalrizo.art.bean.User;
import com.dalrizo.art.util.FileUtil;
import com.dalrizo.art.util.GsonUtils;
import com.dalrizo.art.util.SharedUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import cn.bmob.v3.requestmanager.thing;
import request.ApiRequest;

/** The app's request description and its file, JSON and preference helpers. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

	/**
	 * Robolectric sets up a fresh application for each test, so the preference test starts with
	 * nothing stored.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void anApiRequestCarriesTheClientBlock() throws Exception {
		JSONObject params = new JSONObject().put("table", "moments");
		// The constructor fills params in place: the checks below read the client block and
		// version from the same object that was passed in. A method of 3 goes in, yet 1 is
		// expected back.
		ApiRequest request = new ApiRequest(context, 3, "http://localhost/api", null, params);

		assertEquals(1, request.method);
		JSONObject client = params.getJSONObject("client");
		assertEquals("Android", client.getString("caller"));
		assertEquals(context.getPackageName(), client.getJSONObject("ex").getString("package"));
		// The uuid must be the device id that thing.Z keeps in preferences, so both calls return
		// the same stored id.
		assertEquals(thing.Z(context), client.getJSONObject("ex").getString("uuid"));
		assertEquals("v3.1.3Beta", params.getString("v"));
		// A field put in before construction survives next to the added ones.
		assertEquals("moments", params.getString("table"));

		// toBytes round-trips a non-ASCII character in UTF-8, gives null for null text, and turns
		// an unknown charset into an IllegalStateException rather than a checked exception.
		assertEquals("美", new String(ApiRequest.toBytes("美", "UTF-8"), "UTF-8"));
		assertNull(ApiRequest.toBytes(null, "UTF-8"));
		assertThrows(IllegalStateException.class, () -> ApiRequest.toBytes("美", "no-such-charset"));
	}

	@Test
	public void filesAreSavedAndReadBack() throws Exception {
		File text = new File(context.getCacheDir(), "note.txt");
		// Mixed Chinese and ASCII text checks that writing and reading agree on the encoding.
		assertTrue(FileUtil.saveFileFromString("素描 sketch", text));
		assertEquals("素描 sketch", FileUtil.writeFile2String(text));

		File copy = new File(context.getCacheDir(), "copy.png");
		// 3000 bytes with only the last one set; the exact length check catches a copy that stops
		// short.
		byte[] bytes = new byte[3000];
		bytes[2999] = 7;
		assertTrue(FileUtil.saveFileFromInputStream(new ByteArrayInputStream(bytes), copy));
		assertEquals(3000, copy.length());

		// The extension is swapped for .tmp, so copy.png gives copy.tmp, while c, which has no
		// extension, gets .tmp appended; the dot in the parent directory a.b is not taken as an
		// extension.
		assertEquals(new File(context.getCacheDir(), "copy.tmp"), FileUtil.getTempFile(copy));
		assertEquals(new File(context.getCacheDir(), "a.b/c.tmp"), FileUtil.getTempFile(new File(context.getCacheDir(), "a.b/c")));
	}

	@Test
	public void aFailedReadOrCopyIsReportedAndClosesItsStreams() throws Exception {
		// A missing file reads as null, not as an exception or as empty text.
		assertNull(FileUtil.writeFile2String(new File(context.getCacheDir(), "missing.txt")));
		boolean[] closed = new boolean[1];
		// This stream fails on its first read and records its close, so the test sees both the
		// false result and that the input was still closed.
		InputStream failing = new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("gone");
			}

			@Override
			public void close() {
				closed[0] = true;
			}
		};
		assertFalse(FileUtil.saveFileFromInputStream(failing, new File(context.getCacheDir(), "part.png")));
		assertTrue(closed[0]);
	}

	@Test
	public void jsonIsReadIntoTheGivenType() {
		// The capitalized JSON key Email must map onto User's email.
		List<User> list = new GsonUtils<User>().fromJsonlist("[{\"Email\":\"a@b.cn\"},{\"Email\":\"c@d.cn\"}]", User.class);
		assertEquals(2, list.size());
		assertEquals("c@d.cn", list.get(1).getEmail());
		assertEquals("a@b.cn", new GsonUtils<User>().fromJsonobjs("{\"Email\":\"a@b.cn\"}", User.class).getEmail());
	}

	@Test
	public void preferencesKeepStringsAndAUserOnlyWithASession() throws Exception {
		// With nothing stored, getString gives empty text rather than null, and initUser gives
		// null.
		assertEquals("", SharedUtil.getString(context, "user", "email"));
		assertNull(SharedUtil.initUser(context));

		SharedUtil.putString(context, "user", "email", "a@b.cn");
		// initUser builds a User only once sessionid is stored as well; with no path stored,
		// getPath gives empty text.
		SharedUtil.putString(context, "user", "sessionid", "s1");
		User user = SharedUtil.initUser(context);
		assertEquals("a@b.cn", user.getEmail());
		assertEquals("s1", user.getSessionId());
		assertEquals("", user.getPath());
		assertEquals("/a.png", User.getInstanceFromJSON(new JSONObject().put("Nick", "小美").put("path", "/a.png")).getPath());
	}
}
