package com.ai.abc.studio.model;

/**
 * 冗余属性
 */
public class RedundancyAttributeDefinition extends EntityAttributeDefinition {
}
