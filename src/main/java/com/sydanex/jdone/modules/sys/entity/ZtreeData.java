/*
 * Mutable serializable tree node, since children holds a list of further ZtreeData. A tree is
 * built by setting lists of child nodes on parents and read back by walking getChildren
 * recursively. pid and id are plain strings that nothing here checks against the children list, so
 * a node can carry both without them agreeing.
 */
package com.sydanex.jdone.modules.sys.entity;

import java.io.Serializable;
import java.util.List;

public class ZtreeData implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String pid;
	private String appId;
	private String name;
	private String mark;
	private String desc;
	private String url;
	private String type;
	/**
	 * sort is a boxed Integer, and open, checked, nocheck and isaddRes are boxed Booleans, so each
	 * may be null as well as a value; unboxing an unset one throws NullPointerException.
	 */
	private Integer sort;
	private Boolean open;
	private Boolean checked;
	private Boolean nocheck;
	private Boolean isaddRes;
	private List<? extends ZtreeData> children;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getSort() {
		return sort;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}

	public Boolean getOpen() {
		return open;
	}

	public void setOpen(Boolean open) {
		this.open = open;
	}

	public Boolean getChecked() {
		return checked;
	}

	public void setChecked(Boolean checked) {
		this.checked = checked;
	}

	public Boolean getNocheck() {
		return nocheck;
	}

	public void setNocheck(Boolean nocheck) {
		this.nocheck = nocheck;
	}

	public Boolean getIsaddRes() {
		return isaddRes;
	}

	public void setIsaddRes(Boolean isaddRes) {
		this.isaddRes = isaddRes;
	}

	/** 子节点; 通配类型便于子类(如 devops 的 ZtreeData)传入自身类型的列表 */
	public List<? extends ZtreeData> getChildren() {
		return children;
	}

	/**
	 * The list is stored as passed, not copied, so later changes to it by the caller show up here.
	 * Through the wildcard type a reader can take elements out as ZtreeData but cannot add any
	 * non-null element. The list implementation must itself be serializable for the node to
	 * serialize.
	 */
	public void setChildren(List<? extends ZtreeData> children) {
		this.children = children;
	}
}
