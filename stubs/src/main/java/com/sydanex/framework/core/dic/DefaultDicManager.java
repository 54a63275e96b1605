// Stand-in for the maker's com.sydanex.framework.core.dic.DefaultDicManager (not available); written from this project's callers.
package com.sydanex.framework.core.dic;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.db.DataSourceManager;
import com.sydanex.framework.core.db.DataSourceManagerFactory;

import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Read-only dictionary manager used when the application declares no DicManager bean: reads the tables
 * jdone_com_dic_cat, jdone_com_dic and jdone_com_dic_code of the default data source. Editing pages are disabled for it.
 */
public class DefaultDicManager implements DicManager {

    private static final String CAT = "select id, cat_mark, cat_name, cat_desc from jdone_com_dic_cat";
    private static final String DIC = "select id, dic_mark, dic_name, dic_desc, cat_mark from jdone_com_dic";
    private static final String CODE = "select c.id, c.dic_id, c.code, c.name, c.spy, c.fpy, c.order_id"
            + " from jdone_com_dic_code c join jdone_com_dic d on c.dic_id = d.id where (d.id = ? or d.dic_mark = ?)";

    private JdbcTemplate jdbc() {
        DataSourceManager m = DataSourceManagerFactory.getDataSourceManager();
        if (m == null || m.getDefault() == null) throw new IllegalStateException("no default data source");
        return new JdbcTemplate(m.getDefault());
    }

    private static <T> T first(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    @Override
    public List<DicCatObj> getDicCatObjs() {
        return jdbc().query(CAT + " order by cat_mark", new BeanPropertyRowMapper<DicCatObj>(DicCatObj.class));
    }

    @Override
    public DicCatObj getDicCatObj(String idOrMark) {
        return first(jdbc().query(CAT + " where id = ? or cat_mark = ?",
                new BeanPropertyRowMapper<DicCatObj>(DicCatObj.class), idOrMark, idOrMark));
    }

    @Override
    public List<DicObj> getDicObjs(String catMark) {
        BeanPropertyRowMapper<DicObj> rm = new BeanPropertyRowMapper<DicObj>(DicObj.class);
        if (catMark == null || catMark.isEmpty()) return jdbc().query(DIC + " order by dic_mark", rm);
        return jdbc().query(DIC + " where cat_mark = ? order by dic_mark", rm, catMark);
    }

    @Override
    public DicObj getDicObj(String idOrMark) {
        return first(jdbc().query(DIC + " where id = ? or dic_mark = ?",
                new BeanPropertyRowMapper<DicObj>(DicObj.class), idOrMark, idOrMark));
    }

    @Override
    public DicCodeObj getDicCodeObj(String dicMarkOrId, String codeMarkOrId) {
        return first(jdbc().query(CODE + " and (c.id = ? or c.code = ?)",
                new BeanPropertyRowMapper<DicCodeObj>(DicCodeObj.class), dicMarkOrId, dicMarkOrId, codeMarkOrId, codeMarkOrId));
    }

    @Override
    public PageDataResultSet<DicCodeObj> getDicCodePageData(String dicMarkOrId, int page, int pageSize) {
        JdbcTemplate jdbc = jdbc();
        String sql = CODE + " order by c.order_id, c.code";
        BeanPropertyRowMapper<DicCodeObj> rm = new BeanPropertyRowMapper<DicCodeObj>(DicCodeObj.class);
        PageDataResultSet<DicCodeObj> result = new PageDataResultSet<DicCodeObj>();
        List<DicCodeObj> data;
        long total;
        if (page > 0 && pageSize > 0) {
            data = jdbc.query(sql + " limit " + pageSize + " offset " + (long) (page - 1) * pageSize, rm, dicMarkOrId, dicMarkOrId);
            Long n = jdbc.queryForObject("select count(*) from (" + CODE + ") t", Long.class, dicMarkOrId, dicMarkOrId);
            total = n == null ? 0L : n;
        } else {
            data = jdbc.query(sql, rm, dicMarkOrId, dicMarkOrId);
            total = data.size();
        }
        result.setData(data);
        result.setTotal(total);
        result.setCurrentPage(page);
        result.setPageSize(pageSize);
        return result;
    }
}
