// Stand-in for the maker's com.sydanex.framework.core.dic.DicCatObj (not available); written from this project's callers.
package com.sydanex.framework.core.dic;

import java.io.Serializable;

/** Dictionary category. */
public class DicCatObj implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String catMark;
    private String catName;
    private String catDesc;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCatMark() { return catMark; }
    public void setCatMark(String catMark) { this.catMark = catMark; }
    public String getCatName() { return catName; }
    public void setCatName(String catName) { this.catName = catName; }
    public String getCatDesc() { return catDesc; }
    public void setCatDesc(String catDesc) { this.catDesc = catDesc; }
}
