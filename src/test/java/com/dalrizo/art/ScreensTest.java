package com.dalrizo.art;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.dalrizo.art.entity.Category;
import com.dalrizo.art.entity.CategoryNews;
import com.dalrizo.art.entity.HotQuestions;
import com.dalrizo.art.entity.Moments;
import com.dalrizo.art.entity.Questions;
import com.dalrizo.art.entity.SearchItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Every registered screen opens, with the extras its callers give it, and takes its answers. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class ScreensTest extends ServerTestCase {

	private static final String QUESTION = "{\"id\":\"1\",\"content\":\"素描静物怎么画出空间感？\","
			+ "\"created_at\":\"2016-05-01 10:00:00\",\"author\":{\"id\":\"1\",\"username\":\"小美\"},"
			+ "\"answers\":[{\"id\":\"1\",\"content\":\"前实后虚[f001]\",\"created_at\":\"2016-05-01 11:00:00\","
			+ "\"author\":{\"id\":\"3\",\"username\":\"李老师\"}}]}";
	private static final String MOMENT = "{\"id\":\"1\",\"content\":\"今天的素描作业\",\"updated_at\":\"2016-06-01\","
			+ "\"like_num\":\"2\",\"comment_num\":\"1\",\"images\":[\"http://localhost:8089/images/moment1.png\"],"
			+ "\"author\":{\"id\":\"1\",\"username\":\"小美\"}}";

	@ParameterizedRobolectricTestRunner.Parameters(name = "{0} {1}")
	public static List<Object[]> screens() {
		List<Object[]> screens = new ArrayList<Object[]>();
		for (String name : ("activity.ArtAboutActivity activity.ArtAccountBindingActivity activity.ArtCollectionActivity "
				+ "activity.ArtFansActivity activity.ArtFocusActivity activity.ArtForgotPwdActivity activity.ArtHotDoorActivity "
				+ "activity.ArtMineActivity activity.ArtMobileAccountActivity activity.ArtMyAskActivity activity.ArtMyBeaActivity "
				+ "activity.ArtMyQueAndAnsViewPagerActivity activity.ArtParticipateActivity activity.ArtPersonEditActivity "
				+ "activity.ArtPrivacySettingActivity activity.ArtQuizActivity activity.ArtRegisterActivity "
				+ "activity.ArtSearchActivity activity.ArtSelectIDActivity activity.ArtSettingActivity activity.ArtSmsActivity "
				+ "activity.ArtTalentActivity activity.ArtTalentPageActivity activity.ImageShower activity.jinbiActivity "
				+ "huodong.A huodong.B huodong.C bea.photos.ArtReleaseDynamicActivity splash.activity.GuideActivity").split(" ")) {
			screens.add(new Object[] { name, "" });
		}
		screens.addAll(Arrays.asList(new Object[][] { { "activity.ArtHomeActivity", "index 3" },
				{ "activity.ArtHomeActivity", "index 2" }, { "activity.ArtLandingActivity", "int 1 index 2" },
				{ "activity.ArtResolveActivity", "index 2 question" }, { "activity.ArtResolveActivity", "index 1 hotquestion" },
				{ "activity.ArtHisWen", "hotquestion" }, { "activity.ArtHisDa", "hotquestion" }, { "activity.ArtHisWen", "no hotquestion" },
				{ "activity.ArtTalentPageActivity", "hotquestion" }, { "activity.ArtEntranceActivity", "category" },
				{ "activity.ArtArticleDetailsActivity", "categoryNews" }, { "activity.ArtBeaDetailsActivity", "moments" },
				{ "activity.ArtSousuoActivity", "searchItems" }, { "activity.ArtSetNewPwdActivity", "phone sms" },
				{ "imagedemo.ImagePagerActivity", "image_urls" } }));
		return screens;
	}

	private final String name;
	private final String extras;

	public ScreensTest(String name, String extras) {
		this.name = name;
		this.extras = extras;
	}

	@Test
	public void opens() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		String pkg = name.startsWith("imagedemo") ? "com.example." : "com.dalrizo.art.";
		Class<? extends Activity> type = Class.forName(pkg + name).asSubclass(Activity.class);
		Intent intent = new Intent(context, type);
		Gson gson = new Gson();
		Questions question = gson.fromJson(QUESTION, Questions.class);
		HotQuestions hot = gson.fromJson("{\"id\":\"1\",\"question\":" + QUESTION + "}", HotQuestions.class);
		switch (extras) {
		case "index 3":
			intent.putExtra("index", 3);
			break;
		case "index 2":
			intent.putExtra("index", 2);
			break;
		case "int 1 index 2":
			intent.putExtra("int", 1);
			intent.putExtra("index", 2);
			break;
		case "index 2 question":
			intent.putExtra("index", 2);
			intent.putExtra("question", (Serializable) question);
			break;
		case "index 1 hotquestion":
			intent.putExtra("index", 1);
			intent.putExtra("hotquestion", hot);
			break;
		case "hotquestion":
			intent.putExtra("hotquestion", hot);
			break;
		case "no hotquestion":
			intent.putExtra("hotquestion", (Serializable) null);
			break;
		case "category":
			intent.putExtra("category", gson.fromJson("{\"id\":\"1\",\"title\":\"联考资讯\"}", Category.class));
			break;
		case "categoryNews":
			Bundle bundle = new Bundle();
			bundle.putSerializable("categoryNews", gson.fromJson("{\"id\":\"1\",\"title\":\"今年美术联考时间公布\"}", CategoryNews.class));
			intent.putExtras(bundle);
			break;
		case "moments":
			intent.putExtra("moments", gson.fromJson(MOMENT, Moments.class));
			break;
		case "searchItems":
			intent.putExtra("searchItems", gson.fromJson("{\"items\":[" + QUESTION + "]}", SearchItem.class));
			intent.putExtra("keyword", "素描");
			break;
		case "phone sms":
			intent.putExtra("phone", "13800000001");
			intent.putExtra("sms", "1234");
			break;
		case "image_urls":
			intent.putExtra("image_urls", new ArrayList<String>(Arrays.asList("http://localhost:8089/images/moment1.png")));
			intent.putExtra("image_index", 0);
			break;
		default:
			break;
		}

		Activity screen = Robolectric.buildActivity(type, intent).setup().get();
		settle();

		ViewGroup content = (ViewGroup) screen.findViewById(android.R.id.content);
		assertTrue(name + " shows nothing", content.getChildCount() > 0);
	}
}
