package com.ai.abc.studio.util;

public class CamelCaseStringUtil {

	/**
	 * 驼峰命名转下划线命名: 在小写字母或数字与其后的大写字母之间插入下划线, 其他字符不变
	 *
	 * @param camelCase 驼峰命名的字符串, 如 orderStatus
	 * @return 下划线分隔的字符串, 如 order_Status
	 */
	public static String camelCase2UnderScore(String camelCase) {
		return camelCase.replaceAll("([a-z0-9])([A-Z])", "$1_$2");
	}
}
