package com.dalrizo.art;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.LoginRsp;
import com.dalrizo.art.entity.Questions;
import com.dalrizo.art.entity.SearchItem;
import com.dalrizo.art.util.RemoteService;
import com.infrastructure.net.RequestCallback;
import com.infrastructure.net.RequestParameter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Requests through RemoteService from a real activity, to the server stand-in and back. */
public class TransportTest extends ServerTestCase {

	private AppBaseActivity activity;
	private String content;
	private String message;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(AppBaseActivity.class).setup().get();
	}

	private void invoke(String netType, String token, String path) {
		content = message = null;
		RemoteService.getInstance().invoke(netType, token, activity, path, activity.params,
				new RequestCallback() {
					@Override
					public void onSuccess(String answer) {
						content = answer;
					}

					@Override
					public void onFail(String errorMessage) {
						message = errorMessage;
					}
				});
		waitFor(() -> content != null || message != null);
	}

	private void login(String mobile, String password) {
		activity.params.add(new RequestParameter("mobile", mobile));
		activity.params.add(new RequestParameter("password", password));
		invoke("post", "", "/v1/users/login");
	}

	@Test
	public void loginStoresTheBearerToken() {
		login("13800000001", "123456");
		activity.saveuser(AppBaseActivity.getGson().fromJson(content, LoginRsp.class), true);

		assertTrue(activity.getAccessToken().matches("Bearer \\w+"));
		assertEquals("1", activity.getUserId_2());
		assertEquals("13800000001", activity.getMobile());
		assertTrue(activity.getLosinStatus());
	}

	@Test
	public void failedLoginsGiveTheServersMessageAndTheSameListStillLogsIn() {
		login("13800000001", "wrong1");
		assertEquals("password not correct", message);
		login("13899999999", "123456");
		assertEquals("mobile not correct", message);

		login("13800000001", "123456");
		assertNull(message);
		assertEquals("1", AppBaseActivity.getGson().fromJson(content, LoginRsp.class).getUserinfo().getId());
	}

	@Test
	public void aGuardedWriteIsRefusedWithoutTheTokenAndTakenWithIt() {
		activity.params.add(new RequestParameter("author", "1"));
		activity.params.add(new RequestParameter("content", "水粉颜料怎么选？"));
		invoke("post", "" + activity.getAccessToken(), "/v1/questions");
		assertEquals("Your request was made with invalid credentials.", message);

		login("13800000001", "123456");
		activity.saveuser(AppBaseActivity.getGson().fromJson(content, LoginRsp.class), true);
		invoke("post", activity.getAccessToken(), "/v1/questions");
		assertNull(message);

		invoke("get", "", "/v1/questions");
		Questions newest = AppBaseActivity.getGson().fromJson(content, SearchItem.class).getItems().get(0);
		assertEquals("水粉颜料怎么选？", newest.getContent());
		assertEquals("小美", newest.getAuthor().getUsername());
	}

	@Test
	public void theQuestionsComeNewestFirstWithTheirAnswers() {
		invoke("get", "", "/v1/questions");
		SearchItem items = AppBaseActivity.getGson().fromJson(content, SearchItem.class);

		assertEquals(3, items.getItems().size());
		assertEquals("我们速写每天画多少张合适？", items.getItems().get(0).getContent());
		assertEquals(2, items.getItems().get(2).getAnswers().length);
		assertEquals("李老师", items.getItems().get(2).getAnswers()[0].getAuthor().getUsername());
	}
}
