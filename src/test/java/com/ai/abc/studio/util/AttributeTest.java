/*
 * Checks how attributes are resolved across an entity hierarchy in the party model from
 * TestModels. The tests cover the identifier lookup, attribute lists that merge own and inherited
 * attributes, name lookups that climb the parents, char-spec enum names and the key field name for
 * plain Java classes. JUnit creates a new instance for each test method, so every test gets fresh
 * fields. That is why anEmptyParentEntityNameIsNoParent can change Party without affecting the
 * other tests.
 */
package com.ai.abc.studio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.ai.abc.studio.model.ComponentDefinition;
import com.ai.abc.studio.model.EntityAttributeDefinition;
import com.ai.abc.studio.model.EntityDefinition;

public class AttributeTest {

	/**
	 * The indexes follow the order in which TestModels.party adds entities: Party 0, Person 1,
	 * Employee 2, Organization 3.
	 */
	private final ComponentDefinition party = TestModels.party();
	private final EntityDefinition partyEntity = party.getEntities().get(0);
	private final EntityDefinition employee = party.getEntities().get(2);
	private final EntityDefinition organization = party.getEntities().get(3);

	/**
	 * Reduces attributes to their names so that whole lists, order included, can be compared.
	 */
	private static List<String> names(List<EntityAttributeDefinition> attributes) {
		List<String> names = new ArrayList<>();
		for (EntityAttributeDefinition attribute : attributes) {
			names.add(attribute.getName());
		}
		return names;
	}

	@Test
	public void identifierIsOwnOrTheParentsByNameOrByGeneralization() {
		EntityAttributeDefinition partyId = partyEntity.getAttributeByName("partyId");
		assertSame(partyId, EntityUtil.getIdentifier(party, partyEntity));
		// Employee reaches partyId through Person by parentEntityName, while Organization is tied
		// to Party only by a Generalization association, yet both resolve to the same object.
		assertSame(partyId, EntityUtil.getIdentifier(party, employee));
		assertSame(partyId, EntityUtil.getIdentifier(party, organization));
		// A null entity gives null here, not an exception.
		assertNull(EntityUtil.getIdentifier(party, null));
	}

	@Test
	public void attributesIncludeTheParentsAndLeaveOutManyToOneOnlyWhereAsked() throws Exception {
		// Own attributes come first, then Person's and then Party's, and Person's ManyToOne
		// attribute company is absent from this list.
		assertEquals(Arrays.asList("employeeNo", "birthday", "partyId", "name", "partyType"),
				names(EntityUtil.getAttributesIncludeParent(party, employee)));
		// With null as the third argument, company is kept, placed after Employee's own attributes
		// and before Party's.
		List<EntityAttributeDefinition> all = EntityUtil.listAttrsIncludeParent(party, employee, null);
		assertEquals(Arrays.asList("employeeNo", "birthday", "company", "partyId", "name", "partyType"), names(all));
		// attributes are equal by name alone
		EntityAttributeDefinition otherName = new EntityAttributeDefinition();
		otherName.setName("name");
		otherName.setDataType("Integer");
		// Index 4 is name in the list above, so indexOf matches an attribute that shares only the
		// name and has a different data type.
		assertEquals(4, all.indexOf(otherName));
		assertEquals(partyEntity.getAttributeByName("name").hashCode(), otherName.hashCode());
	}

	@Test
	public void attributeByNameIsLookedForUpTheParents() {
		EntityAttributeDefinition name = partyEntity.getAttributeByName("name");
		assertSame(name, EntityUtil.getAttributeIncludeParentByName(party, employee, "name"));
		assertSame(name, employee.getAttributeIncludeParentByName(party, "name"));
		// A name found nowhere up the chain gives null from both the utility and the entity
		// method.
		assertNull(EntityUtil.getAttributeIncludeParentByName(party, employee, "salary"));
		assertNull(employee.getAttributeIncludeParentByName(party, "salary"));
		// The whole annotation string that contains the given text is returned, and null is
		// returned when no annotation contains it.
		assertEquals("@Column(length=50)", name.getAnnotationContains("Column"));
		assertNull(name.getAnnotationContains("Id"));
		// Only partyType was built with setCharSpec(true), so it is the only char attribute.
		assertEquals(Arrays.asList(partyEntity.getAttributeByName("partyType")), partyEntity.getCharAttributes());
	}

	@Test
	public void anEmptyParentEntityNameIsNoParent() {
		// Party was built with no parentEntityName; setting it to an empty string must leave
		// Employee's results the same as before.
		partyEntity.setParentEntityName("");
		assertSame(partyEntity.getAttributeByName("partyId"), EntityUtil.getIdentifier(party, employee));
		assertNull(EntityUtil.getAttributeIncludeParentByName(party, employee, "salary"));
		assertEquals(Arrays.asList("employeeNo", "birthday", "partyId", "name", "partyType"),
				names(EntityUtil.getAttributesIncludeParent(party, employee)));
	}

	@Test
	public void enumNamesComeFromTheFirstCharSpecAttributeOwnOrInherited() throws Exception {
		// orderStatus gives order_Status by the camel-case rule, and the expected ORDER_STATUS is
		// that string in upper case.
		assertEquals("ORDER_STATUS", EntityUtil.getEnumNameFromAttrName("orderStatus"));
		assertEquals("Party.CharSpec.PARTY_TYPE", EntityUtil.getFirstCharSpecEnum(party, partyEntity));
		// Employee has no char-spec attribute of its own; it finds Party's through its parents, so
		// the enum stays qualified by Party.
		assertEquals("Party.CharSpec.PARTY_TYPE", EntityUtil.getFirstCharSpecEnum(party, employee));
		// Organization, tied to Party only by Generalization, gets null here, unlike in the
		// identifier lookup.
		assertNull(EntityUtil.getFirstCharSpecEnum(party, organization));
	}

	static class AbstractEntity {
	}

	static class Customer extends AbstractEntity {
	}

	static class VipCustomer extends Customer {
	}

	@Test
	public void externalClassKeyFieldIsNamedAfterTheClassBelowAbstractEntity() throws Exception {
		assertEquals("customerId", EntityUtil.getExternalClassKeyFieldName(Customer.class));
		// VipCustomer sits two levels below AbstractEntity yet still gives customerId, taken from
		// Customer.
		assertEquals("customerId", EntityUtil.getExternalClassKeyFieldName(VipCustomer.class));
	}
}
