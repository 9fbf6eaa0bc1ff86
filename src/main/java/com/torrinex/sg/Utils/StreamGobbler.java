/*
 * Thread that copies one process stream into an ExecStdoutBuffer, then sets success and finish;
 * ExecWrapper joins it so the buffer is complete before it is read.
 */
package com.torrinex.sg.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class StreamGobbler extends Thread
{
   InputStream is;
   String type;
	ExecStdoutBuffer cmdOut;
	
   StreamGobbler(InputStream is, String type, ExecStdoutBuffer cOut)
   {
       this.is = is;
       this.type = type;
	cmdOut = cOut;
   }
   
   public void run()
   {
       try
       {
           InputStreamReader isr = new InputStreamReader(is);
           BufferedReader br = new BufferedReader(isr);
           String line=null;
           // readLine drops line terminators, so output lines a and b are stored as "ab".
           while ( (line = br.readLine()) != null)
               cmdOut.resBuff.append(line);    
       } catch (IOException ioe)
         {
             ioe.printStackTrace();  
			// finish is set on both paths, after success, which tells whether the whole stream
			// was read.
			cmdOut.success = false;
			cmdOut.finish = true;
			return;
         }
		cmdOut.success = true;
		cmdOut.finish = true;
   }
}
