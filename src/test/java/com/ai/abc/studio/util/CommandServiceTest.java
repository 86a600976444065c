/*
 * Checks command-service generation on the shop model. It covers how a parameter's relate name is
 * resolved into member and middle entities, and how relation names and self associations are
 * found. It also fixes the exact Java text that buildCommandService and buildCommandApi produce
 * for create, update and update-member actions, with argument values, fixed values and event
 * publishing. Fields are rebuilt for every test, so a test that adds an association or sets
 * publishEvent leaves the others untouched. The expected strings pin spacing and line breaks
 * exactly, so any change to generated whitespace fails them.
 */
package com.ai.abc.studio.util;

import static com.ai.abc.studio.util.TestModels.command;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

import com.ai.abc.studio.model.CommandServiceDefinition;
import com.ai.abc.studio.model.CommandServiceDefinition.Action;
import com.ai.abc.studio.model.CommandServiceParameter;
import com.ai.abc.studio.model.ComponentDefinition;
import com.ai.abc.studio.model.EntityDefinition;

public class CommandServiceTest {

	/**
	 * shop(null) leaves the Composition without a relation name, so the generated member-list
	 * getter uses the entity's simple name (getCartItemList).
	 */
	private final ComponentDefinition shop = TestModels.shop(null);
	private final EntityDefinition order = shop.getEntities().get(0);
	private final EntityDefinition cartItem = shop.getEntities().get(1);

	/**
	 * CREATE with an empty relate name sets status on the new root itself.
	 */
	private final CommandServiceDefinition createOrder = command("createOrder", Action.CREATE, "status", "", "ParameterValue");
	private final CommandServiceDefinition updateQuantity = command("updateQuantity", Action.UPDATE_MEMBER,
			"quantity", "Order.CartItem.quantity", "ParameterValue");

	@Test
	public void commandParametersNameTheEntitiesTheyReach() throws Exception {
		// The member is the entity named in the relate name's path, and a parameter on the root
		// alone gives null.
		assertSame(cartItem, EntityUtil.getMemberEntity(shop, updateQuantity));
		assertNull(EntityUtil.getMemberEntity(shop, createOrder));
		// The map key is the path up to the member, Order.CartItem, without the final attribute
		// segment.
		assertEquals(Collections.singletonMap("Order.CartItem", cartItem),
				EntityUtil.getCommandServiceMemEntities(shop, updateQuantity));
		assertTrue(EntityUtil.getCommandServiceMemEntities(shop, createOrder).isEmpty());
		assertEquals(Collections.singletonList(cartItem), EntityUtil.getMiddleEntities(shop, updateQuantity));
		assertTrue(EntityUtil.getMiddleEntities(shop, createOrder).isEmpty());
		// The path runs Order, P|items, CartItem, Order, quantity, and the expected list is
		// CartItem then Order, so the leading root and the P| segment add no entity while a
		// repeated entity is kept.
		CommandServiceDefinition deep = command("updateQuantity", Action.UPDATE_MEMBER, "quantity",
				"Order.P|items.CartItem.Order.quantity", "ParameterValue");
		assertEquals(Arrays.asList(cartItem, order), EntityUtil.getMiddleEntities(shop, deep));
	}

	@Test
	public void relationNameIsTheAssociationsOrTheEntitySimpleName() {
		// With no relation name the member's simple name CartItem is returned; with items the
		// result is capitalised to Items.
		assertEquals("CartItem", EntityUtil.findRelationName(shop, order, cartItem));
		assertEquals("Items", EntityUtil.findRelationName(TestModels.shop("items"), order, cartItem));
		// Swapping owner and member gives null, so the lookup depends on which side is passed as
		// the owner.
		assertNull(EntityUtil.findRelationName(shop, cartItem, order));
		assertFalse(EntityUtil.hasSelfAsscoiation(shop, order));
		// A SelfAssociation running from o1 back to o1 is what hasSelfAsscoiation detects.
		TestModels.associate(shop, "SelfAssociation", "o1", "o1");
		assertTrue(EntityUtil.hasSelfAsscoiation(shop, order));
	}

	@Test
	public void commandsAndParametersAreFoundByName() {
		order.getCommandServices().add(createOrder);
		assertSame(createOrder, order.getCommandServiceByName("createOrder"));
		assertNull(order.getCommandServiceByName("cancelOrder"));
		assertSame(updateQuantity.getParameters().get(0), updateQuantity.getParameterByName("quantity"));
		assertNull(updateQuantity.getParameterByName("price"));
		// Only the full relate name matches, so the shorter Order.quantity is not found.
		assertSame(updateQuantity.getParameters().get(0), updateQuantity.getParameterByRelateName("Order.CartItem.quantity"));
		assertNull(updateQuantity.getParameterByRelateName("Order.quantity"));
	}

	@Test
	public void createBuildsTheRootAndSetsAnEnumParameter() throws Exception {
		// A create method makes a new root and sets each argument on it, with status passed
		// through the enum's valueOf. It then saves through the root repository, and the API line
		// is the same signature ending in a semicolon.
		assertEquals("public void createOrder(String status) throws BaseException{\n"
				+ "        Order order = new Order();\n"
				+ "        order.setStatus(com.example.shop.Order.OrderStatus.valueOf(status));\n"
				+ "        orderRepository.save(order);\n"
				+ "    }\n", EntityUtil.buildCommandService(shop, order, createOrder));
		assertEquals("void createOrder(String status) throws BaseException;\n", EntityUtil.buildCommandApi(shop, order, createOrder));
	}

	@Test
	public void createWithSelfAssociationTakesTheParentIdentifier() throws Exception {
		TestModels.associate(shop, "SelfAssociation", "o1", "o1");
		// With a self association, the create method first takes the parent's identifier, named
		// parentOrderId from orderId. It attaches the parent only when that id is non-null and
		// positive, and throws BusinessObjectNotFoundException when no parent is found.
		assertEquals("public void createOrder(Long parentOrderId,String status) throws BaseException{\n"
				+ "        Order order = new Order();\n"
				+ "       if(null!=parentOrderId && parentOrderId>0){\n"
				+ "            Optional<Order> parentOrderOptional = Optional.ofNullable(orderRepository.findOne(parentOrderId));\n"
				+ "            if(!parentOrderOptional.isPresent()){\n"
				+ "                throw new BusinessObjectNotFoundException(Order.class.getName(),String.valueOf(parentOrderId));\n"
				+ "            }\n"
				+ "            Order parentOrder = parentOrderOptional.get();\n"
				+ "            order.setParentOrder(parentOrder);\n"
				+ "        }\n"
				+ "        order.setStatus(com.example.shop.Order.OrderStatus.valueOf(status));\n"
				+ "        orderRepository.save(order);\n"
				+ "    }\n", EntityUtil.buildCommandService(shop, order, createOrder));
	}

	@Test
	public void updateMemberFindsTheMemberByItsIdentifier() throws Exception {
		// An update-member method takes the root id first and loads the root or throws. It then
		// scans the root's list for the member whose identifier equals the argument, sets the
		// attribute and saves the root.
		assertEquals("public void updateQuantity(Long orderId,Long cartItemId,Integer quantity) throws BaseException{\n"
				+ "        Optional<Order> orderOptional = Optional.ofNullable(orderRepository.findOne(orderId));\n"
				+ "        if(!orderOptional.isPresent()){\n"
				+ "            throw new BusinessObjectNotFoundException(Order.class.getName(),String.valueOf(orderId));\n"
				+ "        }\n"
				+ "        Order order = orderOptional.get();\n"
				+ "        List<com.example.shop.CartItem>  cartItemList = order.getCartItemList();\n"
				+ "        com.example.shop.CartItem cartItem= null;\n"
				+ "        for (com.example.shop.CartItem entity : cartItemList){\n"
				+ "            if(entity.getCartItemId().equals(cartItemId)){\n"
				+ "                cartItem = entity;\n"
				+ "                break;\n"
				+ "            }\n"
				+ "        }\n"
				+ "        cartItem.setQuantity(quantity);\n"
				+ "        orderRepository.save(order);\n"
				+ "    }\n", EntityUtil.buildCommandService(shop, order, updateQuantity));
		// The API declaration leaves out orderId, which the service method needs to load the root,
		// so the two parameter lists differ.
		assertEquals("void updateQuantity(Long cartItemId,Integer quantity) throws BaseException;\n",
				EntityUtil.buildCommandApi(shop, order, updateQuantity));
		// The parameter text and the parameter names match the API declaration rather than the
		// service method.
		assertEquals("Long cartItemId,Integer quantity", EntityUtil.buildCommandApiParam(shop, order, updateQuantity));
		assertEquals(Arrays.asList("cartItemId", "quantity"), EntityUtil.buildCommandApiParamNames(shop, order, updateQuantity));
	}

	@Test
	public void fixedEnumValueIsSetAndPublishEventSendsTheRoot() throws Exception {
		// FixedValue reads the parameter's value, so CANCELLED is written as an enum constant and
		// no status argument appears.
		CommandServiceDefinition cancelOrder = command("cancelOrder", Action.UPDATE, "status", "", "FixedValue");
		cancelOrder.getParameters().get(0).setValue("CANCELLED");
		// Publishing adds JsonProcessingException to the throws clause and a kafkaTemplate.send
		// after the save. The topic is the component name plus the command name, and the key is
		// the root id.
		cancelOrder.setPublishEvent(true);
		String method = EntityUtil.buildCommandService(shop, order, cancelOrder);
		// UPDATE still takes orderId to load the root, even though no argument parameter remains.
		assertTrue(method, method.startsWith("public void cancelOrder(Long orderId) throws BaseException,JsonProcessingException{\n"));
		assertTrue(method, method.endsWith("        order.setStatus(com.example.shop.Order.OrderStatus.CANCELLED);\n"
				+ "        orderRepository.save(order);\n"
				+ "        kafkaTemplate.send(\"com.example.shop.OrderCenter.cancelOrder\",String.valueOf(orderId),"
				+ " new ObjectMapper().writeValueAsString(order));\n"
				+ "    }\n"));
		// The API has no parameters at all, because its only parameter has a fixed value.
		assertEquals("", EntityUtil.buildCommandApiParam(shop, order, cancelOrder));
		assertEquals(Collections.emptyList(), EntityUtil.buildCommandApiParamNames(shop, order, cancelOrder));
	}

	@Test
	public void createThatPublishesAnEventSendsTheSavedRootsIdentifier() throws Exception {
		// A create method has no id argument, so the event key is read from the saved root with
		// getOrderId.
		createOrder.setPublishEvent(true);
		String method = EntityUtil.buildCommandService(shop, order, createOrder);
		assertTrue(method, method.contains("kafkaTemplate.send(\"com.example.shop.OrderCenter.createOrder\","
				+ "String.valueOf(order.getOrderId()),"));
	}

	@Test
	public void parametersOfTheRootTakeItsIdentifierOnceAndFixedValuesNeedNoAttribute() throws Exception {
		// The relate name Order.status names a root attribute directly, and the root id still
		// appears once, before status.
		CommandServiceDefinition closeOrder = command("closeOrder", Action.UPDATE, "status", "Order.status", "ParameterValue");
		// The model has no attribute named closed, yet a fixed value still produces setClosed with
		// the value written as it stands.
		CommandServiceParameter closed = new CommandServiceParameter();
		closed.setName("closed");
		closed.setValueFrom("FixedValue");
		closed.setValue("true");
		closeOrder.getParameters().add(closed);
		String method = EntityUtil.buildCommandService(shop, order, closeOrder);
		assertTrue(method, method.startsWith("public void closeOrder(Long orderId,String status) throws BaseException{\n"));
		assertTrue(method, method.contains("        order.setClosed(true);\n"));
		assertEquals("Long orderId,String status", EntityUtil.buildCommandApiParam(shop, order, closeOrder));
	}

	@Test
	public void memberFoundUnderARelationNameIsAssignedToItsDeclaredVariable() throws Exception {
		ComponentDefinition items = TestModels.shop("items");
		// The list getter follows the association's relation name (getItemsList), while the local
		// variable keeps the entity-based name cartItemList.
		String method = EntityUtil.buildCommandService(items, items.getEntities().get(0), updateQuantity);
		assertTrue(method, method.contains("        List<com.example.shop.CartItem>  cartItemList = order.getItemsList();\n"
				+ "        com.example.shop.CartItem cartItem= null;\n"
				+ "        for (com.example.shop.CartItem entity : cartItemList){\n"
				+ "            if(entity.getCartItemId().equals(cartItemId)){\n"
				+ "                cartItem = entity;\n"));
	}

	@Test
	public void apiOfACommandThatPublishesAnEventIsADeclaration() throws Exception {
		// Publishing changes the throws clause of the API declaration as well.
		updateQuantity.setPublishEvent(true);
		assertEquals("void updateQuantity(Long cartItemId,Integer quantity) throws BaseException,JsonProcessingException;\n",
				EntityUtil.buildCommandApi(shop, order, updateQuantity));
	}
}
