/*
 * Turns data-range entities into nested ZtreeData nodes for a zTree view. getPermissionMenuTree
 * maps each entity to a collapsed, checkable node and splits them by their leaf flag.
 * getPermissionMenuTree_EXT then treats the leaf-flagged nodes as parents, attaches child nodes to
 * them in place, and opens parents whose id appears in pers.
 */
package com.sydanex.jdone.modules.sys.util;

import com.sydanex.framework.core.ServiceContext;
import com.sydanex.jdone.modules.sys.entity.JdoneSysDataRange;
import com.sydanex.jdone.modules.sys.entity.ZtreeData;
import com.sydanex.jdone.modules.sys.service.JdoneSysDatarangeService;
import com.sydanex.jdone.modules.sys.service.imp.JdoneSysDatarangeServiceImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @Package com.sydanex.jdone.modules.sys.util 
 * @type DatarangeUtil
 * @explain 菜单权限管理帮助类
 */
public class DatarangeUtil {

	/**
	 * Resolved once from ServiceContext when the class is first initialised, and shared by all
	 * callers.
	 */
	public static JdoneSysDatarangeService sysDatarangeService = (JdoneSysDatarangeService) ServiceContext
			.getServiceByClass(JdoneSysDatarangeServiceImp.class);

	/**
	 * 
	 * @param menus
	 *            数据范围菜单集合
	 * @param pers
	 *            已赋予的权限Id集合
	 * @param flag
	 *            当前未使用
	 * @return ztree树形结构数据
	 * @explain 将数据范围实体转换成ztree树形结构
	 */
	public static List<ZtreeData> getPermissionMenuTree(List<JdoneSysDataRange> menus, List<String> pers, boolean flag) {

		// 定义根结点以及树形结构集合
		List<ZtreeData> leafData = new ArrayList<ZtreeData>();
		List<ZtreeData> treeData = new ArrayList<ZtreeData>();
		for (JdoneSysDataRange menu : menus) {
			ZtreeData tree = new ZtreeData();
			tree.setId(menu.getId());
			tree.setName(menu.getName());
			tree.setOpen(false);
			tree.setPid(menu.getGroupId());
			// The node type is the group flag written as a number string; mark carries the group
			// level.
			tree.setType(Integer.toString(menu.getIsGroup().intValue()));
			tree.setSort(menu.getOrderId());
			tree.setNocheck(false);
			tree.setMark(menu.getGroupLevel());
			// Leaf-flagged nodes go into the first list, which the helper treats as the top level
			// that children are hung under.
			if (menu.getIsLeaf()) {
				leafData.add(tree);
			} else {
				treeData.add(tree);
			}
		}
		List<ZtreeData> result = getPermissionMenuTree_EXT(leafData, treeData, pers);
		return result;

	}

	/**
	 * When the first list is empty, the top level is chosen from treeData itself. Parents are
	 * nodes whose id is some node's pid, and children are nodes whose pid is one of those ids;
	 * then it recurses. With A(pid X), B(pid A), C(pid B), the ids A and B match, so parent=[A,B]
	 * and child=[B,C].
	 */
	private static List<ZtreeData> getPermissionMenuTree_EXT(List<ZtreeData> leafData, List<ZtreeData> treeData,
			List<String> pers) {
		if (leafData.size() == 0) {
			// If both lists are empty, the loop body is skipped and the empty first list is
			// returned.
			if ((treeData != null) && (treeData.size() != 0)) {
				List<String> pnode = new ArrayList<String>();
				List<String> cnode = new ArrayList<String>();
				Map<String, Object> map = new HashMap<String, Object>();
				for (ZtreeData data : treeData) {
					pnode.add(data.getId());
					cnode.add(data.getPid());
				}
				// The map only serves as a set of matched parent ids, so a repeated match is
				// stored once.
				for (String Parent : pnode) {
					for (String child : cnode) {
						if (child.equals(Parent)) {
							map.put(Parent, true);
						}
					}
				}

				List<String> checkPid = new ArrayList<String>();
				for (String key : map.keySet()) {
					checkPid.add(key);
				}
				List<ZtreeData> parent = new ArrayList<ZtreeData>();
				List<ZtreeData> child = new ArrayList<ZtreeData>();
				for (ZtreeData data : treeData) {
					if (checkPid.contains(data.getId())) {
						parent.add(data);
					}
					if (checkPid.contains(data.getPid())) {
						child.add(data);
					}
				}
				return getPermissionMenuTree_EXT(parent, child, pers);
			}
		} else {

			// Each parent gets every treeData node whose pid equals its id. Each such child is
			// passed back in as a one-node parent list, so its own children are filled from the
			// same treeData, down to any depth.
			for (ZtreeData leaf : leafData) {
				List<ZtreeData> childs = new ArrayList<ZtreeData>();
				for (ZtreeData tree : treeData) {
					if (tree.getPid().equals(leaf.getId())) {
						List<ZtreeData> jsd = new ArrayList<ZtreeData>();
						jsd.add(tree);
						// 判断是否是应用目录下的节点
						tree.setIsaddRes(true);
						// The return value is not needed because the call sets children on the
						// node directly.
						getPermissionMenuTree_EXT(jsd, treeData, pers);
						// 回显用户或角色权限
						if ((pers != null) && pers.contains(tree.getId())) {
							tree.setChecked(false);
							for (ZtreeData z : leafData) {
								if (z.getId().equals(tree.getAppId())) {
									z.setChecked(false);
								}
							}

						}
						childs.add(tree);
					}
				}
				// A parent whose id is in pers is expanded so the tree opens at that node.
				if ((pers != null) && pers.contains(leaf.getId())) {
					leaf.setChecked(false);
					leaf.setOpen(true);
				}
				leaf.setChildren(childs);
			}
		}
		// Returns the same list it was given, with children now set on each node.
		return leafData;
	}

}
