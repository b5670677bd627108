/*
 * Measures elapsed wall-clock time per thread. put records a start time under a key that joins the
 * current thread's string form with the id. get or log then computes the elapsed milliseconds and
 * removes the entry, so each put can be read only once and only from the same thread.
 */
package com.syrorex.security.util;

import java.util.Hashtable;

import org.apache.log4j.Logger;

/**
 * Per-thread elapsed time probes, logged through log4j.
 */

public class Probe {
	static Logger LOG = Logger.getLogger(Probe.class);
	
	private static  Hashtable probes = new Hashtable();
	
	public static void put(String id) {
		ProbeInfo pi  = new ProbeInfo();
		pi.id        = getPid(id);
		pi.beginTime = System.currentTimeMillis();
		
		probes.put(pi.id, pi);
	}
	
	public static long get(String id) {
		ProbeInfo pi = getProbeInfo(id);
		if (pi == null)
			return 0;
		
		return pi.diff;
	}
	
	public static void log(String id) {
		String logMsg = "";
		
		ProbeInfo pi = getProbeInfo(id);
		if (pi == null) {
			logMsg = id + " 無記錄時間";
		} else {
			logMsg = pi.id +" --> " + pi.diff + "(ms)";
		}
		
		LOG.info(logMsg);
		
	}

	private static ProbeInfo getProbeInfo(String id) {
		String pid   = getPid(id);

		if (!probes.containsKey(pid))
			return null;

		ProbeInfo pi = (ProbeInfo)probes.get(pid);
		// Reading consumes the probe: a second get returns 0 and a second log reports no recorded
		// time.
		pi.diff = System.currentTimeMillis() - pi.beginTime;
		
		probes.remove(pid);
		
		return pi;
	}

	private static String getPid(String id) {
		return Thread.currentThread() +" " + id;
	}

	static class ProbeInfo {
		String id;
		long beginTime;
		long endTime;
		long diff;
	}
}
