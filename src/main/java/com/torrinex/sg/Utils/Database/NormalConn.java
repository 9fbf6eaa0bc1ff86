/*
 * Plain holder of connection details, filled directly or copied from a SecureConn.
 */
package com.torrinex.sg.Utils.Database;

public class NormalConn
{
	public String userId;
	public String userPasswd;

	public String Server;
	public String Database;
	public String ConnName;

	public NormalConn()
	{

	}


	/**
	 * Copies field references, so later reassignments on sConn do not show here.
	 */
	public NormalConn( SecureConn sConn )
	{

		this.userId = sConn.userId;
		this.userPasswd = sConn.userPasswd;
		this.Server = sConn.Server;
		this.Database = sConn.Database;
		this.ConnName = sConn.ConnName;

	}

	public String toString()
	{
		// The password field is left out of the text.
		return "ConnName="+ConnName+" UID="+userId+" PASSWD=XXXXX Server="+Server+" Database="+Database;
	}

}
