// Stand-in for the maker's com.sydanex.framework.core.dic.DicCodeObj (not available); written from this project's callers.
package com.sydanex.framework.core.dic;

import java.io.Serializable;

/** One code of a dictionary: code, name, short (spy) and full (fpy) pinyin, order. */
public class DicCodeObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String dicId;
    private String code;
    private String name;
    private String spy;
    private String fpy;
    private Integer orderId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getDicId() { return dicId; }
    public void setDicId(String dicId) { this.dicId = dicId; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSpy() { return spy; }
    public void setSpy(String spy) { this.spy = spy; }
    public String getFpy() { return fpy; }
    public void setFpy(String fpy) { this.fpy = fpy; }
    public Integer getOrderId() { return orderId; }
    public void setOrderId(Integer orderId) { this.orderId = orderId; }
}
