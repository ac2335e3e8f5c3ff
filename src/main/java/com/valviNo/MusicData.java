/*
 * Loads a sound table from a binary stream and maps an animation set, action and frame to a cached
 * sound effect. init must run first: it fills two parallel tables per set, one of key bytes and
 * one of sound names. getMusic asks getMusicName for the name whose key matches, finds that name's
 * position in EffectMusic, and creates the Music for that position only once, keeping it in
 * GameStage.deviceScreen.effMusics.
 */
package com.valviNo;

import com.myActivity.Music;

import java.io.DataInputStream;

public class MusicData {
	public static final byte bte_Action = 0;
	public static final byte bte_Frame = 1;
	public static final byte bte_PressBtn = 4;
	public static final byte bte_UseItem = 5;
	public static final byte bte_NoGold = 6;
	public static final byte bte_BuyGem = 7;
	public static final byte bte_passLevel = 8;
	public static final byte bte_levelUp = 12;
	public static final byte bte_AttributeUp = 14;
	public static final byte bte_ShowStar = 38;
	public static final byte bte_gameOver = 39;
	/**
	 * allMusic[set][entry] holds the sound name for the key bytes in actList[set][entry], where
	 * byte 0 is the action and byte 1 the frame.
	 */
	private static String[][] allMusic;
	private static byte[][][] actList;
	/**
	 * A name's position here is its slot in effMusics; "6" and "23" are absent, so "7" sits at
	 * index 5.
	 */
	public static String[] EffectMusic = new String[] { "1", "2", "3", "4",
			"5", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17",
			"18", "19", "20", "21", "22", "24", "25", "26", "27", "28", "29",
			"30", "31", "32", "33", "34", "35", "36", "37", "38", "39", "40",
			"41", "42" };
	public static boolean openMusic = true;
	public static boolean openSound = true;

	public static void init(DataInputStream dis) {
		try {
			// Counts are read as signed bytes, so each count above 127 reads as negative.
			byte BAM_count = dis.readByte();
			allMusic = new String[BAM_count][];
			actList = new byte[BAM_count][][];
			System.out.println("********************" + BAM_count
					+ "*******************");

			for (int i = 0; i < BAM_count; i++) {
				byte BAM_actCount = dis.readByte();
				byte BAM_data = dis.readByte();
				allMusic[i] = new String[BAM_actCount];
				// Each set has its own entry count and key width, and each entry is stored as its
				// key bytes, an int byte length, then that many name bytes.
				actList[i] = new byte[BAM_actCount][BAM_data];
				System.out.println("**********" + i + "**********");

				for (int j = 0; j < BAM_actCount; j++) {
					for (int j2 = 0; j2 < BAM_data; j2++) {
						actList[i][j][j2] = dis.readByte();
					}
					int BM_byteLength = dis.readInt();
					byte[] BM_name = new byte[BM_byteLength];
					dis.readFully(BM_name);
					String BM_name_str = Tools.decodeUTF(BM_name);
					allMusic[i][j] = BM_name_str;
					System.out.println("  " + j + "  " + actList[i][j] + "  "
							+ BM_name_str);
				}
			}

		} catch (Exception e) {
			// Any read failure ends loading here, and the tables keep only the entries read so
			// far.
			e.printStackTrace();
		}
	}

	public static String getMusicName(byte BMLS_arrayID, byte BMLS_action,
			byte BMLS_frame) {
		String retStr = null;
		if (allMusic != null) {
			int rc = -1;
			// Every entry is checked, so when two keys match, the later entry's name wins; each
			// key needs at least two bytes.
			for (int i = 0; i < actList[BMLS_arrayID].length; i++) {
				if (BMLS_action == actList[BMLS_arrayID][i][0]
						&& BMLS_frame == actList[BMLS_arrayID][i][1]) {
					rc = i;
				}
			}
			if (rc != -1) {
				retStr = allMusic[BMLS_arrayID][rc];
			}
		}
		return retStr;
	}

	/**
	 * Returns the first position whose byte equals id, or -1; a byte compares to the int after
	 * sign extension.
	 */
	public static int getIndex(int id, byte[] idlist) {
		for (int i = 0; i < idlist.length; i++) {
			if (idlist[i] == id) {
				return i;
			}
		}
		return -1;
	}

	public static Music getMusic(byte BA_id, byte ACT_id, byte FRM_id) {
		Music retVal = null;
		String musicName = getMusicName(BA_id, ACT_id, FRM_id);
		if (musicName == null) {
			return retVal;
		}
		short id = (short) Tools.findInArray(musicName, EffectMusic);
		if (ACT_id == 11) {
			System.out.println("musicId==" + id);
		}
		// A name that is not in EffectMusic yields null, just as a missing key does.
		if (id == -1) {
			return retVal;
		}
		// The first request for a slot creates its Music, and later requests reuse that object.
		if (GameStage.deviceScreen.effMusics[id] == null) {
			GameStage.deviceScreen.effMusics[id] = new Music(musicName, "mp3",
					id, (byte) 1);
		}
		retVal = GameStage.deviceScreen.effMusics[id];
		return retVal;
	}
}
