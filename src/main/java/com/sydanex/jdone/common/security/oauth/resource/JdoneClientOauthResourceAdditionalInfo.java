/*
 * Serializable holder of extra client settings: an app mark, a user-info flag defaulting to false,
 * an authorization type with a validity window, and a free-form property map that the add and
 * lookup helpers reach through a lazily filled getter.
 */
package com.sydanex.jdone.common.security.oauth.resource;

import com.sydanex.framework.core.utils.StringUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class JdoneClientOauthResourceAdditionalInfo implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    private String appMark;             
    
    private Boolean isNeedUserInfo = false;
     
    private String sqlx;                // authorization type
    
    private Long   sqsxKssj;            // authorization validity start time
    private Long   sqsxJzsj;            // authorization validity end time
    
    private Map<String, Object> additionalProps;  

    
    public String getAppMark() {
        return appMark;
    }

    public void setAppMark(String appMark) {
        this.appMark = appMark;
    }

    public Boolean getIsNeedUserInfo() {
        return isNeedUserInfo;
    }

    public void setIsNeedUserInfo(Boolean isNeedUserInfo) {
        this.isNeedUserInfo = isNeedUserInfo;
    }

    public String getSqlx() {
        return sqlx;
    }

    public void setSqlx(String sqlx) {
        this.sqlx = sqlx;
    }

    public Long getSqsxKssj() {
        return sqsxKssj;
    }

    public void setSqsxKssj(Long sqsxKssj) {
        this.sqsxKssj = sqsxKssj;
    }

    public Long getSqsxJzsj() {
        return sqsxJzsj;
    }

    public void setSqsxJzsj(Long sqsxJzsj) {
        this.sqsxJzsj = sqsxJzsj;
    }

    
    public Map<String, Object> getAdditionalProps() {
        // Creates an empty map on first use, so the result is never null and can be written to
        // directly.
        if(additionalProps == null) {
            additionalProps = new HashMap<String, Object>(0);
        }
        return additionalProps;
    }

    public void setAdditionalProps(Map<String, Object> additionalProps) {
        this.additionalProps = additionalProps;
        // A null argument is replaced by an empty map rather than stored.
        if(this.additionalProps == null)
            this.additionalProps = new HashMap<String, Object>(0);
    }
    
    public void addAdditionalProps(Map<String, Object> propsMap) {
        // A null map is ignored; existing keys are overwritten by putAll.
        if(propsMap != null)
            this.getAdditionalProps().putAll(propsMap);
    }
    
    public void addAdditionalProp(String propName, Object value) {
        // Names failing the non-empty check are dropped silently; a null value is still stored
        // under a valid name.
        if(StringUtils.isNotEmpty(propName))
            this.getAdditionalProps().put(propName, value);
    }
    
    public Object getAdditionalProp(String infoFieldName){
        // Returns null for a rejected name, a missing key and a stored null value alike, so
        // callers cannot tell them apart.
        if(StringUtils.isNotEmpty(infoFieldName)) 
            return this.getAdditionalProps().get(infoFieldName);
        return null;
    }
    
    
}
