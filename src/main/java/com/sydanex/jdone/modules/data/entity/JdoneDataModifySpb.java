/*
 * A Serializable bean of twenty-six private fields (twenty-four String and two Date), with one
 * getter and setter each and no other logic. The String fields group by name: modify-prefixed and
 * bizMark-prefixed fields, an actKey, a paramMap, a modifyBefore and modifyAfter pair, and two
 * parallel five-field groups prefixed sqr and spr. Those two groups share the same suffixes (Sfzh,
 * Xm, Dwbh, Dwmc, Dwxtbh). Every field stays null until set, and no setter rejects or normalises
 * input.
 */
package com.sydanex.jdone.modules.data.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 数据变更审批
 */
public class JdoneDataModifySpb implements Serializable {

	/**
	 * Fixed serialization version. Changing it makes stored serialized instances fail to load with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String modifyBizType;
	/**
	 * modifyBizTable, bizMarkField and bizMarkValue are plain Strings. Nothing in this class
	 * checks that they name an existing table or column, or that the value fits that column.
	 */
	private String modifyBizTable;
	private String modifyType;
	private String bizMarkField;
	private String bizMarkValue;
	private String actKey;
	/**
	 * paramMap is typed String rather than Map. Any map it represents must be turned into text by
	 * the writer and parsed back by the reader, because this class does no conversion.
	 */
	private String paramMap;
	/**
	 * modifyBefore and modifyAfter are independent Strings. Nothing here keeps them in step,
	 * compares them or requires either to be set.
	 */
	private String modifyBefore;
	private String modifyAfter;
	private String bgyy;
	private String bgsqzt;
	/**
	 * The sqr and spr groups use the same five suffixes, so copying one group into the other maps
	 * field to field by suffix. Each field is set separately and can remain null while its
	 * neighbours are filled.
	 */
	private String sqrSfzh;
	private String sqrXm;
	private String sqrDwbh;
	private String sqrDwmc;
	private String sqrDwxtbh;
	private String sprSfzh;
	private String sprXm;
	private String sprDwbh;
	private String sprDwmc;
	private String sprDwxtbh;
	private String spjg;
	private String spyj;
	/**
	 * spsj and tjxgsj are mutable Date objects held and returned by reference, so a caller that
	 * changes a returned Date changes this bean too.
	 */
	private Date spsj;
	private Date tjxgsj;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getModifyBizType() {
		return modifyBizType;
	}

	public void setModifyBizType(String modifyBizType) {
		this.modifyBizType = modifyBizType;
	}

	public String getModifyBizTable() {
		return modifyBizTable;
	}

	public void setModifyBizTable(String modifyBizTable) {
		this.modifyBizTable = modifyBizTable;
	}

	public String getModifyType() {
		return modifyType;
	}

	public void setModifyType(String modifyType) {
		this.modifyType = modifyType;
	}

	public String getBizMarkField() {
		return bizMarkField;
	}

	public void setBizMarkField(String bizMarkField) {
		this.bizMarkField = bizMarkField;
	}

	public String getBizMarkValue() {
		return bizMarkValue;
	}

	public void setBizMarkValue(String bizMarkValue) {
		this.bizMarkValue = bizMarkValue;
	}

	public String getActKey() {
		return actKey;
	}

	public void setActKey(String actKey) {
		this.actKey = actKey;
	}

	public String getParamMap() {
		return paramMap;
	}

	public void setParamMap(String paramMap) {
		this.paramMap = paramMap;
	}

	public String getModifyBefore() {
		return modifyBefore;
	}

	public void setModifyBefore(String modifyBefore) {
		this.modifyBefore = modifyBefore;
	}

	public String getModifyAfter() {
		return modifyAfter;
	}

	public void setModifyAfter(String modifyAfter) {
		this.modifyAfter = modifyAfter;
	}

	public String getBgyy() {
		return bgyy;
	}

	public void setBgyy(String bgyy) {
		this.bgyy = bgyy;
	}

	public String getBgsqzt() {
		return bgsqzt;
	}

	public void setBgsqzt(String bgsqzt) {
		this.bgsqzt = bgsqzt;
	}

	public String getSqrSfzh() {
		return sqrSfzh;
	}

	public void setSqrSfzh(String sqrSfzh) {
		this.sqrSfzh = sqrSfzh;
	}

	public String getSqrXm() {
		return sqrXm;
	}

	public void setSqrXm(String sqrXm) {
		this.sqrXm = sqrXm;
	}

	public String getSqrDwbh() {
		return sqrDwbh;
	}

	public void setSqrDwbh(String sqrDwbh) {
		this.sqrDwbh = sqrDwbh;
	}

	public String getSqrDwmc() {
		return sqrDwmc;
	}

	public void setSqrDwmc(String sqrDwmc) {
		this.sqrDwmc = sqrDwmc;
	}

	public String getSqrDwxtbh() {
		return sqrDwxtbh;
	}

	public void setSqrDwxtbh(String sqrDwxtbh) {
		this.sqrDwxtbh = sqrDwxtbh;
	}

	public String getSprSfzh() {
		return sprSfzh;
	}

	public void setSprSfzh(String sprSfzh) {
		this.sprSfzh = sprSfzh;
	}

	public String getSprXm() {
		return sprXm;
	}

	public void setSprXm(String sprXm) {
		this.sprXm = sprXm;
	}

	public String getSprDwbh() {
		return sprDwbh;
	}

	public void setSprDwbh(String sprDwbh) {
		this.sprDwbh = sprDwbh;
	}

	public String getSprDwmc() {
		return sprDwmc;
	}

	public void setSprDwmc(String sprDwmc) {
		this.sprDwmc = sprDwmc;
	}

	public String getSprDwxtbh() {
		return sprDwxtbh;
	}

	public void setSprDwxtbh(String sprDwxtbh) {
		this.sprDwxtbh = sprDwxtbh;
	}

	public String getSpjg() {
		return spjg;
	}

	public void setSpjg(String spjg) {
		this.spjg = spjg;
	}

	public String getSpyj() {
		return spyj;
	}

	public void setSpyj(String spyj) {
		this.spyj = spyj;
	}

	public Date getSpsj() {
		return spsj;
	}

	public void setSpsj(Date spsj) {
		this.spsj = spsj;
	}

	public Date getTjxgsj() {
		return tjxgsj;
	}

	public void setTjxgsj(Date tjxgsj) {
		this.tjxgsj = tjxgsj;
	}
}
