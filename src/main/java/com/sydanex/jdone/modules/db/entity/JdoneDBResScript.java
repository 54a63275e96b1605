/*
 * A Serializable bean of seven String fields with plain accessors and no logic. groupId and
 * sourceId have the same names and types as in JdoneDBResTable and JdoneDBResource.
 */
package com.sydanex.jdone.modules.db.entity;

import java.io.Serializable;

/**
 * 脚本数据资源
 */
public class JdoneDBResScript implements Serializable {

	/**
	 * Fixed serialization version. Altering it makes older serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String groupId;
	private String sourceId;
	private String scriptMark;
	private String scriptName;
	private String scriptDesc;
	/**
	 * scriptContent is held as one String. This class neither parses it, limits its length nor
	 * checks it against sourceId.
	 */
	private String scriptContent;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getScriptMark() {
		return scriptMark;
	}

	public void setScriptMark(String scriptMark) {
		this.scriptMark = scriptMark;
	}

	public String getScriptName() {
		return scriptName;
	}

	public void setScriptName(String scriptName) {
		this.scriptName = scriptName;
	}

	public String getScriptDesc() {
		return scriptDesc;
	}

	public void setScriptDesc(String scriptDesc) {
		this.scriptDesc = scriptDesc;
	}

	public String getScriptContent() {
		return scriptContent;
	}

	public void setScriptContent(String scriptContent) {
		this.scriptContent = scriptContent;
	}
}
