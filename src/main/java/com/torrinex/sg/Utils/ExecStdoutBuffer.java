/*
 * Holds a run's collected output text and type, with volatile finish and success flags.
 */
package com.torrinex.sg.Utils;

public class ExecStdoutBuffer {
    public int runId;
    public String type = "stdout";
    public volatile boolean finish = false;
    public volatile boolean success = true;
    public StringBuffer resBuff = new StringBuffer("");

}
