/*
 * Builds fixed demo inputs for the simulators: a list of scheduled processes, a list of memory
 * requests, a deadlock-avoidance set (allocation, maximum, process names, resource names, totals)
 * and a page reference string. Each call returns a new mutable ArrayList, so a caller may edit its
 * result without affecting later calls. The deadlock lists line up by index. The four names P1 to
 * P4 match the four matrix rows. The three names R1 to R3 match the three matrix columns and the
 * three totals.
 */
package app.sample.data;

import app.model.ProcessSize;
import app.model.ScheduledProcess;

import java.util.ArrayList;
import java.util.List;

public class SampleData {
	
	public static List<ScheduledProcess> createProcesses() {

		List<ScheduledProcess> result;
		
		result = new ArrayList<ScheduledProcess>();
	
		result.add(new ScheduledProcess(1, "Word", 0, 6, 3));
		result.add(new ScheduledProcess(2, "Firefox", 1, 8, 2));
		result.add(new ScheduledProcess(3, "Nautilus", 3, 4, 0));
		result.add(new ScheduledProcess(4, "Skype", 3, 1, 4));
		result.add(new ScheduledProcess(5, "Terminal", 3, 6, 5));
		
		return result;
		
	}
	
	public static List<ProcessSize> createMemoryProcesses() {
		
		List<ProcessSize> result;
	
		result = new ArrayList<ProcessSize>();
		
		result.add(new ProcessSize(1, "Firefox", 4));
		result.add(new ProcessSize(2, "Thunderbird", 3));
		result.add(new ProcessSize(3, "Pidgin", 2));
		result.add(new ProcessSize(4, "Amule", 3));
		result.add(new ProcessSize(5, "Gedit", 2));
		// Firefox and Thunderbird appear again with their earlier ids and new sizes, so ids 1 and
		// 2 occur twice in this list.
		result.add(new ProcessSize(1, "Firefox", 1));
		result.add(new ProcessSize(6, "VirtualBox", 4));
		result.add(new ProcessSize(2, "Thunderbird", 2));
		
		return result;
	}

	public static List<List<Integer>> createAllocationMatrix() {
	
		List<Integer> row1;
		List<Integer> row2;
		List<Integer> row3;
		List<Integer> row4;
		
		List<List<Integer>> result;
	
		result = new ArrayList<List<Integer>>();
		
		row1 = new ArrayList<Integer>();
		row1.add(1);
		row1.add(0);
		row1.add(2);
		row2 = new ArrayList<Integer>();
		row2.add(4);
		row2.add(4);
		row2.add(2);
		row3 = new ArrayList<Integer>();
		row3.add(0);
		row3.add(0);
		row3.add(1);
		row4 = new ArrayList<Integer>();
		row4.add(0);
		row4.add(1);
		row4.add(1);
		
		// Column sums are 5, 5, 6; subtracting them from createResourceTotals (10, 10, 8) leaves
		// 5, 5, 2.
		result.add(row1);
		result.add(row2);
		result.add(row3);
		result.add(row4);
		
		return result;
		
	}

	
	/**
	 * Every entry is at least the matching allocation entry. For example, row 2 is 8, 10, 2
	 * against an allocation of 4, 4, 2, leaving a difference of 4, 6, 0.
	 */
	public static List<List<Integer>> createMaximumMatrix() {
		
		List<Integer> row1;
		List<Integer> row2;
		List<Integer> row3;
		List<Integer> row4;
		
		List<List<Integer>> result;
	
		result = new ArrayList<List<Integer>>();
		
		row1 = new ArrayList<Integer>();
		row1.add(8);
		row1.add(8);
		row1.add(4);
		row2 = new ArrayList<Integer>();
		row2.add(8);
		row2.add(10);
		row2.add(2);
		row3 = new ArrayList<Integer>();
		row3.add(2);
		row3.add(2);
		row3.add(1);
		row4 = new ArrayList<Integer>();
		row4.add(1);
		row4.add(1);
		row4.add(1);
		
		result.add(row1);
		result.add(row2);
		result.add(row3);
		result.add(row4);
		
		return result;
		
	}

	public static List<String> createProcessNames() {
		
		List<String> result;
		
		result = new ArrayList<String>();
		
		result.add("P1");
		result.add("P2");
		result.add("P3");
		result.add("P4");
		
		return result;
	}

	public static List<String> createResourceNames() {
		
		List<String> result;
		
		result = new ArrayList<String>();
		
		result.add("R1");
		result.add("R2");
		result.add("R3");
		
		return result;
	}

	public static List<Integer> createResourceTotals() {
		
		List<Integer> result;
		
		result = new ArrayList<Integer>();
		
		result.add(10);
		result.add(10);
		result.add(8);
		
		return result;
	}

	/**
	 * Twelve references over five distinct pages, a to e. Pages a and b each occur three times,
	 * and c, d and e twice each.
	 */
	public static List<String> createPageReferenceString() {
		
		List<String> result;
		
		result = new ArrayList<String>();
		
		result.add("a");
		result.add("b");
		result.add("c");
		result.add("d");
		result.add("a");
		result.add("b");
		result.add("e");
		result.add("a");
		result.add("b");
		result.add("c");
		result.add("d");
		result.add("e");
		
		return result;		
	}
}
