/*
 * Describes a method as a Serializable bean: visibility, return type, name, description, one
 * exception string, parameter definitions and annotation strings. Both lists start empty and their
 * getters return the live lists, so callers may append in place, while the setters replace the
 * reference with the caller's list.
 */
package com.ai.abc.studio.model.base;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MethodDefinition implements Serializable { 

	private String visibility;
	private String returnDataType;	
	private String name;
	private String description;
	/**
	 * Held as one String rather than a list of types.
	 */
	private String exception;	
	/**
	 * Parameters keep the order they are added in, which is the order this List iterates.
	 */
	private List<MethodParameterDefinition> methodParameterDefinitions=new ArrayList<>();
	private List<String> annotations=new ArrayList<>();
	
	public String getVisibility() {
		return visibility;
	}

	public String getReturnDataType() {
		return returnDataType;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}	

	public String getException() {
		return exception;
	}

	public List<MethodParameterDefinition> getMethodParameterDefinitions() {
		return methodParameterDefinitions;
	}

	public List<String> getAnnotations() {
		return annotations;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	public void setReturnDataType(String returnDataType) {
		this.returnDataType = returnDataType;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setException(String exception) {
		this.exception = exception;
	}

	public void setMethodParameterDefinitions(List<MethodParameterDefinition> methodParameterDefinitions) {
		this.methodParameterDefinitions = methodParameterDefinitions;
	}

	public void setAnnotations(List<String> annotations) {
		this.annotations = annotations;
	}
	
	
	
}
