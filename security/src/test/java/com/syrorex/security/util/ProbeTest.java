/*
 * Checks Probe's timer: each label is timed per thread, and reading a label clears it. log writes
 * the elapsed time, or a fixed message once the time has been used up.
 */
package com.syrorex.security.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.StringWriter;

import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;
import org.junit.Test;

public class ProbeTest {

    @Test
    public void measuresPerThreadOnceAndLogs() throws Exception {
        Probe.put("work");
        Thread other = new Thread() {
            public void run() {
                // This put runs on another thread and must not touch the main thread's timing of
                // "work".
                Probe.put("work");
            }
        };
        other.start();
        other.join();
        Thread.sleep(20);
        assertTrue(Probe.get("work") >= 20);
        // The first get consumed the time, so a second read gives 0.
        assertEquals(0, Probe.get("work"));

        StringWriter logged = new StringWriter();
        Probe.LOG.addAppender(new WriterAppender(new SimpleLayout(), logged));
        Probe.put("logged");
        Probe.log("logged");
        Probe.log("logged");
        String[] lines = logged.toString().split("\\r?\\n");
        assertTrue(lines[0].matches("INFO - Thread\\[.*\\] logged --> \\d+\\(ms\\)"));
        // The second log finds no start time left and writes only the label with the fixed no-time
        // text.
        assertEquals("INFO - logged 無記錄時間", lines[1]);
    }
}
