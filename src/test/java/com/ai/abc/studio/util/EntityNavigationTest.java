/*
 * Checks lookups across the shop and party models. It covers the component package and path names
 * and finding entities by name, simple name and id. It also covers parents and children found
 * through Generalization associations or through parentEntityName, and owners and members found
 * through attribute data types. Some lookups give different answers on the same model because they
 * read different links. Organization is Party's child only by association, while Person and
 * Employee also carry parentEntityName.
 */
package com.ai.abc.studio.util;

import static com.ai.abc.studio.util.TestModels.PACKAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;

import com.ai.abc.studio.model.ComponentDefinition;
import com.ai.abc.studio.model.EntityAttributeDefinition;
import com.ai.abc.studio.model.EntityDefinition;

public class EntityNavigationTest {

	private final ComponentDefinition shop = TestModels.shop(null);
	private final EntityDefinition order = shop.getEntities().get(0);
	private final EntityDefinition cartItem = shop.getEntities().get(1);

	private final ComponentDefinition party = TestModels.party();
	private final EntityDefinition partyEntity = party.getEntities().get(0);
	private final EntityDefinition person = party.getEntities().get(1);
	private final EntityDefinition employee = party.getEntities().get(2);
	private final EntityDefinition organization = party.getEntities().get(3);

	@Test
	public void componentPackageAndPathNamesUseTheUnderscoredSimpleName() {
		// OrderCenter becomes order_center, with an underscore between r and C and then lower
		// case, appended to the base package; the path form uses slashes instead of dots.
		assertEquals("com.example.shop.order_center", EntityUtil.getComponentPackageName(shop));
		assertEquals("com/example/shop/order_center", EntityUtil.getComponentPathName(shop));
	}

	@Test
	public void entitiesAreFoundByNameSimpleNameAndIdOrNotAtAll() {
		// geEntityByName needs the fully qualified name, and the bare simple name gives null
		// below.
		assertSame(cartItem, shop.geEntityByName(PACKAGE + ".CartItem"));
		assertSame(cartItem, shop.geEntityBySimpleName("CartItem"));
		assertSame(cartItem, EntityUtil.findEntityInComponent(shop, PACKAGE + ".CartItem"));
		assertSame(cartItem, EntityUtil.findEntityByIdInComponent(shop, "c1"));
		assertSame(cartItem, EntityUtil.findEntityBySimpleNameInComponent(shop, "CartItem"));
		// The root is the entity built with setRoot(true), and a component with no entities gives
		// null.
		assertSame(order, EntityUtil.getRootEntity(shop));

		assertNull(shop.geEntityByName("CartItem"));
		assertNull(shop.geEntityBySimpleName("Payment"));
		assertNull(EntityUtil.findEntityInComponent(shop, PACKAGE + ".Payment"));
		assertNull(EntityUtil.findEntityByIdInComponent(shop, "x"));
		assertNull(EntityUtil.findEntityBySimpleNameInComponent(shop, "Payment"));
		assertNull(EntityUtil.getRootEntity(TestModels.component()));
	}

	@Test
	public void generalizationAssociationsGiveParentsAndChildren() {
		// The Generalization from em to pe makes Person the parent of Employee; Party is the
		// source of no Generalization, so it has no parent.
		assertSame(person, EntityUtil.findParentEntityFromOOM(party, employee));
		assertNull(EntityUtil.findParentEntityFromOOM(party, partyEntity));
		// Person is abstract: its own first child stands in for it
		assertSame(employee, EntityUtil.findFirstChild(party, partyEntity));
		assertNull(EntityUtil.findFirstChild(party, employee));
		assertTrue(EntityUtil.hasChildren(party, person));
		assertFalse(EntityUtil.hasChildren(party, employee));
	}

	@Test
	public void parentEntityNamesGiveTheHierarchy() {
		// findTopParentEntity climbs parentEntityName to the top; Organization has none, so it is
		// its own top.
		assertSame(partyEntity, EntityUtil.findTopParentEntity(party, employee));
		assertSame(organization, EntityUtil.findTopParentEntity(party, organization));
		// Only parentEntityName counts here, so Organization is absent; passing true adds Employee
		// as a grandchild after Person.
		assertEquals(Collections.singletonList(person), EntityUtil.findChildren(party, partyEntity, null, false));
		assertEquals(Arrays.asList(person, employee), EntityUtil.findChildren(party, partyEntity, null, true));
		assertEquals(Collections.singletonList(person), EntityUtil.findChildrenOfRoot(party));
		// Employee counts as a child of the root through Person, while Organization does not.
		assertTrue(EntityUtil.isRootChildren(party, partyEntity, employee));
		assertFalse(EntityUtil.isRootChildren(party, partyEntity, organization));
		// The list starts with the entity itself and climbs through Person to Party, all as full
		// names.
		assertEquals(Arrays.asList(PACKAGE + ".Employee", PACKAGE + ".Person", PACKAGE + ".Party"),
				EntityUtil.getEntityNameListIncludeParent(party, employee, null));
		assertSame(person, employee.getParentEntity(party));
		assertNull(partyEntity.getParentEntity(party));
		// getManagerEntity resolves the managerEntityName set on Employee, and Person has none.
		assertSame(person, employee.getManagerEntity(party));
		assertNull(person.getManagerEntity(party));
	}

	@Test
	public void membersAndOwnersAreFoundThroughTheirAttributes() {
		EntityAttributeDefinition cartItemList = order.getAttributeByName("cartItemList");
		// Order gets no owner even though CartItem's belongs-to attribute order has Order's type.
		assertSame(order, EntityUtil.findOwnerEntity(shop, PACKAGE + ".CartItem"));
		assertNull(EntityUtil.findOwnerEntity(shop, PACKAGE + ".Order"));
		// The map keys each owner attribute to the entity its data type names; orderId and status
		// name no entity and are left out.
		Map<EntityAttributeDefinition, EntityDefinition> members = EntityUtil.getMemEntities(shop, order, null);
		assertEquals(Collections.singletonMap(cartItemList, cartItem), members);
		assertSame(cartItemList, EntityUtil.getMemberAttribute(order, cartItem));
		assertNull(EntityUtil.getMemberAttribute(order, order));
		// The attribute is matched by its data type, and no attribute of Order has type Date.
		assertSame(cartItem.getAttributeByName("order"), EntityUtil.getAttributeByEntityAttrType(cartItem, PACKAGE + ".Order"));
		assertNull(EntityUtil.getAttributeByEntityAttrType(order, "Date"));
	}
}
