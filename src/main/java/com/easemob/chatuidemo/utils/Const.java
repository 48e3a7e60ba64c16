/*
 * Holds two double limits and a set of string constants. Most of the strings are the lowercase
 * form of the constant's own name, for example HUAN_USERNAME holds "huan_username". DOCTORID
 * instead holds "doctor_id", with an underscore that its name lacks.
 */
package com.easemob.chatuidemo.utils;

public class Const {
	
	/**
	 * 峰值
	 */
	public static final double BLOOD_AFT_VAL=7.8;
	
	
	/**
	 * 谷值
	 */
	public static final double BLOOD_BEF_VAL=6.1;
	
	
	public static final String HUAN_USERNAME="huan_username";
	
	public final static String RET_FACE = "ret_face"; 
	
	public final static String PATIENT_ACCOUNT = "patient_account"; 
	/**
	 * sessid
	 */
	public static final String SESSID="sessid";
	
	/**
	 * 账户
	 */
	public static final String ACCOUNT="account";
	
	/**
	 * 电话
	 */
	public static final String PHONE="phone";
	
	/**
	 * 姓名
	 */
	public static final String USERNAME="username";
	
	
	/**
	 * 医生id
	 */
	public static final String DOCTORID="doctor_id";
	/**
	 * 年龄
	 */
	public static final String AGE="age";
	
	/**
	 * 性别
	 */
	public static final String SEX="sex";
	
	/**
	 * 患者基本信息
	 */
	public static final String PATIENT_BASEINFO="patient_baseinfo";


	/**
	 * 医生基本详情信息
	 */
	public static final String DOCTOR_DETIAL="doctor_detial";
	
}
