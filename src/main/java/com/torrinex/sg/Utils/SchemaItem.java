/*
 * Plain holder of public fields; no methods, so callers set every value.
 */
package com.torrinex.sg.Utils;

public class SchemaItem{
	public String tagName;
	public int level;
	public String occur;
	public String datatype;
	public boolean zero;
	public String simplex; 
	public String jaxname;
	public String fullTagName;
	public boolean choiced;
	public int choiceId;
};
