/*
 * Converts text to pinyin one character at a time with pinyin4j, appending each reading, or the
 * character itself, to one StringBuilder.
 */
package com.dalrizo.art.tool;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音: the search history is stored and matched by pinyin.
 */
public class ArtSearchPinYin {

	/**
	 * The pinyin letters of the text, lower case without tones: "我们" gives "women". Characters
	 * that are not Chinese stay as they are.
	 */
	public static String getPinYin(String text) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so the reading of each Chinese character stays plain ASCII
		// letters.
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		StringBuilder pinyin = new StringBuilder();
		// A null text throws here; an empty one gives an empty string.
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				// Gives null for characters pinyin4j has no reading for, such as Latin letters or
				// digits, which then fall through to the character itself below.
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				// the format above is a valid combination
			}
			// the first reading of a character with several
			pinyin.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
		}
		return pinyin.toString();
	}
}
