/*
 * Maps image names to small-image records stored across nine data files. init reads a name index
 * that gives each name a file number and an entry number, then loads files 0 to 8, each a list of
 * four-short records. createImage resolves a name through both tables and returns an ImageData
 * holding the file number and the matching record. Names are decoded from UTF-8 bytes by
 * decodeUTF.
 */
package javax.microedition.lcdui;

import com.myActivity.X_InputStream;

import java.io.DataInputStream;

public class ImageData {
	
	static byte[][] imgIndexArray = null;//图片索引表  二维数组(图片所在文件，索引)
	static String[] imgName = null;//图片字段 一位数组(图片自定义名字)
	/**
	 * Nine slots, one per data file loaded by init, so every file number in imgIndexArray must be
	 * below 9.
	 */
	static short[][][] allImageData = new short[9][][];//每个文件的小图数据，每项4个short
	public short[]imgData = null;//图片资源
	public short picId = 0;//图片所在文件编号

	public static Image[] uiImage = null;

	public ImageData() {
	}

	/*
	 * 配置文件为：0~8.bin2 */

	// 初始化所有bin2文件
	public static void init() {

		// The name index must load first, because createImage maps names through imgIndexArray
		// into allImageData.
		loadImageFile("/Image.bin2");// 加载图片索引
		uiImage = new Image[9];// 创建 UI 图层 9
		// File i fills allImageData[i], so this loop count must match the number of slots in
		// allImageData.
		for (int i = 0; i < 9; i++) {
			loadImageDataFile("/" + i + ".bin2", i);// 加载图片资源
		}
	}

	/**
	 * 创建图片
	 * 
	 * @param imgname
	 * @return
	 */
	public static ImageData createImage(String imgname) {
		ImageData img = new ImageData();
		int index = getIndex(imgname, imgName);
		// The name must be in imgName, because getIndex returns -1 otherwise and this lookup then
		// throws ArrayIndexOutOfBoundsException.
		img.picId = imgIndexArray[index][0];// 通过图片名取出图片id
		int inPicId = imgIndexArray[index][1];// 通过图片名取出图片小图编号
		img.imgData = allImageData[img.picId][inPicId];// 通过得到的
													// int值给imgData绑定小图的索引数据
		return img;
	}

	/** 从文件读取图片索引数据 */
	public static void loadImageFile(String imgindexfile) {
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(
					X_InputStream.getResourceAsBAIS(imgindexfile));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// Each entry is two bytes (file number, entry number), then a short byte length, then
			// that many name bytes.
			int a = dis.readShort();// /图片个数
			imgIndexArray = new byte[a][2];// /图片索引表二维数组
			imgName = new String[a];// /图片字段
			for (int i = 0; i < a; i++) {
				dis.read(imgIndexArray[i]);// /索引表
				int s = dis.readShort();// /字段长度
				byte b[] = new byte[s];
				dis.read(b);
				imgName[i] = decodeUTF(b);// /字段
			}
			dis.close();
			dis = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从文件加载图片数据
	 * 
	 * @param imgdatafileindex
	 *            文件索引
	 * @param c
	 *            标号
	 */
	public static void loadImageDataFile(String imgdatafileindex, int c) {
		DataInputStream dis = null;
		try {
			dis = new DataInputStream(
					X_InputStream.getResourceAsBAIS(imgdatafileindex));
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		try {
			// The record count is a signed byte, so one file holds at most 127 records.
			int a = dis.readByte();// /图片资源大小
			allImageData[c] = new short[a][4];// /图片资源数组
			for (int i = 0; i < a; i++) {// 从数组读取
				for (int j = 0; j < 4; j++) {
					allImageData[c][i][j] = dis.readShort();
				}
			}
			dis.close();
			dis = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String decodeUTF(byte[] src) {
		return decodeUTF(src, 0, src.length);
	}

	/** UTF-8解码 */
	public static String decodeUTF(byte[] src, int begin, int len) {
		char c = '~';
		StringBuffer sb = new StringBuffer();
		for (int i = begin; i < begin + len;) {
			int a = src[i] & 0xff;
			// A lead byte from 0x80 to 0xC0 matches no branch, so c keeps its previous value ('~'
			// at the start) and that value is appended again.
			if (a < 0x80) {
				c = (char) a;
			} else if (a > 0xc0) {
				if (a < 0xe0) {
					c = (char) ((a & 0x1f) * 0x40 + (src[++i] & 0x3f));
				} else if (a <= 0xef) {
					// For example, the bytes E4 B8 AD take this branch: 4*0x1000 + 0x38*0x40 +
					// 0x2D = 0x4E2D.
					c = (char) ((a & 0xf) * 0x1000 + (src[++i] & 0x3f) * 0x40 + (src[++i] & 0x3f));
				} else if (a <= 0xf7) {
					c = (char) ((a & 0xf) * 0x40000 + (src[++i] & 0x3f) * 0x1000
							+ (src[++i] & 0x3f) * 0x40 + (src[++i] & 0x3f));
				} else if (a <= 0xfb) {
					c = (char) ((a & 0xf) * 0x1000000 + (src[++i] & 0x3f) * 0x40000
							+ (src[++i] & 0x3f) * 0x1000 + (src[++i] & 0x3f)
							* 0x40 + (src[++i] & 0x3f));
				} else {
					c = (char) ((a & 0xf) * 0x40000000 + (src[i] & 0x3f)
							* 0x1000000 + (src[++i] & 0x3f) * 0x40000
							+ (src[++i] & 0x3f) * 0x1000 + (src[++i] & 0x3f)
							* 0x40 + (src[++i] & 0x3f));
					i++;
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}

	/** 获取图片索引 */
	public static int getIndex(String vStr, String[] vString) {
		if (vString != null) {
			for (int i = 0; i < vString.length; i++) {
				if (vString[i].equals(vStr)) {
					return i;
				}
			}
		}
		return -1;
	}

}
