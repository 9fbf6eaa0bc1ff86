/*
 * Public-field holder of query strings; no methods, fields start null.
 */
package com.torrinex.sg.Utils;

public class FlexQuery{
	public String name;
	public String dtsource;
	public String tab_or_proc;
	public String where_clause;
	public String select_clause;
	public String qry_comment;
};
