/*
 * Registers a Druid connection pool for each stored data source record with the inherited manager.
 * loadDataSource fetches the records through the source service and asks buildDataSource for a
 * pool for each one. It copies the record's name, type, mark and description into a DataSourceObj
 * and passes that with the pool to addDataSource. buildDataSource checks the type, connection
 * type, URL and credentials in that order, logging and returning null at the first gap. A rejected
 * record is skipped and the loop goes on to the next.
 */
package com.sydanex.jdone.modules.db.core;

import com.alibaba.druid.pool.DruidDataSource;
import com.sydanex.framework.core.db.AbstractDataSourceManager;
import com.sydanex.framework.core.db.DataSourceObj;
import com.sydanex.framework.core.log.Logger;
import com.sydanex.framework.core.log.LoggerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.db.entity.JdoneDBSource;
import com.sydanex.jdone.modules.db.service.JdoneDBSourceService;

import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 数据库数据源管理器<br>
 */
@Service("dataSourceManager")
public class DataBaseDataSourceManager extends AbstractDataSourceManager {

    private static Logger logger = LoggerFactory.getLogger(DataBaseDataSourceManager.class);

    @Autowired
    private JdoneDBSourceService jdoneDbSourceService;

    @Override
    public void loadDataSource() {
        List<JdoneDBSource> dataSourceList = jdoneDbSourceService.findList(null, null);
        // With no records, nothing is registered and the method returns quietly.
        if(dataSourceList==null || dataSourceList.size()==0){
            return;
        }
        for (JdoneDBSource jdoneDBSource : dataSourceList) {
            // A null result means buildDataSource rejected this record, so it gets no entry and no
            // DataSourceObj is created.
            DataSource dataSource = this.buildDataSource(jdoneDBSource);
            if(dataSource!=null){
                DataSourceObj infoObj = new DataSourceObj();
                infoObj.setDbName(jdoneDBSource.getDbName());
                infoObj.setDbType(jdoneDBSource.getDbType());
                infoObj.setSourceName(jdoneDBSource.getSourceName());
                infoObj.setSourceMark(jdoneDBSource.getSourceMark());
                infoObj.setSourceDesc(jdoneDBSource.getSourceDesc());
                addDataSource(infoObj, dataSource);
            }
        }
    }

    private DataSource buildDataSource(JdoneDBSource dbSource) {
        // 获取数据库类型
        String driverString = "com.mysql.jdbc.Driver";
        String dbType = dbSource.getDbType();
        if(StringUtils.isEmpty(dbType)) {
            logger.error("DataBaseDataSourceManager构建DataSource失败:数据库类型不能为空");
            return null;
        }else {
            // The type code picks the driver: "2" gives Oracle and "3" gives PostgreSQL. Any other
            // non-empty code, such as "1" or "9", keeps the MySQL default set above.
            if("2".equals(dbType)) {
                driverString = "oracle.jdbc.driver.OracleDriver";
            }else if("3".equals(dbType)) {
                driverString = "org.postgresql.Driver";
            }
        }
        if(StringUtils.isEmpty(driverString)) {
            logger.error("DataBaseDataSourceManager构建DataSource失败:数据库驱动不能为空");
            return null;
        }
        // 获取连接类型
        String conType = dbSource.getConType();
        if(StringUtils.isEmpty(conType)) {
            logger.error("DataBaseDataSourceManager构建DataSource失败:数据库连接类型不能为空，连接类型为JDBC、JNDI等");
            return null;
        }
        // Only connection type "1" builds a pool. Any other non-empty value returns null without a
        // log line, so such records are dropped silently.
        if("1".equals(conType)) {
            // JDBC
            String conUrl = dbSource.getConInfo();
            if(StringUtils.isEmpty(conUrl)) {
                logger.error("DataBaseDataSourceManager构建DataSource失败:数据库连接地址不能为空");
                return null;
            }
            String userName = dbSource.getDbUserName();
            String userPass = dbSource.getDbUserPswd();
            // Both the user name and the password must be non-empty; either one missing rejects
            // the record.
            if(StringUtils.isEmpty(userName) || StringUtils.isEmpty(userPass)) {
                logger.error("DataBaseDataSourceManager构建DataSource失败:数据库用户和密码不能为空");
                return null;
            }
            // 开始构建
            DruidDataSource alibaba = new DruidDataSource();
            // Only the driver, URL and credentials are set on the pool, so pool sizing and
            // timeouts stay at Druid's defaults.
            alibaba.setDriverClassName(driverString);
            alibaba.setUrl(conUrl);
            alibaba.setUsername(userName);
            alibaba.setPassword(userPass); 
            return alibaba;
        }else {
            // 目前仅支持JDBC方式
            return null;
        }
    }
}
