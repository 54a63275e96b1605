/*
 * Turns a flat list of FileChange records into a nested ZtreeData tree. getPermissionMenuTree
 * copies each record into a node and splits the nodes by the isLeaf flag.
 * getPermissionMenuTree_EXT then links children to parents by matching a child's pid to a parent's
 * id. When no node was flagged as a leaf, the helper first finds the root nodes itself and then
 * recurses to attach their descendants.
 */
package com.sydanex.jdone.modules.devops.app.version.util;

import com.sydanex.jdone.modules.devops.app.version.entity.FileChange;
import com.sydanex.jdone.modules.devops.app.version.entity.ZtreeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileChangeUtil {
	   /**
		 * 递归生成权限树
		 * @param menus 权限列表
		 * @param pers 角色已授权权限列表
		 * @param flag 未使用
		 */
		public static List<ZtreeData> getPermissionMenuTree(List<FileChange> menus,List<String> pers,
				boolean flag){
			//最内层树的List
			List<ZtreeData> leafData = new ArrayList<ZtreeData>();
			//非最内层树的List
			List<ZtreeData> treeData = new ArrayList<ZtreeData>();
			for(FileChange menu : menus){
				ZtreeData tree = new ZtreeData();
				tree.setId(menu.getId());
				tree.setName(menu.getName());
				tree.setOpen(false);
				tree.setPid(menu.getGroupId());
				tree.setNocheck(false);
				tree.setMark(menu.getMark());
				tree.setDesc(menu.getValue());
				if(menu.getIsLeaf()){
					leafData.add(tree);
				}else{
					treeData.add(tree);
				}
			}
			List<ZtreeData> result = getPermissionMenuTree_EXT(leafData,treeData,pers);
			return result;
		}

		/**
		 * 权限树递归函数
		 * @param leafData 当前层节点
		 * @param treeData 待挂载的子节点
		 * @param pers 角色已授权权限列表
		 * @return 挂好子节点的当前层节点
		 */
		private static List<ZtreeData> getPermissionMenuTree_EXT(
				List<ZtreeData> leafData, List<ZtreeData> treeData,
				List<String> pers) {

			// The first branch treats leafData as the top level and hangs matching treeData nodes
			// beneath it; the else branch runs only when leafData is empty and treeData is not.
			if(leafData.size() !=0 || treeData == null || treeData.size()==0){
				for(ZtreeData leaf : leafData){
					List<ZtreeData> childs = new ArrayList<ZtreeData>();
				    for(ZtreeData tree :treeData){
				    	if(tree.getPid().equals(leaf.getId())){
				    		List<ZtreeData> jsd = new ArrayList<ZtreeData>();
				    		jsd.add(tree);
				    		tree.setIsaddRes(true);
				    		// The whole treeData list is passed down, so descendants at any depth
				    		// are found; for example, A, B (pid A) and C (pid B) nest as A, then
				    		// B, then C.
				    		getPermissionMenuTree_EXT(jsd,treeData,pers);
				    		if(pers!=null&&pers.contains(tree.getId())){
				    			tree.setChecked(false);
				    			for(ZtreeData z:leafData){
				    				if(z.getId().equals(tree.getAppId())){
				    					z.setChecked(false);    				
				    				}
				    			}
				    		}
				    		childs.add(tree);
				    	}
				    }
				    if(pers!=null&&pers.contains(leaf.getId())){
				    	leaf.setChecked(false);
				    	leaf.setOpen(true);
				    }
				    leaf.setChildren(childs);
				}
				return leafData;
			}else{
				List<String> pnode =new ArrayList<String>();
				List<String> cnode =new ArrayList<String>();
				Map<String, Object> map =new HashMap<String,Object>();
				
				for(ZtreeData data : treeData){
					pnode.add(data.getId());
					cnode.add(data.getPid());
				}


			// Collects each id that some node names as its parent, that is, the ids of nodes that
			// have children.
			for(String Parent:pnode){
				for(String child:cnode){
					if(child.equals(Parent)){
						map.put(Parent,true);
					}
				}
			}
			List<String> checkPid = new ArrayList<String>();
			for(String key:map.keySet()){checkPid.add(key);}
			
			List<ZtreeData> parent=new ArrayList<ZtreeData>();
			List<ZtreeData> child = new ArrayList<ZtreeData>();
				// Roots are nodes whose pid matches no id in the list, and each node whose parent
				// is in the list becomes a child candidate; for A (pid X), B (pid A) and C (pid
				// B), parent is [A] and child is [B, C].
				for(ZtreeData data :treeData){
					if(!pnode.contains(data.getPid())){
						parent.add(data);
					}
					if(checkPid.contains(data.getPid())){
						child.add(data);
					}
				}
				return getPermissionMenuTree_EXT(parent, child, pers);
		
			}
		}
	}
