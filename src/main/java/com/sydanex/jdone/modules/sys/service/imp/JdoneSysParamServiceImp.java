/*
 * Service for system parameters that mostly hands calls to the mapper; updateParam copies the
 * editable fields onto the stored row and, for a group parameter, rewrites the level path of the
 * rows found by its level so they use the new mark.
 */
package com.sydanex.jdone.modules.sys.service.imp;

import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.sys.dao.JdoneSysParamMapper;
import com.sydanex.jdone.modules.sys.entity.JdoneSysParam;
import com.sydanex.jdone.modules.sys.service.JdoneSysParamService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class JdoneSysParamServiceImp extends BaseService<JdoneSysParamMapper, JdoneSysParam> implements JdoneSysParamService {


    @Override
    public List<JdoneSysParam> findAllByName(String name) {
        return baseDao.findAllByName(name);
    }

    @Override
    public void updateParam(JdoneSysParam operation) {
        // The id must match a stored row, since m is dereferenced below without a null check.
        JdoneSysParam m = this.findById(operation.getId());
        List<JdoneSysParam> newGroups = new ArrayList<>();
        if (m.getIsGroup() == 1) {
            List<JdoneSysParam> dataoperationGroups = baseDao.findAllByLevel(m.getGroupLevel());
            for (JdoneSysParam sysgroup : dataoperationGroups) {
                // Uses the old mark, read before m.setMark runs below; String.replace swaps every
                // occurrence, so level "A.B" with mark B renamed to C becomes "A.C".
                sysgroup.setGroupLevel(sysgroup.getGroupLevel().replace(m.getMark(), operation.getMark()));
                newGroups.add(sysgroup);
            }
        }
        m.setName(operation.getName());
        m.setMark(operation.getMark());
        m.setOrderId(operation.getOrderId());
        m.setUpdateTime(new Date());
        m.setValue(operation.getValue());
        m.setRemark(operation.getRemark());
        m.setUpdateUserId(operation.getUpdateUserId());
        this.update(m);
        // The batch call is skipped when no rows were renamed.
        if(newGroups.size()>0) {
        	baseDao.updateBatch(newGroups);
        }

    }

    @Override
    public void deleteBatch(String[] ids) {
        baseDao.deleteBatch(ids);
    }

    @Override
    public JdoneSysParam findByMark(String mark) {
        return baseDao.findByMark(mark);
    }

}
