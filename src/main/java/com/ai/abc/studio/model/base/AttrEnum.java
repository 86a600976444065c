/*
 * Holds an attribute's enumeration: a name, a data type string, a hasCode flag that is false until
 * set, and AttrEnumItem entries.
 */
package com.ai.abc.studio.model.base;

import java.util.ArrayList;
import java.util.List;

public class AttrEnum {
	private String name;
	private boolean hasCode=false;
	private String dataType; 
	/**
	 * Starts empty, and the getter hands out this same list, so items can be appended in place.
	 */
	private List<AttrEnumItem> enumItems=new ArrayList<>();

	
	public String getName() {
		return name;
	}

	public boolean isHasCode() {
		return hasCode;
	}

	public String getDataType() {
		return dataType;
	}

	public List<AttrEnumItem> getEnumItems() {
		return enumItems;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setHasCode(boolean hasCode) {
		this.hasCode = hasCode;
	}


	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setEnumItems(List<AttrEnumItem> enumItems) {
		this.enumItems = enumItems;
	}
	

}
