package com.torrinex.sg.Utils.Database;

import com.torrinex.sg.Utils.CommonLib;
import com.torrinex.sg.Utils.Constants;
import com.torrinex.sg.Utils.FileUtil.LogWriter;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;

/**
 * Wraps one JDBC connection and the statement that ran last; the result cursor state (m_stmt,
 * m_fetchedFirstRS) always belongs to the latest execStmt or execSP.
 */
public class DatabaseConnection implements Constants
{
	protected Connection  m_databaseConnection;
	protected Statement   m_stmt;
	protected String 	  m_qry;
	protected Properties  m_props;
	
	protected boolean 	  m_useLastResult = false;
	protected boolean	  m_fetchedFirstRS = false;
	protected boolean	  m_connected = false;
	protected String      m_useDB;
	
	public int	fetchCnt =0;
	public boolean initialized =false;
	public boolean markBusy = false;
	public int id;
	

	public DatabaseConnection()
	{
		m_props = new Properties();
	}

	public void initialize(String sourceURL, String user, String pass)
	{
	}
	
	/**
	*	Resets the result set indicator to beginning of the current result set
	*/
	public void reset()
	{
		// With m_stmt cleared, getNextResult and getLastResult return null until another statement
		// is executed.
		m_fetchedFirstRS = false;
		m_useLastResult = false;
		m_stmt = null;
	}

	/**
	*	Returns the result set at the given position for this statement
	*/
	public ResultSet getNextResult(int index)
	{
		try
		{
			if (m_stmt == null)
			{
				return null;
			}
			// Each pass calls getNextResult(), so the set returned depends on m_fetchedFirstRS as
			// well as index; index 0 or less returns the current set without moving.
			ResultSet _rst  = m_stmt.getResultSet();

			for (int _i = 1; _i<= index; _i++)
			{
				_rst = getNextResult();
			}

			return _rst;
		}
		catch (SQLException sqle)
		{
			System.err.println(sqle);
			sqle.printStackTrace();
		}
		return null;
	}

	/**
	*	Returns the next result set available for this statement
	*/
	public ResultSet getNextResult()
	{
		try
		{
			if (m_stmt == null)
			{
				return null;
			}
			// The first call after an execute returns the set execute() already produced; calling
			// getMoreResults() first would close that set and skip it.
			if (!m_fetchedFirstRS)
			{
				m_fetchedFirstRS = true;
				if (m_stmt.getResultSet() != null)
				{
					return m_stmt.getResultSet();
				}
			}
			
			boolean _hasRst, _hasUpdCnt;

			// Update counts are passed over; the loop ends only when getMoreResults() is false and
			// getUpdateCount() is -1, the JDBC signal that no results remain.
			do	//	while has more result sets or an update is done for the stmt
			{
				_hasRst = m_stmt.getMoreResults();
				_hasUpdCnt = (m_stmt.getUpdateCount() != -1);

				if (_hasRst)
				{
					return m_stmt.getResultSet();
				}
			} while (_hasRst || _hasUpdCnt);
		}
		catch (SQLException sqle)
		{
			System.err.println(sqle);
			sqle.printStackTrace();
		}
		
		return null;
	}
	
	
	/**
	*	Should execStmt() and execSP() return the last result set available
	*	@return	void
	*/
	public void setUseLastResult(boolean useLast)
	{
		m_useLastResult = useLast;
	}

	/**
	*	Returns the last result set available for this statement
	*/
	public ResultSet getLastResult()
	{
		try
		{
			if (m_stmt == null)
			{
				return null;
			}
			
			ResultSet _rst;
			// Consumes every remaining result; the value returned is what getResultSet() gave just
			// before the final getMoreResults(), or null when that last result was an update
			// count. KEEP_CURRENT_RESULT leaves that set open for the caller.
			do
			{
				_rst = m_stmt.getResultSet();
			}
			while (m_stmt.getMoreResults(Statement.KEEP_CURRENT_RESULT) || m_stmt.getUpdateCount() != -1);

			return _rst;
			
		}
		catch (SQLException sqle)
		{
			System.err.println(sqle);
			sqle.printStackTrace();
		}
		
		return null;
	}
	
	
	/**
	*	Makes a new database connection with the existing information
	*	@return	void
	*/
	public void makeConnection()
	{
	}

	/**
	*	Executes a SQL query statement
	*	@param	String sql
	*	@returns        ResultSet
	*/
	public ResultSet execStmt(String sql) throws SQLException
	{
		// No connection exists before initialization, so null is returned rather than touching
		// m_databaseConnection.
		if (!initialized) 
		{
			return null;
		}
		
		// The statement of the previous call is closed before it is replaced.
		if (m_stmt != null) m_stmt.close();
		m_stmt = null;
		m_qry = sql;
		m_stmt = m_databaseConnection.prepareStatement(sql);
		long _time = System.currentTimeMillis();
		((PreparedStatement)m_stmt).execute();
		_time = System.currentTimeMillis() - _time;
		LogWriter.logMessage(LOG_DB_QUERY, "Execute query: "+sql+" [Elapsed time: "+CommonLib.timeToString(_time)+"]");
		// Lets the next getNextResult() start with the set produced by this execute.
		m_fetchedFirstRS = false;
		// With setUseLastResult(true), intermediate results are consumed and only the final one is
		// returned.
		return m_useLastResult == true ? getLastResult() : m_stmt.getResultSet();
	}

	
	/**
	*	Executes a Stored Procedure
	*	@param	String 			sp_name
	*	@param	SQLParamList	param_list
	*	@return ResultSet
	*	@throws SQLException when the call fails, after printing it
	*/
	public ResultSet execSP(String sp_name, SQLParamList param_list) throws SQLException
	{
		String _s = "";

		try
		{
			if (!initialized) 
			{
				return null;
			}
			
			// Builds the escape "{? = call name(?,?)}". The leading ? is the return value, which
			// is why parameter i binds at i + 2; with two params they bind at 2 and 3. An empty
			// list gives "{? = call name()}".
			if (param_list.size() == 0) _s = "{? = call "+sp_name+"()}";
			for (int _i = 0; _i < param_list.size(); _i++)
			{
                if ( _i == 0 )
                    _s = "{? = call "+sp_name+"(";

				SQLParam _param = param_list.getParam(_i);

				if (_param != null)
				{
					_s += "?";
                }

				if (_i == param_list.size() - 1)
				{
					_s += ")}";
				}
				else
				{
					_s += ",";
				}
			}

            if (m_stmt != null) m_stmt.close();
            m_stmt = null;
			m_qry = _s;
			m_stmt = m_databaseConnection.prepareCall(_s);
			((CallableStatement)m_stmt).registerOutParameter(1, Types.INTEGER);
            // This pass binds the values and rebuilds _s as a readable form of the call, used only
            // in the log line, with "@ out" marking output parameters.
            for (int _i = 0; _i < param_list.size(); _i++)
            {
				SQLParam _param = param_list.getParam(_i);

                if ( _i == 0 )
                    _s = sp_name+" (";

                if (_param != null)
                {
                    _s += _param.out ? "@ out" : _param.strVal;
                }
                
                if (_i == param_list.size() - 1)
                {
                    _s += ")";
                }
                else
                {
                    _s += ",";
                }

				if (_param.out)
				{
					((CallableStatement)m_stmt).registerOutParameter(_i + 2, _param.valType);
                }
                else
                {
                	switch (_param.valType)
					{

					case Types.BIT:
					case Types.BINARY:
						((CallableStatement)m_stmt).setBoolean(_i + 2, _param.boolVal);
						break;

					case Types.INTEGER:
						((CallableStatement)m_stmt).setInt(_i + 2, _param.intVal);
						break;

					case Types.DOUBLE:
					case Types.FLOAT:
						((CallableStatement)m_stmt).setDouble(_i + 2, _param.doubleVal);
						break;

					// Built from year, month and day only, so any time of day in dateVal is
					// dropped; a null dateVal binds SQL NULL.
					case Types.DATE:
						((CallableStatement)m_stmt).setDate(_i + 2, _param.dateVal == null ? null :
							new java.sql.Date(_param.dateVal.getYear(), _param.dateVal.getMonth(), _param.dateVal.getDate()));
						break;

					default:
						((CallableStatement)m_stmt).setString(_i + 2, _param.strVal);
						break;
					}
                }
			}
			long _time = System.currentTimeMillis();
			((CallableStatement)m_stmt).execute();   
			_time = System.currentTimeMillis() - _time;
			LogWriter.logMessage(LOG_DB_QUERY, "Execute sp: "+_s+" [Elapsed time: "+CommonLib.timeToString(_time)+"]");
            
			

			// Output values are read back in list order. Each field is cleared first, so a SQL
			// NULL leaves every value field empty.
			for (int _i = 0; _i < param_list.size(); _i++)
			{
				SQLParam _param = param_list.getParam(_i);

				if (!_param.out) 
				{
					continue;
				}

				_param.intVal = 0;
				_param.dateVal = null;
				_param.strVal = null;
				_param.boolVal = false;
				_param.doubleVal = 0;

				if (((CallableStatement)m_stmt).getObject(_i + 2) == null)
				{
					continue;
				}
				_param.isNullValue = false;
						
				switch (_param.valType)
				{

				case Types.INTEGER:
					_param.intVal = ((CallableStatement)m_stmt).getInt(_i + 2);
					break;

				case Types.DATE:
					_param.dateVal = new java.util.Date(((CallableStatement)m_stmt).getDate(_i + 2).getYear(), ((CallableStatement)m_stmt).getDate(_i + 2).getMonth(), ((CallableStatement)m_stmt).getDate(_i + 2).getDate());
					break;

				case Types.BIT:
				case Types.BINARY:
					_param.boolVal = ((CallableStatement)m_stmt).getBoolean(_i + 2);
					break;

				case Types.DOUBLE:
				case Types.FLOAT:
					_param.doubleVal = ((CallableStatement)m_stmt).getDouble(_i + 2);
					break;

				default:
					_param.strVal = CommonLib.trim(((CallableStatement)m_stmt).getString(_i + 2));
					break;
				} //	end of switch
			} //	end of for

			// Lets the next getNextResult() start from the first set of this call.
			m_fetchedFirstRS = false;
			return m_useLastResult == true ? getLastResult() : m_stmt.getResultSet();
		}
		catch (SQLException sqle)
		{
			System.err.println(sqle);
			sqle.printStackTrace();
			throw sqle;
		} //	end of try
	}
}
