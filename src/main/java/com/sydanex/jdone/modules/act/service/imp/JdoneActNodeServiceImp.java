/*
 * Saves workflow node definitions after copying in the marks they depend on: the owning model's
 * mark and the marks of the nodes listed as transition targets. It then inserts or updates
 * depending on whether an id is present. The other methods pass lookups straight to the mapper
 * that BaseService exposes as baseDao.
 */
package com.sydanex.jdone.modules.act.service.imp;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.jdone.modules.act.dao.JdoneActNodeMapper;
import com.sydanex.jdone.modules.act.entity.JdoneActModel;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act.service.JdoneActModelService;
import com.sydanex.jdone.modules.act.service.JdoneActNodeService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * JdoneActNode Service接口实现
 */
@Transactional
public class JdoneActNodeServiceImp extends BaseService<JdoneActNodeMapper, JdoneActNode> implements JdoneActNodeService {
	
	@Autowired
	private JdoneActModelService jdoneActModelService;

	@Override
	public int saveNode(JdoneActNode actNode) {
		
		//设置模型的唯一标识
		JdoneActModel actModel = jdoneActModelService.findById(actNode.getModelId());
		// The model must exist for the given modelId, because its mark is copied onto the node
		// before the save.
		actNode.setModelMark(actModel.getModelMark());
		
		if (StringUtils.isNotEmpty(actNode.getTransNodeId())) {
			// Each comma-separated id is resolved to its node, and that node's mark is appended
			// with a trailing comma. For ids "a,b" with marks "m1" and "m2" this builds "m1,m2,",
			// and the substring below drops the last comma to give "m1,m2".
			String[] tranNodeList = actNode.getTransNodeId().split(",");
			String nodeMarkList="";
			for(String tranItem: tranNodeList) {
				//设置节点的唯一标识
				JdoneActNode tranNode = this.findById(tranItem);
				nodeMarkList+=tranNode.getNodeMark()+",";
			}
			actNode.setTransNodeMark(nodeMarkList.substring(0,nodeMarkList.length()-1));
		}
		
		// A non-empty id means an existing row to update; otherwise a new id from
		// StringUtils.getGuid32 is assigned and the node is inserted. In both cases the count from
		// the base service is returned.
		if (StringUtils.isNotEmpty(actNode.getId())) {
			return this.update(actNode);
		} else {
			actNode.setId(StringUtils.getGuid32());
			return this.save(actNode);
		}
	}

	@Override
	public List<JdoneActNode> findStartNode(String modelId) {
		return this.baseDao.findStartNode(modelId);
	}

	@Override
	public List<JdoneActNode> findNextNode(String transNodeId) {
		return this.baseDao.findNextNode(transNodeId);
	}

	@Override
	public JdoneActNode findByNodeMark(String nodeMark, String modelId) {
		return this.baseDao.findByNodeMark(nodeMark,modelId);
	}

	@Override
	public List<JdoneActNode> findNodeListByIdList(List<String> idsList) {
		return this.baseDao.findNodeListByIdList(idsList);
	}

	@Override
	public List<JdoneActNode> findNextNodeList(String transNodeId) {
		return this.baseDao.findNextNodeList(transNodeId);
	}

	
}
