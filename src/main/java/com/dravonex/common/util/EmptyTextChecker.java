/*
 * Treats null, empty and whitespace-only strings alike as empty text.
 */
package com.dravonex.common.util;

/**
 * 空文本判断
 */
public class EmptyTextChecker {

	/**
	 * null、空串或只含空白时为 true
	 */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0;
	}
}
