// Stand-in for the maker's com.sydanex.framework.core.dic.DicObj (not available); written from this project's callers.
package com.sydanex.framework.core.dic;

import java.io.Serializable;

/** A dictionary of a category; its codes come from DicManager.getDicCodePageData. */
public class DicObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String dicMark;
    private String dicName;
    private String dicDesc;
    private String catMark;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getDicMark() { return dicMark; }
    public void setDicMark(String dicMark) { this.dicMark = dicMark; }
    public String getDicName() { return dicName; }
    public void setDicName(String dicName) { this.dicName = dicName; }
    public String getDicDesc() { return dicDesc; }
    public void setDicDesc(String dicDesc) { this.dicDesc = dicDesc; }
    public String getCatMark() { return catMark; }
    public void setCatMark(String catMark) { this.catMark = catMark; }
}
