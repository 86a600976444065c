/*
 * Describes one command service on an entity: its name, the Action it performs, whether it
 * publishes an event and under which event name, and its ordered parameter list. Both parameter
 * lookups scan the same list that getParameters returns. Parameters added through that getter are
 * seen by the next lookup, and the first entry that matches wins. EntityDefinition keeps these
 * definitions in its commandServices list and finds them by name.
 */
package com.ai.abc.studio.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * 命令服务
 */

public class CommandServiceDefinition {
    /**
     * 命令名称
     */
    private String name;
    /**
     * 是否发布事件
     */
    private boolean publishEvent;
    /**
     * 事件名称
     */
    private String eventName;
    /**
     * action 值包括:CREATE, CREATE_WITH_MEMBER, UPDATE, DELETE, CREATE_MEMBER, UPDATE_MEMBER, DELETE_MEMBER
     */
    private Action action;
    
    /**
     * 参数
     */
    private List<CommandServiceParameter> parameters = new ArrayList<CommandServiceParameter>();
    
    /**
     * 查找命令服务定义中的指定名称的参数
     *
     * @param parameterName 参数名称
     * @return 返回参数定义
     */
    @JsonIgnore
    public CommandServiceParameter getParameterByName(String parameterName) {
        // Linear scan in list order. When two parameters share a name, the earlier one is
        // returned, and null means no match. Each parameter's name must be non-null, because
        // equals is called on it, not on the argument.
        for (CommandServiceParameter parameter : getParameters()) {
            if (parameter.getName().equals(parameterName)) {
                return parameter;
            }
        }
        return null;
    }
    
    /**
     * 查找命令服务定义中的指定关联名称的参数
     *
     * @param parameterRelateName 参数关联名称
     * @return 返回参数定义
     */
    @JsonIgnore
    public CommandServiceParameter getParameterByRelateName(String parameterRelateName) {
        // Same scan as getParameterByName, but keyed on relateName. A parameter met before the
        // match whose relateName is null throws NullPointerException, since equals is called on
        // that value.
        for (CommandServiceParameter parameter : getParameters()) {
            if (parameter.getRelateName().equals(parameterRelateName)) {
                return parameter;
            }
        }
        return null;
    }
    
    public String getName() {
        return this.name;
    }
    
    public boolean isPublishEvent() {
        return this.publishEvent;
    }
    
    public String getEventName() {
        return this.eventName;
    }
    
    public Action getAction() {
        return this.action;
    }
    
    /**
     * Returns the live list, not a copy. It starts as an empty ArrayList, so it is non-null unless
     * setParameters was given null, in which case both lookups throw.
     */
    public List<CommandServiceParameter> getParameters() {
        return this.parameters;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setPublishEvent(boolean publishEvent) {
        this.publishEvent = publishEvent;
    }
    
    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
    
    public void setAction(Action action) {
        this.action = action;
    }
    
    public void setParameters(List<CommandServiceParameter> parameters) {
        this.parameters = parameters;
    }
    
    /**
     * action 值
     */
    public enum Action {
        /**
         * 创建聚合跟
         */
        CREATE,
        /**
         * 创建聚合跟同时创建成员对象
         */
        CREATE_WITH_MEMBER,
        /**
         * 修改聚合跟
         */
        UPDATE,
        /**
         * 删除聚合跟
         */
        DELETE,
        /**
         * 在原有聚合跟的基础上创建成员对象
         */
        CREATE_MEMBER,
        /**
         * 在原有聚合跟的基础上修改成员对象字段值
         */
        UPDATE_MEMBER,
        /**
         * 在原有聚合跟的基础上删除成员对象
         */
        DELETE_MEMBER,
    }
}
