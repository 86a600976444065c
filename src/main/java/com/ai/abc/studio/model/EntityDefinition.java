/*
 * Describes one entity of a component: table mapping, root and value-object flags, parent and
 * manager links held by name, its attributes, and its query and command services. Links to other
 * entities are stored as names and resolved on demand against a ComponentDefinition, so the same
 * component must be passed in on each call. Attribute lookup can climb the parent chain, with the
 * entity's own attributes taking precedence. The lists start empty and are handed out live.
 */
package com.ai.abc.studio.model;

import com.ai.abc.studio.model.base.ClassDefinition;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * 实体定义
 */
public class EntityDefinition extends ClassDefinition {
    /**
     * 实体ID
     */
    private String id;
    /**
     * 是否为根entity
     */
    private boolean isRoot = false;
    /**
     * 用于识别entity是值对象还是实体
     */
    private boolean isValueObject = false;
    /**
     * 实体对应的table名称
     */
    private String tableName;
    /**
     * 父实体名称
     */
    private String parentEntityName;
    /**
     * manager实体名称
     */
    private String managerEntityName;
    /**
     * 继承的外部实体
     */
    private String extendsFromExternal;
    /**
     * 实体属性
     */
    private List<EntityAttributeDefinition> attributes = new ArrayList<>();
    /**
     * 实体冗余属性
     */
    private List<RedundancyAttributeDefinition> redundancyAttributes = new ArrayList<>();
    /**
     * entity对应的UML图类型
     */
    private String umlType = "uml.Class";
    /**
     * 查询服务对象
     */
    private List<QueryServiceDefinition> queryServices = new ArrayList<>();
    /**
     * 命令服务对象
     */
    private List<CommandServiceDefinition> commandServices = new ArrayList<>();
    
    /**
     * 获取entity中的特征属性
     *
     * @return 返回属性定义
     */
    @JsonIgnore
    public List<EntityAttributeDefinition> getCharAttributes() {
        // Builds a new list on each call by filtering the attributes field in order. Changing the
        // result does not change the entity, but the attribute objects inside are shared.
        List<EntityAttributeDefinition> charAttributes = new ArrayList<>();
        for (EntityAttributeDefinition attr : attributes) {
            if (attr.isCharSpec()) {
                charAttributes.add(attr);
            }
        }
        return charAttributes;
    }
    
    /**
     * 获取父级信息
     *
     * @param component 组件定义
     * @return 父实体定义，未设置时返回null
     */
    @JsonIgnore
    public EntityDefinition getParentEntity(ComponentDefinition component) {
        // A null or empty parent name returns null without touching component, so component may be
        // null only in that case. Otherwise the result is geEntityByName's, which is also null
        // when no entity in the component has that name.
        String parentName = getParentEntityName();
        if (null != parentName && !parentName.isEmpty()) {
            return component.geEntityByName(parentName);
        }
        return null;
    }
    
    /**
     * 获取manager信息
     *
     * @param component 组件定义
     * @return manager实体定义，未设置时返回null
     */
    @JsonIgnore
    public EntityDefinition getManagerEntity(ComponentDefinition component) {
        // Same resolution as getParentEntity, using managerEntityName. An unset name and a name
        // missing from the component both give null.
        String managerName = getManagerEntityName();
        if (null != managerName && !managerName.isEmpty()) {
            return component.geEntityByName(managerName);
        }
        return null;
    }
    
    /**
     * 在查找指定entity中属性名称相同的属性
     *
     * @param attributeName 属性名称
     * @return 返回属性信息
     */
    @JsonIgnore
    public EntityAttributeDefinition getAttributeByName(String attributeName) {
        // Searches only this entity's own attributes in list order; the first match wins. Use
        // getAttributeIncludeParentByName to include inherited attributes.
        for (EntityAttributeDefinition attr : getAttributes()) {
            if (attr.getName().equals(attributeName)) {
                return attr;
            }
        }
        return null;
    }
    
    /**
     * 查找指定名称的属性，当前entity中没有时到父级entity中查找
     *
     * @param component     组件定义
     * @param attributeName 属性名称
     * @return 返回属性定义
     */
    @JsonIgnore
    public EntityAttributeDefinition getAttributeIncludeParentByName(ComponentDefinition component, String attributeName) {
        // Checks own attributes first, so a child attribute hides a parent attribute of the same
        // name. Otherwise it recurses into the parent. For example, with C's parent B and B's
        // parent A, and x defined only in A, a lookup on C checks C, then B, then A, and returns
        // A's x. Parent names must not form a cycle, or the recursion never ends and overflows the
        // stack.
        for (EntityAttributeDefinition attributeDefinition : getAttributes()) {
            if (attributeDefinition.getName().equals(attributeName)) {
                return attributeDefinition;
            }
        }
        EntityDefinition parentEntity = getParentEntity(component);
        if (null != parentEntity) {
            return parentEntity.getAttributeIncludeParentByName(component, attributeName);
        }
        return null;
    }
    
    /**
     * 查找指定名称的命令服务
     *
     * @param commandName 命令服务名称
     * @return 返回命令服务定义
     */
    @JsonIgnore
    public CommandServiceDefinition getCommandServiceByName(String commandName) {
        // First command service in list order whose name equals the argument, or null when none
        // matches.
        for (CommandServiceDefinition command : getCommandServices()) {
            if (command.getName().equals(commandName)) {
                return command;
            }
        }
        return null;
    }
    
    /**
     * 查找指定名称的查询服务
     *
     * @param queryName 查询服务名称
     * @return 返回查询服务定义
     */
    @JsonIgnore
    public QueryServiceDefinition getQueryServiceByName(String queryName) {
        // Matches on getSimpleName, which drops any bracketed parameter text. A query named
        // findByCode(code) is found with findByCode, but searching with the full findByCode(code)
        // returns null.
        for (QueryServiceDefinition query : getQueryServices()) {
            if (query.getSimpleName().equals(queryName)) {
                return query;
            }
        }
        return null;
    }
    
    public String getId() {
        return this.id;
    }
    
    public boolean isRoot() {
        return this.isRoot;
    }
    
    public boolean isValueObject() {
        return this.isValueObject;
    }
    
    public String getTableName() {
        return this.tableName;
    }
    
    public String getParentEntityName() {
        return this.parentEntityName;
    }
    
    public String getManagerEntityName() {
        return this.managerEntityName;
    }
    
    public String getExtendsFromExternal() {
        return this.extendsFromExternal;
    }
    
    public List<EntityAttributeDefinition> getAttributes() {
        return this.attributes;
    }
    
    public List<RedundancyAttributeDefinition> getRedundancyAttributes() {
        return this.redundancyAttributes;
    }
    
    /**
     * Starts with the default value set at declaration and returns it unless setUmlType replaces
     * it.
     */
    public String getUmlType() {
        return this.umlType;
    }
    
    public List<QueryServiceDefinition> getQueryServices() {
        return this.queryServices;
    }
    
    public List<CommandServiceDefinition> getCommandServices() {
        return this.commandServices;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setRoot(boolean isRoot) {
        this.isRoot = isRoot;
    }
    
    public void setValueObject(boolean isValueObject) {
        this.isValueObject = isValueObject;
    }
    
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }
    
    public void setParentEntityName(String parentEntityName) {
        this.parentEntityName = parentEntityName;
    }
    
    public void setManagerEntityName(String managerEntityName) {
        this.managerEntityName = managerEntityName;
    }
    
    public void setExtendsFromExternal(String extendsFromExternal) {
        this.extendsFromExternal = extendsFromExternal;
    }
    
    public void setAttributes(List<EntityAttributeDefinition> attributes) {
        this.attributes = attributes;
    }
    
    public void setRedundancyAttributes(List<RedundancyAttributeDefinition> redundancyAttributes) {
        this.redundancyAttributes = redundancyAttributes;
    }
    
    public void setUmlType(String umlType) {
        this.umlType = umlType;
    }
    
    public void setQueryServices(List<QueryServiceDefinition> queryServices) {
        this.queryServices = queryServices;
    }
    
    public void setCommandServices(List<CommandServiceDefinition> commandServices) {
        this.commandServices = commandServices;
    }
}
