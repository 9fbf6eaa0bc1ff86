/*
 * One procedure argument: valType chooses the value field used, and out marks it as returned.
 */
package com.torrinex.sg.Utils.Database;

public class SQLParam
{
	public int valType;
	public String strVal;
	public int intVal;
	public boolean boolVal;
	public double doubleVal;
	public java.util.Date dateVal;
	public boolean out = false;
	public boolean isNullValue = true;

	public SQLParam()
	{
	}
}
