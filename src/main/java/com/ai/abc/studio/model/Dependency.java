package com.ai.abc.studio.model;

/**
 * 组件的依赖
 */
public class Dependency {
}
