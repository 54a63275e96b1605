// A job class of the task executor stand-in: the executor program and the job classes it carried are not in the tree.
package standin.task;

import com.sydanex.jdone.modules.task.util.JobDesc;

import org.quartz.Job;
import org.quartz.JobExecutionContext;
import org.quartz.JobKey;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Writes one log line per run: the task (group = task type, name = task mark) and its fire time. */
@JobDesc(description = "日志任务：每次执行写一条运行日志")
public class LogJob implements Job {

	private static final Logger LOG = LoggerFactory.getLogger(LogJob.class);

	@Override
	public void execute(JobExecutionContext context) {
		JobKey key = context.getJobDetail().getKey();
		LOG.info("task {}.{} ran at {}", key.getGroup(), key.getName(), context.getFireTime());
	}
}
