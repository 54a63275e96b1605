// Stand-in for the maker's com.sydanex.framework.core.cache.connector.CacheConnectorInfoObj (not available); written from this project's callers.
package com.sydanex.framework.core.cache.connector;

import java.io.Serializable;

/**
 * Describes a cache connector: connObjType picks the connector class ("JredisPool", "RedisTemplate", or a local
 * "Map"), connAddr is "host:port", connAuthInfo the password, connConfInfo optional JSON settings
 * ({"database":0,"timeout":2000,"maxTotal":8,"maxIdle":8}).
 */
public class CacheConnectorInfoObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String mark;
    private String desc;
    private String cacheType;
    private String connObjType;
    private String connObjMark;
    private String connAddr;
    private String connAuthInfo;
    private String connConfInfo;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getMark() { return mark; }
    public void setMark(String mark) { this.mark = mark; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getCacheType() { return cacheType; }
    public void setCacheType(String cacheType) { this.cacheType = cacheType; }
    public String getConnObjType() { return connObjType; }
    public void setConnObjType(String connObjType) { this.connObjType = connObjType; }
    public String getConnObjMark() { return connObjMark; }
    public void setConnObjMark(String connObjMark) { this.connObjMark = connObjMark; }
    public String getConnAddr() { return connAddr; }
    public void setConnAddr(String connAddr) { this.connAddr = connAddr; }
    public String getConnAuthInfo() { return connAuthInfo; }
    public void setConnAuthInfo(String connAuthInfo) { this.connAuthInfo = connAuthInfo; }
    public String getConnConfInfo() { return connConfInfo; }
    public void setConnConfInfo(String connConfInfo) { this.connConfInfo = connConfInfo; }
}
