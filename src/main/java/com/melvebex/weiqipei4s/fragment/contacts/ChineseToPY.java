/*
 * Converts each Chinese character to its first toneless pinyin reading and copies every other
 * character unchanged, one character at a time.
 */
package com.melvebex.weiqipei4s.fragment.contacts;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音，其他字符不变
 */
public class ChineseToPY {
	public static String getSpells(String text) {
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] spells = null;
			try {
				spells = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// Characters with several readings take only the first; characters without a reading
			// give null and are kept as is, so A1 stays A1.
			sb.append(spells != null && spells.length > 0 ? spells[0] : String.valueOf(c));
		}
		return sb.toString();
	}
}
