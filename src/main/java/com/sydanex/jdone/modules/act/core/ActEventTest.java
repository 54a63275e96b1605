/*
 * Sample method-level handler factory: its class mark gives bizType "test_2050005" and actKey
 * "mytest", from which NodeProHandleManager builds after-handler keys such as
 * "test_2050005-mytest-dwld" for each public after-marked method.
 */
package com.sydanex.jdone.modules.act.core;

import com.sydanex.jdone.modules.act.core.annotation.NodeProAfterHandleMark;
import com.sydanex.jdone.modules.act.core.annotation.NodeProHandleMark;
import com.sydanex.jdone.modules.act.core.handle.AbstractNodeProHandleFactory;

@NodeProHandleMark(
	actKey = "mytest",
	bizType = "test_2050005"
)
public class ActEventTest extends AbstractNodeProHandleFactory{

	
	/**
	 * The manager finds this method only because it is public, since it collects methods through
	 * getMethods.
	 */
	@NodeProAfterHandleMark(
			node = "dwld"
	)
	public void node1Pro1After(NodeProcessCmdObj cmdObj) {
		System.out.println("--------------------------流程后置事件开始！---------------------");
		// The value is stored on the passed command object, so the caller can read it after this
		// handler returns.
		cmdObj.setCallBackData("first node callBackData");
		System.out.println("--------------------------流程后置事件结束！---------------------");
	}
	
	@NodeProAfterHandleMark(
			node = "fzld"
	)
	public void node1Pro2After(NodeProcessCmdObj cmdObj) {
		System.out.println("--------------------------流程后置事件2开始！---------------------");
		System.out.println("--------------------------流程后置事件2结束！---------------------");
	}
}
