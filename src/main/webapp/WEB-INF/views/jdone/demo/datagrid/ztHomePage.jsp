<!DOCTYPE html>
<html data-ctx="${ctx}">
<head><meta charset="UTF-8"><title>首页示例</title><script src="${ctx}/static/jdone.js"></script></head>
<body>
<h3>首页示例：<jd:user/>（<jd:user out="currentOrgName"/>）</h3>
<h4>待办消息 <a href="${ctx}/demo/act/pendMsgList">更多</a></h4>
<table id="msgs" border="1"></table>
<h4>通知公告 <a href="${ctx}/info/notice/noticeViewList">更多</a></h4>
<form id="pub"><input type="hidden" name="isPublish" value="1"></form>
<table id="notices" border="1"></table>
<script>
jd.grid('msgs', '/demo/act/getActPendTaskMsg', [['标题', 'msgTitle'], ['发送人', 'sendObjName'], ['时间', 'createTime']]);
jd.grid('notices', '/info/notice/getNoticePageData', [['标题', function (r) { return '<a href="${ctx}/info/notice/previewNotice/' + r.id + '">' + jd.esc(r.title) + '</a>'; }], ['发布时间', 'fbsj']], 'pub');
</script>
</body>
</html>
