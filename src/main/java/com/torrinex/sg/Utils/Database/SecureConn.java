/*
 * Holds connection details that SecureConnFactory returns for "SYBASE", and can replace the given
 * user id with a generated id and password pair. The constructor copies all five fields from a
 * NormalConn through the setters. genPasswd chooses between the external ENC5 command and
 * SecureLoginEnc with connect.dat, depending on a system property. Both results are split at the
 * first semicolon. main prints the outcome for a user id from the command line.
 */
package com.torrinex.sg.Utils.Database;

import com.torrinex.sg.Utils.ExecWrapper;
import com.torrinex.sg.Utils.SecureLoginEnc;

public class SecureConn implements ISecureConn
{
	public String userId;
	public String userPasswd;

	public String Server;
	public String Database;
	public String ConnName;

	public SecureConn( NormalConn sConn )
	{
		setUserId(sConn.userId);
		setUserPasswd(sConn.userPasswd);
		setServer(sConn.Server);
		setDatabase(sConn.Database);
		setConnName(sConn.ConnName);
	}

	/**
	 * On success, the text before the first semicolon becomes userId and the rest becomes
	 * userPasswd, e.g. "u1;p1" gives u1 and p1. A missing user id or a result with no semicolon
	 * returns false and leaves the fields as they were.
	 */
	public boolean genPasswd()
	{

		if (userId == null)
			return false;

		if (System.getProperty("csfb.sg.oldpasswd.mech") != null)
		{
			ExecWrapper eWrap = ExecWrapper.newInstance();

			int runId = eWrap.runCommd("ENC5",getUserId());

			String retStr = new String((eWrap.getStdOut(runId)).resBuff);
			String errStr = new String((eWrap.getStdErr(runId)).resBuff);


			// Stderr is only reported, and only when its trimmed text is longer than three
			// characters; it does not decide the result.
			if ( errStr.trim().length() > 3 )
				System.err.println("STDERR:"+ errStr);

			if (retStr.indexOf(";") < 0)
				return false;

			setUserId(retStr.substring(0,retStr.indexOf(";")));
			setUserPasswd(retStr.substring(retStr.indexOf(";")+1));

		}
		else
		{
			SecureLoginEnc sle = new SecureLoginEnc();
			String retStr;
			String conndat = "/sw/csfb_prod/secure/connect.dat";

			// The property is prefixed directly to connect.dat, so it must end with a separator.
			if (System.getProperty("csfb.sg.conndatpath") != null)
				conndat = System.getProperty("csfb.sg.conndatpath") + "connect.dat";
	
			retStr = sle.genPasswd(getUserId(),conndat);

			if (retStr.indexOf(";") < 0)
				return false;

			setUserId(retStr.substring(0,retStr.indexOf(";")));
			setUserPasswd(retStr.substring(retStr.indexOf(";")+1));
			
		}

		return true;
	}

	public String toString()
	{
		return "ConnName="+ConnName+" UID="+userId+" PASSWD=XXXXX Server="+Server+" Database="+Database;
	}
	
	public static void main( String[] args )
	{
		NormalConn nConn = new NormalConn();
		nConn.userId = "TC_READ";

		if (args.length > 0)
			nConn.userId = args[0];

		ISecureConn sConn = new SecureConn(nConn);

		if (sConn.genPasswd())
		{
			System.out.println(nConn.userId + "=" + sConn.getUserId()+ ";" + sConn.getUserPasswd());
		}
		else
		{
			System.out.println("Failed to get streamInfo");
		}
	}

	public void setUserId(String uid)
	{
		userId = uid;
	}

	public void setUserPasswd(String upass)
	{
		userPasswd = upass;
	}

	public String getUserId()
	{
		return userId;
	}

	public String getUserPasswd()
	{
		return userPasswd;
	}


	public void setServer(String serv)
	{
		Server = serv;
	}

	public String getServer()
	{
		return Server;
	}

	public void setDatabase(String dbname)
	{
		Database = dbname;
	}

	public String getDatabase()
	{
		return Database;
	}

	public void setConnName(String cnname)
	{
		ConnName = cnname;
	}

	public String getConnName()
	{
		return ConnName;
	}

}
