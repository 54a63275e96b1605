package com.sydanex.jdone.modules.res.oauth.entity;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;

public class JdoneOauthResource implements Serializable, Comparable<JdoneOauthResource> {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String mark;
	private String appMark;
	private String resType;
	private String resUri;
	private String groupId;
	private Integer isGroup;
	private Integer isNeedUserInfo;
	private Integer orderId;
	private String remark;
	private String tjrSfzh;
	private Date tjsj;
	private String tjxgrSfzh;
	private Date tjxgsj;
	private String dataFlag;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	public String getAppMark() {
		return appMark;
	}

	public void setAppMark(String appMark) {
		this.appMark = appMark;
	}

	public String getResType() {
		return resType;
	}

	public void setResType(String resType) {
		this.resType = resType;
	}

	public String getResUri() {
		return resUri;
	}

	public void setResUri(String resUri) {
		this.resUri = resUri;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public Integer getIsGroup() {
		return isGroup;
	}

	public void setIsGroup(Integer isGroup) {
		this.isGroup = isGroup;
	}

	public Integer getIsNeedUserInfo() {
		return isNeedUserInfo;
	}

	public void setIsNeedUserInfo(Integer isNeedUserInfo) {
		this.isNeedUserInfo = isNeedUserInfo;
	}

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getTjrSfzh() {
		return tjrSfzh;
	}

	public void setTjrSfzh(String tjrSfzh) {
		this.tjrSfzh = tjrSfzh;
	}

	public Date getTjsj() {
		return tjsj;
	}

	public void setTjsj(Date tjsj) {
		this.tjsj = tjsj;
	}

	public String getTjxgrSfzh() {
		return tjxgrSfzh;
	}

	public void setTjxgrSfzh(String tjxgrSfzh) {
		this.tjxgrSfzh = tjxgrSfzh;
	}

	public Date getTjxgsj() {
		return tjxgsj;
	}

	public void setTjxgsj(Date tjxgsj) {
		this.tjxgsj = tjxgsj;
	}

	public String getDataFlag() {
		return dataFlag;
	}

	public void setDataFlag(String dataFlag) {
		this.dataFlag = dataFlag;
	}

	/** 按 orderId 升序排列 (Collections.sort), 空值在后 */
	@Override
	public int compareTo(JdoneOauthResource o) {
		return Comparator.nullsLast(Comparator.<Integer>naturalOrder()).compare(orderId, o == null ? null : o.getOrderId());
	}

	/** 按 id 判等 (树查询用 HashSet 去重) */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof JdoneOauthResource) || id == null) {
			return false;
		}
		return id.equals(((JdoneOauthResource) obj).getId());
	}

	@Override
	public int hashCode() {
		return id == null ? System.identityHashCode(this) : id.hashCode();
	}
}
