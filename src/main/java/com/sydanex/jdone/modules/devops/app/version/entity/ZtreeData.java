/*
 * Declares only its own serialVersionUID; all fields and accessors are inherited from the
 * superclass it extends.
 */
package com.sydanex.jdone.modules.devops.app.version.entity;

/**
 * 版本发布页面的zTree节点，与系统模块的ZtreeData相同
 */
public class ZtreeData extends com.sydanex.jdone.modules.sys.entity.ZtreeData {

	private static final long serialVersionUID = 1L;
}
