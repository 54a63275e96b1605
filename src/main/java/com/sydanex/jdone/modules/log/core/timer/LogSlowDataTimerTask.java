/*
 * Periodically detects slow SQL statements and slow transactions through a query service and saves
 * each hit as a stamped record. init starts a single Timer, guarded by a static flag, that runs
 * the task at once and then at a fixed period in milliseconds. Each run reads two threshold
 * parameters and falls back to "1s" when either is empty. It queries both kinds of slow activity
 * and stamps every row with the current time, this host's IP and a new id from getGuid32. Only
 * non-empty results are batch-saved.
 */
package com.sydanex.jdone.modules.log.core.timer;

import com.sydanex.framework.core.ServiceContext;
import com.sydanex.framework.core.utils.IpAddressUtil;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.log.entity.JdoneLogSlowSql;
import com.sydanex.jdone.modules.log.entity.JdoneLogSlowTransaction;
import com.sydanex.jdone.modules.log.service.JdoneLogSlowSqlService;
import com.sydanex.jdone.modules.log.service.JdoneLogSlowSqlTransactionQueryService;
import com.sydanex.jdone.modules.log.service.JdoneLogSlowTransactionService;
import com.sydanex.jdone.modules.log.service.imp.JdoneLogSlowSqlServiceImp;
import com.sydanex.jdone.modules.log.service.imp.JdoneLogSlowSqlTransactionQueryServiceImp;
import com.sydanex.jdone.modules.log.service.imp.JdoneLogSlowTransactionServiceImp;
import com.sydanex.jdone.modules.sys.util.SysUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LogSlowDataTimerTask extends TimerTask {

    /**
     * Read and written only inside the synchronized init, so repeated calls schedule at most one
     * Timer.
     */
    private static boolean isInit = false;
    /**
     * Default period of 60 000 ms, one minute; init overwrites it with SQL_EXCUTE_CHECK_INTERVAL
     * when that parses as an integer.
     */
    private static long PERIOD_DAY = 60 * 1000;
    /**
     * Thresholds passed to the queries when SQL_EXCUTE_MAX_COST or SQL_TRANSACTION_MAX_WAIT is
     * empty.
     */
    private static String SQL_EXCUTE="1s";
    private static String SQL_TRANSACTION="1s";

    @Override
    public  void run() {
        JdoneLogSlowSqlService scriptService =(JdoneLogSlowSqlService)ServiceContext.getServiceByClass(JdoneLogSlowSqlServiceImp.class);
        //事务
        JdoneLogSlowTransactionService transactionService =(JdoneLogSlowTransactionService)ServiceContext.getServiceByClass(JdoneLogSlowTransactionServiceImp.class);
        //查询慢操作
        JdoneLogSlowSqlTransactionQueryService queryService=(JdoneLogSlowSqlTransactionQueryService)ServiceContext.getServiceByClass(JdoneLogSlowSqlTransactionQueryServiceImp.class);

        String cost =SysUtil.getParamValue("SQL_EXCUTE_MAX_COST");
        String wait =SysUtil.getParamValue("SQL_TRANSACTION_MAX_WAIT");

        // Exceptions are printed and swallowed so the Timer thread survives and later runs still
        // happen.
        try{
            String hostAddress=IpAddressUtil.getLocalHostIpAddress();
            //检测 sql
            List<JdoneLogSlowSql> scripts=new ArrayList<>();
            if(StringUtils.isEmpty(cost)){cost=SQL_EXCUTE;}
            scripts=queryService.findSqlAll(cost);
            if(scripts!=null && scripts.size()>0){
                for(JdoneLogSlowSql script:scripts){
                    script.setTjxgsj(new Date());
                    script.setDetectionIp(hostAddress);
                    script.setId(StringUtils.getGuid32());
                }
                scriptService.saveBatch(scripts);
            }
            //检测 事务
            List<JdoneLogSlowTransaction> transactions=new ArrayList<>();
            if(StringUtils.isEmpty(wait)){wait=SQL_TRANSACTION;}
            transactions=queryService.findTransactionAll(wait);
            if(transactions!=null && transactions.size()>0) {
                for (JdoneLogSlowTransaction transaction : transactions) {
                    transaction.setTjxgsj(new Date());
                    transaction.setDetectionIp(hostAddress);
                    transaction.setId(StringUtils.getGuid32());
                }
                transactionService.saveBatch(transactions);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static synchronized void init() {
        if (isInit)
            return;
        LogSlowDataTimerTask task = new LogSlowDataTimerTask();
        String checkInterval =SysUtil.getParamValue("SQL_EXCUTE_CHECK_INTERVAL");
        if(StringUtils.isNotEmpty(checkInterval)){
            Integer interval=null;
            try{
                // A non-numeric interval is ignored and the current period is kept.
                interval=Integer.valueOf(checkInterval);
            }catch (Exception e){}
            if(interval!=null){
                PERIOD_DAY  = interval;
            }
        }
        Timer timer = new Timer();
        // An interval of zero or less makes schedule throw IllegalArgumentException, which leaves
        // isInit false so a later init can retry.
        timer.schedule(task, new Date(), PERIOD_DAY);
        isInit = true;
    }
}
