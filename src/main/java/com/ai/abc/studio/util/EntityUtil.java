/*
 * Static helpers that navigate a component model (its entities, associations and attributes) and
 * emit Java source text for generated command services and their interfaces. Lookups scan the
 * component's entity or association list in order and return the first match or null. Inheritance
 * is followed in two ways: by `parentEntityName`, which holds a full entity name, or by
 * Generalization associations, which hold entity ids. The build methods share one reading of a
 * command parameter's `relateName`: the text before the last dot is a chain of entity simple
 * names. `getCommandServiceMemEntities` turns that chain into entities, and `buildCommandService`
 * and its siblings use them to assemble parameter lists and method bodies as strings.
 */
package com.ai.abc.studio.util;

import com.ai.abc.studio.model.Association;
import com.ai.abc.studio.model.CommandServiceDefinition;
import com.ai.abc.studio.model.CommandServiceParameter;
import com.ai.abc.studio.model.ComponentDefinition;
import com.ai.abc.studio.model.EntityAttributeDefinition;
import com.ai.abc.studio.model.EntityDefinition;
import com.ai.abc.studio.model.QueryServiceDefinition;
import com.ai.abc.studio.model.QueryServiceParameter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.util.StringUtils;

public class EntityUtil {

	/**
	 * Joins the base package, with dots turned into slashes, to the component's simple name after
	 * camelCase2UnderScore and lowercasing. It uses the same suffix as getComponentPackageName, so
	 * the directory and the package stay in step.
	 */
	public static String getComponentPathName(ComponentDefinition component) {

		String simpleName = component.getSimpleName();
		simpleName = CamelCaseStringUtil.camelCase2UnderScore(simpleName).toLowerCase();
		return StringUtils.replace(component.getBasePackageName(), ".", "/") + "/" + simpleName;
	}

	/**
	 * Dotted counterpart of getComponentPathName: the base package plus the same converted,
	 * lowercased simple name.
	 */
	public static String getComponentPackageName(ComponentDefinition component) {
		String simpleName = component.getSimpleName();
		simpleName = CamelCaseStringUtil.camelCase2UnderScore(simpleName).toLowerCase();
		return component.getBasePackageName() + "." + simpleName;

	}

	/**
	 * Matches on the full name (getName), which is what parentEntityName and list attribute data
	 * types hold. Returns the first match, or null.
	 */
	public static EntityDefinition findEntityInComponent(ComponentDefinition component, String entityName) {

		for (EntityDefinition entity : component.getEntities()) {
			if (entity.getName().equals(entityName)) {
				return entity;
			}
		}
		return null;
	}

	/**
	 * Matches on id, the key that associations store as source and target class ids.
	 */
	public static EntityDefinition findEntityByIdInComponent(ComponentDefinition component, String entityId) {

		for (EntityDefinition entity : component.getEntities()) {
			if (entity.getId().equals(entityId)) {
				return entity;
			}
		}
		return null;
	}

	/**
	 * In a Generalization association the source is the subclass and the target is the parent, so
	 * the parent is looked up by the target id. The first matching association wins. The result is
	 * null if there is none or if the id resolves to no entity.
	 */
	public static EntityDefinition findParentEntityFromOOM(ComponentDefinition component, EntityDefinition entity) {
		for (Association association : component.getAssociations()) {
			if (association.getType().equals("Generalization") && association.getSourceClassId().equals(entity.getId())) {
				String targetClassId = association.getTargetClassId();
				return findEntityByIdInComponent(component, targetClassId);
			}
		}
		return null;
	}

	/**
	 * Reverses findParentEntityFromOOM: the entity is the target, and the child is the source.
	 * Only the first matching association is followed. An abstract child makes the search recurse
	 * into that child, so the result is the first concrete descendant along first-found edges.
	 */
	public static EntityDefinition findFirstChild(ComponentDefinition component, EntityDefinition entity) {
		for (Association association : component.getAssociations()) {
			if (association.getType().equals("Generalization") && association.getTargetClassId().equals(entity.getId())) {
				String sourceClassId = association.getSourceClassId();
				EntityDefinition child = findEntityByIdInComponent(component, sourceClassId);
				if (child.isAbstract()) {
					return findFirstChild(component, child);
				} else {
					return child;
				}
			}
		}
		return null;
	}

	/**
	 * Simple-name lookup used for the segments of relateName chains, which carry simple names, not
	 * full names.
	 */
	public static EntityDefinition findEntityBySimpleNameInComponent(ComponentDefinition component, String entitySimpleName) {

		for (EntityDefinition entity : component.getEntities()) {
			if (entity.getSimpleName().equals(entitySimpleName)) {
				return entity;
			}
		}
		return null;
	}

	/**
	 * Climbs by parentEntityName until it reaches an entity with a null or empty parent name,
	 * which it returns. The named chain must end for the recursion to stop.
	 */
	public static EntityDefinition findTopParentEntity(ComponentDefinition component, EntityDefinition entity) {
		String parentEntityName = entity.getParentEntityName();
		if (null == parentEntityName || parentEntityName.isEmpty()) {
			return entity;
		} else {
			EntityDefinition parentEntity = EntityUtil.findEntityInComponent(component, parentEntityName);
			return EntityUtil.findTopParentEntity(component, parentEntity);
		}
	}

	/**
	 * Adds this entity's attributes and then recurses into the parent with the same list, so the
	 * result runs from child to topmost ancestor. The walk stops when the parent name is null or
	 * does not resolve. A null allAttrs starts a new list; a list the caller supplies is appended
	 * to and returned.
	 */
	public static List<EntityAttributeDefinition> listAttrsIncludeParent(ComponentDefinition component, EntityDefinition entity,
			List<EntityAttributeDefinition> allAttrs) throws Exception {

		List<EntityAttributeDefinition> attrs = entity.getAttributes();
		if (null == allAttrs) {
			allAttrs = new ArrayList<EntityAttributeDefinition>();
		}
		if (null != attrs && attrs.size() > 0) {
			allAttrs.addAll(attrs);
		}

		String parentEntityName = entity.getParentEntityName();

		if (null != parentEntityName) {
			EntityDefinition parentEntity = EntityUtil.findEntityInComponent(component, parentEntityName);
			if (null != parentEntity) {
				return listAttrsIncludeParent(component, parentEntity, allAttrs);
			}
		}
		return allAttrs;
	}

	/**
	 * The first char attribute decides the result, in the form SimpleName.CharSpec.ENUM_NAME. For
	 * example, entity Product with first char attribute colorCode gives "Product.CharSpec." plus
	 * the converted, uppercased attribute name. If the entity has none, the parent chain is
	 * searched, and the simple name used is that of the ancestor that has the attribute. The
	 * result is null when no entity in the chain has one.
	 */
	public static String getFirstCharSpecEnum(ComponentDefinition component, EntityDefinition entity) throws Exception {

		String retValue = null;

		List<EntityAttributeDefinition> charAttrs = entity.getCharAttributes();
		if (null != charAttrs && charAttrs.size() > 0) {
			EntityAttributeDefinition attr = charAttrs.get(0);
			String enumName = CamelCaseStringUtil.camelCase2UnderScore(attr.getName()).toUpperCase();
			retValue = entity.getSimpleName() + "." + "CharSpec." + enumName;
		} else // get from parent
		{
			String parentEntityName = entity.getParentEntityName();
			if (null != parentEntityName) {
				EntityDefinition parentEntity = EntityUtil.findEntityInComponent(component, parentEntityName);
				if (null != parentEntity) {
					return getFirstCharSpecEnum(component, parentEntity);
				}
			}
		}

		return retValue;
	}

	/**
	 * Same conversion as the enum part of getFirstCharSpecEnum, so generated constants and their
	 * references agree.
	 */
	public static String getEnumNameFromAttrName(String attrName) throws Exception {

		return CamelCaseStringUtil.camelCase2UnderScore(attrName).toUpperCase();
	}

	/**
	 * Reflection walk that recurses into each superclass unless its simple name is AbstractEntity,
	 * compared ignoring case. A name found higher up is kept; only when recursion yields none is
	 * the class's own uncapitalized simple name plus "Id" used. For example, Order extends
	 * AbstractEntity gives "orderId", and SpecialOrder extends Order also gives "orderId".
	 */
	public static String getExternalClassKeyFieldName(Class aClass) throws Exception {
		String keyFieldName=null;
		if(null!=aClass.getSuperclass()) {
			String superClassSimpleName = aClass.getSuperclass().getSimpleName();
			if(!superClassSimpleName.equalsIgnoreCase("AbstractEntity")) {
				keyFieldName=getExternalClassKeyFieldName(aClass.getSuperclass());
			}
		}
		if(StringUtils.isEmpty(keyFieldName)){
			String classSimpleName = aClass.getSimpleName();
			keyFieldName = StringUtils.uncapitalize(classSimpleName)+"Id";

		}
		return keyFieldName;
	}

	/**
	 * Uses only the first parameter with a non-empty relateName, because of the break. It drops
	 * the last segment, then takes the last remaining one. For example, "Order.CartItem.quantity"
	 * becomes "Order.CartItem" and then "CartItem". The result is null when no parameter qualifies
	 * or the name is not found.
	 */
	public static EntityDefinition getMemberEntity(ComponentDefinition component, CommandServiceDefinition commandService) {
		EntityDefinition entity = null;

		for (CommandServiceParameter parameter : commandService.getParameters()) {

			String relateName = parameter.getRelateName();
			if (null == relateName || relateName.isEmpty()) {
				continue;
			}
			int idx = relateName.lastIndexOf(".");

			String relatedEntityName = relateName.substring(0, idx);
			idx = relatedEntityName.lastIndexOf(".");
			String entityName = relatedEntityName.substring(idx + 1);
			entity = findEntityBySimpleNameInComponent(component, entityName);
			break;

		}
		return entity;
	}

	/**
	 * Takes the first relateName that has at least two dots, since lastIdx > firstIdx requires it,
	 * and keeps the segments strictly between the first and last dot. For example,
	 * "Order.CartItem.Sku.code" gives CartItem and then Sku, in path order. Segments starting with
	 * "P|" are skipped, and an unresolved name adds a null entry. The list is empty when no
	 * parameter qualifies.
	 */
	public static LinkedList<EntityDefinition> getMiddleEntities(ComponentDefinition component,
			CommandServiceDefinition commandService) {
		LinkedList<EntityDefinition> entityList = new LinkedList<EntityDefinition>();

		String middleString = null;

		for (CommandServiceParameter parameter : commandService.getParameters()) {

			String relateName = parameter.getRelateName();
			if (null == relateName || relateName.isEmpty()) {
				continue;
			}
			int firstIdx = relateName.indexOf(".");
			int lastIdx = relateName.lastIndexOf(".");
			if (lastIdx > firstIdx) {
				middleString = relateName.substring(firstIdx + 1, lastIdx);
				break;
			}

		}

		if (null != middleString) {
			String[] middleEntityNames = middleString.split("\\.");

			for (String middleEntityName : middleEntityNames) {
				if (!middleEntityName.startsWith("P|")) {
					EntityDefinition entity = findEntityBySimpleNameInComponent(component, middleEntityName);
					entityList.add(entity);

				}
			}
		}

		return entityList;
	}

	/**
	 * Direct children of the root entity only, because findSubChildren is false. A null root would
	 * fail inside findChildren.
	 */
	public static List<EntityDefinition> findChildrenOfRoot(ComponentDefinition component) {
		EntityDefinition rootEntity = getRootEntity(component);
		return findChildren(component, rootEntity, null, false);
	}

	/**
	 * A child is any other entity whose parentEntityName equals this entity's full name. With
	 * findSubChildren true the walk is depth-first, so each child is followed at once by its own
	 * descendants. A supplied list is appended to and returned.
	 */
	public static List<EntityDefinition> findChildren(ComponentDefinition component, EntityDefinition entity,
			List<EntityDefinition> children, boolean findSubChildren) {

		if (null == children) {
			children = new ArrayList<EntityDefinition>();
		}
		for (EntityDefinition entObj : component.getEntities()) {
			if (!entObj.getName().equals(entity.getName())) {

				String parentName = entObj.getParentEntityName();
				if (null != parentName && !parentName.isEmpty()) {
					if (parentName.equals(entity.getName())) {
						children.add(entObj);
						if (findSubChildren) {
							children = findChildren(component, entObj, children, true);
						}
					}
				}
			}
		}
		return children;
	}
	

	/**
	 * The recursion into the parent runs before this entity's loop, so ancestor entries are added
	 * first, all into one shared map. Only list attributes whose data type contains a dot are
	 * kept, and that data type is used as a full entity name. A value is null when the name does
	 * not resolve.
	 */
	public static Map<EntityAttributeDefinition, EntityDefinition> getMemEntities(ComponentDefinition component, EntityDefinition entity,
			Map<EntityAttributeDefinition, EntityDefinition> entityMap ) {

		if (null == entityMap) {
			entityMap = new HashMap<>();
		}
		
		String parentEntityName=entity.getParentEntityName();
		if(null!=parentEntityName && !parentEntityName.isEmpty()) {
			EntityDefinition parentEntity= EntityUtil.findEntityInComponent(component, parentEntityName);
			entityMap=getMemEntities(component,parentEntity,entityMap);
		}	

		for (EntityAttributeDefinition attributeDefinition : entity.getAttributes()) {
			if (attributeDefinition.isList()) {
				String entityFullName = attributeDefinition.getDataType();
				if(entityFullName.contains(".")){
					EntityDefinition memEntity = findEntityInComponent(component,entityFullName);
					entityMap.put(attributeDefinition, memEntity);
				}
			}
		}
		return entityMap;
	}
	
	/**
	 * The owner is given by the first attribute flagged isBelongsToRel, whose data type is read as
	 * the owner's full name. The result is null if there is no such attribute.
	 */
	public static EntityDefinition findOwnerEntity(ComponentDefinition component, String entityName) {
		EntityDefinition entity = findEntityInComponent(component, entityName);
		for (EntityAttributeDefinition attr : entity.getAttributes()) {
			if (attr.isBelongsToRel()) {
				return findEntityInComponent(component, attr.getDataType());
			}
		}
		return null;
	}
	/**
	 * 获取command接口中的每个参数对应的entity
	 * 
	 * @param component
	 * @param commandService
	 * @return
	 * @throws Exception
	 */
	public static Map<String, EntityDefinition> getCommandServiceMemEntities(ComponentDefinition component,
			CommandServiceDefinition commandService) throws Exception {
		// Keys are the relateName text before its last dot, so "Order.CartItem.quantity" is keyed
		// "Order.CartItem".
		Map<String, EntityDefinition> entityMap = new HashMap<String, EntityDefinition>();
		// Any failure is printed and then rethrown unchanged, so callers still receive the
		// original exception.
		try {

			List<CommandServiceParameter> commandServiceParameters = commandService.getParameters();
			if (null != commandServiceParameters && commandServiceParameters.size() > 0) {
				for (CommandServiceParameter parameter : commandService.getParameters()) {

					String relateName = parameter.getRelateName();
					if (null == relateName || relateName.isEmpty()) {
						continue;
					}
					int idx = relateName.lastIndexOf(".");

					String relatedEntityName = relateName.substring(0, idx);
					String[] relatedEntityNameAry = relatedEntityName.split("\\.");

					// Each segment's entity is put under the whole prefix key unless it is already
					// a map value, so later segments overwrite earlier ones. Tracing
					// "Order.CartItem": Order is put, then CartItem replaces it, giving
					// {"Order.CartItem": CartItem}. A later "Order.qty" then adds {"Order":
					// Order}, because Order is no longer a value.
					for (String aEntityName : relatedEntityNameAry) {
						EntityDefinition entity = EntityUtil.findEntityBySimpleNameInComponent(component, aEntityName);
						if (!entityMap.containsValue(entity)) {
							entityMap.put(relatedEntityName, entity);
						}
					}
				}
			}

			return entityMap;
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
	}

	/**
	 * Returns a complete method text: "public void name(params) throws BaseException", with
	 * ",JsonProcessingException" when events are published. The body runs in this order: load or
	 * create the main entity, bind member entities, emit setters, save, then optionally send an
	 * event. Parameters build up as comma-terminated "Type name," pieces that are trimmed at the
	 * end.
	 */
	public static String buildCommandService(ComponentDefinition component, EntityDefinition mainEntity,
			CommandServiceDefinition commandService) throws Exception {

		try {
			// The identifier comes from the top of the inheritance chain and names both the lookup
			// parameter and the self-association parent parameter.
			EntityAttributeDefinition mainIdentifier = getIdentifier(component, mainEntity);
			String param = "";
			Map<String, EntityDefinition> entityMap = getCommandServiceMemEntities(component, commandService);

			StringBuilder methodBody = new StringBuilder();
			// The generated code expects a repository field named after the entity, for example
			// Order gives orderRepository.
			String mainRepository = StringUtils.uncapitalize(mainEntity.getSimpleName()) + "Repository";
			String simpleName=StringUtils.uncapitalize(mainEntity.getSimpleName());
			// CREATE instantiates a new main entity, so no identifier parameter is added for it
			// here.
			if(commandService.getAction().equals(CommandServiceDefinition.Action.CREATE)) {
				
				methodBody.append("        "+mainEntity.getSimpleName()+" "+simpleName+" = new "+ mainEntity.getSimpleName()+"();\n");
				//handle self association
				if(EntityUtil.hasSelfAsscoiation(component, mainEntity)) {
					String parentFieldName = "parent"+StringUtils.capitalize(mainIdentifier.getName());
					param += mainIdentifier.getDataType() + " " + parentFieldName + ",";
					methodBody.append("       if(null!="+parentFieldName+" && "+parentFieldName+">0"+"){\n")
							.append("            Optional<"+mainEntity.getSimpleName() +"> parent"+mainEntity.getSimpleName()+"Optional = Optional.ofNullable("
									+mainRepository+".findOne("+parentFieldName+"));\n").append("            if(!parent"+mainEntity.getSimpleName()+"Optional.isPresent()){\n")
							.append("                throw new BusinessObjectNotFoundException("+mainEntity.getSimpleName()+".class.getName(),String.valueOf("+parentFieldName+"));\n")
							.append("            }\n")
							.append("            "+mainEntity.getSimpleName()+" parent"+mainEntity.getSimpleName()+" = parent"+mainEntity.getSimpleName()+"Optional.get();\n")
							.append("            "+simpleName+".setParent"+mainEntity.getSimpleName()+"("+"parent"+mainEntity.getSimpleName()+");\n")
							.append("        }\n");
					
				}
			}else {
				// For every action except CREATE, the main identifier becomes the first parameter.
				// The generated code loads the entity through findOne wrapped in Optional and
				// throws when it is absent.
				param = mainIdentifier.getDataType() + " " + mainIdentifier.getName() + ",";
				methodBody.append("        Optional<" + mainEntity.getSimpleName() + "> " + simpleName + "Optional = Optional.ofNullable("
						+ mainRepository + ".findOne(" + mainIdentifier.getName() + "));\n")
						.append("        if(!" + StringUtils.uncapitalize(simpleName + "Optional.isPresent()){\n"))
						.append("            throw new BusinessObjectNotFoundException(" + mainEntity.getSimpleName()
								+ ".class.getName(),String.valueOf(" + mainIdentifier.getName() + "));\n")
						.append("        }\n")
						.append("        " + mainEntity.getSimpleName() + " " + simpleName + " = "
								+ simpleName + "Optional.get();\n");
				
			}
			
			// lastEntity is not reassigned in the loop, so every member's relation name and list
			// getter are resolved against the main entity variable.
			EntityDefinition lastEntity = mainEntity;
			String lastEntityName = StringUtils.uncapitalize(simpleName);
			if (!entityMap.isEmpty()) {

				// HashMap value order is unspecified, so member identifier parameters appear in
				// hash order, not path order.
				for (EntityDefinition entity : entityMap.values()) {

					EntityAttributeDefinition identifier = getIdentifier(component, entity);
					// Apart from CREATE, each member entity other than the main one adds its own
					// identifier parameter.
					if (!commandService.getAction().equals(CommandServiceDefinition.Action.CREATE) && !entity.equals(mainEntity)) {
						// no need to pass identifier if action is create, the main one is passed above
						param += identifier.getDataType() + " " + identifier.getName() + ",";
					}

					// don't process main entity
					if (entity.equals(mainEntity)) {
						continue;
					}
					// get relation name
					String relationName = findRelationName(component, lastEntity, entity);
					// build list such as cartItemList=order.getCartItemList();
					String listName = StringUtils.uncapitalize(entity.getSimpleName()) + "List";

					// CREATE emits a fresh list holding one new member instance, named by the
					// uncapitalized simple name.
					if (commandService.getAction().equals(CommandServiceDefinition.Action.CREATE)) {
						methodBody.append("        List<" + entity.getName() + "> " + " " + listName + " = new ArrayList();\n");
						methodBody.append("        " + entity.getName() + " "
								+ StringUtils.uncapitalize(entity.getSimpleName()) + "= new " + entity.getName() + "();\n");
						methodBody.append("        " + listName + ".add("
								+ StringUtils.uncapitalize(entity.getSimpleName()) + ");\n");
					} else {
						// Otherwise the generated loop scans the main entity's list for the
						// element whose identifier equals the parameter. The variable stays null
						// when nothing matches.
						methodBody.append("        List<" + entity.getName() + "> " + " " + listName + " = " + lastEntityName
								+ ".get" + relationName + "List();\n");

						// build a loop that finds the entity of the current list by identifier
						methodBody.append("        " + entity.getName() + " "
								+ StringUtils.uncapitalize(entity.getSimpleName()) + "= null;\n");
						methodBody.append("        for (" + entity.getName() + " entity : " + listName + "){\n");
						methodBody.append("            if(entity.get" + StringUtils.capitalize(identifier.getName()) + "()" + ".equals("
								+ identifier.getName() + ")){\n");
						methodBody.append("                " + StringUtils.uncapitalize(entity.getSimpleName()) + " = entity;\n");
						methodBody.append("                break;\n");
						methodBody.append("            }\n");
						methodBody.append("        }\n");
					}

				}
			}

//handle set attributes
			for (CommandServiceParameter parameter : commandService.getParameters()) {
				// Parameters with an empty valueFrom produce neither a setter nor a parameter.
				if (parameter.getValueFrom().isEmpty()) {
					continue;
				}

				String relateName = parameter.getRelateName();
				String entityName;
				EntityDefinition entity;
				// The target entity is the map entry for the prefix, and the variable is its last
				// segment. For example, "Order.CartItem.quantity" uses
				// entityMap.get("Order.CartItem") and the variable cartItem. Without a relateName,
				// the main entity is the target.
				if (null != relateName && !relateName.isEmpty()) {
					int idx = relateName.lastIndexOf(".");
					String relatedEntityName = relateName.substring(0, idx);
					idx = relatedEntityName.lastIndexOf(".");
					entityName = relatedEntityName.substring(idx + 1);
					entity = entityMap.get(relatedEntityName);

				} else {
					entity = mainEntity;
					entityName = mainEntity.getSimpleName();
				}

				entityName = StringUtils.uncapitalize(entityName);
				
				// Searched through the parent chain, so inherited attributes are found. The result
				// may be null, which drives the fallback types below.
				EntityAttributeDefinition attr = getAttributeIncludeParentByName(component, entity, parameter.getName());				
				String attrName = parameter.getName();
				String value;
				// ParameterValue becomes a method parameter: names ending "IdList" are typed
				// List<Long>, unknown attributes Long, and others the attribute's data type. An
				// enum attribute is wrapped, so for full name com.x.Order with enum "status" the
				// value becomes com.x.Order.Status.valueOf(status).
				if (parameter.getValueFrom().equals("ParameterValue")) {
					String dataType;
					if(attrName.endsWith("IdList")) {
						dataType="List<Long>";
					}else {
						if (null == attr) {
							dataType ="Long";
						} else {
							dataType = attr.getDataType();
						}
					}
					param += dataType + " " + attrName + ",";
					value = attrName;
					if (null != attr && null != attr.getAttrEnum()) {
						String enumName = StringUtils.capitalize(attr.getAttrEnum().getName());
						value = entity.getName() + "." + enumName + ".valueOf(" + value + ")";
					}
				} else // fixed value
				{
					// Any other source inserts parameter.getValue() literally, or as a constant of
					// the attribute's enum, for example com.x.Order.Status.PAID.
					value = parameter.getValue();
					if (null != attr && null != attr.getAttrEnum()) {
						String enumName = StringUtils.capitalize(attr.getAttrEnum().getName());
						value = entity.getName() + "." + enumName + "." + value;
					}
				}

				// The setter is named from the capitalized parameter name, so quantity becomes
				// setQuantity on the chosen variable.
				methodBody.append("        " + entityName + ".set" + StringUtils.capitalize(attrName) + "(" + value + ");\n");
			}

//save main entity
			methodBody.append("        " + mainRepository + ".save(" + StringUtils.uncapitalize(mainEntity.getSimpleName())
					+ ");\n");
			// The topic is the component name plus the command name. The message is the main
			// entity serialized with ObjectMapper, and the generated code expects a kafkaTemplate
			// field.
			if (commandService.isPublishEvent()) {
				String eventName = component.getName() + "." + commandService.getName();
				// a created root has no identifier parameter, its saved entity holds it
				String eventKey = commandService.getAction().equals(CommandServiceDefinition.Action.CREATE)
						? simpleName + ".get" + StringUtils.capitalize(mainIdentifier.getName()) + "()" : mainIdentifier.getName();
				methodBody.append("        kafkaTemplate.send(\"" + eventName + "\",String.valueOf(" + eventKey
						+ "), new ObjectMapper().writeValueAsString(" + StringUtils.uncapitalize(mainEntity.getSimpleName()) + "));\n");
			}

			// Drops the trailing comma. With no parameters, param stays empty and the signature
			// has empty parentheses.
			if (param.endsWith(",")) {
				param = param.substring(0, param.length() - 1);
			}

			StringBuilder method = new StringBuilder();
			method.append("public void " + commandService.getName()).append("(").append(param).append(")")
					.append(" throws BaseException");
			// The extra exception is declared because the generated writeValueAsString call throws
			// JsonProcessingException.
			if (commandService.isPublishEvent()) {
				method.append(",JsonProcessingException{\n");
			} else {
				method.append("{\n");
			}

			method.append(methodBody.toString()).append("    }\n");

			return method.toString();

		} catch (Exception e) {
			e.printStackTrace();
			throw e;

		}
	}

	/**
	 * Interface counterpart of buildCommandService: the same kind of signature, ending in ";",
	 * with no body. Identifier parameters come only from the entities in the member map, added in
	 * map order for every action except CREATE. No self-association parent parameter is added
	 * here.
	 */
	public static String buildCommandApi(ComponentDefinition component, EntityDefinition mainEntity,
			CommandServiceDefinition commandService) throws Exception {

		try {
			String param = "";
			Map<String, EntityDefinition> entityMap = getCommandServiceMemEntities(component, commandService);

			StringBuilder methodBody = new StringBuilder();
			if (!entityMap.isEmpty()) {

				for (EntityDefinition entity : entityMap.values()) {

					EntityAttributeDefinition identifier = getIdentifier(component, entity);
					if (!commandService.getAction().equals(CommandServiceDefinition.Action.CREATE)) {
						// no need to pass identifier if action is create
						param += identifier.getDataType() + " " + identifier.getName() + ",";
					}

					// don't process main entity
					if (entity.equals(mainEntity)) {
						continue;
					}

				}

			}

//handle attribute parameters
			for (CommandServiceParameter parameter : commandService.getParameters()) {
				if (parameter.getValueFrom().isEmpty()) {
					continue;
				}

				String relateName = parameter.getRelateName();
				EntityDefinition entity;
				// Only the map lookup matters here; the entity decides where the attribute type is
				// searched.
				if (null != relateName && !relateName.isEmpty()) {
					int idx = relateName.lastIndexOf(".");
					String relatedEntityName = relateName.substring(0, idx);
					entity = entityMap.get(relatedEntityName);

				} else {
					entity = mainEntity;
				}

				EntityAttributeDefinition attr = getAttributeIncludeParentByName(component, entity, parameter.getName());				
				String attrName = parameter.getName();
				if (parameter.getValueFrom().equals("ParameterValue")) {
					String dataType;
					if (attrName.endsWith("IdList")) {
						dataType = "List<Long>";
					} else {
						if (null == attr) {
							dataType = "Long";
						} else {
							dataType = attr.getDataType();
						}
					}
					param += dataType + " " + attrName + ",";
				}
			}

			if (param.endsWith(",")) {
				param = param.substring(0, param.length() - 1);
			}

			StringBuilder method = new StringBuilder();
			method.append("void " + commandService.getName()).append("(").append(param).append(")").append(" throws BaseException");
			if (commandService.isPublishEvent()) {
				method.append(",JsonProcessingException;\n");
			} else {
				method.append(";\n");
			}

			method.append(methodBody.toString());
			return method.toString();

		} catch (Exception e) {
			e.printStackTrace();
			throw e;

		}
	}

	/**
	 * Returns only the comma-joined parameter list that buildCommandApi wraps in a signature,
	 * built the same way, so the two stay aligned.
	 */
	public static String buildCommandApiParam(ComponentDefinition component, EntityDefinition mainEntity,
			CommandServiceDefinition commandService) throws Exception {

		try {
			String param = "";
			Map<String, EntityDefinition> entityMap = getCommandServiceMemEntities(component, commandService);

			if (!entityMap.isEmpty()) {

				for (EntityDefinition entity : entityMap.values()) {

					EntityAttributeDefinition identifier = getIdentifier(component, entity);
					if (!commandService.getAction().equals(CommandServiceDefinition.Action.CREATE)) {
						// no need to pass identifier if action is create
						param += identifier.getDataType() + " " + identifier.getName() + ",";
					}

					// don't process main entity
					if (entity.equals(mainEntity)) {
						continue;
					}

				}

			}

//handle attribute parameters
			for (CommandServiceParameter parameter : commandService.getParameters()) {
				if (parameter.getValueFrom().isEmpty()) {
					continue;
				}

				String relateName = parameter.getRelateName();
				EntityDefinition entity;
				if (null != relateName && !relateName.isEmpty()) {
					int idx = relateName.lastIndexOf(".");
					String relatedEntityName = relateName.substring(0, idx);
					entity = entityMap.get(relatedEntityName);

				} else {
					entity = mainEntity;
				}

				EntityAttributeDefinition attr = getAttributeIncludeParentByName(component, entity, parameter.getName());				
				String attrName = parameter.getName();
				if (parameter.getValueFrom().equals("ParameterValue")) {
					String dataType;
					if (attrName.endsWith("IdList")) {
						dataType = "List<Long>";
					} else {
						if (null == attr) {
							dataType = "Long";
						} else {
							dataType = attr.getDataType();
						}
					}
					param += dataType + " " + attrName + ",";
				}
			}

			if (param.endsWith(",")) {
				param = param.substring(0, param.length() - 1);
			}

			return param;

		} catch (Exception e) {
			e.printStackTrace();
			throw e;

		}
	}

	/**
	 * Names only, in the same order as buildCommandApiParam: identifier names in map order, then
	 * each ParameterValue parameter name. No attribute lookup is needed, since types are not
	 * emitted.
	 */
	public static List<String> buildCommandApiParamNames(ComponentDefinition component, EntityDefinition mainEntity,
			CommandServiceDefinition commandService) throws Exception {

		try {
			List<String> params = new ArrayList<>();
			Map<String, EntityDefinition> entityMap = getCommandServiceMemEntities(component, commandService);

			if (!entityMap.isEmpty()) {

				for (EntityDefinition entity : entityMap.values()) {

					EntityAttributeDefinition identifier = getIdentifier(component, entity);
					if (!commandService.getAction().equals(CommandServiceDefinition.Action.CREATE)) {
						// no need to pass identifier if action is create
						params.add(identifier.getName());
					}

					// don't process main entity
					if (entity.equals(mainEntity)) {
						continue;
					}

				}

			}

//handle attribute parameters
			for (CommandServiceParameter parameter : commandService.getParameters()) {
				if (parameter.getValueFrom().isEmpty()) {
					continue;
				}

				String attrName = parameter.getName();
				if (parameter.getValueFrom().equals("ParameterValue")) {
					params.add(attrName);
				}
			}

			return params;

		} catch (Exception e) {
			e.printStackTrace();
			throw e;

		}
	}

	/**
	 * Looks for a Composition in which the related entity is the source and the main entity is the
	 * target. It returns the capitalized source relation name, or the related entity's simple name
	 * when that name is blank. For example, CartItem into Order with no name gives "CartItem". The
	 * result is null when there is no such association.
	 */
	public static String findRelationName(ComponentDefinition component, EntityDefinition mainEntity,
			EntityDefinition relatedEntity) {

		for (Association association : component.getAssociations()) {
			if (association.getType().equals("Composition") && association.getSourceClassId().equals(relatedEntity.getId())
					&& association.getTargetClassId().equals(mainEntity.getId())) {
				String relationName = association.getSourceRelationName();
				if (null == relationName || relationName.isEmpty()) {
					return StringUtils.capitalize(relatedEntity.getSimpleName());
				} else {
					return StringUtils.capitalize(relationName);
				}
			}
		}

		return null;
	}

	/**
	 * Searches own attributes only, first match by name. getAttributeIncludeParentByName also
	 * searches ancestors.
	 */
	public static EntityAttributeDefinition getAttributeByName(EntityDefinition entity, String attrName) {
		for (EntityAttributeDefinition attributeDefinition : entity.getAttributes()) {
			if (attributeDefinition.getName().equals(attrName)) {
				return attributeDefinition;
			}
		}
		return null;
	}

	/**
	 * Returns the first own attribute whose data type string equals the given type exactly.
	 */
	public static EntityAttributeDefinition getAttributeByEntityAttrType(EntityDefinition entity, String attrDataType) {
		for (EntityAttributeDefinition attributeDefinition : entity.getAttributes()) {
			if (attributeDefinition.getDataType().equals(attrDataType)) {
				return attributeDefinition;
			}
		}
		return null;
	}

	/**
	 * Own attributes are checked before the parent's, so a child attribute hides a same-named
	 * ancestor attribute. The result is null when the chain ends without a match.
	 */
	public static EntityAttributeDefinition getAttributeIncludeParentByName(ComponentDefinition component,
			EntityDefinition entity, String attrName) {
		for (EntityAttributeDefinition attributeDefinition : entity.getAttributes()) {
			if (attributeDefinition.getName().equals(attrName)) {
				return attributeDefinition;
			}
		}

		String parentEntityName = entity.getParentEntityName();
		if (null != parentEntityName && !parentEntityName.isEmpty()) {
			EntityDefinition parent = findEntityInComponent(component, parentEntityName);
			return getAttributeIncludeParentByName(component, parent, attrName);

		}

		return null;

	}

	/**
	 * Starts the accumulating overload with a new list.
	 */
	public static List<EntityAttributeDefinition> getAttributesIncludeParent(ComponentDefinition component,
			EntityDefinition entity) {
		return getAttributesIncludeParent(component, entity, null);
	}

	/**
	 * ManyToOne relation attributes are left out. The order runs from child attributes to the
	 * topmost ancestor's, and a supplied list is appended to and returned.
	 */
	public static List<EntityAttributeDefinition> getAttributesIncludeParent(ComponentDefinition component, EntityDefinition entity,
			List<EntityAttributeDefinition> attributes) {

		if (null == attributes) {
			attributes = new ArrayList<EntityAttributeDefinition>();
		}

		for (EntityAttributeDefinition attr : entity.getAttributes()) {
			if (null != attr.getRelationType() && attr.getRelationType().equals("ManyToOne")) {
				continue;
			}
			attributes.add(attr);
		}

		String parentEntityName = entity.getParentEntityName();
		if (null != parentEntityName && !parentEntityName.isEmpty()) {
			EntityDefinition parent = findEntityInComponent(component, parentEntityName);
			return getAttributesIncludeParent(component, parent, attributes);

		}

		return attributes;

	}

	/**
	 * Defers to the parent by name first, then to a Generalization parent, so only the hierarchy's
	 * top entity supplies the identifier: its first isIdentifier attribute. The result is null for
	 * a null entity or when the top entity has no identifier.
	 */
	public static EntityAttributeDefinition getIdentifier(ComponentDefinition component, EntityDefinition entity) {
		if (null == entity) {
			return null;
		}
		
		if (null != entity.getParentEntityName() && !entity.getParentEntityName().isEmpty()) {
			EntityDefinition parent = findEntityInComponent(component, entity.getParentEntityName());
			return getIdentifier(component, parent);
		}

		EntityDefinition parent = findParentEntityFromOOM(component, entity);
		if (null != parent) {
			return getIdentifier(component, parent);
		}

		for (EntityAttributeDefinition attributeDefinition : entity.getAttributes()) {
			if (attributeDefinition.isIdentifier()) {
				return attributeDefinition;
			}
		}
		return null;

	}

	/**
	 * True when any Generalization association targets this entity, that is, when it is some
	 * entity's parent.
	 */
	public static boolean hasChildren(ComponentDefinition component, EntityDefinition entity) {

		for (Association association : component.getAssociations()) {
			if (association.getType().equals("Generalization") && association.getTargetClassId().equals(entity.getId())) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * A SelfAssociation targeting this entity makes buildCommandService add a parent id parameter
	 * and lookup on CREATE.
	 */
	public static boolean hasSelfAsscoiation(ComponentDefinition component, EntityDefinition entity) {

		for (Association association : component.getAssociations()) {
			if (association.getType().equals("SelfAssociation")
					&& association.getTargetClassId().equals(entity.getId())) {
				return true;
			}
		}
		return false;
	}


	/**
	 * Returns the first entity flagged root, or null.
	 */
	public static EntityDefinition getRootEntity(ComponentDefinition component) {

		for (EntityDefinition entity : component.getEntities()) {
			if (entity.isRoot()) {
				return entity;
			}
		}
		return null;
	}

	/**
	 * Walks up parent names and returns true once one equals the root's full name. An entity
	 * without a parent name, including the root itself, gives false.
	 */
	public static boolean isRootChildren(ComponentDefinition component, EntityDefinition rootEntity, EntityDefinition entity) {
		String parentEntityName = entity.getParentEntityName();
		if (null != parentEntityName && !parentEntityName.isEmpty()) {
			if (parentEntityName.equals(rootEntity.getName())) {
				return true;
			}
			EntityDefinition parent = EntityUtil.findEntityInComponent(component, parentEntityName);
			return isRootChildren(component, rootEntity, parent);

		} else {
			return false;
		}
	}

	/**
	 * Returns "" unless at least one parameter is nullable. Each isParameter entry adds " ( :p is
	 * null or a.p COND :p)" when nullable, where COND defaults to "=", followed by its relation
	 * text. For example, name, nullable, "like", "AND" gives " ( :name is null or a.name like
	 * :name) AND ".
	 */
	@Deprecated
	public static String generateQuery(String entityName, QueryServiceDefinition queryService) throws Exception {
		boolean needBuild = false;
		for (QueryServiceParameter parameter : queryService.getParameters()) {
			Boolean isNullable = parameter.getIsNullable();
			if (null != isNullable && isNullable) {
				needBuild = true;
				break;
			}
		}

		if (!needBuild) {
			return "";
		}

		StringBuilder queryString = new StringBuilder();
		queryString.append("@Query(\"SELECT a FROM ").append(entityName).append(" a ").append(" WHERE ");
		String sort = "";

		for (QueryServiceParameter parameter : queryService.getParameters()) {

			Boolean isParameter = parameter.getIsParameter();
			if (null != isParameter && isParameter) {

				queryString.append(" (");

				Boolean isNullable = parameter.getIsNullable();
				if (null != isNullable && isNullable) {
					queryString.append(" :").append(parameter.getName()).append(" is null or");
				}

				String condition = parameter.getCondition();
				if (null == condition || condition.isEmpty()) {
					condition = "=";
				}

				queryString.append(" a.").append(parameter.getName()).append(" ").append(condition).append(" :")
						.append(parameter.getName()).append(")");

				if (null != parameter.getRelation()) {
					queryString.append(" ").append(parameter.getRelation()).append(" ");
				}

			}

			// Sort terms come from every parameter with a sort value, including non-parameters.
			// Each field is the name after camelCase2UnderScore, lowercased and then capitalized,
			// prefixed with "a.".
			String paramSort = parameter.getSort();
			if (null != paramSort && !paramSort.isEmpty()) {
				sort += "a." + StringUtils.capitalize(CamelCaseStringUtil.camelCase2UnderScore(parameter.getName()).toLowerCase())
						+ " " + paramSort + ",";
			}

		}

		if (!sort.isEmpty()) {
			sort = sort.substring(0, sort.length() - 1);
			queryString.append("Order By ").append(sort);
		}
		queryString.append("\")");

		return queryString.toString();
	}

	/**
	 * Returns the first attribute of the main entity whose data type is the member's full name,
	 * the attribute that holds the member.
	 */
	public static EntityAttributeDefinition getMemberAttribute(EntityDefinition mainEntity, EntityDefinition memberEntity) {
		for (EntityAttributeDefinition attr : mainEntity.getAttributes()) {
			if (attr.getDataType().equals(memberEntity.getName())) {
				return attr;
			}
		}
		return null;
	}

	
	/**
	 * Lists the entity's full name, then its ancestors upward, skipping names already present.
	 * Recursion stops at a missing parent or at a name already listed, so repeated names in the
	 * chain end the walk.
	 */
	public static List<String> getEntityNameListIncludeParent(ComponentDefinition component, EntityDefinition entity, List<String> retList) {
		if (null == retList) {
			retList = new ArrayList<String>();
		}

		if (!retList.contains(entity.getName())) {
			retList.add(entity.getName());
		}

		String parentName = entity.getParentEntityName();
		if (null != parentName && !parentName.isEmpty()) {
			EntityDefinition parent = findEntityInComponent(component, parentName);
			if (null != parent && !retList.contains(parentName)) {
				retList.add(parentName);
				return getEntityNameListIncludeParent(component, parent, retList);

			}
		}
		return retList;
	}
	
}
