/*
 * Serializable bean that holds one sqlMark String with an id and a tjxgsj Date; its accessors pass
 * values through unchanged.
 */
package com.sydanex.jdone.modules.log.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 慢SQL日志配置
 */
public class JdoneLogConfSqlexcute implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * sqlMark is stored as a plain String and is not parsed or checked here.
	 */
	private String sqlMark;
	private Date tjxgsj;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSqlMark() {
		return sqlMark;
	}

	public void setSqlMark(String sqlMark) {
		this.sqlMark = sqlMark;
	}

	public Date getTjxgsj() {
		return tjxgsj;
	}

	public void setTjxgsj(Date tjxgsj) {
		this.tjxgsj = tjxgsj;
	}
}
