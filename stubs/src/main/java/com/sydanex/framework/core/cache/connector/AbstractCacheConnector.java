// Part of the stand-in for the maker's cache connectors (not available): common base of the connector classes.
package com.sydanex.framework.core.cache.connector;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sydanex.framework.core.obj.ResultReturnT;

import java.util.Collections;
import java.util.Map;

/** Keeps the connector info and reads its address, password and JSON settings. */
public abstract class AbstractCacheConnector implements CacheConnector {

    private final CacheConnectorInfoObj info;
    private Map<String, Object> conf;

    protected AbstractCacheConnector(CacheConnectorInfoObj info) {
        this.info = info;
    }

    @Override
    public CacheConnectorInfoObj getConnectorInfo() {
        return info;
    }

    @Override
    public ResultReturnT<String> test() {
        return result(200, "ok");
    }

    @Override
    public void destroy() {
    }

    /** Host of connAddr ("host:port", the first of a comma-separated list). */
    protected String host() {
        String a = firstAddr();
        int i = a.lastIndexOf(':');
        return i > 0 ? a.substring(0, i) : a;
    }

    protected int port() {
        String a = firstAddr();
        int i = a.lastIndexOf(':');
        return i > 0 ? Integer.parseInt(a.substring(i + 1).trim()) : 6379;
    }

    protected String password() {
        String p = info.getConnAuthInfo();
        return p == null || p.trim().isEmpty() ? null : p.trim();
    }

    /** Integer setting from connConfInfo (JSON object). */
    @SuppressWarnings("unchecked")
    protected int conf(String key, int def) {
        if (conf == null) {
            String json = info.getConnConfInfo();
            try {
                conf = json == null || json.trim().isEmpty() ? Collections.<String, Object>emptyMap()
                        : new ObjectMapper().readValue(json, Map.class);
            } catch (Exception e) {
                conf = Collections.emptyMap();
            }
        }
        Object v = conf.get(key);
        if (v == null) return def;
        try {
            return Integer.parseInt(String.valueOf(v).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    protected static ResultReturnT<String> result(int code, String msg) {
        ResultReturnT<String> rt = new ResultReturnT<String>();
        rt.setCode(code);
        rt.setMsg(msg);
        return rt;
    }

    private String firstAddr() {
        String a = info.getConnAddr();
        if (a == null || a.trim().isEmpty()) return "127.0.0.1:6379";
        return a.split(",")[0].trim();
    }
}
