/*
 * Extends the shared attribute definition with persistence and relationship details for one entity
 * attribute: column name, length, whether it is an identifier, how it relates to parent, manager
 * or external entities, and whether it is a characteristic attribute. Most fields are primitive
 * booleans that read false until set. EntityDefinition.getCharAttributes filters an entity's
 * attributes on the characteristic flag.
 */
package com.ai.abc.studio.model;

import com.ai.abc.studio.model.base.AttributeDefinition;

/**
 * 实体类属性定义类
 */
public class EntityAttributeDefinition extends AttributeDefinition {
    /**
     * 列（字段）名称
     */
    private String columnName;
    /**
     * 属性长度
     */
    private int length;
    /**
     * 是否标识符
     */
    private boolean isIdentifier;
    /**
     * 属性是否为用户自定义类型
     */
    private boolean isUserDefinedType = false;
    /**
     * 属性所在的entity是否是当前关系上的子
     */
    private boolean isBelongsToRel;
    
    /**
     * Free-form string, not an enum, so any value is kept as given and it is null until set.
     */
    private String relationType; //关系类型
    /**
     * 属性是否来自父级表的主键
     */
    private boolean isParentPkRel = false;
    /**
     * 属性是否来自manager属性
     */
    private boolean isManagerEntity = false;
    /**
     * 属性是否参照属性(来自外部)
     */
    private boolean isExternalAggregateAttr = false;
    /**
     * 引用外键属性名称
     */
    private String refEntityKeyName;
    
    /**
     * EntityDefinition.getCharAttributes reads this flag to pick out characteristic attributes.
     * Attributes left at false are excluded.
     */
    private boolean isCharSpec = false; //标识属性是否为特征属性
    
    public String getColumnName() {
        return this.columnName;
    }
    
    /**
     * An int that reads 0 when never set, so an unset length cannot be told apart from an explicit
     * 0.
     */
    public int getLength() {
        return this.length;
    }
    
    /**
     * Boolean accessors drop the field's is prefix, for example isIdentifier and setIdentifier.
     * Bean-style tools such as Jackson therefore see the property as identifier rather than
     * isIdentifier.
     */
    public boolean isIdentifier() {
        return this.isIdentifier;
    }
    
    public boolean isUserDefinedType() {
        return this.isUserDefinedType;
    }
    
    public boolean isBelongsToRel() {
        return this.isBelongsToRel;
    }
    
    public String getRelationType() {
        return this.relationType;
    }
    
    public boolean isParentPkRel() {
        return this.isParentPkRel;
    }
    
    public boolean isManagerEntity() {
        return this.isManagerEntity;
    }
    
    public boolean isExternalAggregateAttr() {
        return this.isExternalAggregateAttr;
    }
    
    /**
     * Null until set; nothing here checks that it names an existing attribute.
     */
    public String getRefEntityKeyName() {
        return this.refEntityKeyName;
    }
    
    public boolean isCharSpec() {
        return this.isCharSpec;
    }
    
    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }
    
    public void setLength(int length) {
        this.length = length;
    }
    
    public void setIdentifier(boolean isIdentifier) {
        this.isIdentifier = isIdentifier;
    }
    
    public void setUserDefinedType(boolean isUserDefinedType) {
        this.isUserDefinedType = isUserDefinedType;
    }
    
    public void setBelongsToRel(boolean isBelongsToRel) {
        this.isBelongsToRel = isBelongsToRel;
    }
    
    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }
    
    public void setParentPkRel(boolean isParentPkRel) {
        this.isParentPkRel = isParentPkRel;
    }
    
    public void setManagerEntity(boolean isManagerEntity) {
        this.isManagerEntity = isManagerEntity;
    }
    
    public void setExternalAggregateAttr(boolean isExternalAggregateAttr) {
        this.isExternalAggregateAttr = isExternalAggregateAttr;
    }
    
    public void setRefEntityKeyName(String refEntityKeyName) {
        this.refEntityKeyName = refEntityKeyName;
    }
    
    public void setCharSpec(boolean isCharSpec) {
        this.isCharSpec = isCharSpec;
    }
    
}
