/*
 * Holds a cache connector row and mirrors most of its text fields into the inherited
 * CacheConnectorInfoObj. Each syncing setter trims its argument, keeps null as null, and stores
 * the result here. It then passes the stored value to the matching parent setter, so both copies
 * stay equal. setConnDesc feeds the parent's desc field. The id, status, date, isdel, dataFlag and
 * sjbq fields are kept only in this class.
 */
package com.sydanex.jdone.modules.cache.entity;

import com.sydanex.framework.core.cache.connector.CacheConnectorInfoObj;

import java.io.Serializable;
import java.util.Date;

/**
 * 缓存连接器实体，设置属性时同步到父类连接器信息
 *
 */
public class JdoneCacheConnector extends CacheConnectorInfoObj implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;

    private String name;

    private String mark;

    private String connDesc;

    private String cacheType;

    private String connObjType;

    private String connObjMark;

    private String connAddr;

    private String connAuthInfo;

    private String connConfInfo;

    private Integer cacheStatus;

    private Date tjsj;

    private Date tjxgsj;

    /**
     * Defaults to 0, and dataFlag to "0", so a new entity has both set before any setter runs.
     */
    private Integer isdel=0;

    private String dataFlag="0";

    private Date sjbq;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        // Trimmed like the synced strings but not passed to the parent, unlike name or mark.
        this.id = id == null ? null : id.trim();
    }

    public String getName() {
        return name;
    }

    @Override
	public void setName(String name) {
        this.name = name == null ? null : name.trim();
        // Passes this.name rather than the argument, so the parent receives the trimmed value; for
        // example setName("  main ") leaves "main" in both fields.
        super.setName(this.name);
    }

    public String getMark() {
        return mark;
    }

    @Override
	public void setMark(String mark) {
        this.mark = mark == null ? null : mark.trim();
        super.setMark(this.mark);
    }

    public String getConnDesc() {
        return connDesc;
    }

    public void setConnDesc(String connDesc) {
        this.connDesc = connDesc == null ? null : connDesc.trim();
        // The parent setter here is setDesc, the one synced setter whose name differs from its
        // parent counterpart, which is why it carries no @Override.
        super.setDesc(this.connDesc);
    }

    public String getCacheType() {
        return cacheType;
    }

    @Override
    public void setCacheType(String cacheType) {
        this.cacheType = cacheType == null ? null : cacheType.trim();
        super.setCacheType(this.cacheType);
    }

    public String getConnObjType() {
        return connObjType;
    }

    @Override
    public void setConnObjType(String connObjType) {
        this.connObjType = connObjType == null ? null : connObjType.trim();
        super.setConnObjType(this.connObjType);
    }

    public String getConnObjMark() {
        return connObjMark;
    }

    @Override
    public void setConnObjMark(String connObjMark) {
        this.connObjMark = connObjMark == null ? null : connObjMark.trim();
        super.setConnObjMark(this.connObjMark);
    }

    public String getConnAddr() {
        return connAddr;
    }

    @Override
    public void setConnAddr(String connAddr) {
        this.connAddr = connAddr == null ? null : connAddr.trim();
        super.setConnAddr(this.connAddr);
    }

    public String getConnAuthInfo() {
        return connAuthInfo;
    }

    @Override
    public void setConnAuthInfo(String connAuthInfo) {
        this.connAuthInfo = connAuthInfo == null ? null : connAuthInfo.trim();
        // Auth info is trimmed like the other strings, so leading or trailing spaces in it are
        // kept in neither copy.
        super.setConnAuthInfo(this.connAuthInfo);
    }

    public String getConnConfInfo() {
        return connConfInfo;
    }

    @Override
	public void setConnConfInfo(String connConfInfo) {
        this.connConfInfo = connConfInfo == null ? null : connConfInfo.trim();
        super.setConnConfInfo(this.connConfInfo);
    }

    public Integer getCacheStatus() {
        return cacheStatus;
    }

    public void setCacheStatus(Integer cacheStatus) {
        // Stored as given, null included, and never passed to the parent.
        this.cacheStatus = cacheStatus;
    }

    public Date getTjsj() {
        return tjsj;
    }

    public void setTjsj(Date tjsj) {
        this.tjsj = tjsj;
    }

    public Date getTjxgsj() {
        return tjxgsj;
    }

    public void setTjxgsj(Date tjxgsj) {
        this.tjxgsj = tjxgsj;
    }

    public Integer getIsdel() {
        return isdel;
    }

    public void setIsdel(Integer isdel) {
        this.isdel = isdel;
    }

    public String getDataFlag() {
        return dataFlag;
    }

    public void setDataFlag(String dataFlag) {
        // Trimmed but kept only here; passing null replaces the default "0" with null.
        this.dataFlag = dataFlag == null ? null : dataFlag.trim();
    }

    public Date getSjbq() {
        return sjbq;
    }

    public void setSjbq(Date sjbq) {
        this.sjbq = sjbq;
    }
}
