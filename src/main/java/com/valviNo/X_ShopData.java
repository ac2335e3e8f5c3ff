/*
 * Loads shop tables from a binary stream into a jagged short array and names the indices used for
 * purchases and for upgrades. The stream gives a table count, then for each table a row count, a
 * row width and rowCount×rowWidth shorts.
 */
package com.valviNo;

import java.io.DataInputStream;

public class X_ShopData
{
	public X_ShopData (){}
	/*-----------------------------------------------------------*/
	/*花粉魂石*/public static final byte xb_buySoulStone = 0;
	/*复活*/public static final byte xb_buyRecive = 2;
	/*无敌*/public static final byte xb_buyWudi = 3;
	/*主角签名*/public static final byte xb_buyHp = 1;
	/*装备*/public static final byte xb_buyGoods = 4;
	
	public static short[][][] shopData = null;
	/*---------------等级递增，价格递增---------------*/
	public static final byte xb_upAttack = 0;//攻
	public static final byte xb_upCriteRate = 1;//暴
	public static final byte xb_upLife = 2;//血
	public static final byte xb_upSpeed = 3;//速
	public static final byte xb_otherCount = 4;
	
	public static void initShopData(DataInputStream dis){
		try{
			int count = dis.readByte();
			shopData = new short[count][][];
			for(int i = 0;i<count;i++){
				byte rowCount = dis.readByte();
				byte rowWidth = dis.readByte();
				shopData[i] = new short[rowCount][rowWidth];
				for(int j = 0; j<rowCount;j++){
					for(int k = 0;k<rowWidth;k++){
						shopData[i][j][k] = dis.readShort();
					}
				}
			}
			// The stream is closed here, so initShopData must be the last code to read from it. If
			// an exception is thrown first, the stream is left open.
			dis.close();
		}catch (Exception exception){
			exception.printStackTrace();
		}
	}
	
	public static short[]xs_otherData = new short[xb_otherCount];
}
