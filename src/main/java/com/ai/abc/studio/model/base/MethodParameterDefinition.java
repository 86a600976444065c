package com.ai.abc.studio.model.base;

/**
 * 方法参数定义
 */
public class MethodParameterDefinition {
}
