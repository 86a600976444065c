/*
 * Describes one query service: a name that may carry bracketed parameter text, two flags, and an
 * ordered parameter list. Helper methods derive from these fields the bare service name and two
 * comma-joined strings built only from parameters whose isParameter is TRUE. EntityDefinition
 * finds query services through the bare name.
 */
package com.ai.abc.studio.model;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询服务
 */

public class QueryServiceDefinition {
    /**
     * 查询服务名称
     */
    private String name;
    /**
     * 是否创建查询model
     */
    private boolean isCreateQueryModel = false;
    /**
     * 是否创建类型查询
     */
    private boolean isTypeQuery = false;
    /**
     * 查询参数
     */
    private List<QueryServiceParameter> parameters = new ArrayList<>();
    
    /**
     * 查找查询服务中的指定名称的参数
     *
     * @param parameterName 参数名称
     * @return 返回参数定义
     */
    @JsonIgnore
    public QueryServiceParameter getParameterByName(String parameterName) {
        // Linear scan in list order; the first parameter with an equal name wins, and null means
        // none.
        for (QueryServiceParameter parameter : getParameters()) {
            if (parameter.getName().equals(parameterName)) {
                return parameter;
            }
        }
        return null;
    }
    
    /**
     * 获取参照查询接口名称,去掉附带参数
     *
     * @return 参照查询接口
     */
    @JsonIgnore
    public String getSimpleName() {
        // Cuts at the first opening bracket. For example, findByName(String name) has the bracket
        // at index 10 and yields findByName, while a name with no bracket is returned whole. A
        // null name throws NullPointerException.
        int first = name.indexOf("(");
        if (first < 0) {
            return name;
        }
        return name.substring(0, first);
    }
    
    /**
     * 格式化查询服务参数字符串
     *
     * @return 返回查询服务的参数定义，形如 type name,type name
     */
    @JsonIgnore
    public String getParameterDefString() {
        // Keeps only parameters whose isParameter is Boolean.TRUE; null and FALSE are skipped
        // alike. For example, (String code, TRUE), (Long id, null), (int age, TRUE) yields String
        // code,int age. The trailing comma is removed, and no qualifying parameters gives an empty
        // string.
        StringBuilder paramString = new StringBuilder();
        for (QueryServiceParameter parameter : parameters) {
            if (Boolean.TRUE.equals(parameter.getIsParameter())) {
                paramString.append(parameter.getType()).append(" ").append(parameter.getName()).append(",");
            }
        }
        if (paramString.toString().endsWith(",")) {
            paramString.deleteCharAt(paramString.length() - 1);
        }
        return paramString.toString();
    }
    
    /**
     * 获取查询服务的参数名称列表
     *
     * @return 返回以逗号分隔的参数名称
     */
    @JsonIgnore
    public String getParameterString() {
        // Same filter and comma handling as getParameterDefString but writes names only. The
        // example above yields code,age, in list order.
        StringBuilder paramString = new StringBuilder();
        for (QueryServiceParameter parameter : parameters) {
            if (Boolean.TRUE.equals(parameter.getIsParameter())) {
                paramString.append(parameter.getName()).append(",");
            }
        }
        if (paramString.toString().endsWith(",")) {
            paramString.deleteCharAt(paramString.length() - 1);
        }
        return paramString.toString();
    }
    
    public String getName() {
        return this.name;
    }
    
    public boolean isCreateQueryModel() {
        return this.isCreateQueryModel;
    }
    
    public boolean isTypeQuery() {
        return this.isTypeQuery;
    }
    
    public List<QueryServiceParameter> getParameters() {
        return this.parameters;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setCreateQueryModel(boolean isCreateQueryModel) {
        this.isCreateQueryModel = isCreateQueryModel;
    }
    
    public void setTypeQuery(boolean isTypeQuery) {
        this.isTypeQuery = isTypeQuery;
    }
    
    public void setParameters(List<QueryServiceParameter> parameters) {
        this.parameters = parameters;
    }
}
