/*
 * Holds one relationship between two entity classes as plain string fields: an id, a type, the
 * relation name and multiplicity at each end, and the ids of the source and target classes.
 * Nothing here resolves or checks these values. Each field stays null until its setter runs.
 */
package com.ai.abc.studio.model;

/**
 * oom 文件解析的实体类的关系
 */
public class Association {
    /**
     * id
     */
    private String id;
    /**
     * 源端类关系
     */
    private String sourceRelationName;
    /*
     * 目标端类关系
     */
    private String targetRelationName;
    /**
     * 关系类型
     */
    private String type;
    /**
     * 源端
     */
    private String sourceMultiplicity;
    /*
     * 目标端
     */
    private String targetMultiplicity;
    /**
     * 源类
     */
    private String sourceClassId;
    /*
     * 目标端类
     */
    private String targetClassId;
    
    
    /**
     * Getters and setters hand back and store values exactly as given, with no validation or
     * conversion.
     */
    public String getId() {
        return this.id;
    }
    
    public String getSourceRelationName() {
        return this.sourceRelationName;
    }
    
    public String getTargetRelationName() {
        return this.targetRelationName;
    }
    
    public String getType() {
        return this.type;
    }
    
    public String getSourceMultiplicity() {
        return this.sourceMultiplicity;
    }
    
    public String getTargetMultiplicity() {
        return this.targetMultiplicity;
    }
    
    /**
     * ComponentDefinition's lookups match entities by name or simple name, not by id. Resolving
     * these class ids against EntityDefinition.getId is therefore left to whoever reads the
     * association.
     */
    public String getSourceClassId() {
        return this.sourceClassId;
    }
    
    public String getTargetClassId() {
        return this.targetClassId;
    }
    
    public void setId(String id) {
        this.id = id;
    }
    
    public void setSourceRelationName(String sourceRelationName) {
        this.sourceRelationName = sourceRelationName;
    }
    
    public void setTargetRelationName(String targetRelationName) {
        this.targetRelationName = targetRelationName;
    }
    
    public void setType(String type) {
        this.type = type;
    }
    
    public void setSourceMultiplicity(String sourceMultiplicity) {
        this.sourceMultiplicity = sourceMultiplicity;
    }
    
    public void setTargetMultiplicity(String targetMultiplicity) {
        this.targetMultiplicity = targetMultiplicity;
    }
    
    public void setSourceClassId(String sourceClassId) {
        this.sourceClassId = sourceClassId;
    }
    
    public void setTargetClassId(String targetClassId) {
        this.targetClassId = targetClassId;
    }
}
