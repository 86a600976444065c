/*
 * Describes one attribute as a Serializable bean: visibility, data type, name, initial value,
 * flags for list and long text, annotation strings, and optional enum and validation details.
 * Equality and hashing use only the name, so two definitions that differ in type but share a name
 * are equal, and one replaces the other as a HashSet element or HashMap key.
 */
package com.ai.abc.studio.model.base;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttributeDefinition implements Serializable  {

	private String visibility;
	private String dataType;
	private String name;
	private String initialValue;
	private String setMethodVisibility;
	private boolean isList=false;
	private String description;
	private List<String> annotations=new ArrayList<>();
	/**
	 * Both start null and stay so until set, so readers check them before use.
	 */
	private AttrEnum attrEnum;
	private AttrValidate attrValidate;
	private boolean isLongText;
	
	
	@JsonIgnore
	public String getAnnotationContains(String keywords) {
		for(String annotation:this.getAnnotations()) {
			if(annotation.contains(keywords)) {
				return annotation;
			}
		}
		return null;
	}
	
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
	    if (!(o instanceof AttributeDefinition)) {
	      return false;
	    }
	    AttributeDefinition that = (AttributeDefinition) o;
	    
	    // Requires a non-null name on this object, since calling equals on null throws
	    // NullPointerException.
	    return getName().equals(that.getName());
	    
	}

	@Override
	public int hashCode() {
	    return getName().hashCode();
    }

	
	public AttrEnum getAttrEnum() {
		return attrEnum;
	}

	public AttrValidate getAttrValidate() {
		return attrValidate;
	}


	

	public boolean isLongText() {
		return isLongText;
	}

	public String getVisibility() {
		return visibility;
	}

	public String getDataType() {
		return dataType;
	}

	public String getName() {
		return name;
	}

	public String getInitialValue() {
		return initialValue;
	}

	public String getSetMethodVisibility() {
		return setMethodVisibility;
	}

	public boolean isList() {
		return isList;
	}

	public String getDescription() {
		return description;
	}

	public List<String> getAnnotations() {
		return annotations;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setInitialValue(String initialValue) {
		this.initialValue = initialValue;
	}

	public void setSetMethodVisibility(String setMethodVisibility) {
		this.setMethodVisibility = setMethodVisibility;
	}

	public void setList(boolean isList) {
		this.isList = isList;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAnnotations(List<String> annotations) {
		this.annotations = annotations;
	}

	

	public void setAttrEnum(AttrEnum attrEnum) {
		this.attrEnum = attrEnum;
	}

	public void setAttrValidate(AttrValidate attrValidate) {
		this.attrValidate = attrValidate;
	}

	public void setLongText(boolean isLongText) {
		this.isLongText = isLongText;
	}

	

	
}
