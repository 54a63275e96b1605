// Stand-in for the maker's com.sydanex.framework.core.dic.RefDicObject (not available); written from this project's callers.
package com.sydanex.framework.core.dic;

/**
 * Reference dictionary: its codes are read from table tableMark of data source sourceMark; fpk/fcode/fname/fspy/ffpy
 * name the id, code, name and pinyin columns, forders the order column, orders an order-by clause, filterRule a where clause.
 */
public class RefDicObject extends DicObj {
    private static final long serialVersionUID = 1L;

    private String sourceMark;
    private String sourceName;
    private String tableMark;
    private String tableName;
    private String fpk;
    private String fcode;
    private String fname;
    private String fspy;
    private String ffpy;
    private String orders;
    private String forders;
    private String filterRule;

    public String getSourceMark() { return sourceMark; }
    public void setSourceMark(String sourceMark) { this.sourceMark = sourceMark; }
    public String getSourceName() { return sourceName; }
    public void setSourceName(String sourceName) { this.sourceName = sourceName; }
    public String getTableMark() { return tableMark; }
    public void setTableMark(String tableMark) { this.tableMark = tableMark; }
    public String getTableName() { return tableName; }
    public void setTableName(String tableName) { this.tableName = tableName; }
    public String getFpk() { return fpk; }
    public void setFpk(String fpk) { this.fpk = fpk; }
    public String getFcode() { return fcode; }
    public void setFcode(String fcode) { this.fcode = fcode; }
    public String getFname() { return fname; }
    public void setFname(String fname) { this.fname = fname; }
    public String getFspy() { return fspy; }
    public void setFspy(String fspy) { this.fspy = fspy; }
    public String getFfpy() { return ffpy; }
    public void setFfpy(String ffpy) { this.ffpy = ffpy; }
    public String getOrders() { return orders; }
    public void setOrders(String orders) { this.orders = orders; }
    public String getForders() { return forders; }
    public void setForders(String forders) { this.forders = forders; }
    public String getFilterRule() { return filterRule; }
    public void setFilterRule(String filterRule) { this.filterRule = filterRule; }
}
