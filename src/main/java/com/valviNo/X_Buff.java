/*
 * Loads a buff table once from a binary stream and looks it up by buff type and level.
 * initBuffData must run before any getter, because each getter indexes the static table directly
 * and uses level as a zero-based row.
 */
package com.valviNo;

import java.io.DataInputStream;

public class X_Buff
{
	/*buff 段
	 * init(流)读取数据*/
	//等级,动画id,减速,持续时间，一个一维数组。
	/*----------------------------------------------------------*/
	/*消耗等级*/public static final byte xb_bufLevel = 0;
	/*动画id*/public static final byte xb_bufActid = 1;
	/*减速*/public static final byte xb_bufHurt = 2;
	/*持续时间*/public static final byte xb_bufTime = 3;
	
	//buff 类型
	/*-----------------------------------------------------------*/
	/*血印*/public static final byte xb_buff_xy = 0;
	/*劫食*/public static final byte xb_buff_js = 1;
	/*爆弹*/public static final byte xb_buff_bd = 2;
	
	/**
	 * Indexed [type][level][column]. The row width comes from the stream for each type, so
	 * get_bufTime needs a width of at least 4.
	 */
	private static short[][][] xs_buffData = null;
	public X_Buff (){
		
		
	}
	/*buff总数 流读取数据*/
	public static void initBuffData(DataInputStream dis){
		try
		{
			short count = dis.readByte();
			xs_buffData = new short[count][][];
			for(int i = 0;i<count;i++){
				int maxLevel = dis.readByte(),rowWidth = dis.readByte() ;
				xs_buffData[i] = new short[maxLevel][rowWidth];
				
				for(int j = 0;j<maxLevel;j++){
					for(int k=0;k<rowWidth;k++){
						xs_buffData[i][j][k] = dis.readShort();
					}
				}
			}
			
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	/*buff类型，buff等级，动画id*/
	public static byte get_bufAniId(short pt,short pl){
		// The byte cast keeps only the low 8 bits, so a stored 200 comes back as -56.
		return (byte) xs_buffData[pt][pl][xb_bufActid];
	}
	/*buff类型，buff等级，减速百分比*/
	public static short get_bufHurt(short pt,short pl){
		return xs_buffData[pt][pl][xb_bufHurt];
	}
	/*buff类型，buff等级，持续时间*/
	public static short get_bufTime(short pt,short pl){
		return xs_buffData[pt][pl][xb_bufTime];
	}
}
