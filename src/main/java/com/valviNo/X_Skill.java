/*
 * Wraps one skill's four-byte state array and reads or sets its fields through the index
 * constants.
 */
package com.valviNo;

public class X_Skill
{
	private byte[]skillData = new byte[SKILL_COUNT];//0.id,1.等级,2.随机数,3.是否打开
	public short skillDelay = 0;
	
	public static final byte id = 0;//技能id索引
	public static final byte level = 1;//技能等级索引
	public static final byte random = 2;//技能触发随机数
	public static final byte isUse = 3;//是否开启
	public static final byte SKILL_COUNT = 4;//技能数据总量

	public X_Skill (byte[]skillData){
		// Keeps the caller's array, so setSkillUse writes through to it. The array needs at least
		// SKILL_COUNT entries.
		this.skillData = skillData;
	}
	
	public byte getSkillId(){
		return skillData[id];
	}
	public byte getSkillLevel(){
		return skillData[level];
	}
	public byte getSkillRandom(){
		return skillData[random];
	}
	public byte getSkillUse(){
		return skillData[isUse];
	}
	public void setSkillUse(byte use){
		skillData[isUse] = use;
	}
}
