/*
 * Writes and reads node handling records, one row per step of a process instance, saying who
 * handled the step, with what result, and which node, user, org and role come next.
 * createActStartNodePro writes the first row, pointing at the model's start node.
 * completeInstNodePro then chains each new row to the row the mapper returns as last for the
 * instance and node, turning that row's next fields into its own node and handler fields. The new
 * row's next fields depend on the handling result: the node chosen in the command for approve or
 * disagree, or an earlier row for reject. The remaining methods pass reads through to the mapper.
 */
package com.sydanex.jdone.modules.act.service.imp;

import com.sydanex.framework.core.data.set.PageDataResultSet;
import com.sydanex.framework.core.utils.StringUtils;
import com.sydanex.framework.orm.mybatis.data.set.MybatisPageDataResultSet;
import com.sydanex.framework.orm.mybatis.service.BaseService;
import com.sydanex.framework.web.obj.SessionUser;
import com.sydanex.jdone.modules.act.core.NodeProcessCmdObj;
import com.sydanex.jdone.modules.act.dao.JdoneActInstNodeProMapper;
import com.sydanex.jdone.modules.act.entity.JdoneActInstNodePro;
import com.sydanex.jdone.modules.act.entity.JdoneActInstPendTask;
import com.sydanex.jdone.modules.act.entity.JdoneActInstance;
import com.sydanex.jdone.modules.act.entity.JdoneActNode;
import com.sydanex.jdone.modules.act.service.JdoneActInstNodeProService;
import com.sydanex.jdone.modules.act.service.JdoneActNodeService;
import com.sydanex.jdone.modules.rmd.entity.JdoneRmdMsg;
import com.sydanex.jdone.modules.sys.service.JdoneSysRoleService;
import com.sydanex.jdone.modules.sys.service.JdoneSysUserService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service
public class JdoneActInstNodeProServiceImp extends BaseService<JdoneActInstNodeProMapper, JdoneActInstNodePro> implements JdoneActInstNodeProService {

    /**
     * Used to find the start nodes of a model, the successors of a node, and a node by ID.
     */
    @Autowired
    private JdoneActNodeService jdoneActNodeService;

    @Autowired
    private JdoneSysUserService jdoneSysUserService;

    @Autowired
    private JdoneSysRoleService jdoneSysRoleService;

    //创建流程启动时节点办理记录
    @Override
    @Transactional(propagation= Propagation.REQUIRED)
    public JdoneActInstNodePro createActStartNodePro(JdoneActInstance actInstance, NodeProcessCmdObj cmdObj, JdoneRmdMsg rmdMsg) {
        //获取下一环节信息
        JdoneActNode nextNode = new JdoneActNode();
        // Only the model ID is set and the ID stays empty, so getNowNodeAndPro takes its
        // start-node branch; with no start node it returns an empty node and every next field
        // below stays null.
        nextNode.setModelId(actInstance.getModelId());
        nextNode = getNowNodeAndPro(nextNode);

        JdoneActInstNodePro nodePro = new JdoneActInstNodePro();
        nodePro.setInstId(actInstance.getId());
        // The instance's starter is both the sender and the handler of this first row.
        nodePro.setTranUserId(actInstance.getStartUserId());
        nodePro.setTranOrgSysCode(actInstance.getStartOrgSysCode());

        nodePro.setProUserId(actInstance.getStartUserId());
        nodePro.setProOrgSysCode(actInstance.getStartOrgSysCode());
        // The role comes from the logged-in session user, so cmdObj and its session user must be
        // non-null.
        nodePro.setProRole(cmdObj.getSessionUser().getRoleCode());
        // Start rows get proType 01 and result 00, whereas completeInstNodePro writes proType 02
        // or 03 and result 01, 02 or 03.
        nodePro.setProType("01");
        nodePro.setProResultType("00");
        nodePro.setProOpinion(cmdObj.getProOpinion());

        //由于是启动时，因此将启动节点信息作为下一环节信息
        nodePro.setNextNodeId(nextNode.getId());
        nodePro.setNextNodeMark(nextNode.getNodeMark());

        // The next user and org come from the command, while the next role comes from the start
        // node.
        nodePro.setNextProUserId(cmdObj.getCurrentProUserId());
        nodePro.setNextProOrgSysCode(cmdObj.getCurrentProOrgSysCode());
        nodePro.setNextProRole(nextNode.getRoleCode());

        nodePro.setBizId(actInstance.getBizId());
        nodePro.setBizType(actInstance.getBizType());
        // rmdMsg must be non-null; its message type becomes the business category, which
        // completeInstNodePro copies into every later row.
        nodePro.setBizCat(rmdMsg.getMsgType());

        // A fresh 32-character GUID is set before the insert, so each call adds a new row.
        nodePro.setId(StringUtils.getGuid32());
        // The action key is the start node's model mark, so it is null when no start node was
        // found.
        nodePro.setActKey(nextNode.getModelMark());

        // With REQUIRED propagation, this insert joins the caller's transaction if one is open.
        baseDao.insert(nodePro);

        return nodePro;
    }

    //根据传入节点获取下一环节信息
    //如果传入节点ID为空，则表示获取启动节点信息
    private JdoneActNode getNowNodeAndPro(JdoneActNode nextNodePar){

        List<JdoneActNode> nextNodeList = new ArrayList<>();
        // A non-empty ID asks for that node's successors; an empty or null ID asks for the start
        // nodes of the model.
        if(StringUtils.isNotEmpty(nextNodePar.getId())){
            nextNodeList = jdoneActNodeService.findNextNode(nextNodePar.getId());
        }else{
            nextNodeList = jdoneActNodeService.findStartNode(nextNodePar.getModelId());
        }

        // Only the first node is used when several match; no match yields a new empty node rather
        // than null, so callers read null fields instead of failing.
        nextNodePar = nextNodeList.size()==0?new JdoneActNode():nextNodeList.get(0);
        return nextNodePar;
    }

    //根据当前流程记录完成节点信息
    @Override
    @Transactional(propagation= Propagation.REQUIRED)
    public JdoneActInstNodePro completeInstNodePro(NodeProcessCmdObj cmdObj, String nodeId) {
        //根据流程查找最后一条办理节点信息，因为是按照流程办理，所以办理信息就是上一环节的信息
        //且办理信息中的下一环节等信息就是本环节的信息
        JdoneActInstNodePro lastNodePro = baseDao.findLastNodePro(cmdObj.getActInstId(),nodeId);

        //生成当前的节点办理记录
        JdoneActInstNodePro nowNodePro = new JdoneActInstNodePro();
        // lastNodePro must be non-null; its action key, business keys, category and instance ID
        // carry over unchanged.
        nowNodePro.setActKey(lastNodePro.getActKey());
        nowNodePro.setBizId(lastNodePro.getBizId());
        nowNodePro.setBizType(lastNodePro.getBizType());
        nowNodePro.setBizCat(lastNodePro.getBizCat());
        nowNodePro.setInstId(lastNodePro.getInstId());

        //上一环节信息
        nowNodePro.setTranNodeId(lastNodePro.getNodeId());
        nowNodePro.setTranNodeMark(lastNodePro.getNodeMark());
        nowNodePro.setTranUserId(lastNodePro.getProUserId());
        nowNodePro.setTranOrgSysCode(lastNodePro.getProOrgSysCode());


        // This row sits on the node that the previous row named as next.
        nowNodePro.setNodeId(lastNodePro.getNextNodeId());
        nowNodePro.setNodeMark(lastNodePro.getNextNodeMark());

        //当前办理人为登录用户，办理部门和角色取上一记录中的下一环节信息
        SessionUser user = cmdObj.getSessionUser();
        // The user is whoever is logged in, but the org and role are the ones the previous row
        // assigned, so they may differ from the user's own.
        nowNodePro.setProUserId(user.getUserId());
        nowNodePro.setProOrgSysCode(lastNodePro.getNextProOrgSysCode());
        nowNodePro.setProRole(lastNodePro.getNextProRole());

        nowNodePro.setProOpinion(cmdObj.getProOpinion());

        //根据处理类型处理节点表
        //如果是驳回：则下一环节节点信息为回退节点的办理信息，节点处理结果为退回
        //如果是同意或不同意：则下一环节节点信息为选择的环节信息
        //其他处理类型：下一环节相关信息为空，处理类型为结束
        if("approve".equals(cmdObj.getProResultType())|| "disagree".equals(cmdObj.getProResultType())){
            // approve is stored as result 01 and disagree as 02.
            if("approve".equals(cmdObj.getProResultType())) {
                nowNodePro.setProResultType("01");
            }else{
                nowNodePro.setProResultType("02");
            }
            // The next node is the one chosen in the command; it may be empty, which ends the
            // chain further down.
            nowNodePro.setNextNodeId(cmdObj.getCurrentNodeId());

            if(StringUtils.isNotEmpty(nowNodePro.getNextNodeId())) {
                // findById must return a node for a non-empty ID; its mark and role fill the next
                // fields.
                JdoneActNode nextNode = jdoneActNodeService.findById(nowNodePro.getNextNodeId());
                nowNodePro.setNextNodeMark(nextNode.getNodeMark());
                nowNodePro.setNextProRole(nextNode.getRoleCode());
            }
            // The next user and org come from the command even when no next node was chosen.
            nowNodePro.setNextProUserId(cmdObj.getCurrentProUserId());
            nowNodePro.setNextProOrgSysCode(cmdObj.getCurrentProOrgSysCode());
        }
        else if("reject".equals(cmdObj.getProResultType())){
            // reject is stored as result 03; any other or null result type skips both branches,
            // leaves the result and next fields null, and so ends with proType 03.
            nowNodePro.setProResultType("03");
            //根据当前环节查询回退机制
            JdoneActNode nowNode = jdoneActNodeService.findById(lastNodePro.getNextNodeId());

            //根据退回机制决策退回到路由节点、首个环节还是指定环节
            JdoneActInstNodePro rejectNodePro = new JdoneActInstNodePro();
            // The current node's back type picks the target row: 01 takes the last row among the
            // node's transition nodes, 02 the first row of the instance, and any other value the
            // last row on the command's nodeBackId.
            if("01".equals(nowNode.getNodeBackType())){
                //退回路由节点
                String[] nodeIds = null;
                // transNodeId is a comma-separated list, e.g. "n1,n2" becomes {"n1","n2"}; when it
                // is empty the array stays null and is passed as null.
                if(StringUtils.isNotEmpty(nowNode.getTransNodeId())) {
                    nodeIds = nowNode.getTransNodeId().split(",");
                }
                // The current node's own ID is passed along with the candidate IDs and the
                // instance ID.
                rejectNodePro = baseDao.findLastModelNodePro(cmdObj.getActInstId(),nodeIds,nowNode.getId());
            }
            else if("02".equals(nowNode.getNodeBackType())) {
                //退回首个环节
                rejectNodePro = baseDao.findFirstNodePro(cmdObj.getActInstId());
            }
            else{
                //退回指定环节
                rejectNodePro = baseDao.findLastNodePro(cmdObj.getActInstId(),cmdObj.getNodeBackId());
            }

            //根据回退节点的流程办理记录确定下一环节信息
            nowNodePro.setNodeBackType(nowNode.getNodeBackType());
            // rejectNodePro must be non-null; the work returns to the node, user, org and role
            // recorded on that earlier row, not to those chosen in the command.
            nowNodePro.setNextNodeId(rejectNodePro.getNodeId());
            nowNodePro.setNextNodeMark(rejectNodePro.getNodeMark());
            //选择环节办理人,不使用选择办理人,因为后续需要根据办理记录办理
            nowNodePro.setNextProUserId(rejectNodePro.getProUserId());
            nowNodePro.setNextProOrgSysCode(rejectNodePro.getProOrgSysCode());
            nowNodePro.setNextProRole(rejectNodePro.getProRole());
        }

        //最后查找是否有下一环节信息，有下一环节信息，则办理类型为办理中，否则为结束
        if(StringUtils.isNotEmpty(nowNodePro.getNextNodeId())){
            // A next node gives proType 02 and none gives 03; e.g. approve with an empty
            // currentNodeId leaves nextNodeId empty and yields 03.
            nowNodePro.setProType("02");
        }
        else{
            nowNodePro.setProType("03");
        }

        // The ID is assigned only after all fields are filled, and the row is inserted in the
        // caller's transaction.
        nowNodePro.setId( StringUtils.getGuid32());
        baseDao.insert(nowNodePro);

        return nowNodePro;
    }

    //查询办理历史
    @Override
    public PageDataResultSet<JdoneActInstNodePro> findProHisList(int page, int rows, JdoneActInstPendTask pendTask, String orderBy) {
        MybatisPageDataResultSet<JdoneActInstNodePro> mybatisPageData = baseDao.findProHisList(page,rows,pendTask,orderBy);
        // A null page from the mapper is passed on as null rather than as an empty result set.
        if(mybatisPageData == null){
            return null;
        }

        return mybatisPageData.convert2PageDataResultSet();
    }

    //根据消息信息和用户获取办理信息
    @Override
    public List<JdoneActInstNodePro> findProInfoByMsg(JdoneRmdMsg rmdMsg, String userId) {
        return baseDao.findProInfoByMsg(rmdMsg,userId);
    }

    //获取最后一条办理信息
    @Override
    public JdoneActInstNodePro findLastNodePro(String instId, String nodeId) {
        return baseDao.findLastNodePro(instId,nodeId);
    }

    //根据办理类型获取办理信息
    @Override
    public List<JdoneActInstNodePro> findProInfoByProType(String userId, String proTypes, String bizType) {
        // A null or empty type string returns null, not an empty list, without running the query.
        if(StringUtils.isEmpty(proTypes)){
            return null;
        }
        // Types are comma-separated, e.g. "02,03" becomes {"02","03"} for the query.
        String[] proTypeList = proTypes.split(",");
        return baseDao.findProInfoByProType(userId,proTypeList,bizType);
    }

    //根据实例ID获取办理信息
    @Override
    public List<JdoneActInstNodePro> findProInfoByInstId(String instId) {
        return baseDao.findProInfoByInstId(instId);
    }

}
