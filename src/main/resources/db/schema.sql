-- jdone database schema (PostgreSQL): one table per entity, columns the snake_case of its properties

-- sys
CREATE TABLE jdone_org_sys_code_mapping (
  id varchar(32) PRIMARY KEY,
  org_code varchar,
  sys_code varchar
);
CREATE TABLE jdone_sys_app (
  id varchar(32) PRIMARY KEY,
  app_level integer,
  create_time timestamp default now(),
  create_user_id varchar,
  index_url varchar,
  is_disabled integer default 0,
  isdel integer default 0,
  mark varchar,
  name varchar,
  order_id integer,
  update_time timestamp default now(),
  update_user_id varchar
);
CREATE TABLE jdone_sys_data_range (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  create_user_id varchar,
  data_flag varchar default '0',
  default_range varchar,
  group_id varchar,
  group_level varchar,
  is_enable_auth integer,
  is_enable_range integer,
  is_group integer default 0,
  is_leaf boolean default false,
  mark varchar,
  name varchar,
  order_id integer,
  update_time timestamp default now(),
  update_user_id varchar
);
CREATE TABLE jdone_sys_group (
  id varchar(32) PRIMARY KEY,
  biz_mark varchar,
  create_time timestamp default now(),
  data_flag varchar default '0',
  group_name varchar,
  update_time timestamp default now()
);
CREATE TABLE jdone_sys_home_page_setting (
  id varchar(32) PRIMARY KEY,
  app_id varchar,
  apply_role_code varchar,
  apply_role_name varchar,
  crtate_user_id varchar,
  index_url varchar,
  order_id integer,
  update_user_id varchar
);
CREATE TABLE jdone_sys_menu (
  id varchar(32) PRIMARY KEY,
  alias varchar,
  app_id varchar,
  create_user_id varchar,
  is_disabled integer default 0,
  is_enable_auth integer default 0,
  is_enable_range integer default 0,
  is_has_child integer,
  isdel integer default 0,
  name varchar,
  order_id integer,
  pid varchar,
  update_user_id varchar,
  url varchar
);
CREATE TABLE jdone_sys_operation (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  create_user_id varchar,
  data_flag varchar default '0',
  group_id varchar,
  group_level varchar,
  is_enable_auth integer,
  is_enable_range integer,
  is_group integer default 0,
  is_leaf boolean default false,
  mark varchar,
  name varchar,
  order_id integer,
  update_time timestamp default now(),
  update_user_id varchar
);
CREATE TABLE jdone_sys_org (
  id varchar(32) PRIMARY KEY,
  code varchar,
  create_time timestamp default now(),
  create_user_id varchar,
  dwdz varchar,
  dwlxfs varchar,
  jzfl varchar,
  level integer,
  name varchar,
  pid varchar,
  sfbadw integer,
  sname varchar,
  sys_code varchar,
  update_time timestamp default now(),
  update_user_id varchar
);
CREATE TABLE jdone_sys_param (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  create_user_id varchar,
  data_flag varchar default '0',
  group_id varchar,
  group_level varchar,
  is_group integer default 0,
  is_leaf boolean default false,
  mark varchar,
  name varchar,
  order_id integer,
  remark varchar,
  update_time timestamp default now(),
  update_user_id varchar,
  value varchar
);
CREATE TABLE jdone_sys_per_range (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  create_user_id varchar,
  range_obj_mark varchar,
  range_type varchar,
  res_obj_mark varchar,
  res_obj_name varchar,
  res_obj_type varchar,
  update_time timestamp default now(),
  update_user_id varchar
);
CREATE TABLE jdone_sys_permission (
  id varchar(32) PRIMARY KEY,
  create_user_id varchar,
  res_mark varchar,
  res_type varchar,
  role_code varchar,
  update_user_id varchar
);
CREATE TABLE jdone_sys_region (
  id varchar(32) PRIMARY KEY,
  code varchar,
  name varchar,
  parent_code varchar,
  order_id integer,
  create_user_id varchar,
  update_user_id varchar
);
CREATE TABLE jdone_sys_role_cat (
  id varchar(32) PRIMARY KEY,
  group_mark varchar,
  group_name varchar
);
CREATE TABLE jdone_sys_role (
  id varchar(32) PRIMARY KEY,
  code varchar,
  create_user_id varchar,
  is_admin integer default 0,
  is_super_admin integer default 0,
  is_use_range integer default 0,
  level integer,
  name varchar,
  role_kind varchar,
  update_user_id varchar
);
CREATE TABLE jdone_sys_user (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  create_user_id varchar,
  csrq timestamp,
  current_user_role_id varchar,
  data_flag varchar default '0',
  default_user_role_id varchar,
  email varchar,
  id_card varchar,
  login_id varchar,
  login_psd varchar,
  name varchar,
  office_tel varchar,
  org_code varchar,
  org_name varchar,
  org_sys_code varchar,
  phone varchar,
  sex varchar,
  update_time timestamp default now(),
  update_user_id varchar,
  user_type varchar
);
CREATE TABLE jdone_sys_user_role (
  id varchar(32) PRIMARY KEY,
  create_user_id varchar,
  data_flag varchar default '0',
  fg_org_code varchar,
  fg_org_name varchar,
  fg_org_sys_code varchar,
  grant_end_time timestamp,
  grant_start_time timestamp,
  grant_type varchar,
  rid varchar,
  role_code varchar,
  role_name varchar,
  update_user_id varchar,
  user_id varchar
);

-- com
CREATE TABLE jdone_com_dic_cat (
  id varchar(32) PRIMARY KEY,
  cat_desc varchar,
  cat_mark varchar,
  cat_name varchar,
  create_time timestamp default now(),
  create_user_id varchar,
  data_flag varchar default '0',
  update_time timestamp default now(),
  update_user_id varchar
);
CREATE TABLE jdone_com_dic_code (
  id varchar(32) PRIMARY KEY,
  code varchar,
  create_time timestamp default now(),
  create_user_id varchar,
  dic_id varchar,
  dic_name varchar,
  fpy varchar,
  name varchar,
  order_id integer,
  spy varchar,
  update_time timestamp default now(),
  update_user_id varchar
);
CREATE TABLE jdone_com_dic (
  id varchar(32) PRIMARY KEY,
  cat_mark varchar,
  create_time timestamp default now(),
  create_user_id varchar,
  dic_desc varchar,
  dic_mark varchar,
  dic_name varchar,
  dic_type varchar,
  filter_rule varchar,
  update_time timestamp default now(),
  update_user_id varchar
);
CREATE TABLE jdone_com_dic_ref (
  id varchar(32) PRIMARY KEY,
  cat_mark varchar,
  code_field varchar,
  create_time timestamp default now(),
  create_user_id varchar,
  dic_desc varchar,
  dic_mark varchar,
  dic_name varchar,
  dic_type varchar,
  enable_edit integer,
  filter_rule varchar,
  fpy_field varchar,
  name_field varchar,
  order_fields varchar,
  orders varchar,
  pk_field varchar,
  source_mark varchar,
  spy_field varchar,
  table_name varchar,
  tjxgsj timestamp default now(),
  update_time timestamp default now(),
  update_user_id varchar
);

-- act
CREATE TABLE jdone_act_group (
  id varchar(32) PRIMARY KEY,
  group_mark varchar,
  group_name varchar
);
CREATE TABLE jdone_act_inst_node_pro (
  id varchar(32) PRIMARY KEY,
  act_key varchar,
  biz_cat varchar,
  biz_id varchar,
  biz_type varchar,
  data_flag varchar default '0',
  inst_id varchar,
  next_node_id varchar,
  next_node_mark varchar,
  next_pro_org_sys_code varchar,
  next_pro_role varchar,
  next_pro_user_id varchar,
  node_back_type varchar,
  node_id varchar,
  node_mark varchar,
  pro_opinion varchar,
  pro_org_sys_code varchar,
  pro_result_type varchar,
  pro_role varchar,
  pro_time timestamp default now(),
  pro_type varchar,
  pro_user_id varchar,
  tran_node_id varchar,
  tran_node_mark varchar,
  tran_org_sys_code varchar,
  tran_time timestamp,
  tran_user_id varchar
);
CREATE TABLE jdone_act_inst_pend_task (
  id varchar(32) PRIMARY KEY,
  act_key varchar,
  biz_id varchar,
  biz_type varchar,
  data_flag varchar default '0',
  inst_id varchar,
  node_id varchar,
  node_mark varchar,
  node_pro_org_sys_code varchar,
  node_pro_role varchar,
  node_pro_user_id varchar,
  tran_node_id varchar,
  tran_node_mark varchar,
  tran_org_sys_code varchar,
  tran_time timestamp default now(),
  tran_user_id varchar,
  tran_user_name varchar
);
CREATE TABLE jdone_act_instance (
  id varchar(32) PRIMARY KEY,
  biz_id varchar,
  biz_name varchar,
  biz_type varchar,
  complete_org_sys_code varchar,
  complete_org_type varchar,
  complete_time timestamp,
  complete_type varchar,
  complete_user_id varchar,
  data_flag varchar default '0',
  dxbh varchar,
  dxmc varchar,
  is_complete integer,
  model_id varchar,
  model_mark varchar,
  start_org_sys_code varchar,
  start_org_type varchar,
  start_time timestamp default now(),
  start_user_id varchar
);
CREATE TABLE jdone_act_model (
  id varchar(32) PRIMARY KEY,
  deal_url varchar,
  group_mark varchar,
  model_mark varchar,
  model_name varchar,
  op_type varchar
);
CREATE TABLE jdone_act_node (
  id varchar(32) PRIMARY KEY,
  act_node_name varchar,
  create_time timestamp default now(),
  data_flag varchar default '0',
  default_pro_type varchar,
  enable_tran_self integer,
  is_approval_node integer,
  is_disable integer,
  is_vreify_node integer,
  model_id varchar,
  model_mark varchar,
  node_back_type varchar,
  node_mark varchar,
  order_id integer,
  pro_org_level varchar,
  pro_org_range varchar,
  pro_org_type varchar,
  role_code varchar,
  trans_node_id varchar,
  trans_node_mark varchar,
  update_time timestamp default now()
);
CREATE TABLE jdone_act_node_tran_rule (
  id varchar(32) PRIMARY KEY,
  model_id varchar,
  model_mark varchar,
  node_mark varchar,
  node_name varchar,
  rule_script varchar,
  rule_type varchar,
  update_time timestamp default now()
);

-- act2
CREATE TABLE jdone_act_inst_node_pro_retratc (
  id varchar(32) PRIMARY KEY,
  act_key varchar,
  biz_cat varchar,
  biz_id varchar,
  biz_type varchar,
  data_flag varchar default '0',
  inst_id varchar,
  is_recover integer,
  next_node_id varchar,
  next_node_mark varchar,
  next_pro_org_sys_code varchar,
  next_pro_role varchar,
  next_pro_user_id varchar,
  node_back_type varchar,
  node_id varchar,
  node_mark varchar,
  pro_opinion varchar,
  pro_org_sys_code varchar,
  pro_result_type varchar,
  pro_role varchar,
  pro_time timestamp,
  pro_type varchar,
  pro_user_id varchar,
  recover_time timestamp,
  recover_user_id varchar,
  recover_user_idcard varchar,
  retract_time timestamp,
  retract_user_id varchar,
  retract_user_idcard varchar,
  tran_node_id varchar,
  tran_node_mark varchar,
  tran_org_sys_code varchar,
  tran_time timestamp,
  tran_user_id varchar
);
CREATE TABLE jdone_act_node_process_rule (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  data_flag varchar default '0',
  get_pro_org_way varchar,
  get_pro_org_way_mark varchar,
  get_pro_user_way varchar,
  get_pro_user_way_mark varchar,
  isdel integer default 0,
  model_id varchar,
  model_mark varchar,
  node_mark varchar,
  tjxgsj timestamp default now(),
  update_time timestamp default now()
);

-- rmd
CREATE TABLE jdone_rmd_msg (
  id varchar(32) PRIMARY KEY,
  biz_id varchar,
  biz_type varchar,
  clr_dwbh varchar,
  clr_dwmc varchar,
  clr_dwxtbh varchar,
  clr_sfzh varchar,
  clr_xm varchar,
  clsj timestamp,
  create_time timestamp default now(),
  is_have_mail_rmd integer,
  is_have_mobile_rmd integer,
  is_mail_rmd integer,
  is_mobile_rmd integer,
  is_not_rmd integer,
  is_read integer,
  isdel integer default 0,
  msg_content varchar,
  msg_deal_url varchar,
  msg_status varchar,
  msg_title varchar,
  msg_type varchar,
  msg_type_name varchar,
  node_pro_id varchar,
  rec_obj_mark varchar,
  rec_obj_name varchar,
  rec_org_code varchar,
  rec_org_name varchar,
  rec_org_sys_code varchar,
  rmd_end_time timestamp,
  rmd_start_time timestamp,
  send_obj_mark varchar,
  send_obj_name varchar,
  send_org_code varchar,
  send_org_name varchar,
  send_org_sys_code varchar,
  sjbh varchar,
  sjmc varchar
);
CREATE TABLE jdone_rmd_msg_his (
  id varchar(32) PRIMARY KEY,
  biz_id varchar,
  biz_type varchar,
  clr_dwbh varchar,
  clr_dwmc varchar,
  clr_dwxtbh varchar,
  clr_sfzh varchar,
  clr_xm varchar,
  clsj timestamp,
  create_time timestamp default now(),
  is_have_mail_rmd integer,
  is_have_mobile_rmd integer,
  is_mail_rmd integer,
  is_mobile_rmd integer,
  is_not_rmd integer,
  is_read integer,
  isdel integer default 0,
  msg_content varchar,
  msg_deal_url varchar,
  msg_status varchar,
  msg_title varchar,
  msg_type varchar,
  msg_type_name varchar,
  node_pro_id varchar,
  rec_obj_mark varchar,
  rec_obj_name varchar,
  rec_org_code varchar,
  rec_org_name varchar,
  rec_org_sys_code varchar,
  rmd_end_time timestamp,
  rmd_start_time timestamp,
  send_obj_mark varchar,
  send_obj_name varchar,
  send_org_code varchar,
  send_org_name varchar,
  send_org_sys_code varchar,
  sjbh varchar,
  sjmc varchar
);
CREATE TABLE jdone_rmd_msg_sms (
  id varchar(32) PRIMARY KEY,
  biz_id varchar,
  biz_type varchar,
  content varchar,
  mobile_no varchar,
  msg_id varchar,
  send_obj_dwbh varchar,
  send_obj_dwmc varchar,
  send_obj_dwxtbh varchar,
  send_obj_mark varchar,
  send_obj_name varchar,
  send_status varchar
);
CREATE TABLE jdone_rmd_notice_confirm (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  data_flag varchar default '0',
  isdel integer default 0,
  notice_id varchar,
  reciever_desc varchar,
  reciever_mark varchar
);
CREATE TABLE jdone_rmd_notice (
  id varchar(32) PRIMARY KEY,
  data_flag varchar default '0',
  expire_date timestamp,
  is_confirm integer,
  is_release integer,
  notice_title varchar,
  start_date timestamp,
  urgent_level varchar
);
CREATE TABLE jdone_rmd_notice_obj (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  data_flag varchar default '0',
  notice_id varchar,
  reciever_desc varchar,
  reciever_mark varchar,
  reciever_type varchar
);

-- data
CREATE TABLE jdone_data_modify_conf (
  id varchar(32) PRIMARY KEY,
  act_key varchar,
  approve_url varchar,
  av_param_names varchar,
  biz_mark_field varchar,
  biz_mark_param varchar,
  bv_param_names varchar,
  modify_biz_table varchar,
  modify_biz_type varchar,
  modify_biz_type_name varchar,
  modify_sql_part varchar,
  modify_type varchar,
  param_class varchar,
  sql_id varchar,
  tjxgsj timestamp default now()
);
CREATE TABLE jdone_data_modify_spb (
  id varchar(32) PRIMARY KEY,
  act_key varchar,
  bgsqzt varchar,
  bgyy varchar,
  biz_mark_field varchar,
  biz_mark_value varchar,
  modify_after varchar,
  modify_before varchar,
  modify_biz_table varchar,
  modify_biz_type varchar,
  modify_type varchar,
  param_map varchar,
  spjg varchar,
  spr_dwbh varchar,
  spr_dwmc varchar,
  spr_dwxtbh varchar,
  spr_sfzh varchar,
  spr_xm varchar,
  spsj timestamp,
  spyj varchar,
  sqr_dwbh varchar,
  sqr_dwmc varchar,
  sqr_dwxtbh varchar,
  sqr_sfzh varchar,
  sqr_xm varchar,
  tjxgsj timestamp default now()
);

-- log
CREATE TABLE jdone_log_act_process (
  id varchar(32) PRIMARY KEY
);
CREATE TABLE jdone_log_api_record (
  id varchar(32) PRIMARY KEY,
  api_mark varchar,
  api_type varchar,
  req_app_client_id varchar,
  req_dwbs varchar,
  req_dwxtbs varchar,
  req_dxbs varchar,
  req_ip varchar,
  req_param varchar,
  req_terminal_id varchar,
  req_time timestamp,
  resp_app_mark varchar,
  resp_code varchar,
  resp_ip varchar,
  trg_time timestamp
);
CREATE TABLE jdone_log_biz_operation_partition (
  id varchar(32) PRIMARY KEY,
  app_mark varchar,
  biz_type varchar,
  biz_type_name varchar,
  biz_name varchar,
  biz_mark varchar,
  oper_type varchar,
  oper_type_name varchar,
  biz_props_oper_before varchar,
  biz_props_oper_after varchar,
  biz_props_desc varchar,
  oper_time timestamp,
  oper_user_name varchar,
  oper_user_mark varchar,
  oper_user_dwmc varchar,
  oper_user_dwdm varchar,
  oper_user_xtdwdm varchar,
  oper_user_role_code varchar,
  oper_user_role_name varchar,
  visit_url varchar,
  oper_ip varchar,
  oper_params varchar,
  oper_result varchar,
  oper_desc varchar,
  data_flag varchar default '0',
  tjxgsj timestamp default now()
);
CREATE TABLE jdone_log_conf_operation (
  id varchar(32) PRIMARY KEY,
  app_mark varchar,
  app_name varchar,
  biz_log_big_type varchar,
  biz_log_lit_type varchar,
  biz_mark_var varchar,
  data_level integer,
  module_mark varchar,
  module_name varchar,
  oper_desc_template varchar,
  oper_name varchar,
  oper_type_name varchar,
  oper_typr varchar,
  page_oper_mark varchar,
  req_type varchar,
  servlet_path varchar,
  template_vars_bean varchar
);
CREATE TABLE jdone_log_conf_sqlexcute (
  id varchar(32) PRIMARY KEY,
  sql_mark varchar,
  tjxgsj timestamp default now()
);
CREATE TABLE jdone_log_data_archive (
  id varchar(32) PRIMARY KEY,
  archive_client_ip varchar,
  archive_file_path varchar,
  data_count integer,
  data_end_time timestamp,
  data_flag varchar default '0',
  data_start_time timestamp,
  isdel integer default 0,
  log_type varchar,
  tjxgsj timestamp default now()
);
CREATE TABLE jdone_log_disk_space_usage (
  id varchar(32) PRIMARY KEY,
  data_flag varchar default '0',
  disk_props varchar,
  disk_status varchar,
  ip varchar,
  isdel integer default 0,
  tjsj timestamp default now(),
  tjxgsj timestamp default now()
);
CREATE TABLE jdone_log_interface_call (
  id varchar(32) PRIMARY KEY,
  req_time timestamp
);
CREATE TABLE jdone_log_msg_kafka (
  id varchar(32) PRIMARY KEY
);
CREATE TABLE jdone_log_msg_kafka_receive (
  id varchar(32) PRIMARY KEY,
  app_mark varchar,
  app_name varchar,
  data_flag varchar default '0',
  msg_content varchar,
  msg_id varchar,
  msg_type varchar,
  rec_app_mark varchar,
  rec_app_name varchar,
  rec_client_group varchar,
  rec_client_id varchar,
  rec_ip varchar,
  rec_time timestamp,
  send_app_mark varchar,
  send_app_name varchar,
  send_ip varchar,
  send_time timestamp,
  topic varchar
);
CREATE TABLE jdone_log_msg_kafka_send (
  id varchar(32) PRIMARY KEY,
  app_mark varchar,
  app_name varchar,
  data_flag varchar default '0',
  msg_content varchar,
  msg_type varchar,
  send_ip varchar,
  send_time timestamp,
  topic varchar
);
CREATE TABLE jdone_log_slow_sql (
  id varchar(32) PRIMARY KEY,
  application_name varchar,
  client_addr varchar,
  db_name varchar,
  detection_ip varchar,
  duration bigint,
  pid integer,
  query_start timestamp,
  sql_text varchar,
  state varchar,
  tjxgsj timestamp default now(),
  user_name varchar
);
CREATE TABLE jdone_log_slow_transaction (
  id varchar(32) PRIMARY KEY,
  application_name varchar,
  client_addr varchar,
  db_name varchar,
  detection_ip varchar,
  duration bigint,
  pid integer,
  sql_text varchar,
  state varchar,
  tjxgsj timestamp default now(),
  user_name varchar,
  xact_start timestamp
);
CREATE TABLE log_exception (
  id varchar(32) PRIMARY KEY,
  app_mark varchar,
  app_name varchar,
  code_mark varchar,
  error_from varchar,
  error_msg varchar,
  error_type varchar,
  excute_params varchar,
  module_mark varchar,
  module_name varchar,
  trg_ip varchar,
  trg_obj_dwbh varchar,
  trg_obj_dwmc varchar,
  trg_obj_mark varchar,
  trg_obj_name varchar,
  trg_time timestamp,
  trg_url varchar
);
CREATE TABLE log_operation (
  id varchar(32) PRIMARY KEY,
  app_mark varchar,
  app_name varchar,
  biz_log_big_type varchar,
  biz_log_lit_type varchar,
  biz_mark varchar,
  biz_oper_desc varchar,
  data_flag varchar default '0',
  data_level integer,
  module_mark varchar,
  module_name varchar,
  oper_ip varchar,
  oper_name varchar,
  oper_params varchar,
  oper_result varchar,
  oper_type_name varchar,
  oper_typr varchar,
  oper_user_role_code varchar,
  oper_user_role_name varchar,
  page_oper_mark varchar,
  req_id varchar,
  req_type varchar,
  response_server varchar,
  servlet_path varchar,
  trg_obj_dwbh varchar,
  trg_obj_dwmc varchar,
  trg_obj_mark varchar,
  trg_obj_name varchar,
  trg_time timestamp,
  visit_url varchar
);
CREATE TABLE log_sqlexcute (
  id varchar(32) PRIMARY KEY,
  app_mark varchar,
  app_name varchar,
  cost bigint,
  data_flag varchar default '0',
  excute_param varchar,
  excute_result varchar,
  excute_server varchar,
  excute_sql varchar,
  excute_start_time timestamp,
  module_mark varchar,
  module_name varchar,
  req_id varchar,
  sql_func_desc varchar,
  sql_mark varchar,
  sql_type varchar,
  trg_time timestamp
);

-- task
CREATE TABLE task_batch_input (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  data_flag varchar default '0',
  logo_field varchar,
  task_id varchar,
  update_field varchar,
  update_time timestamp default now()
);
CREATE TABLE task_batch_output (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  data_flag varchar default '0',
  input_field varchar,
  output_field varchar,
  task_id varchar,
  update_time timestamp default now()
);
CREATE TABLE task_batch_param (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  data_flag varchar default '0',
  operator varchar,
  param_name varchar,
  param_value varchar,
  task_id varchar,
  update_time timestamp default now()
);
CREATE TABLE task_batchinst (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  data_flag varchar default '0',
  deploy_id varchar,
  input_source varchar,
  input_table varchar,
  input_type varchar,
  input_url varchar,
  output_table varchar,
  output_type varchar,
  output_url varchar,
  task_mark varchar,
  task_name varchar,
  task_type varchar,
  update_time timestamp default now()
);
CREATE TABLE task_deploy (
  id varchar(32) PRIMARY KEY,
  deploy_mark varchar,
  deploy_name varchar
);
CREATE TABLE task_deployinst (
  id varchar(32) PRIMARY KEY,
  deploy_id varchar,
  inst_ip varchar
);
CREATE TABLE task_exe_strategy (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  cron varchar,
  day varchar,
  fix_time timestamp,
  hour varchar,
  minute varchar,
  month varchar,
  strategy_type varchar,
  task_id varchar,
  update_time timestamp default now(),
  week varchar
);
CREATE TABLE task_log (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  exe_cmplt_time timestamp,
  exe_server_ip varchar,
  exe_start_time timestamp,
  is_exe_ok integer,
  task_id varchar,
  task_name varchar
);
CREATE TABLE task_param (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  param_key varchar,
  param_value varchar,
  task_id varchar
);
CREATE TABLE task_type (
  id varchar(32) PRIMARY KEY,
  deploy_id varchar,
  type_mark varchar,
  type_name varchar
);
CREATE TABLE task_upload_record (
  id varchar(32) PRIMARY KEY,
  deploy_id varchar,
  file_stream bytea,
  job_imp_class varchar,
  job_mark varchar,
  job_name varchar,
  task_type varchar
);
CREATE TABLE taskinst (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  deploy_id varchar,
  exe_count integer,
  job_imp_class varchar,
  last_execute_time timestamp,
  last_start_time timestamp,
  remark varchar,
  start_time timestamp,
  task_mark varchar,
  task_name varchar,
  task_status varchar,
  task_type varchar,
  update_time timestamp default now()
);

-- api
CREATE TABLE jdone_api_authinfo (
  id varchar(32) PRIMARY KEY,
  api_id varchar,
  api_mark varchar,
  create_time timestamp default now(),
  data_flag varchar default '0',
  ip_list varchar,
  is_ip_filter integer default 0,
  result_field_list varchar default '',
  sn_no varchar,
  update_time timestamp default now()
);
CREATE TABLE jdone_api_field_param (
  id varchar(32) PRIMARY KEY,
  api_id varchar,
  create_time timestamp default now(),
  data_flag varchar default '0',
  default_value varchar,
  is_must integer default 0,
  param_name varchar,
  update_time timestamp default now()
);
CREATE TABLE jdone_api_field_rtn (
  id varchar(32) PRIMARY KEY,
  api_id varchar,
  create_time timestamp default now(),
  data_flag varchar default '0',
  field_name varchar,
  update_time timestamp default now()
);
CREATE TABLE jdone_api_group (
  id varchar(32) PRIMARY KEY,
  api_type varchar,
  create_time timestamp default now(),
  data_flag varchar default '0',
  group_mark varchar,
  group_name varchar,
  update_time timestamp default now()
);
CREATE TABLE jdone_api_inner (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  data_flag varchar default '0',
  group_id varchar,
  service_mark varchar,
  service_url varchar,
  update_time timestamp default now()
);
CREATE TABLE jdone_api_license (
  id varchar(32) PRIMARY KEY,
  auth_dwdm varchar,
  create_time timestamp default now(),
  data_flag varchar default '0',
  sn_no varchar,
  update_time timestamp default now()
);
CREATE TABLE jdone_api_outer (
  id varchar(32) PRIMARY KEY,
  create_time timestamp default now(),
  group_id varchar,
  service_mark varchar,
  service_url varchar,
  update_time timestamp default now()
);

-- cache
CREATE TABLE jdone_cache_biz (
  id varchar(32) PRIMARY KEY,
  biz_name varchar,
  biz_type varchar,
  cache_mark varchar,
  data_flag varchar default '0',
  is_enable integer default 1,
  isdel integer default 0,
  tjsj timestamp default now(),
  tjxgsj timestamp default now()
);
CREATE TABLE jdone_cache_connector (
  id varchar(32) PRIMARY KEY,
  cache_status integer default 0,
  cache_type varchar,
  conn_addr varchar,
  conn_auth_info varchar,
  conn_conf_info varchar,
  conn_desc varchar,
  conn_obj_mark varchar,
  conn_obj_type varchar,
  data_flag varchar default '0',
  "desc" varchar,
  isdel integer default 0,
  mark varchar,
  name varchar,
  sjbq timestamp,
  tjsj timestamp default now(),
  tjxgsj timestamp default now()
);
CREATE TABLE jdone_cache_container (
  id varchar(32) PRIMARY KEY,
  cache_type varchar,
  conn_mark varchar,
  container_mark varchar,
  container_name varchar,
  is_enable integer NOT NULL default 1,
  mark varchar,
  tjsj timestamp default now(),
  tjxgsj timestamp default now()
);

-- db
CREATE TABLE jdone_db_res_field (
  id varchar(32) PRIMARY KEY,
  field_length integer,
  field_mark varchar,
  field_name varchar,
  field_type varchar,
  is_pk_field integer,
  res_id varchar
);
CREATE TABLE jdone_db_res_group (
  id varchar(32) PRIMARY KEY,
  group_name varchar,
  res_type varchar,
  source_id varchar
);
CREATE TABLE jdone_db_res_script (
  id varchar(32) PRIMARY KEY,
  group_id varchar,
  script_content varchar,
  script_desc varchar,
  script_mark varchar,
  script_name varchar,
  source_id varchar
);
CREATE TABLE jdone_db_res_table (
  id varchar(32) PRIMARY KEY,
  field_list varchar,
  group_id varchar,
  source_id varchar,
  table_desc varchar,
  table_mark varchar,
  table_name varchar
);
CREATE TABLE jdone_db_resource (
  id varchar(32) PRIMARY KEY,
  group_id varchar,
  res_desc varchar,
  res_mark varchar,
  res_name varchar,
  res_type varchar,
  source_id varchar
);
CREATE TABLE jdone_db_source (
  id varchar(32) PRIMARY KEY,
  con_info varchar,
  con_type varchar,
  create_time timestamp default now(),
  data_flag varchar default '0',
  db_name varchar,
  db_type varchar,
  db_user_name varchar,
  db_user_pswd varchar,
  is_enable integer default 0,
  source_desc varchar,
  source_mark varchar,
  source_name varchar,
  update_time timestamp default now()
);

-- devops
CREATE TABLE jdone_devops_app_version (
  id varchar(32) PRIMARY KEY,
  app_base_version_no varchar,
  app_mark varchar,
  app_name varchar,
  app_version_no varchar,
  del_file_path_list varchar,
  file_path_list varchar,
  online_time timestamp,
  package_desc varchar,
  package_name varchar,
  publish_time timestamp,
  upgrade_type varchar
);

-- info
CREATE TABLE jdone_info_notice_cat (
  id varchar(32) PRIMARY KEY,
  name varchar,
  tjr_sfzh varchar,
  tjsj timestamp default now(),
  tjxgr_sfzh varchar,
  tjxgsj timestamp default now()
);
CREATE TABLE jdone_info_notice (
  id varchar(32) PRIMARY KEY,
  cat_id varchar,
  content text,
  fbr_sfzh varchar,
  fbr_xm varchar,
  fbsj timestamp,
  is_publish integer default 0,
  isdel integer default 0,
  rmd_end_date timestamp,
  rmd_start_date timestamp,
  title varchar,
  tjr_sfzh varchar,
  tjr_xm varchar,
  tjsj timestamp default now(),
  tjxgsj timestamp default now()
);
CREATE TABLE jdone_info_relfile_cat (
  id varchar(32) PRIMARY KEY,
  isdel integer default 0,
  mark varchar,
  name varchar,
  order_no integer,
  tjsj timestamp default now(),
  tjxgsj timestamp default now()
);
CREATE TABLE jdone_info_relfile (
  id varchar(32) PRIMARY KEY,
  cat_id varchar,
  data_flag varchar default '0',
  is_publish integer,
  isdel integer default 0,
  mark varchar,
  name varchar,
  state varchar,
  tjsj timestamp default now(),
  tjxgsj timestamp default now(),
  version varchar,
  version_id varchar,
  version_state varchar
);
CREATE TABLE jdone_info_relfile_version (
  id varchar(32) PRIMARY KEY,
  information_id varchar,
  is_default integer,
  isdel integer default 0,
  tjsj timestamp default now(),
  tjxgsj timestamp default now(),
  version varchar,
  version_state varchar
);
CREATE TABLE jdone_info_user_notice_notrmd (
  id varchar(32) PRIMARY KEY,
  info_id varchar,
  tjr_id varchar,
  tjr_sfzh varchar,
  tjr_xm varchar,
  tjsj timestamp default now(),
  tjxgsj timestamp default now()
);

-- res
CREATE TABLE jdone_oauth_client (
  id varchar(32) PRIMARY KEY,
  access_token_validity integer,
  additional_information varchar,
  authorities varchar,
  authorized_grant_types varchar,
  autoapprove varchar,
  client_id varchar,
  client_name varchar,
  client_secret varchar,
  data_flag varchar default '0',
  isdel integer default 0,
  refresh_token_validity integer,
  resource_ids varchar,
  scope varchar,
  tjsj timestamp default now(),
  tjxgsj timestamp default now()
);
CREATE TABLE jdone_oauth_resource_assign (
  id varchar(32) PRIMARY KEY,
  attach_props varchar,
  client_id varchar,
  client_pkey varchar,
  data_flag varchar default '0',
  res_id varchar,
  res_mark varchar,
  res_type varchar,
  sqlx varchar,
  sqsx_jzsj timestamp,
  sqsx_kssj timestamp,
  tjr_sfzh varchar,
  tjsj timestamp default now(),
  tjxgr_sfzh varchar,
  tjxgsj timestamp default now()
);
CREATE TABLE jdone_oauth_resource (
  id varchar(32) PRIMARY KEY,
  app_mark varchar,
  data_flag varchar default '0',
  group_id varchar,
  is_group integer default 0,
  is_need_user_info integer default 0,
  mark varchar,
  name varchar,
  order_id integer,
  remark varchar,
  res_type varchar,
  res_uri varchar,
  tjr_sfzh varchar,
  tjsj timestamp default now(),
  tjxgr_sfzh varchar,
  tjxgsj timestamp default now()
);

-- frws
CREATE TABLE frws_auth_app (
  id varchar(32) PRIMARY KEY,
  auth_app_mark varchar,
  auth_code varchar,
  tjxgsj timestamp default now()
);
CREATE TABLE frws_client_app (
  id varchar(32) PRIMARY KEY,
  app_mark varchar,
  app_name varchar,
  client_dubbo_root_url varchar,
  client_root_url varchar,
  isdel integer default 0,
  tjxgsj timestamp default now()
);
CREATE TABLE frws_group (
  id varchar(32) PRIMARY KEY,
  auth_app_list varchar,
  belong_match_strs varchar,
  client_list varchar,
  group_mark varchar,
  group_name varchar,
  isdel integer default 0,
  storage_list varchar,
  tjxgsj timestamp default now()
);
CREATE TABLE frws_upload_file (
  id varchar(32) PRIMARY KEY,
  auth_app_mark varchar,
  biz_id varchar,
  biz_time timestamp,
  biz_type varchar,
  client_app_mark varchar,
  file_path varchar,
  file_size bigint,
  file_type varchar,
  group_mark varchar,
  oper_time timestamp default now(),
  real_name varchar,
  storage_mark varchar
);
