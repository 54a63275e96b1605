/*
 * Entity for a retracted node processing record: it inherits all the JdoneActInstNodePro fields
 * and adds who retracted it and when, and whether, when and by whom it was recovered.
 */
package com.sydanex.jdone.modules.act2.entity;

import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;

import java.io.Serializable;
import java.util.Date;

public class JdoneActInstNodeProRetratc extends JdoneActInstNodePro implements Serializable {
     
	private static final long serialVersionUID = 1L;
	
	//撤回时间
	private Date retractTime;
	
	//撤回人id
	private String retractUserId;
	
	//撤回人身份证号
	private String retractUserIdcard;
	
	//是否已恢复
	private int isRecover;
	
	//恢复时间
    private Date recoverTime;
	
	//恢复人id
	private String recoverUserId;
	
	//恢复人身份证号
	private String recoverUserIdcard;

	public Date getRetractTime() {
		return retractTime;
	};

	/**
	 * Setters store the given Date reference as-is, so a later change to the caller's Date object
	 * also shows up here.
	 */
	public void setRetractTime(Date retractTime) {
		this.retractTime = retractTime;
	};

	public String getRetractUserId() {
		return retractUserId;
	};

	public void setRetractUserId(String retractUserId) {
		this.retractUserId = retractUserId;
	};

	public String getRetractUserIdcard() {
		return retractUserIdcard;
	};

	public void setRetractUserIdcard(String retractUserIdcard) {
		this.retractUserIdcard = retractUserIdcard;
	};

	/**
	 * isRecover is a primitive int, so an unset value reads as 0 instead of null. No range check
	 * is made on it.
	 */
	public int getIsRecover() {
		return isRecover;
	};

	public void setIsRecover(int isRecover) {
		this.isRecover = isRecover;
	};

	/**
	 * A static accessor for the serialization version constant, which is 1L.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	};

	public Date getRecoverTime() {
		return recoverTime;
	};

	public void setRecoverTime(Date recoverTime) {
		this.recoverTime = recoverTime;
	};

	public String getRecoverUserId() {
		return recoverUserId;
	};

	public void setRecoverUserId(String recoverUserId) {
		this.recoverUserId = recoverUserId;
	};

	public String getRecoverUserIdcard() {
		return recoverUserIdcard;
	};

	public void setRecoverUserIdcard(String recoverUserIdcard) {
		this.recoverUserIdcard = recoverUserIdcard;
	};
}
