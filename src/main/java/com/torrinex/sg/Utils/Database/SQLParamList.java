/*
 * Ordered list of procedure arguments, where each add wraps the value in an SQLParam typed by its
 * Java type. The list position is the argument position that execSP binds, at index plus two, so
 * the order of the add calls matters.
 */
package com.torrinex.sg.Utils.Database;

import java.sql.Types;
import java.util.Vector;

public class SQLParamList
{
	private Vector m_paramVector;
	
	public SQLParamList()
	{
		m_paramVector = new Vector();
	}
	
	public void addInParam(String value)
	{
		SQLParam _param = new SQLParam();
		_param.strVal = value;
		_param.valType = Types.VARCHAR;
		m_paramVector.addElement(_param);
	}

	public void addInParam(double value)
	{
		SQLParam _param = new SQLParam();
		_param.doubleVal = value;
		// strVal also keeps a text form of each in value, which execSP puts into its log line.
		_param.strVal = String.valueOf(value);
		_param.valType = Types.DOUBLE;
		m_paramVector.addElement(_param);
	}

	public void addInParam(int value)
	{
		SQLParam _param = new SQLParam();
		_param.intVal = value;
		_param.strVal = String.valueOf(value);
		_param.valType = Types.INTEGER;
		m_paramVector.addElement(_param);
	}

	public void addInParam(boolean value)
	{
		SQLParam _param = new SQLParam();
		_param.boolVal = value;
		_param.strVal = String.valueOf(value);
		// Booleans are tagged BINARY; execSP binds BINARY and BIT alike with setBoolean.
		_param.valType = Types.BINARY;
		m_paramVector.addElement(_param);
	}

	public void addInParam(java.util.Date value)
	{
		try
		{
			SQLParam _param = new SQLParam();
			// Keeps only year, month and day; a null value is kept as a null date, so later
			// parameters keep their positions.
			_param.dateVal = value == null ? null : new java.util.Date(value.getYear(), value.getMonth(), value.getDate());
			// A null date gives the text "null" here.
			_param.strVal = String.valueOf(value);
			_param.valType = Types.DATE;
			m_paramVector.addElement(_param);
		}
		catch (Exception e)
		{
			System.err.println(e);
		}
	}
	
	/**
	 * The caller keeps this object and reads results from it after execSP, which first resets its
	 * value fields.
	 */
	public void addOutParam(SQLParam param)
	{
		param.out = true;
		m_paramVector.addElement(param);
	}
	
	/**
	 * Throws ArrayIndexOutOfBoundsException for an index outside 0 to size() - 1.
	 */
	public SQLParam getParam(int index)
	{
		return (SQLParam)m_paramVector.elementAt(index);
	}
	
	public int size()
	{
		return m_paramVector.size();
	}
}
