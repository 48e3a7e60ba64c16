/*
 * Builds the request envelope that UserUtils turns into JSON: a function name, a map of input
 * fields, and optional input and output tables. UserUtils passes only the name and InField, with
 * nulls for the rest. Gson skips null fields by default, so what is sent looks like
 * {"FuncName":"getUserInfo","InField":{"ACCOUNT":"123","DEVICE":"0"}}.
 */
package com.easemob.chatuidemo.domain;

import java.util.List;
import java.util.Map;

public class RequestUrlBean {

	/**
	 * FuncName : varchar 必输 函数名称。
	 */
	private String FuncName="";

	private Map<String,String> InField;

	public String[] getOutField() {
		return OutField;
	}

	public void setOutField(String[] outField) {
		OutField = outField;
	}

	/**
	 * OutField : Object 接口输出参数。
	 */
	private String[] OutField;

	/**
	 * InTable : Object 接口输入参数
	 */
	private Map<String,List<Map<String,String>>> InTable;

	/**
	 * OutTable : Object 接口输出参数。
	 */
	private Map<String,String[]> OutTable;

	/**
	 * Static, so Gson leaves it out of the JSON.
	 */
	private static final long serialVersionUID = 5289099615025105536L;
	/**
	 * 默认构造函数
	 */
	public RequestUrlBean() {
	}

	/**
	 * 自定义构造函数
	 */
	public RequestUrlBean(String sFuncName,
						  Map<String,String> oImportParams, Map<String,List<Map<String,String>>> oInTable,
						  String[] oExportParams, Map<String,String[]> oOutTable) {
		// Stores the given maps and array by reference, so later changes to them show up in the
		// serialized request.
		this.FuncName = sFuncName;
		this.InField = oImportParams;
		this.InTable = oInTable;
		this.OutField = oExportParams;
		this.OutTable = oOutTable;
	}

	/**
	 * Set函数名称。
	 * @param sAPName 函数名称。
	 */
	public void setSAPName(String sAPName) {
		// setSAPName and getSAPName read and write FuncName, so the JSON key stays FuncName
		// whatever these accessors are called.
		this.FuncName = sAPName;
	}

	/**
	 * Get输入参数。
	 * @return	输入参数
	 */
	public Map<String,String> getInField() {
		return this.InField;
	}

	public String getSAPName() {
		return FuncName;
	}

	public void setInField(Map<String, String> inField) {
		InField = inField;
	}

	public Map<String,List<Map<String,String>>> getInTable() {
		return InTable;
	}

	public void setInTable(Map<String, List<Map<String, String>>> inTable) {
		InTable = inTable;
	}

	public Map<String,String[]> getOutTable() {
		return OutTable;
	}

	public void setOutTable(Map<String, String[]> outTable) {
		OutTable = outTable;
	}
}
