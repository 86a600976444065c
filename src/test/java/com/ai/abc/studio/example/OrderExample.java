/*
 * Builds an order model by hand and prints the generated text for it. The root Order has a Long
 * identifier and a status tied to an AttrEnum, and CartItem is joined to Order by a Composition
 * association. For a create command and an update-member command, it prints the component package
 * name and then the API declaration and service method for each. The entity, attribute and command
 * helpers each make one model object, add it to its owner's list and return it, so the caller can
 * chain further setters.
 */
package com.ai.abc.studio.example;

import com.ai.abc.studio.model.Association;
import com.ai.abc.studio.model.CommandServiceDefinition;
import com.ai.abc.studio.model.CommandServiceParameter;
import com.ai.abc.studio.model.ComponentDefinition;
import com.ai.abc.studio.model.EntityAttributeDefinition;
import com.ai.abc.studio.model.EntityDefinition;
import com.ai.abc.studio.model.base.AttrEnum;
import com.ai.abc.studio.util.EntityUtil;

/**
 * Builds a small order component in code and prints what EntityUtil generates from it.
 * Run with: mvn -q test-compile exec:java
 */
public class OrderExample {

	public static void main(String[] args) throws Exception {
		ComponentDefinition component = new ComponentDefinition();
		component.setName("com.example.shop.OrderCenter");
		component.setSimpleName("OrderCenter");
		component.setBasePackageName("com.example.shop");

		// The id o1 given here is what the Composition association names as its target, so the two
		// strings must match.
		EntityDefinition order = entity(component, "Order", "o1");
		order.setRoot(true);
		attribute(order, "orderId", "Long").setIdentifier(true);
		AttrEnum orderStatus = new AttrEnum();
		orderStatus.setName("orderStatus");
		// Tying status to an AttrEnum makes the generated code convert the String argument through
		// the enum's valueOf, as CommandServiceTest expects for the same shape of model.
		attribute(order, "status", "String").setAttrEnum(orderStatus);

		EntityDefinition cartItem = entity(component, "CartItem", "c1");
		attribute(cartItem, "cartItemId", "Long").setIdentifier(true);
		attribute(cartItem, "quantity", "Integer");

		// Ends are entity ids, not names: the source is the member CartItem (c1) and the target is
		// the root Order (o1).
		Association composition = new Association();
		composition.setType("Composition");
		composition.setSourceClassId("c1");
		composition.setTargetClassId("o1");
		component.getAssociations().add(composition);

		// An empty relate name puts the parameter on the entity the command is generated for, here
		// the root Order.
		CommandServiceDefinition createOrder = command("createOrder", CommandServiceDefinition.Action.CREATE, "status", "");
		// The dotted relate name is a path from the root through CartItem to its quantity
		// attribute, and the member entity is resolved from it.
		CommandServiceDefinition updateQuantity = command("updateQuantity", CommandServiceDefinition.Action.UPDATE_MEMBER,
				"quantity", "Order.CartItem.quantity");

		System.out.println(EntityUtil.getComponentPackageName(component));
		// Both commands are generated against the root Order, and the member of the second is
		// reached from it through the relate name.
		for (CommandServiceDefinition commandService : new CommandServiceDefinition[] { createOrder, updateQuantity }) {
			System.out.println(EntityUtil.buildCommandApi(component, order, commandService));
			System.out.println(EntityUtil.buildCommandService(component, order, commandService));
		}
	}

	private static EntityDefinition entity(ComponentDefinition component, String simpleName, String id) {
		EntityDefinition entity = new EntityDefinition();
		entity.setName(component.getBasePackageName() + "." + simpleName);
		entity.setSimpleName(simpleName);
		entity.setId(id);
		// Adding the entity to the component is what lets lookups by id, name or simple name find
		// it later.
		component.getEntities().add(entity);
		return entity;
	}

	private static EntityAttributeDefinition attribute(EntityDefinition entity, String name, String dataType) {
		EntityAttributeDefinition attribute = new EntityAttributeDefinition();
		attribute.setName(name);
		attribute.setDataType(dataType);
		entity.getAttributes().add(attribute);
		return attribute;
	}

	private static CommandServiceDefinition command(String name, CommandServiceDefinition.Action action, String parameterName,
			String relateName) {
		CommandServiceParameter parameter = new CommandServiceParameter();
		parameter.setName(parameterName);
		parameter.setRelateName(relateName);
		// ParameterValue makes the value come from a method argument, unlike FixedValue, which the
		// tests use for a constant written into the code.
		parameter.setValueFrom("ParameterValue");
		CommandServiceDefinition command = new CommandServiceDefinition();
		command.setName(name);
		command.setAction(action);
		command.getParameters().add(parameter);
		return command;
	}
}
