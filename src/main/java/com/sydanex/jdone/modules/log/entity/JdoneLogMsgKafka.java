/*
 * Serializable bean that carries only a String id, with a getter and setter that pass it through
 * unchanged.
 */
package com.sydanex.jdone.modules.log.entity;

import java.io.Serializable;

/**
 * Kafka消息日志
 */
public class JdoneLogMsgKafka implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
