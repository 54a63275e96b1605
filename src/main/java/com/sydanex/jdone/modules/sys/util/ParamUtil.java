/*
 * Builds ZtreeData node trees for permission selection from parameter records or from OAuth
 * resource records. Each public method maps its records to nodes and splits them into top-level
 * nodes and candidate children. It then hands both lists to the private recursive builder, which
 * attaches each candidate under the node whose id equals its pid and returns the top-level list
 * itself. Ids in pers mark matching nodes unchecked and open matching nodes.
 */
package com.sydanex.jdone.modules.sys.util;

import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.jdone.modules.res.oauth.entity.JdoneOauthResource;
import com.sydanex.jdone.modules.sys.entity.JdoneSysParam;
import com.sydanex.jdone.modules.sys.entity.ZtreeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParamUtil {
	public static List<ZtreeData> getPermissionMenuTree(List<JdoneSysParam> menus,List<String> pers,boolean notWoOrg) {		
		List<ZtreeData> nodesL = new ArrayList<>();
		List<ZtreeData> nodesT = new ArrayList<>();
		for (JdoneSysParam parentMenu : menus) {
			ZtreeData menuTree = new ZtreeData();
			menuTree.setId(parentMenu.getId());
			menuTree.setName(parentMenu.getName());
			menuTree.setOpen(false);
			menuTree.setPid(parentMenu.getGroupId());
			menuTree.setType(Integer.toString(parentMenu.getIsGroup()));
			menuTree.setSort(parentMenu.getOrderId());
			menuTree.setNocheck(false);
			menuTree.setMark(parentMenu.getGroupLevel());
			if(parentMenu.getIsLeaf()){
				nodesL.add(menuTree);
			}
			else{
				nodesT.add(menuTree);
			}
		}
		List<ZtreeData> nodes=ParamUtil.getPermissionMenuTree_EXT(nodesL,nodesT, pers);
		return nodes;
	}
	public static List<ZtreeData> getPermissionResourceTree(List<JdoneOauthResource> resources,List<String> pers,boolean flag) {		
		List<ZtreeData> nodesL = new ArrayList<>();
		List<ZtreeData> nodesT = new ArrayList<>();
		for (JdoneOauthResource resource : resources) {
			ZtreeData tree = new ZtreeData();			
			tree.setId(resource.getId());
			tree.setName(resource.getName());
			tree.setOpen(false);
			tree.setPid(resource.getGroupId());
			tree.setType(Integer.toString(resource.getIsGroup()));
			tree.setSort(resource.getOrderId());
			tree.setNocheck(false);
			tree.setMark(resource.getMark());	
			tree.setUrl(resource.getResUri());
			// desc joins two fields with a comma: the user-info flag first, then the resource
			// type.
			String desc = resource.getIsNeedUserInfo()+","+resource.getResType();
			tree.setDesc(desc);
			String groupId = resource.getGroupId();
			// A resource with no group id or with group id "-1" is a root; any other resource
			// appears only under a node whose id equals its group id.
			if(StringUtils.isEmpty(groupId) || "-1".equals(groupId)) {
				nodesL.add(tree);
			} else {
				nodesT.add(tree);
			}
		}
		List<ZtreeData> nodes=ParamUtil.getPermissionMenuTree_EXT(nodesL,nodesT, pers);
		return nodes;
	}
	private static List<ZtreeData> getPermissionMenuTree_EXT(List<ZtreeData> nodesL,List<ZtreeData> nodesT, List<String> pers) {		
		// Fallback when no roots exist: the map collects, once each, every candidate id that some
		// candidate names as its pid, and nodes with no such link either way are dropped before
		// the retry.
		if(nodesL.size() == 0 && nodesT!=null && nodesT.size() != 0)
		{
			List<String> pnode = new ArrayList<String>();
			List<String> cnode = new ArrayList<String>();			
			Map<String,Object> map = new HashMap<>();
			for(ZtreeData tree: nodesT){
				pnode.add(tree.getId());
				cnode.add(tree.getPid());				
			}
			for(String Parent: pnode){
				for(String child: cnode){
					if(child.equals(Parent)){
						map.put(Parent, true);
					}
				}
			}
			List<String> checkPid = new ArrayList<String>();
			for (String key : map.keySet()) {								
				checkPid.add(key);
			}
			List<ZtreeData> trees = new ArrayList<ZtreeData>();
			List<ZtreeData> treesT = new ArrayList<ZtreeData>();
		    for(ZtreeData tree: nodesT){				
				if(checkPid.contains(tree.getId())){
					trees.add(tree);
				}
				if(checkPid.contains(tree.getPid())){
					treesT.add(tree);
				}
			}
			return getPermissionMenuTree_EXT(trees, treesT, pers);
		}			
		for (ZtreeData tree : nodesL) {			
			List<ZtreeData> childList = new ArrayList<ZtreeData>();
			for(ZtreeData children : nodesT)
			{
				
				// A candidate becomes a child when its pid equals this node's id; equals is called
				// on the pid, so candidates need a non-null pid.
				if(children.getPid().equals(tree.getId()))
				{	
					List<ZtreeData> jsd = new ArrayList<ZtreeData>();
					jsd.add(children);
					children.setIsaddRes(true);
					getPermissionMenuTree_EXT(jsd, nodesT, pers);					
					// A child listed in pers is unchecked, and so is any node in the current
					// top-level list whose id equals the child's appId; in nested calls that list
					// holds only the one parent node.
					if(pers != null && pers.contains(children.getId())) {
						children.setChecked(false);
						for(ZtreeData z:nodesL){
							if(z.getId().equals(children.getAppId())){
								z.setChecked(false);
							}
						}
					}
					childList.add(children);
				}
				
			}				
			if(pers != null){
				if(pers.contains(tree.getId())) {
					tree.setChecked(false);
					tree.setOpen(true);
				}							
			}			
			tree.setChildren(childList);
		}
		return nodesL;
	}
}
