/*
 * Builders for the components the tests run on. component() gives an empty OrderCenter component,
 * and shop and party fill it with entities, attributes and associations. Each helper adds what it
 * makes to its owner's list and returns it, so callers can chain a setter. List position becomes
 * the index the tests read with getEntities().get(i). Associations refer to entities by the short
 * ids passed to entity, so ids and association ends must match.
 */
package com.ai.abc.studio.util;

import com.ai.abc.studio.model.Association;
import com.ai.abc.studio.model.CommandServiceDefinition;
import com.ai.abc.studio.model.CommandServiceParameter;
import com.ai.abc.studio.model.ComponentDefinition;
import com.ai.abc.studio.model.EntityAttributeDefinition;
import com.ai.abc.studio.model.EntityDefinition;
import com.ai.abc.studio.model.base.AttrEnum;

/**
 * Builds the small components that the tests run on.
 */
final class TestModels {

	/**
	 * This is the base package for every entity and for every data type that names an entity.
	 */
	static final String PACKAGE = "com.example.shop";

	private TestModels() {
	}

	static ComponentDefinition component() {
		ComponentDefinition component = new ComponentDefinition();
		component.setName(PACKAGE + ".OrderCenter");
		component.setSimpleName("OrderCenter");
		component.setBasePackageName(PACKAGE);
		return component;
	}

	/**
	 * Order (root, orderId, status with an enum, cartItemList) holding CartItem (cartItemId, quantity, order) by a
	 * Composition whose relation name is given (null for none).
	 */
	static ComponentDefinition shop(String relationName) {
		ComponentDefinition component = component();
		// Order must be added first and CartItem second, because the tests take them by index 0
		// and 1.
		EntityDefinition order = entity(component, "Order", "o1", null);
		order.setRoot(true);
		attr(order, "orderId", "Long").setIdentifier(true);
		AttrEnum orderStatus = new AttrEnum();
		orderStatus.setName("orderStatus");
		attr(order, "status", "String").setAttrEnum(orderStatus);
		// The list attribute's data type is CartItem's full name, which is how the member entity
		// is found from Order.
		attr(order, "cartItemList", PACKAGE + ".CartItem").setList(true);
		EntityDefinition cartItem = entity(component, "CartItem", "c1", null);
		attr(cartItem, "cartItemId", "Long").setIdentifier(true);
		attr(cartItem, "quantity", "Integer");
		// The back reference to Order is marked belongs-to.
		attr(cartItem, "order", PACKAGE + ".Order").setBelongsToRel(true);
		// The relation name is set even when it is null, which leaves the association without one.
		associate(component, "Composition", "c1", "o1").setSourceRelationName(relationName);
		return component;
	}

	/**
	 * Party (root: partyId, name, char-spec partyType) with the abstract child Person (birthday, ManyToOne company) and
	 * its child Employee (employeeNo, managed by Person), joined by parentEntityName and Generalization; Organization
	 * (orgCode) is a child of Party by Generalization only.
	 */
	static ComponentDefinition party() {
		ComponentDefinition component = component();
		// Party, Person, Employee and Organization are added in that order, matching indexes 0 to
		// 3 in the tests.
		EntityDefinition party = entity(component, "Party", "pa", null);
		party.setRoot(true);
		attr(party, "partyId", "Long").setIdentifier(true);
		attr(party, "name", "String").getAnnotations().add("@Column(length=50)");
		attr(party, "partyType", "String").setCharSpec(true);
		// The parent is given by simple name and stored as a full name, here
		// com.example.shop.Party.
		EntityDefinition person = entity(component, "Person", "pe", "Party");
		person.setAbstract(true);
		attr(person, "birthday", "Date");
		attr(person, "company", PACKAGE + ".Company").setRelationType("ManyToOne");
		EntityDefinition employee = entity(component, "Employee", "em", "Person");
		// Employee's manager is Person, given by full name.
		employee.setManagerEntityName(PACKAGE + ".Person");
		attr(employee, "employeeNo", "String");
		// Organization gets no parentEntityName, so only the Generalization below ties it to
		// Party.
		attr(entity(component, "Organization", "or", null), "orgCode", "String");
		// The source is the child's id and the target is the parent's id.
		associate(component, "Generalization", "pe", "pa");
		associate(component, "Generalization", "em", "pe");
		associate(component, "Generalization", "or", "pa");
		return component;
	}

	static EntityDefinition entity(ComponentDefinition component, String simpleName, String id, String parentSimpleName) {
		EntityDefinition entity = new EntityDefinition();
		entity.setName(PACKAGE + "." + simpleName);
		entity.setSimpleName(simpleName);
		entity.setId(id);
		// A null argument leaves parentEntityName unset rather than setting it to an empty name.
		if (null != parentSimpleName) {
			entity.setParentEntityName(PACKAGE + "." + parentSimpleName);
		}
		component.getEntities().add(entity);
		return entity;
	}

	static EntityAttributeDefinition attr(EntityDefinition entity, String name, String dataType) {
		EntityAttributeDefinition attr = new EntityAttributeDefinition();
		attr.setName(name);
		attr.setDataType(dataType);
		entity.getAttributes().add(attr);
		return attr;
	}

	/**
	 * The ends take entity ids such as o1 or pe, not names.
	 */
	static Association associate(ComponentDefinition component, String type, String sourceClassId, String targetClassId) {
		Association association = new Association();
		association.setType(type);
		association.setSourceClassId(sourceClassId);
		association.setTargetClassId(targetClassId);
		component.getAssociations().add(association);
		return association;
	}

	/**
	 * Each command starts with exactly one parameter, and tests add more to the returned command
	 * when they need them.
	 */
	static CommandServiceDefinition command(String name, CommandServiceDefinition.Action action, String parameterName,
			String relateName, String valueFrom) {
		CommandServiceParameter parameter = new CommandServiceParameter();
		parameter.setName(parameterName);
		parameter.setRelateName(relateName);
		parameter.setValueFrom(valueFrom);
		CommandServiceDefinition command = new CommandServiceDefinition();
		command.setName(name);
		command.setAction(action);
		command.getParameters().add(parameter);
		return command;
	}
}
