package com.torrinex.sg.Utils.Database;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.StringTokenizer;

/**
*	Creates Sybase database connections, resolving server names
*	through the Sybase sql.ini or interfaces file
*/
public class POETSDbConn
{
	private File				m_iniFile;
	public 	final String		ANY_DB = "ANY_DB";
	private RandomAccessFile	m_iniReader;
	
	/**
	 * 0 means no readable file, 1 means sql.ini with "[server]" sections, and 2 means an
	 * interfaces file.
	 */
	private short				m_iniFormat = 1;	// sql.ini

	/**
	 * Returns "host:port", or "" when no file is usable, the server is not listed or reading
	 * fails.
	 */
	public String resolveHostStr(String server)
	{
		String	_server = server;
		boolean	_found = false;
		StringTokenizer _tok = null;
		String _delim = "";
		String _host = "";
		String _port = "";

		System.out.println("Resolving server name '" + server + "' to host string");
		try
		{
			if (m_iniFormat == 0)
			{
				return "";
			}
			if (m_iniFormat == 1)
			{
				// In sql.ini the server line is "[name]" and the line after it holds
				// comma-separated fields.
				_server = "[" + _server + "]";
				_delim = ",";
			}
			else if (m_iniFormat == 2)
			{
				_delim = " ";
			}
			
			// Rewinds on every call so one open reader serves repeated lookups.
			m_iniReader.seek(0);
			String _readStr=null;
			do
			{			
				_readStr = m_iniReader.readLine();
				if (_readStr == null)
				{
					break;
				}
				_readStr = _readStr.trim();
				if (_readStr.equals(_server))
				{
					break;
				}
			}
			while (_readStr != null);
			if (_readStr == null) // didn't find the server
			{
				return "";
			}
			// Only the line right after the matched server line is parsed.
			_readStr = m_iniReader.readLine().trim();					
			if (m_iniFormat == 1)
			{
				_tok = new StringTokenizer(_readStr, _delim);
				_tok.nextToken();	//	server name
				_host = _tok.nextToken();
				_port = _tok.nextToken();
			}
			else if (m_iniFormat == 2)
			{
				_tok = new StringTokenizer(_readStr, _delim);
				_tok.nextToken();	//	server name
				_tok.nextToken();	//	service
				_tok.nextToken();	//	tcp
				String _tok4 = _tok.nextToken();
				String _tok5 = _tok.nextToken();
				// In the hex form, characters 6-9 hold the port and 10-17 the four address bytes.
				// For example, "\x0002" + "1388" + "0a000001" gives port 5000 and host 10.0.0.1.
				if (_tok5.startsWith("\\x")) // in hex
				{
					_port = Integer.toString(Integer.parseInt(_tok5.substring(6, 10), 16));

					int _ip1 = Integer.parseInt(_tok5.substring(10, 12), 16);
					int _ip2 = Integer.parseInt(_tok5.substring(12, 14), 16);
					int _ip3 = Integer.parseInt(_tok5.substring(14, 16), 16);
					int _ip4 = Integer.parseInt(_tok5.substring(16, 18), 16);
					_host = _ip1 + "." + _ip2 + "." + _ip3 + "." + _ip4;
				}
				else
				{
					_host = _tok4;
					_port = _tok5;
				}
			}
			System.out.println("Resolved server name '" + server + "' to host string '" + _host + ":" + _port + "'");
			return _host + ":" + _port;
		}
		catch (IOException ioe)
		{
			System.err.println("Error Resolving server name '" + server + "' to host string");
			System.err.println(ioe);
			ioe.printStackTrace();
		}

		return "";
	}
	
	/**
	*	Locates and opens the Sybase server ini file
	*/
	public POETSDbConn()
	{
		try
		{
			// Looks first for <sybase>\ini\sql.ini, then <sybase>/interfaces, then
			// /sw/sybase/interfaces, where "sybase" is a system property.
			m_iniFile = new java.io.File(System.getProperty("sybase")+"\\ini","sql.ini");
			if (!m_iniFile.isFile())
			{
				System.err.println("Now trying for getProperty(sybase) ");
				m_iniFile = new java.io.File(System.getProperty("sybase"),"interfaces");
				m_iniFormat = 2;
			}
			if (!m_iniFile.isFile())
			{
				System.err.println("Now trying for /sw/sybase ");
				m_iniFile = new java.io.File("/sw/sybase","interfaces");
				m_iniFormat = 2;
			}
			if (!m_iniFile.isFile())
			{
				System.err.println("Missing sybase ini file.");
				m_iniFormat = 0;
			}
			// Format 0 makes resolveHostStr return "" without reading. An exception from the open
			// below is caught and printed.
			if (!m_iniFile.canRead())
			{
				System.err.println("Read permission denied for file " + m_iniFile.getAbsoluteFile());
				m_iniFormat = 0;
			}
			m_iniReader = new java.io.RandomAccessFile(m_iniFile, "r");
		}
		catch (Exception e)
		{
			System.err.println(e);
			e.printStackTrace();
		}		
	}

	/**
	*	Sets up a new database connection
	*	@param	SecureConn sConn
	*	@return	DatabaseConnection
	*/
	public DatabaseConnection newDatabaseConnection(SecureConn sConn)
	{
		// The password from SecureLogin for this id overwrites the one in sConn.
		SecureLogin sLogin = new SecureLogin(sConn.userId);
		sConn.userPasswd = sLogin.password;
		NormalConn nConn = new NormalConn(sConn);
		return newDatabaseConnection(nConn);
	}

	/**
	*	Sets up a new database connection
	*	@param	NormalConn sConn
	*	@return	DatabaseConnection, or null when it could not connect or use the database
	*/
	public DatabaseConnection newDatabaseConnection(NormalConn sConn)
	{
		DatabaseConnection _dc = null;
		try
		{
			// An unresolved server leaves nothing after "jdbc:sybase:Tds:".
			String server_url = "jdbc:sybase:Tds:" + resolveHostStr(sConn.Server.trim());
			_dc = new SybaseConnection();
			_dc.initialize(server_url, sConn.userId, sConn.userPasswd);
			// ANY_DB skips the "use" statement, so the session stays in the login's default
			// database. On any exception the error is printed and null is returned.
			if (!sConn.Database.equals(ANY_DB))
			{
				_dc.execStmt("use " + sConn.Database);
			}
		}
		catch (Exception e)
		{
			System.err.println(e);
			e.printStackTrace();
			return null;
		}
		return _dc.m_connected ? _dc : null;
	}


}
