/*
 * Describes a class as a Serializable bean: full and simple name held separately, an abstract
 * flag, an implementsClass string, author, description, modalQueryName and annotation strings.
 * Without an equals override, two instances are equal only when they are the same object.
 */
package com.ai.abc.studio.model.base;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassDefinition implements Serializable {

	private boolean isAbstract;
	private String modalQueryName;
	private String name;
	private String simpleName;
	private String implementsClass;
	private String author;
	private String description;
	/**
	 * Starts empty; setAnnotations swaps in the caller's list itself.
	 */
	private List<String> annotations=new ArrayList<>();
	
	/**
	 * Same first-match substring search as in AttributeDefinition: returns the earliest annotation
	 * containing keywords, null when none does or the list is empty, and a null keywords throws
	 * NullPointerException from String.contains.
	 */
	@JsonIgnore
	public String getAnnotationContains(String keywords) {
		for(String annotation:this.getAnnotations()) {
			if(annotation.contains(keywords)) {
				return annotation;
			}
		}
		return null;
	}

	public boolean isAbstract() {
		return isAbstract;
	}

	public String getModalQueryName() {
		return modalQueryName;
	}

	public String getName() {
		return name;
	}

	public String getSimpleName() {
		return simpleName;
	}

	public String getImplementsClass() {
		return implementsClass;
	}

	public String getAuthor() {
		return author;
	}

	public String getDescription() {
		return description;
	}

	public List<String> getAnnotations() {
		return annotations;
	}

	public void setAbstract(boolean isAbstract) {
		this.isAbstract = isAbstract;
	}

	public void setModalQueryName(String modalQueryName) {
		this.modalQueryName = modalQueryName;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSimpleName(String simpleName) {
		this.simpleName = simpleName;
	}

	public void setImplementsClass(String implementsClass) {
		this.implementsClass = implementsClass;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setAnnotations(List<String> annotations) {
		this.annotations = annotations;
	}

	

	
	
	
}
