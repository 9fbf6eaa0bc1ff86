/*
 * Holds the user id, password, server, database and connection name for a login; genPasswd may
 * replace the id and password with a generated pair.
 */
package com.torrinex.sg.Utils.Database;

public interface ISecureConn
{

	public boolean genPasswd();

	public void setUserId(String uid);
	public void setUserPasswd(String upass);

	public String getUserId();
	public String getUserPasswd();

	public void setServer(String serv);
	public String getServer();

	public void setDatabase(String dbname);
	public String getDatabase();

	public void setConnName(String cnname);
	public String getConnName();

}
