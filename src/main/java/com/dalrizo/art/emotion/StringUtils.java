/*
 * Turns plain text into a SpannableString in which each match of EMOTION is covered by an
 * ImageSpan of that emotion's drawable, sized from the TextView's text size.
 */
package com.dalrizo.art.emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text with emotions: each key of EmotionUtils.emojiMap, such as "[f007]", shows as its image.
 */
public class StringUtils {

	/**
	 * Matches exactly "[f", three digits and "]": "[f007]" matches, while "[f07]" and "[f0071]" do
	 * not.
	 */
	private static final Pattern EMOTION = Pattern.compile("\\[f\\d{3}\\]");

	/**
	 * The source with each known emotion key drawn as its image, a little larger than the text of
	 * tv. Unknown keys stay as text.
	 */
	public static SpannableString getEmotionContent(Context context, TextView tv, String source) {
		SpannableString spannable = new SpannableString(source);
		// For example, a text size of 40px gives 52px square images, since the cast truncates.
		int size = (int) (tv.getTextSize() * 1.3f);
		Matcher matcher = EMOTION.matcher(source);
		while (matcher.find()) {
			// A result of -1 is taken to mean the key has no image.
			int resId = EmotionUtils.getImgByName(matcher.group());
			if (resId != -1) {
				Drawable drawable = context.getResources().getDrawable(resId);
				// A drawable needs bounds before an ImageSpan can draw it; width and height both
				// take size.
				drawable.setBounds(0, 0, size, size);
				// EXCLUSIVE_EXCLUSIVE keeps text typed at either edge from joining the span.
				spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
