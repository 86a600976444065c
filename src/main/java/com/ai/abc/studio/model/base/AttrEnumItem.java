package com.ai.abc.studio.model.base;

/**
 * 属性枚举项
 */
public class AttrEnumItem {
}
