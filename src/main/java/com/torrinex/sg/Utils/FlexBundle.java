/*
 * Data holder with public fields only; each field starts null.
 */
package com.torrinex.sg.Utils;

import java.util.TreeMap;

public class FlexBundle{
	public String name;
	public String bnjclass;
	public String driverqry;
	public TreeMap dataqueries;
};
