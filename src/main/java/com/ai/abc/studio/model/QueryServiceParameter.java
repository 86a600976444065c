/*
 * Holds one query service parameter: name, type, whether it is a real parameter, condition,
 * relation, sort and a nullable flag. QueryServiceDefinition uses the name and type of parameters
 * flagged as real parameters when it builds its parameter strings.
 */
package com.ai.abc.studio.model;

/**
 * 查询服务参数
 */

public class QueryServiceParameter {
    /**
     * 参数名称
     */
    private String name;
    /**
     * 参数类型
     */
    private String type;
    /**
     * 是不是参数
     */
    private Boolean isParameter;
    /**
     * 条件
     */
    private String condition;
    /**
     * 逻辑关系
     */
    private String relation;
    /**
     * 排序字段
     */
    private String sort;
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
     * Boxed and null until set. QueryServiceDefinition treats null the same as FALSE and leaves
     * such parameters out of both parameter strings.
     */
    public Boolean getIsParameter() {
        return this.isParameter;
    }
    
    public String getCondition() {
        return this.condition;
    }
    
    public String getRelation() {
        return this.relation;
    }
    
    public String getSort() {
        return this.sort;
    }
    
    /**
     * Boxed Boolean that starts null, so unboxing it without a check throws when it was never set.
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
    
    public void setIsParameter(Boolean isParameter) {
        this.isParameter = isParameter;
    }
    
    public void setCondition(String condition) {
        this.condition = condition;
    }
    
    public void setRelation(String relation) {
        this.relation = relation;
    }
    
    public void setSort(String sort) {
        this.sort = sort;
    }
    
    public void setIsNullable(Boolean isNullable) {
        this.isNullable = isNullable;
    }
}
