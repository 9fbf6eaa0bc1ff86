/*
 * Runs external programs chosen by a short code and keeps each run's standard output and error
 * under a numeric run id. newInstance builds the single shared instance, loads
 * ExecWrapper.properties and splits its comma-separated prog.allabbrevs list into parallel arrays
 * of codes and command lines read from prog.command.<code>. runCommd finds the code, builds an
 * argument array from the command and '~'-separated parameters, starts the process, drains both
 * pipes on StreamGobbler threads and waits. getStdOut and getStdErr fetch the buffers by the id
 * runCommd returns.
 */
package com.torrinex.sg.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class ExecWrapper
{
   // Member Datas 
	Runtime iRunTime ;
	/**
	 * Shared run counter, set to 1000 by the first constructor and advanced under the semaphore
	 * lock.
	 */
	static int runId;
	/**
	 * Lock for runId updates; each constructor call replaces it.
	 */
	private static ExecStdoutBuffer semaphore;
	/**
	 * Default tables; newInstance replaces both with arrays sized from the properties file.
	 */
	private static String[] commdID = {"DATECARD"};
	private static String[] commdProg = {"/sw/csfb_prod/utils/sybperl /sw/csfb_prod/datecard/get_datecard.pl"};
	/**
	 * Output buffers keyed by run id as a decimal string, e.g. "1000"; stdErr does the same for
	 * error output.
	 */
	private TreeMap stdOut;
	private TreeMap stdErr;
	boolean busy;
	
	static Properties props ;
	static ExecWrapper exeProg;
	
	
	/** Clears the singleton when the instance is finalized */
	public void finalize(){
		exeProg = null;
	}

	
	public static void main(String args[]){
		ExecWrapper eWrap = ExecWrapper.newInstance();
		int runId = eWrap.runCommd("DATECARD","CS~CS1~CS~CBD");
		System.out.println("Std Output = '"+eWrap.getStdOut(runId).resBuff +"'\n");
		System.out.println("Error Output = '"+eWrap.getStdErr(runId).resBuff+"'\n");
		runId = eWrap.runCommd("ENC5","TC_UPDATE");
		System.out.println("Std Output (ENC5) = '"+eWrap.getStdOut(runId).resBuff +"'\n");
		System.out.println("Error Output (ENC5) = '"+eWrap.getStdErr(runId).resBuff+"'\n");
		runId = eWrap.runCommd("ORAENC5","CMAN_UPDATE");
		System.out.println("Std Output (ORAENC5) = '"+eWrap.getStdOut(runId).resBuff +"'\n");
		System.out.println("Error Output (ORAENC5) = '"+eWrap.getStdErr(runId).resBuff+"'\n");
	}


	/**
	 * Returns the existing instance when there is one; otherwise builds it and loads the command
	 * tables, ending the JVM with status -1 if the properties file cannot be read.
	 */
	public static ExecWrapper newInstance(){
		if ( exeProg != null ) return exeProg;
			
		exeProg = new ExecWrapper();
		try {
			props = new Properties();
			props.load(exeProg.getClass().getResource("ExecWrapper.properties").openStream());
		}catch ( java.io.IOException ioe ) {
			System.out.println("Error while reading file 'ExecWrapper.properties'");
			System.out.println(ioe);
			ioe.printStackTrace();
			System.exit(-1);
		}
		// The key must be present, and names must have no spaces around the commas, since runCommd
		// trims only the code it is given.
		String allkeys = props.getProperty("prog.allabbrevs");   /*Get all the defined command abbreviations */
        int kk=0;
  			/* First block loop to get the number of entries */
		int jj=0;
		int ii=0;
		// Counts commas plus one, e.g. "A,B,C": commas found at 1 and 3, then -1, so jj ends at 3
		// entries.
		do {
			ii = allkeys.indexOf(",",ii+1);
			jj++;
		}while (ii > 0);
		commdID = new String[jj];
		commdProg = new String [jj];

		kk = 0;
		jj = 0;
		ii = 0;
		// Cuts each name between commas; the last search returns -1 and is clamped to the length,
		// so "A,B,C" yields A, B and C and the loop ends when ii equals the length.
		do {
			ii = allkeys.indexOf(",",ii+1);
			if ( ii < 0 ) ii = allkeys.length();
			String commdKey = allkeys.substring(jj,ii);
			jj = ii+1;
			/* Now get the corresponding command for the key */
			commdID[kk] = commdKey;
			commdProg[kk] = props.getProperty("prog.command."+commdID[kk]);
			System.out.println("Regsitered new command '"+commdID[kk]+"' as '"+commdProg[kk]+"'");
			kk++;
		}
		while ( ii < allkeys.length() );					
	return exeProg;
	}
	
	
	private ExecWrapper(){	
		initExc();
		stdOut = new TreeMap();	
		stdErr = new TreeMap();	
		semaphore = new ExecStdoutBuffer();

		/* Set the starting runId form here */
		synchronized (semaphore){
			// Only the first instance sets the start value; later ones keep counting.
			if (runId <= 0 ) runId = 1000 ; 
		}
	}
	
	
	private boolean initExc(){
		iRunTime= Runtime.getRuntime();
		return true;
	}
	

	/**
	 * Hands out the current value, then increments it, so the first call returns 1000.
	 */
	private int getRunId(){
		int ii=0;
		synchronized(semaphore){
			ii = runId++;	
		}
	return ii;	
	}	
	
	
	/**
	 * Returns 0 for an unknown code; otherwise the new run id, which is returned even when
	 * starting or waiting on the process fails.
	 */
	public int runCommd(String comdCode, String comdParm){
		boolean found = false;
		int ii=0;
		// The break skips ii++, so ii stays at the matching index.
		for (ii=0;(ii<commdID.length)&&!found;ii++) {
			if ( commdID[ii].equals(comdCode.trim())) {
				found=true;
				break;
			}
		}

		if ( !found ) return 0;

		String commd = commdProg[ii];
		String parm = "";
		int rId = getRunId();
		ExecStdoutBuffer cmStdOut = new ExecStdoutBuffer(); 
		ExecStdoutBuffer cmStdErr = new ExecStdoutBuffer(); 
		// Buffers are registered before the process starts, so a concurrent getStdOut may see
		// partial output.
		setStdOut(rId, cmStdOut);
		setStdErr(rId, cmStdErr);
		List cmdArgs = new ArrayList();
		// The command line is split on whitespace into program and fixed arguments; no shell or
		// quoting is involved.
		StringTokenizer progTok = new StringTokenizer(commd);
		while ( progTok.hasMoreTokens() ) {
			cmdArgs.add(progTok.nextToken());
		}
		int jj = 0;
		// Splits on '~', e.g. "CS~CS1~CS~CBD" adds CS, CS1, CS and CBD; empty pieces go into the
		// logged commd but are not passed, so an empty parameter string adds nothing.
		do{
			int kk = comdParm.indexOf("~",jj);
			if ( kk < 0 ) kk = comdParm.length();
			String argVal = comdParm.substring(jj,kk);
			commd += " " + argVal;
			if ( argVal.length() > 0 ) cmdArgs.add(argVal);
			jj = kk+1;
		}while ( jj < comdParm.length() );


		System.out.println("Executing command : '"+commd+"'");
		
		try {
			// Holding the instance lock runs at most one process at a time; other callers block
			// until it finishes.
			synchronized(this){
				Process proc = iRunTime.exec((String[]) cmdArgs.toArray(new String[cmdArgs.size()]));
			
				StreamGobbler outputGobbler = new
					StreamGobbler(proc.getInputStream(),"OUTPUT",cmStdOut);
		
				StreamGobbler errorGobbler = new
					StreamGobbler(proc.getErrorStream(),"ERROR",cmStdErr);
		
				// Both pipes are drained in parallel, since a child that fills an unread pipe
				// blocks and waitFor would not return.
				outputGobbler.start();
				errorGobbler.start();
				System.out.println("Waiting for the processId " + rId + " to finish");
				// The gobbler threads are joined, so both buffers are complete on return.
				int exitVal = proc.waitFor();
				outputGobbler.join();
				errorGobbler.join();
				System.out.println("Wait ove for procId '"+ rId +"'. exit val = "+ exitVal);
			}	
		}catch (IOException ioe){
            System.out.println("IO Exception while executing program '"+commd+"'");
            System.out.println(ioe);
            ioe.printStackTrace();
		}catch (InterruptedException ie){
            System.out.println("Interrupted Exception during executing program '"+commd+"'");
            System.out.println(ie);
            ie.printStackTrace();
		}
		return rId;	
	}


	/**
	 * Returns null for an id never registered, including the 0 that runCommd returns for an
	 * unknown code.
	 */
	public ExecStdoutBuffer getStdOut(int jobId){
		ExecStdoutBuffer co;
		synchronized (stdOut){
	   		co = (ExecStdoutBuffer) stdOut.get(""+jobId);
		}
	return co;
	}


	public ExecStdoutBuffer getStdErr(int jobId){
		ExecStdoutBuffer co;
		synchronized (stdErr){
			co =  (ExecStdoutBuffer) stdErr.get(""+jobId);
		}
	return co;
	}	
	

	/**
	 * A second call with the same id replaces the earlier buffer.
	 */
	public void setStdOut(int id, ExecStdoutBuffer co){
		synchronized (stdOut){
			stdOut.put(""+id,co);
		}
	}	


	public void setStdErr(int id, ExecStdoutBuffer co){
		synchronized (stdErr){
			stdErr.put(""+id,co);	
		}
	}	
	
}
