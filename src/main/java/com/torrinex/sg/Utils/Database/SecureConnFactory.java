/*
 * Maps a database type name to an ISecureConn: "ORACLE" gives OraSecureConn, "SYBASE" gives
 * SecureConn, and any other name gives null. main exercises the two known names, then checks that
 * an unknown name yields null.
 */
package com.torrinex.sg.Utils.Database;

public class SecureConnFactory 
	{

	public static ISecureConn getSecureConn( String DBtype, NormalConn normConn )
	{
		// The match is exact and case-sensitive, and a null DBtype throws NullPointerException.
		if (DBtype.equals("ORACLE"))
		{
			return new OraSecureConn(normConn);
		}

		if (DBtype.equals("SYBASE"))
		{
			return new SecureConn(normConn);
		}

		return null;
	}
	
	public static void main( String[] args )
	{
		NormalConn nConn = new NormalConn();
		nConn.userId = "TC_READ";

		if (args.length > 0)
			nConn.userId = args[0];

		ISecureConn sConn = getSecureConn("ORACLE",nConn);

		if ( sConn.genPasswd() )
		{
			System.out.println("ORA:"+nConn.userId + "=" + sConn.getUserId()+ ";" + sConn.getUserPasswd());
		}
		else
		{
			System.out.println("Failed to generate passwd for Oracle");
		}

		// The same nConn is reused here, since the Oracle genPasswd changed only its own object.
		sConn = getSecureConn("SYBASE",nConn);

		if ( sConn.genPasswd() )
		{
			System.out.println("SYB:"+nConn.userId + "=" + sConn.getUserId()+ ";" + sConn.getUserPasswd());
		}
		else
		{
			System.out.println("Failed to generate passwd for Sybase");
		}

		sConn = getSecureConn("SOMEOTHERDBMS",nConn);	
		
		if ( sConn != null )
			System.out.println("I don't know how come its supporting SOMEOTHERDBMS");

	}
	
}
