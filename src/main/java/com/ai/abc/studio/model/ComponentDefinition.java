/*
 * Acts as the root of a component model: project and package settings, component-wide flags such
 * as logical delete and auditing, and lists of associations, entities, repositories and
 * dependencies. Entities are found by name or simple name through a linear scan of the entity
 * list. EntityDefinition's parent and manager lookups go through geEntityByName, so a parent or
 * manager entity is only found when it sits in the same component's entity list. Every list starts
 * empty and is handed out live, so callers can build the model by adding to the lists directly.
 */
package com.ai.abc.studio.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 组件定义类，主要用于描述组件信息
 */
public class ComponentDefinition implements Serializable {
    /**
     * 项目路径
     */
    private String projectDirectory;
    /**
     * 组件的名称
     */
    private String name;
    /**
     * 组件的显示名称
     */
    private String simpleName;
    /**
     * 公共包名
     */
    private String basePackageName;
    /**
     * 组件描述
     */
    private String description;
    /**
     * 组件类的定义来自(OOM)统一建模文件
     */
    private String oomXml;
    /**
     * 组件对应的数据库表的前缀名称
     */
    private String tablePrefix;
    /**
     * 组件版本号
     */
    private String version;
    
    /**
     * 所有实体是否逻辑删除
     */
    private boolean logicalDelete = false;
    /**
     * 所有实体是否可审计
     */
    private boolean auditable = false;
    /**
     * 继承策略
     */
    private InheritanceStrategy inheritanceStrategy;
    /**
     * 是否增补属性
     */
    private boolean supplemented = false;
    /**
     * 是否继承公共实体类
     */
    private boolean extendsAbstractEntity = false;
    
    /**
     * 作者
     */
    private String author;
    /**
     * 关联关系
     */
    private List<Association> associations = new ArrayList<>();
    /**
     * 实体定义
     */
    private List<EntityDefinition> entities = new ArrayList<>();
    /**
     * 参照查询服务
     */
    private List<QueryServiceDefinition> repositories = new ArrayList<>();
    /**
     * 组件的依赖
     */
    private List<Dependency> dependencies = new ArrayList<>();
    /**
     * 组件的类型
     */
    private ComponentType componentType;
    
    /**
     * 查找组件中指定的entity
     *
     * @param entityName 查找实体的名称
     * @return entity定义
     */
    @JsonIgnore
    public EntityDefinition geEntityByName(String entityName) {
        // Scans entities in list order and returns the first whose name equals the argument, or
        // null when none does. Duplicate names are not rejected, so a later entity with the same
        // name is unreachable here. Each entity's name must be non-null, since equals is called on
        // it.
        for (EntityDefinition entity : getEntities()) {
            if (entity.getName().equals(entityName)) {
                return entity;
            }
        }
        return null;
    }
    
    /**
     * 查找组件中指定的entity
     *
     * @param entitySimpleName 查找实体的名称
     * @return entity定义
     */
    @JsonIgnore
    public EntityDefinition geEntityBySimpleName(String entitySimpleName) {
        // Same scan as geEntityByName but compares getSimpleName. An entity can therefore be found
        // by one key and not the other when only one of its names matches.
        for (EntityDefinition entity : getEntities()) {
            if (entity.getSimpleName().equals(entitySimpleName)) {
                return entity;
            }
        }
        return null;
    }
    
    public String getProjectDirectory() {
        return this.projectDirectory;
    }
    
    public String getName() {
        return this.name;
    }
    
    public String getSimpleName() {
        return this.simpleName;
    }
    
    public String getBasePackageName() {
        return this.basePackageName;
    }
    
    public String getDescription() {
        return this.description;
    }
    
    public String getOomXml() {
        return this.oomXml;
    }
    
    public String getTablePrefix() {
        return this.tablePrefix;
    }
    
    public String getVersion() {
        return this.version;
    }
    
    /**
     * Defaults to false, set at declaration, as do auditable, supplemented and
     * extendsAbstractEntity.
     */
    public boolean isLogicalDelete() {
        return this.logicalDelete;
    }
    
    public boolean isAuditable() {
        return this.auditable;
    }
    
    /**
     * Null until set, like componentType; no default strategy is chosen here.
     */
    public InheritanceStrategy getInheritanceStrategy() {
        return this.inheritanceStrategy;
    }
    
    public boolean isSupplemented() {
        return this.supplemented;
    }
    
    public boolean isExtendsAbstractEntity() {
        return this.extendsAbstractEntity;
    }
    
    public String getAuthor() {
        return this.author;
    }
    
    /**
     * Live list, not a copy. Each of the four lists starts as an empty ArrayList, so the getters
     * return non-null unless the matching setter was passed null.
     */
    public List<Association> getAssociations() {
        return this.associations;
    }
    
    /**
     * The list that both entity lookups and EntityDefinition's parent and manager resolution
     * search. Adding to it through this getter makes an entity resolvable at once.
     */
    public List<EntityDefinition> getEntities() {
        return this.entities;
    }
    
    public List<QueryServiceDefinition> getRepositories() {
        return this.repositories;
    }
    
    public List<Dependency> getDependencies() {
        return this.dependencies;
    }
    
    public ComponentType getComponentType() {
        return this.componentType;
    }
    
    public void setProjectDirectory(String projectDirectory) {
        this.projectDirectory = projectDirectory;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }
    
    public void setBasePackageName(String basePackageName) {
        this.basePackageName = basePackageName;
    }
    
    public void setDescription(String description) {
        this.description = description;
    }
    
    public void setOomXml(String oomXml) {
        this.oomXml = oomXml;
    }
    
    public void setTablePrefix(String tablePrefix) {
        this.tablePrefix = tablePrefix;
    }
    
    public void setVersion(String version) {
        this.version = version;
    }
    
    public void setLogicalDelete(boolean logicalDelete) {
        this.logicalDelete = logicalDelete;
    }
    
    public void setAuditable(boolean auditable) {
        this.auditable = auditable;
    }
    
    public void setInheritanceStrategy(InheritanceStrategy inheritanceStrategy) {
        this.inheritanceStrategy = inheritanceStrategy;
    }
    
    public void setSupplemented(boolean supplemented) {
        this.supplemented = supplemented;
    }
    
    public void setExtendsAbstractEntity(boolean extendsAbstractEntity) {
        this.extendsAbstractEntity = extendsAbstractEntity;
    }
    
    public void setAuthor(String author) {
        this.author = author;
    }
    
    public void setAssociations(List<Association> associations) {
        this.associations = associations;
    }
    
    /**
     * Replaces the list reference outright. Passing null makes both entity lookups and every
     * parent or manager resolution that reaches them throw NullPointerException.
     */
    public void setEntities(List<EntityDefinition> entities) {
        this.entities = entities;
    }
    
    public void setRepositories(List<QueryServiceDefinition> repositories) {
        this.repositories = repositories;
    }
    
    public void setDependencies(List<Dependency> dependencies) {
        this.dependencies = dependencies;
    }
    
    public void setComponentType(ComponentType componentType) {
        this.componentType = componentType;
    }
    
    /**
     * 继承策略
     */
    public enum InheritanceStrategy {
        
        SINGLE_TABLE,
        TABLE_PER_CLASS,
        SECONDARY_TABLE
    }
    
    /**
     * 组件的类型
     */
    public enum ComponentType {
        /**
         * 规范组件
         */
        SPEC,
        /**
         * 规范组件的实例
         */
        SPEC_INSTANCE,
        
        NORMAL
    }
}
