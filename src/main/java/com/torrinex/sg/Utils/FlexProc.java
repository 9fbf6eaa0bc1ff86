/*
 * Callback for FlexStream.StartProcess: init, once per record, then end.
 */
package com.torrinex.sg.Utils;

public interface FlexProc{
	void init();
	void process_rec(String inpArg);
	void end();
}
