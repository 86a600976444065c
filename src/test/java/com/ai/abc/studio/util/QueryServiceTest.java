/*
 * Checks the query-service model and generateQuery on one findOrders definition built in the
 * constructor. The definition's name carries its parameter list in parentheses. Of its three
 * parameters, status and customerName are marked as parameters, and createDate only supplies a
 * sort.
 */
package com.ai.abc.studio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import com.ai.abc.studio.model.EntityDefinition;
import com.ai.abc.studio.model.QueryServiceDefinition;
import com.ai.abc.studio.model.QueryServiceParameter;

public class QueryServiceTest {

	private final QueryServiceDefinition findOrders = new QueryServiceDefinition();

	/**
	 * Each call also appends the parameter to findOrders, so the order of calls sets the parameter
	 * order.
	 */
	private QueryServiceParameter parameter(String name, Boolean isParameter) {
		QueryServiceParameter parameter = new QueryServiceParameter();
		parameter.setName(name);
		parameter.setType("String");
		parameter.setIsParameter(isParameter);
		findOrders.getParameters().add(parameter);
		return parameter;
	}

	public QueryServiceTest() {
		findOrders.setName("findOrders(status,customerName)");
		parameter("status", true).setRelation("and");
		parameter("customerName", true).setCondition("like");
		parameter("createDate", null).setSort("desc");
	}

	@Test
	public void queryServiceNamesItsParameters() {
		// The simple name is the text before the parenthesis, and getQueryServiceByName matches
		// that simple name, not the full name.
		assertEquals("findOrders", findOrders.getSimpleName());
		// createDate is left out because its isParameter is null.
		assertEquals("String status,String customerName", findOrders.getParameterDefString());
		assertEquals("status,customerName", findOrders.getParameterString());
		assertSame(findOrders.getParameters().get(1), findOrders.getParameterByName("customerName"));
		assertNull(findOrders.getParameterByName("price"));
		EntityDefinition order = new EntityDefinition();
		order.getQueryServices().add(findOrders);
		assertSame(findOrders, order.getQueryServiceByName("findOrders"));
		assertNull(order.getQueryServiceByName("findOrders(status,customerName)"));
	}

	@Test
	public void queryIsGeneratedOnlyWhenAParameterIsNullable() throws Exception {
		// With no nullable parameter, no @Query is produced and the result is the empty string.
		assertEquals("", EntityUtil.generateQuery("Order", findOrders));
		findOrders.getParameters().get(1).setIsNullable(true);
		// A nullable parameter's condition also accepts a null argument through is null or. Status
		// is joined to it by its relation and, customerName keeps its like condition, and the sort
		// parameter adds the Order By clause.
		assertEquals("@Query(\"SELECT a FROM Order a  WHERE  ( a.status = :status) and  ( :customerName is null or"
				+ " a.customerName like :customerName)Order By a.Create_date desc\")", EntityUtil.generateQuery("Order", findOrders));
	}
}
