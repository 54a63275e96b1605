/*
 * A Serializable bean of twelve private fields (ten String and two Date), with one getter and
 * setter each and no logic. It holds version numbers, package name and description, an upgrade
 * type, two path lists and two timestamps. Nothing here checks that the fields agree with one
 * another.
 */
package com.sydanex.jdone.modules.devops.app.version.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 应用版本
 */
public class JdoneDevopsAppVersion implements Serializable {

	/**
	 * Fixed serialization version. Altering it makes older serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String appName;
	private String appMark;
	/**
	 * appVersionNo and appBaseVersionNo are Strings, so ordering them without parsing compares
	 * text. For example, "1.10".compareTo("1.9") is negative because '1' sorts before '9' at the
	 * third character.
	 */
	private String appVersionNo;
	private String appBaseVersionNo;
	private String packageName;
	private String packageDesc;
	private String upgradeType;
	/**
	 * filePathList and delFilePathList are single Strings rather than collections, so their list
	 * format is decided by whoever writes and reads them. Nothing here splits them or stops a path
	 * from appearing in both.
	 */
	private String filePathList;
	private String delFilePathList;
	/**
	 * publishTime and onlineTime are independent mutable Dates held by reference. No order between
	 * them is enforced.
	 */
	private Date publishTime;
	private Date onlineTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppMark() {
		return appMark;
	}

	public void setAppMark(String appMark) {
		this.appMark = appMark;
	}

	public String getAppVersionNo() {
		return appVersionNo;
	}

	public void setAppVersionNo(String appVersionNo) {
		this.appVersionNo = appVersionNo;
	}

	public String getAppBaseVersionNo() {
		return appBaseVersionNo;
	}

	public void setAppBaseVersionNo(String appBaseVersionNo) {
		this.appBaseVersionNo = appBaseVersionNo;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getPackageDesc() {
		return packageDesc;
	}

	public void setPackageDesc(String packageDesc) {
		this.packageDesc = packageDesc;
	}

	public String getUpgradeType() {
		return upgradeType;
	}

	public void setUpgradeType(String upgradeType) {
		this.upgradeType = upgradeType;
	}

	public String getFilePathList() {
		return filePathList;
	}

	public void setFilePathList(String filePathList) {
		this.filePathList = filePathList;
	}

	public String getDelFilePathList() {
		return delFilePathList;
	}

	public void setDelFilePathList(String delFilePathList) {
		this.delFilePathList = delFilePathList;
	}

	public Date getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(Date publishTime) {
		this.publishTime = publishTime;
	}

	public Date getOnlineTime() {
		return onlineTime;
	}

	public void setOnlineTime(Date onlineTime) {
		this.onlineTime = onlineTime;
	}
}
