/*
 * Carries optional validation settings for an attribute as plain getters and setters. Every field
 * is a wrapper type or String with no initializer, so null marks a setting left unset, and readers
 * must check for null before unboxing a Boolean or Integer.
 */
package com.ai.abc.studio.model.base;

public class AttrValidate {
	private Boolean required;
	private Boolean email;
	private Boolean password;
	
	/**
	 * Length bounds are stored as given; nothing here compares minLength with maxLength.
	 */
	private Integer minLength;
	private Integer maxLength;
	/**
	 * Range ends are kept as strings and not parsed here, so interpreting them is left to the
	 * reader.
	 */
	private String valueFrom;
	private String valueTo;
	private Integer interval;
	private String formula;
	private Boolean isCustomized;
	
	public Boolean getRequired() {
		return required;
	}
	public Boolean getEmail() {
		return email;
	}
	public Boolean getPassword() {
		return password;
	}
	public Integer getMinLength() {
		return minLength;
	}
	public Integer getMaxLength() {
		return maxLength;
	}
	public String getValueFrom() {
		return valueFrom;
	}
	public String getValueTo() {
		return valueTo;
	}
	public Integer getInterval() {
		return interval;
	}
	public String getFormula() {
		return formula;
	}
	public Boolean getIsCustomized() {
		return isCustomized;
	}
	public void setRequired(Boolean required) {
		this.required = required;
	}
	public void setEmail(Boolean email) {
		this.email = email;
	}
	public void setPassword(Boolean password) {
		this.password = password;
	}
	public void setMinLength(Integer minLength) {
		this.minLength = minLength;
	}
	public void setMaxLength(Integer maxLength) {
		this.maxLength = maxLength;
	}
	public void setValueFrom(String valueFrom) {
		this.valueFrom = valueFrom;
	}
	public void setValueTo(String valueTo) {
		this.valueTo = valueTo;
	}
	public void setInterval(Integer interval) {
		this.interval = interval;
	}
	public void setFormula(String formula) {
		this.formula = formula;
	}
	public void setIsCustomized(Boolean isCustomized) {
		this.isCustomized = isCustomized;
	}
	
}
