/*
 * Map cache container whose put, remove and clear do not change the local map directly; each one
 * publishes a distributed event that names the command, this container and the arguments. sync
 * makes the actual change on the inherited map when it is handed one of those commands, so the
 * contents change only through sync.
 */
package com.sydanex.jdone.modules.cache.core;

import com.sydanex.framework.core.cache.container.DefaultMapCacheContainer;
import com.sydanex.framework.core.cache.container.DistributedCacheContainer;
import com.sydanex.framework.event.devt.DistributeEventTrigger;

/**
 * 分布式ConcurrentMap缓存容器
 * 说明：
 *  增加分布式动作的map缓存容器
 */
public class DistributedMapCacheContainer extends DefaultMapCacheContainer implements DistributedCacheContainer {

    @Override
    public void put(Object key, Object value, long expireTime) {
        //触发分布式事件
        DistributeEventTrigger.triggerEvent("CONTAINER_OPERATE_CMD_PUT", true, getName(),key,value,expireTime);
    }

    @Override
    public void put(Object key, Object value) {
        //触发分布式事件
        DistributeEventTrigger.triggerEvent("CONTAINER_OPERATE_CMD_PUT", true, getName(),key,value);
    }

    @Override
    public void remove(Object key) {
        //触发分布式事件
        DistributeEventTrigger.triggerEvent("CONTAINER_OPERATE_CMD_REMOVE", true, getName(),key);
    }

    @Override
    public void clear() {
        //触发分布式事件
        DistributeEventTrigger.triggerEvent("CONTAINER_OPERATE_CMD_CLEAR", true, getName());
    }

    @Override
    public void sync(String cmd, Object... args) {
        // The argument count picks the put overload: three arguments mean key, value and expiry,
        // where the third must be a Long, and two mean key and value. Other counts and unknown
        // commands are ignored.
        if ("CONTAINER_OPERATE_CMD_PUT".equals(cmd)) {
            if (args.length == 3) {
                //put(key,value,expireTime)
                super.put(args[0], args[1], (Long)args[2]);
            }else if (args.length == 2) {
                //put(key,value)
                super.put(args[0], args[1]);
            }
        }else if ("CONTAINER_OPERATE_CMD_REMOVE".equals(cmd)) {
            //remove(key)
            super.remove(args[0]);
        }else if ("CONTAINER_OPERATE_CMD_CLEAR".equals(cmd)) {
            //clear()
            super.clear();
        }
    }

}
