/*
 * Holds one command service parameter as plain fields: name, type, relate name, value source,
 * value and a nullable flag. CommandServiceDefinition searches its parameters by name or by relate
 * name.
 */
package com.ai.abc.studio.model;

/**
 * 命令服务参数
 */

public class CommandServiceParameter {
    /**
     * 参数名称
     */
    private String name;
    /**
     * 该参数类型
     */
    private String type;
    
    /**
     * 参数关联名称
     */
    private String relateName;
    /**
     * 参数值来源
     */
    private String valueFrom;
    /**
     * 参数值
     */
    private String value;
    /**
     * 是否为空
     */
    private Boolean isNullable;
    
    public String getName() {
        return this.name;
    }
    
    public String getType() {
        return this.type;
    }
    
    /**
     * Compared with equals by CommandServiceDefinition.getParameterByRelateName, so a null here
     * throws when that lookup reaches this parameter.
     */
    public String getRelateName() {
        return this.relateName;
    }
    
    public String getValueFrom() {
        return this.valueFrom;
    }
    
    public String getValue() {
        return this.value;
    }
    
    /**
     * Boxed Boolean that starts null, meaning unset. Unboxing it straight into a boolean throws
     * NullPointerException when it was never set.
     */
    public Boolean getIsNullable() {
        return this.isNullable;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setRelateName(String relateName) {
        this.relateName = relateName;
    }
    
    public void setValueFrom(String valueFrom) {
        this.valueFrom = valueFrom;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    
    public void setIsNullable(Boolean isNullable) {
        this.isNullable = isNullable;
    }
}
