/*
 * Loads the per-level player stat table from a binary stream and returns one stat column for a
 * given level. The stream holds a level-count byte, then three shorts kept in otherData, then ten
 * ints per level, and each value is echoed to the console as it is read. initPlayerData must run
 * first, and every getter takes a one-based level and reads row level-1.
 */
package com.valviNo;

import java.io.DataInputStream;

public class X_Player
{
	/*等级，生命，魔法，物攻，防御，暴击，暴击率，经验，前位移，后位移
	 */
	/*----------------------------------------------------------*/
	/*等级*/public static final byte xb_level = 0;
	/*生命变换*/public static final byte xb_life = 1;
	/*魔法变换*/public static final byte xb_mp = 2;
	/*物攻差值*/public static final byte xb_hurt = 3;
	/*物防差值*/public static final byte xb_defense = 4;
	/*暴击差值*/public static final byte xb_Crit = 5;
	/*暴击率差值*/public static final byte xb_Crit_rate = 6;
	/*经验值*/public static final byte xb_Exp = 7;
	/*前位移*/public static final byte xb_speedx = 8;
	/*后位移*/public static final byte xb_speedy = 9;
	
	/**
	 * Row width for xs_playerData. It must stay one past the highest column constant, xb_speedy =
	 * 9.
	 */
	public static final byte xb_count = 10;
	
	public static int[][] xs_playerData = null;
	/**
	 * Filled from the three shorts that come before the level rows, and its length decides how
	 * many are read.
	 */
	public static short []otherData = new short[3];
	public static void initPlayerData(DataInputStream dis){//等级，生命值，魔法值，
		try
		{
			short maxLevel = dis.readByte();//最大等级
			for(int i = 0;i<otherData.length;i++){
				otherData[i] = dis.readShort();
				System.out.print(" "+otherData[i]);
			}
			xs_playerData = new int[maxLevel][xb_count];
			for(int i= 0;i<maxLevel;i++){
				System.out.println("");
				for(int j= 0;j<xb_count;j++){
					xs_playerData[i][j] = dis.readInt();
					System.out.print(" "+xs_playerData[i][j]);
				}
			}
			System.out.println("");
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	/*当前等级暴击 */
	public static int getCrit(int level){
		// Level 1 reads row 0, while level 0 or a level above the stored count throws
		// ArrayIndexOutOfBoundsException.
		return  xs_playerData[level-1][xb_Crit];
	}
	/*当前等级暴击率 */
	public static int getCritRate(int level){
		return  xs_playerData[level-1][xb_Crit_rate];
	}
	/*当前等级总生命值 */
	public static int getLife(int level){
		return  xs_playerData[level-1][xb_life];
	}
	/*当前等级总魔法值*/
	public static int getMp(int level){
		return xs_playerData[level-1][xb_mp];
	}
	/*当前等级总物攻*/
	public static int getHurt(int level){
		return xs_playerData[level-1][xb_hurt];
	}
	/*当前等级总防御力*/
	public static int getdefense(int level){
		return xs_playerData[level-1][xb_defense];
	}
	/*当前等级speedx*/
	public static int getspeedx(int level){
		return xs_playerData[level-1][xb_speedx];
	}
	/*当前等级speedy*/
	public static int getspeedy(int level){
		return xs_playerData[level-1][xb_speedy];
	}
	/*当前等级经验*/
	public static int getLvExprience(int level){
		return xs_playerData[level-1][xb_Exp];
	}
}
