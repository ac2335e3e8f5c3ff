/*
 * Loads the named image regions of the UI, sprite and map atlases and turns a resource path into
 * an ImageObject that pairs an atlas Image with one region. init allocates the arrays and reads
 * every "/<kind>/<n>.bin2" table, filling UiHash, SpriteHash and MapHash with name to (atlas,
 * region) pairs. It must run before createImage or loadAll, which index those arrays. loadAll and
 * createImage then decode PNG atlases on demand and cache them in uiImage and spriteImage. Both
 * init and loadAll advance the shared loading counter for a progress display.
 */
package com.valviNo;

import com.myActivity.X_InputStream;

import java.io.DataInputStream;
import java.util.HashMap;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.JFile;

public class ImageObject {
	/**
	 * Kind codes passed as the type argument of deletePic and loadImageDataFile.
	 */
	public static final byte SPRITE_PIC = 0;
	public static final byte UI_PIC = 1;
	public static final byte MAP_PIC = 2;
	public static final byte LOADING_ID = 12;
	public static final byte MENU_PIC_ID = 11;
	public static final byte CG_ID = 11;
	/**
	 * Indexed as [atlas][region][0..3]; getWidth reads element 2 and getHeight element 3.
	 */
	static short[][][] allUiData = null;
	static short[][][] allSpriteData = null;
	static short[][][] allMapData = null;
	static HashMap<String, byte[]> UiHash = new HashMap<String, byte[]>();
	static HashMap<String, byte[]> MapHash = new HashMap<String, byte[]>();
	static HashMap<String, byte[]> SpriteHash = new HashMap<String, byte[]>();
	public static final byte COUNT_UI_PICTURE = 24;
	public static final byte COUNT_SPRITE_PICTURE = 16;
	public static final byte COUNT_MAP_PICTURE = 6;
	public static Image[] uiImage = null;
	public static Image[] spriteImage = null;
	public static Image[] mapImage = null;
	public static boolean addOver = false;
	/**
	 * Per-instance result of createImage: the region's four shorts, its atlas index and the atlas
	 * Image.
	 */
	public short[] imgData = null;
	public short picId = 0;
	public Image img = null;
	public static boolean init = false;
	public static byte loading = 0;
	public static byte load = 0;

	/**
	 * Sets loading to 2 and then adds load (2) four more times, so it ends at 10. spriteImage and
	 * DeviceImage.ani_img_res are made the same array, so an atlas loaded through either is seen
	 * by both.
	 */
	public static void init() {

		loading = 0;
		DeviceImage.ani_res_init();
		loading += (load = 2);
		allUiData = new short[COUNT_UI_PICTURE][][];
		allSpriteData = new short[COUNT_SPRITE_PICTURE][][];
		allMapData = new short[COUNT_MAP_PICTURE][][];
		loading += load;
		uiImage = new Image[COUNT_UI_PICTURE];
		spriteImage = DeviceImage.ani_img_res = new Image[COUNT_SPRITE_PICTURE];
		mapImage = new Image[COUNT_MAP_PICTURE];

		// loadImageDataFile takes 0 for UI data and 1 for sprite data
		for (int l = 0; l < COUNT_UI_PICTURE; l++) {
			loadImageDataFile("/ui/" + l + ".bin2", l, (byte) 0);
		}
		loading += load;
		for (int l = 0; l < COUNT_SPRITE_PICTURE; l++) {

			loadImageDataFile("/sprite/" + l + ".bin2", l, (byte) 1);
		}
		loading += load;

		for (int l = 0; l < COUNT_MAP_PICTURE; l++) {
			loadImageDataFile("/map/" + l + ".bin2", l, MAP_PIC);
		}
		loading += load;

		init = true;
	}

	/**
	 * Clearing the slot makes the next createImage or loadAll decode that PNG again.
	 */
	public static void deletePic(byte type, int PicId) {
		switch (type) {
		case SPRITE_PIC:
			spriteImage[PicId] = null;
			break;
		case UI_PIC:
			uiImage[PicId] = null;
			break;
		case MAP_PIC:
			mapImage[PicId] = null;
			break;
		}
	}

	/**
	 * Caps progress at 100: loading 50 with length 5 gives 55, but loading 96 with length 5 gives
	 * 100.
	 */
	public static void setLoading(int length) {
		if (loading < 100 - length) {
			loading += length;
		} else {
			loading = 100;
		}
	}

	/**
	 * Fills only the atlas slots that are still null, so atlases already loaded by createImage are
	 * kept.
	 */
	public static void loadAll() {
		loading = 0;
		for (int l = 0; l < COUNT_UI_PICTURE; l++) {
			// UI atlases 4 to 7 and 13 to 15 are skipped here and load only when createImage asks
			// for them.
			if(l>3&&l<8||l>12&&l<16){
			}else{
			try {
				if (uiImage[l] == null)
					uiImage[l] = loadImage("/ui/" + l + ".png");
				loading += load;
			} catch (Exception e) {
				e.printStackTrace();
			}}
		}
		for (int l = 0; l < COUNT_SPRITE_PICTURE; l++) {
			try {
				
				if (spriteImage[l] == null)
					spriteImage[l] = loadImage("/sprite/" + l + ".png");
				loading += load;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	
		for (int i = 0; i < DeviceImage.ani_res.length; i++) {
			if (DeviceImage.ani_res[i] == null) {
				DeviceImage.ani_res[i] = DeviceImage.createAnimation(DeviceImage.SPR_ANI_NAME[i]);
				// Progress rises by 1 on every twelfth animation index that needs creating.
				if (i % 12 == 0) {
					setLoading(1);
				}
			}
		}
		loading += load;
		addOver = true;
	}

	/**
	 * Example: "/ui/btn.png" gives slashIndex 3, endIndex 7 and the key "btn". If the key is
	 * absent, the result has null img and imgData, so getWidth returns -1.
	 */
	public static ImageObject createImage(String filepath) throws Exception {
		ImageObject image = new ImageObject();
		String filePng = filepath.substring(1, filepath.length());
		byte slashIndex = (byte) filepath.lastIndexOf("/");
		byte endIndex = (byte) filepath.indexOf(".");
		String value = filepath.substring(slashIndex + 1, endIndex);

		short[][][] imageData = null;
		Image[] allImg = null;
		byte[] b = null;
		if (filePng.startsWith("ui")) {
			b = UiHash.get(value);
			imageData = allUiData;
			if (b != null) {
				byte picId = b[0];
				if (uiImage[picId] == null)
					uiImage[picId] = loadImage("/ui/" + picId + ".png");
			}
			allImg = uiImage;

		} else if (filePng.startsWith("sprite")) {
			imageData = allSpriteData;
			b = SpriteHash.get(value);
			if (b != null) {
				byte picId = b[0];
				if (spriteImage[picId] == null)
					spriteImage[picId] = loadImage("/sprite/" + picId + ".png");
			}
			allImg = spriteImage;

		} else if (filePng.startsWith("map")) {
			b = MapHash.get(value);
			imageData = allMapData;
			// Map atlases are decoded into a fresh one-element array on every call and never
			// stored in mapImage.
			allImg = new Image[1];
			if (b != null) {
				byte picId = b[0];
				allImg[0] = loadImage("/map/" + picId + ".png");

				image.picId = b[0];
				image.imgData = imageData[image.picId][b[1]];
				image.img = allImg[0];
				return image;
			}
		}

		if (b != null) {
			image.picId = b[0];

			int inPicId = b[1];
			image.imgData = imageData[image.picId][inPicId];
			image.img = allImg[image.picId];
		}

		return image;
	}

	public static ImageObject createImage(int width, int height) {
		ImageObject imgobj = new ImageObject();
		imgobj.img = Image.createImage(width, height);
		return imgobj;
	}

	/**
	 * Reads the whole resource into memory before decoding it.
	 */
	public static Image loadImage(String filename) throws Exception {
		byte[] imgData = JFile.loadFile(filename);
		return JFile.createImage(imgData);

	}

	public static void loadImageFile(String filename, byte pictype) {
	}

	/**
	 * Expects a count byte, then one entry per count: four shorts, a short name length and that
	 * many name bytes. The pair stored under each name is cast to bytes, so atlas and region
	 * indices must fit in a byte. A later duplicate name replaces the earlier pair. Any exception
	 * is printed and leaves the slot null.
	 */
	public static void loadImageDataFile(String filename, int picId, byte pictype) {
		try {
			DataInputStream dis = new DataInputStream(X_InputStream.getResourceAsBAIS(filename));
			byte dataCount = dis.readByte();
			// here type 0 is UI data and type 1 is sprite data
			switch (pictype) {
			case 1:
				allSpriteData[picId] = new short[dataCount][4];
				for (int l = 0; l < dataCount; l++) {
					for (int i = 0; i < 4; i++) {
						allSpriteData[picId][l][i] = dis.readShort();
					}
					int len = dis.readShort();
					byte[] nameByte = new byte[len];

					dis.read(nameByte);
					String value = Tools.decodeUTF(nameByte);
					byte[] b = { (byte) picId, (byte) l };
					SpriteHash.put(value, b);
				}
				break;
			case 0:
				allUiData[picId] = new short[dataCount][4];
				for (int l = 0; l < dataCount; l++) {
					for (int i = 0; i < 4; i++) {
						allUiData[picId][l][i] = dis.readShort();
					}
					int len = dis.readShort();
					byte[] nameByte = new byte[len];
					dis.read(nameByte);
					String value = Tools.decodeUTF(nameByte);
					byte[] b = { (byte) picId, (byte) l };
					UiHash.put(value, b);
				}
				break;
			case MAP_PIC:
				allMapData[picId] = new short[dataCount][4];
				for (int l = 0; l < dataCount; l++) {
					for (int i = 0; i < 4; i++) {
						allMapData[picId][l][i] = dis.readShort();
					}
					int len = dis.readShort();
					byte[] nameByte = new byte[len];
					dis.read(nameByte);
					String value = Tools.decodeUTF(nameByte);

					byte[] b = { (byte) picId, (byte) l };
					MapHash.put(value, b);
				}
				break;
			}
			dis.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns -1 when no region is attached, as with objects made by createImage(width, height).
	 */
	public int getWidth() {

		int my_width = -1;
		if (imgData != null) {
			my_width = imgData[2];
		}

		return my_width;
	}

	public int getHeight() {
		int my_Height = -1;
		if (imgData != null) {
			my_Height = imgData[3];
		}
		return my_Height;
	}
}
