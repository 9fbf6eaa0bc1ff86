/*
 * Data holder linking a named query to its FlexBundle.
 */
package com.torrinex.sg.Utils;

public class FlexDataQuery{
	public  String name;
	public String dqjclass;
	public FlexBundle bundu;
	public boolean code;
};
