/*
 * Maps emoticon codes written in text, such as "[f001]", to the drawable resource IDs that render
 * them, through one static map filled once when the class loads. getImgByName is the lookup, and
 * it turns any unknown code into -1.
 */
package com.dalrizo.art.emotion;

import com.dalrizo.art.activity.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class EmotionUtils implements Serializable{
	/**
	 * Public and mutable, so callers can read it directly or add codes; getImgByName only sees
	 * what is in the map at call time.
	 */
	public static Map<String, Integer> emojiMap = new HashMap<String, Integer>();
	static {
		// Keys keep their square brackets, so a lookup must pass the bracketed code exactly as it
		// appears in text. The list covers [f001] through [f090] except [f066], which has no
		// entry.
		emojiMap.put("[f001]", R.drawable.f001);
		emojiMap.put("[f002]", R.drawable.f002);
		emojiMap.put("[f003]", R.drawable.f003);
		emojiMap.put("[f004]", R.drawable.f004);
		emojiMap.put("[f005]", R.drawable.f005);
		emojiMap.put("[f006]", R.drawable.f006);
		emojiMap.put("[f007]", R.drawable.f007);
		emojiMap.put("[f008]", R.drawable.f008);
		emojiMap.put("[f009]", R.drawable.f009);
		emojiMap.put("[f010]", R.drawable.f010);
		emojiMap.put("[f011]", R.drawable.f011);
		emojiMap.put("[f012]", R.drawable.f012);
		emojiMap.put("[f013]", R.drawable.f013);
		emojiMap.put("[f014]", R.drawable.f014);
		emojiMap.put("[f015]", R.drawable.f015);
		emojiMap.put("[f016]", R.drawable.f016);
		emojiMap.put("[f017]", R.drawable.f017);
		emojiMap.put("[f018]", R.drawable.f018);
		emojiMap.put("[f019]", R.drawable.f019);
		emojiMap.put("[f020]", R.drawable.f020);
		emojiMap.put("[f021]", R.drawable.f021);
		emojiMap.put("[f022]", R.drawable.f022);
		emojiMap.put("[f023]", R.drawable.f023);
		emojiMap.put("[f024]", R.drawable.f024);
		emojiMap.put("[f025]", R.drawable.f025);
		emojiMap.put("[f026]", R.drawable.f026);
		emojiMap.put("[f027]", R.drawable.f027);
		emojiMap.put("[f028]", R.drawable.f028);
		emojiMap.put("[f029]", R.drawable.f029);
		emojiMap.put("[f030]", R.drawable.f030);
		emojiMap.put("[f031]", R.drawable.f031);
		emojiMap.put("[f032]", R.drawable.f032);
		emojiMap.put("[f033]", R.drawable.f033);
		emojiMap.put("[f034]", R.drawable.f034);
		emojiMap.put("[f035]", R.drawable.f035);
		emojiMap.put("[f036]", R.drawable.f036);
		emojiMap.put("[f037]", R.drawable.f037);
		emojiMap.put("[f038]", R.drawable.f038);
		emojiMap.put("[f039]", R.drawable.f039);
		emojiMap.put("[f040]", R.drawable.f040);
		emojiMap.put("[f041]", R.drawable.f041);
		emojiMap.put("[f042]", R.drawable.f042);
		emojiMap.put("[f043]", R.drawable.f043);
		emojiMap.put("[f044]", R.drawable.f044);
		emojiMap.put("[f045]", R.drawable.f045);
		emojiMap.put("[f046]", R.drawable.f046);
		emojiMap.put("[f047]", R.drawable.f047);
		emojiMap.put("[f048]", R.drawable.f048);
		emojiMap.put("[f049]", R.drawable.f049);
		emojiMap.put("[f050]", R.drawable.f050);
		emojiMap.put("[f051]", R.drawable.f051);
		emojiMap.put("[f052]", R.drawable.f052);
		emojiMap.put("[f053]", R.drawable.f053);
		emojiMap.put("[f054]", R.drawable.f054);
		emojiMap.put("[f055]", R.drawable.f055);
		emojiMap.put("[f056]", R.drawable.f056);
		emojiMap.put("[f057]", R.drawable.f057);
		emojiMap.put("[f058]", R.drawable.f058);
		emojiMap.put("[f059]", R.drawable.f059);
		emojiMap.put("[f060]", R.drawable.f060);
		emojiMap.put("[f061]", R.drawable.f061);
		emojiMap.put("[f062]", R.drawable.f062);
		emojiMap.put("[f063]", R.drawable.f063);
		emojiMap.put("[f064]", R.drawable.f064);
		emojiMap.put("[f065]", R.drawable.f065);
		emojiMap.put("[f067]", R.drawable.f067);
		emojiMap.put("[f068]", R.drawable.f068);
		emojiMap.put("[f069]", R.drawable.f069);
		emojiMap.put("[f070]", R.drawable.f070);
		emojiMap.put("[f071]", R.drawable.f071);
		emojiMap.put("[f072]", R.drawable.f072);
		emojiMap.put("[f073]", R.drawable.f073);
		emojiMap.put("[f074]", R.drawable.f074);
		emojiMap.put("[f075]", R.drawable.f075);
		emojiMap.put("[f076]", R.drawable.f076);
		emojiMap.put("[f077]", R.drawable.f077);
		emojiMap.put("[f078]", R.drawable.f078);
		emojiMap.put("[f079]", R.drawable.f079);
		emojiMap.put("[f080]", R.drawable.f080);
		emojiMap.put("[f081]", R.drawable.f081);
		emojiMap.put("[f082]", R.drawable.f082);
		emojiMap.put("[f083]", R.drawable.f083);
		emojiMap.put("[f084]", R.drawable.f084);
		emojiMap.put("[f085]", R.drawable.f085);
		emojiMap.put("[f086]", R.drawable.f086);
		emojiMap.put("[f087]", R.drawable.f087);
		emojiMap.put("[f088]", R.drawable.f088);
		emojiMap.put("[f089]", R.drawable.f089);
		emojiMap.put("[f090]", R.drawable.f090);
	}

	/**
	 * Looks the code up in emojiMap and returns its drawable ID, or -1 when there is no entry:
	 * "[f002]" gives R.drawable.f002, while "[f066]", "[f091]" or a null name give -1.
	 */
	public static int getImgByName(String imgName) {
		Integer integer=EmotionUtils.emojiMap.get(imgName);
		// Replaces a missing entry with -1 before the return unboxes the value, which would
		// otherwise throw a NullPointerException.
		integer=integer==null?-1:integer;
		return integer;
	}	
}
