/*
 * Serializable record of a client application and the root URLs it is reached by, with an isdel
 * flag marking deletion. Each String setter trims its value and keeps null as null, so text stored
 * through setters never has leading or trailing whitespace. Dates and Integers are stored as
 * given, without checks.
 */
package com.sydanex.frwsServer.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 客户端应用
 */
public class FrwsClientApp implements Serializable {
	/**
	 * Fixed at 1; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

    private String id;

    /**
     * 应用名称
     */
    private String appName;

    /**
     * 应用标示
     */
    private String appMark;

    /**
     * 客户端对外请求信息的root路径
     */
    private String clientRootUrl;

    /**
     * 客户端对外(dubbo)请求对外联系的root路径
     */
    private String clientDubboRootUrl;

    /**
     * 最后修改时间
     */
    private Date tjxgsj;

    /**
     * 是否删除（正常：0；已删除：1）
     */
    private Integer isdel;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // The null check avoids calling trim on null; " c01 " is stored as "c01".
        this.id = id == null ? null : id.trim();
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName == null ? null : appName.trim();
    }

    public String getAppMark() {
        return appMark;
    }

    public void setAppMark(String appMark) {
        // Trimming means a lookup by appMark must use the trimmed form to match what setters
        // stored.
        this.appMark = appMark == null ? null : appMark.trim();
    }

    public String getClientRootUrl() {
        return clientRootUrl;
    }

    public void setClientRootUrl(String clientRootUrl) {
        this.clientRootUrl = clientRootUrl == null ? null : clientRootUrl.trim();
    }

    public String getClientDubboRootUrl() {
        return clientDubboRootUrl;
    }

    public void setClientDubboRootUrl(String clientDubboRootUrl) {
        this.clientDubboRootUrl = clientDubboRootUrl == null ? null : clientDubboRootUrl.trim();
    }

    public Date getTjxgsj() {
        return tjxgsj;
    }

    public void setTjxgsj(Date tjxgsj) {
        // Stores the caller's Date reference, so later changes to that object show through this
        // field.
        this.tjxgsj = tjxgsj;
    }

    public Integer getIsdel() {
        return isdel;
    }

    public void setIsdel(Integer isdel) {
        // Any Integer is accepted, including null and values other than 0 and 1.
        this.isdel = isdel;
    }
}
