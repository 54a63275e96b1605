/*
 * Writes batches of business operation records straight to the jdone_log_biz_operation_partition
 * table over JDBC. It uses the data source whose mark is given by the log.biz.oper.writer.ds
 * property. When that property is empty, no data source manager exists, or the named source is
 * missing, process returns without writing the batch. All rows of a batch go through one prepared
 * statement and one batch execution.
 */
package com.sydanex.jdone.modules.log.pro;

import com.sydanex.framework.core.PropertiesManager;
import com.sydanex.framework.core.db.AbstractDataSourceManager;
import com.sydanex.framework.core.db.DataSourceManagerFactory;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.log.pro.AbstractLogProcessor;
import com.sydanex.jdone.modules.log.entity.JdoneLogBizOperation;
import com.sydanex.jdone.modules.log.service.LogOperationService;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description: 业务操作日志记录
 */
@Component
public class LogBizOperationProcess extends AbstractLogProcessor<JdoneLogBizOperation> {

	@Autowired
	private LogOperationService operationService;
	
	public LogBizOperationProcess() {
		// 间隔2分钟执行1次
		setInterval(120000);
	}
	
	@Override
	public void process(List<JdoneLogBizOperation> logList) {
		try {
			//日志写入配置，可通过配置指定使用哪个数据源，未配置则不写入
			String dataSourceMark = PropertiesManager.getProp("log.biz.oper.writer.ds", "");
			
			// The default value of the property lookup is "", so an unset property lands here as
			// well.
			if(StringUtils.isEmpty(dataSourceMark)) {
				return;
			}
			
			// The cast is what exposes getDataSource(mark); if the manager is of another type, the
			// ClassCastException is caught and printed below.
			AbstractDataSourceManager dataSourceManager = (AbstractDataSourceManager) DataSourceManagerFactory.getDataSourceManager();
			if(dataSourceManager == null) {
				return;
			}
			
			DataSource dataSource = dataSourceManager.getDataSource(dataSourceMark);
			if(dataSource == null) {
				return;
			}
			
			// The connection is opened per call and closed in the finally, so each batch takes one
			// connection from the pool.
			Connection conn = dataSource.getConnection();

			try {
				// The 26 placeholders match the 26 columns in order, and the setter indexes below
				// follow the same order; adding a column means extending both lists and
				// renumbering the parameters.
				String sql = "insert into jdone_log_biz_operation_partition (id, app_mark, biz_type, biz_type_name, biz_name,biz_mark, oper_type, oper_type_name, biz_props_oper_before, biz_props_oper_after, biz_props_desc, oper_time, oper_user_name, oper_user_mark, oper_user_dwmc, oper_user_dwdm,oper_user_xtdwdm, oper_user_role_code, oper_user_role_name, visit_url, oper_ip, oper_params,  oper_result, oper_desc, data_flag, tjxgsj)"
						+ "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				PreparedStatement ps = conn.prepareStatement(sql);
				for(JdoneLogBizOperation operation : logList) {
					// Wherever StringUtils.isEmpty reports a field empty, the column receives an
					// empty string instead of the field's value.
					ps.setObject(1, StringUtils.isEmpty(operation.getId())?"":operation.getId());
					ps.setObject(2, StringUtils.isEmpty(operation.getAppMark())?"":operation.getAppMark());
					ps.setObject(3, StringUtils.isEmpty(operation.getBizType())?"":operation.getBizType());
					ps.setObject(4, StringUtils.isEmpty(operation.getBizTypeName())?"":operation.getBizTypeName());
					ps.setObject(5, StringUtils.isEmpty(operation.getBizName())?"":operation.getBizName());
					ps.setObject(6, StringUtils.isEmpty(operation.getBizMark())?"":operation.getBizMark());
					ps.setObject(7, StringUtils.isEmpty(operation.getOperType())?"":operation.getOperType());
					ps.setObject(8, StringUtils.isEmpty(operation.getOperTypeName())?"":operation.getOperTypeName());
					ps.setObject(9, StringUtils.isEmpty(operation.getBizPropsOperBefore())?"":operation.getBizPropsOperBefore());
					ps.setObject(10, StringUtils.isEmpty(operation.getBizPropsOperAfter())?"":operation.getBizPropsOperAfter());
					ps.setObject(11, StringUtils.isEmpty(operation.getBizPropsDesc())?"":operation.getBizPropsDesc());
					// A missing operation time is replaced by the time of writing; tjxgsj at index
					// 26 falls back the same way.
					ps.setTimestamp(12, operation.getOperTime()!=null?new Timestamp(operation.getOperTime().getTime()):new Timestamp(new Date().getTime()));
					ps.setObject(13, StringUtils.isEmpty(operation.getOperUserName())?"":operation.getOperUserName());
					ps.setObject(14, StringUtils.isEmpty(operation.getOperUserMark())?"":operation.getOperUserMark());
					ps.setObject(15, StringUtils.isEmpty(operation.getOperUserDwmc())?"":operation.getOperUserDwmc());
					ps.setObject(16, StringUtils.isEmpty(operation.getOperUserDwdm())?"":operation.getOperUserDwdm());
					ps.setObject(17, StringUtils.isEmpty(operation.getOperUserXtdwdm())?"":operation.getOperUserXtdwdm());
					ps.setObject(18, StringUtils.isEmpty(operation.getOperUserRoleCode())?"":operation.getOperUserRoleCode());
					ps.setObject(19, StringUtils.isEmpty(operation.getOperUserRoleName())?"":operation.getOperUserRoleName());
					ps.setObject(20, StringUtils.isEmpty(operation.getVisitUrl())?"":operation.getVisitUrl());
					ps.setObject(21, StringUtils.isEmpty(operation.getOperIp())?"":operation.getOperIp());
					ps.setObject(22, StringUtils.isEmpty(operation.getOperParams())?"":operation.getOperParams());
					ps.setObject(23, StringUtils.isEmpty(operation.getOperResult())?"":operation.getOperResult());
					ps.setObject(24, StringUtils.isEmpty(operation.getOperDesc())?"":operation.getOperDesc());
					ps.setObject(25, StringUtils.isEmpty(operation.getDataFlag())?"":operation.getDataFlag());
					ps.setTimestamp(26, operation.getTjxgsj()!=null?new Timestamp(operation.getTjxgsj().getTime()):new Timestamp(new Date().getTime()));
					// Every record joins one batch that is executed once after the loop; an empty
					// list reaches executeBatch with nothing queued.
					ps.addBatch();

				}
				ps.executeBatch();  
				ps.clearBatch();
			}finally {
				// Closing in finally releases the connection even when a setter or executeBatch
				// throws.
				conn.close();
			}		
		}catch (Exception e) {
			// Failures from property lookup, connection or insert are printed and swallowed, so
			// the caller sees process return normally.
			e.printStackTrace();
		}
		
		
	}
}
