/*
 * Loads a skill table from a binary stream and answers per-skill, per-level lookups of damage,
 * buff levels and trigger values, MP and HP costs, and refresh time. The stream holds a
 * skill-count byte, then for each skill a level-count byte and twelve shorts per level.
 * initSkillData must run before any getter, because each getter indexes the static table directly
 * with a zero-based level.
 */
package com.valviNo;

import java.io.DataInputStream;

public class X_SkillData
{
	public static final byte xb_level = 0;//可升到几级
	public static final byte xb_hurt = 1;//基础伤害
	public static final byte xb_xylevel = 2;//buff 等级 血印
	public static final byte xb_xyPro = 3;//buff触发几率 血印
	public static final byte xb_bdlevel = 4;//buff 等级 爆弹
	public static final byte xb_bdPro = 5;//buff触发几率 爆弹
	public static final byte xb_jslevel = 6;//buff 等级 劫食
	public static final byte xb_jsPro = 7;//buff触发几率 劫食
	public static final byte xb_useMp = 8;//mp消耗
	public static final byte xb_useHp = 9;//hp消耗
	public static final byte xb_bsNum = 10;//发射器技能参数
	public static final byte xb_reftime = 11;//技能刷新时间
	/**
	 * This is a fixed row width that is not stored in the stream, unlike the buff table's. Each
	 * stored row must hold exactly twelve shorts, or every later read shifts.
	 */
	public static final byte xb_count = 12;//长度

	private static short[][][] xs_skillData = null;
	public X_SkillData (){}
	public static void initSkillData(DataInputStream dis){
		try
		{
			short count = dis.readByte();
			xs_skillData = new short[count][][];
			for(int i = 0;i<count;i++){
				// These prints only trace progress on the console: one line per skill and a blank
				// line per level row.
				System.out.println("skill  "+i);
				int maxLevel = dis.readByte();
				xs_skillData[i] = new short[maxLevel][xb_count];
				for(int j= 0;j<maxLevel;j++){
					System.out.println();
					for(int k = 0;k<xb_count;k++){
						xs_skillData[i][j][k] = dis.readShort();
					}
				}
			}
			
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	public static short getHurt(short type,short level){
		return xs_skillData[type][level][xb_hurt];
	}
	public static byte getXYlevel(short type,short level){
		// The byte cast keeps the low 8 bits of the stored short, and the other buff-level getters
		// do the same.
		return (byte) xs_skillData[type][level][xb_xylevel];
	}
	public static byte getBDlevel(short type,short level){
		return (byte) xs_skillData[type][level][xb_bdlevel];
	}
	public static byte getJSlevel(short type,short level){
		return (byte) xs_skillData[type][level][xb_jslevel];
	}
	/*发射器技能 */
	public static short getBSnum(short type,short level){
		return xs_skillData[type][level][xb_bsNum];
	}
	public static short getXYRandom(short type,short level){
		return xs_skillData[type][level][xb_xyPro];
	}
	public static short getBDRandom(short type,short level){
		return xs_skillData[type][level][xb_bdPro];
	}
	public static short getJSRandom(short type,short level){
		return xs_skillData[type][level][xb_jsPro];
	}
	/*消耗mp*/
	public static short getUseMp(short type,short level){
		return xs_skillData[type][level][xb_useMp];
	}
	/*触发消耗hp*/
	public static short getUseHp(short type,short level){
		return xs_skillData[type][level][xb_useHp];
	}
	public static short getReftime(short type,short level){
		return xs_skillData[type][level][xb_reftime];
	}
}
