/*
 * Maps each help topic constant to the file name of its HTML page. The name is fixed when the
 * constant is built and read back through getPageFile; turning it into an actual page location is
 * left to callers.
 */
package app.docs;

/**
 * Enum that holds all the pages of the help.
 * Each page is associated with a file.
 *
 */
public enum HelpPage {
	
	CHANGELOG("changelog.htm"),
	
	CONTIGUOUS_MEMORY_ALLOCATION("memory_cont.htm"),
	
	CPU_SCHEDULING("cpu_sched.htm"),
	CPU_SCHEDULING_FCFS_N("cpu_sched_fcfs_n.htm"),
	CPU_SCHEDULING_PRIO_N("cpu_sched_prio_n.htm"),
	CPU_SCHEDULING_PRIO_P("cpu_sched_prio_p.htm"),
	/**
	 * The constant name leaves out the suffix that its file name carries (cpu_sched_sjf_n.htm), so
	 * look files up through getPageFile rather than building them from the constant name.
	 */
	CPU_SCHEDULING_SJF("cpu_sched_sjf_n.htm"),
	CPU_SCHEDULING_SRTF("cpu_sched_srtf_p.htm"),
	CPU_SCHEDULING_RR_P("cpu_sched_rr_p.htm"),
	
	DEADLOCK_AVOIDANCE("deadlock_avoidance.htm"),
	
	INDEX("index.htm"),
	
	INTRODUCTION("introduction.htm"),
	
	PAGE_REPLACEMENT("memory_pra.htm"),
	PAGE_REPLACEMENT_AGING("memory_pra_aging.htm"),
	PAGE_REPLACEMENT_FIFO("memory_pra_fifo.htm"),
	PAGE_REPLACEMENT_LRU("memory_pra_lru.htm"),
	PAGE_REPLACEMENT_NFU("memory_pra_nfu.htm"),
	PAGE_REPLACEMENT_OPTIMAL("memory_pra_opt.htm"),
	PAGE_REPLACEMENT_SECOND("memory_pra_sec.htm"),
	
	PROCESSES("processes.htm");
	
	private String pageFile;
	
	private HelpPage(String pageFile) {
		this.pageFile = pageFile;
	}
	
	public String getPageFile() {
		return pageFile;
	}	

}
