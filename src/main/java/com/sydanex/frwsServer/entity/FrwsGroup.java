/*
 * Serializable record of a server group, holding its name, unique mark and comma-separated id
 * lists of storages, client apps and auth apps, plus comma-separated organisation match rules.
 * Each String setter trims its value and keeps null as null. The lists stay single strings here,
 * so splitting on commas is left to their readers. Dates and Integers are stored as given, without
 * checks.
 */
package com.sydanex.frwsServer.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 服务器分组
 */
public class FrwsGroup implements Serializable {
	/**
	 * Fixed at 1; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

    private String id;

    /**
     * 服务器分组名称
     */
    private String groupName;

    /**
     * 服务器分组标示（唯一）
     */
    private String groupMark;

    /**
     * 存储器列表（id）以逗号分隔
     */
    private String storageList;

    /**
     * 客户端应用列表（id）以逗号分隔
     */
    private String clientList;

    /**
     * 与服务器交互认证应用列表（id）以逗号分隔
     */
    private String authAppList;

    /**
     * 机构匹配规则列表（以逗号分隔）
     */
    private String belongMatchStrs;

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
        // The null check avoids calling trim on null; " g1 " is stored as "g1".
        this.id = id == null ? null : id.trim();
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName == null ? null : groupName.trim();
    }

    public String getGroupMark() {
        return groupMark;
    }

    public void setGroupMark(String groupMark) {
        this.groupMark = groupMark == null ? null : groupMark.trim();
    }

    public String getStorageList() {
        return storageList;
    }

    public void setStorageList(String storageList) {
        // Only the ends of the whole string are trimmed, not each element: " s1, s2 " becomes "s1,
        // s2", keeping the space before s2.
        this.storageList = storageList == null ? null : storageList.trim();
    }

    public String getClientList() {
        return clientList;
    }

    public void setClientList(String clientList) {
        this.clientList = clientList == null ? null : clientList.trim();
    }

    public String getAuthAppList() {
        return authAppList;
    }

    public void setAuthAppList(String authAppList) {
        this.authAppList = authAppList == null ? null : authAppList.trim();
    }

    public String getBelongMatchStrs() {
        return belongMatchStrs;
    }

    public void setBelongMatchStrs(String belongMatchStrs) {
        // Trimmed like the id lists, so spaces around inner commas survive and readers must handle
        // them.
        this.belongMatchStrs = belongMatchStrs == null ? null : belongMatchStrs.trim();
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
