package com.sydanex.jdone.modules.com.bhxx.service;

import com.sydanex.jdone.modules.com.bhxx.entity.JdoneComYwbh;

/**
 * 
 * @title 业务编号服务接口
 * @description 提供对业务编号的获取功能
 *
 */
public interface JdoneComYwbhService {
	
	/**
	 * 描述：获取业务编号
	 * 
	 * @param ywbhType
	 * @param ywbhkey
	 * @param ywbhcount
	 * @return    
	 */
	public JdoneComYwbh getYwbh( String ywbhType, String ywbhkey, Integer ywbhcount) throws Exception ;
	/**
	 * 描述：
	 * 提交业务编号
	 * @param ywbh       
	 */
	public void ywbhCommit(JdoneComYwbh ywbh) throws Exception;
	/**
	 * 描述：
	 * 回滚已分配的业务编号
	 * @param ywbh       
	 */
	public void ywbhRollBack(JdoneComYwbh ywbh);
}
