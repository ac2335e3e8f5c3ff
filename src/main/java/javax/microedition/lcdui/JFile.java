/*
 * Wraps libGDX file and texture loading in static helpers. Loading an image by path takes several
 * steps: createImage(String) registers a placeholder Image in addRes, addAllRes queues each one on
 * the AssetManager, and addOver moves each finished texture into its placeholder, hash and
 * drawVector. getImage polls addOver and then reads hash. The other helpers build solid-colour
 * images, decode image bytes and read whole files.
 */
package javax.microedition.lcdui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

public class JFile {
	/**
	 * Placeholder images whose textures are still pending, each holding its path without a leading
	 * slash in dir.
	 */
	public static Vector addRes = new Vector();
	public static Vector drawVector = new Vector();
	public static AssetManager amg = new AssetManager();
	/**
	 * Finished images, keyed by the same slash-stripped path that getImage looks up.
	 */
	public static Hashtable<String, Image> hash = new Hashtable<String, Image>();
	/**
	 * Read when each load is queued, so it must be set before addAllRes runs.
	 */
	public static boolean imagelow = false;
	/**
	 * Set by addAllRes and cleared by addOver once addRes is empty. getProgress returns 0 while it
	 * is false.
	 */
	public static boolean start = false;

	public Image loadRGBImage(int color, int alpha) {
		return loadRGBImages(color, alpha);
	}

	public static FileHandle getOneFileHandle(String file) {
		FileHandle fh = null;
		try {
			String filename = file;
			if (file.charAt(0) == '/')
				filename = file.substring(1);
			fh = Gdx.files.internal(filename);
		} catch (Exception e) {
		}
		return fh;
	}

	public Image loadRGBImages(int color, int alpha) {
		Image image = new Image();
		Pixmap pixmap = new Pixmap(64, 64, Pixmap.Format.RGBA8888);
		// Each component is divided by 256, so 0xFF gives 255/256, about 0.996, never a full 1.0.
		// The top byte of color is ignored, and alpha comes from the separate argument.
		float a = alpha / 256f;
		float red = ((color & 0xFF0000) >> 16) / 256f;
		float green = ((color & 0xFF00) >> 8) / 256f;
		float blue = (color & 0xFF) / 256f;
		pixmap.setColor(red, green, blue, a);
		pixmap.fill();
		image.setImage(pixmap);

		return image;
	}

	/**
	 * 登记单个图片并开始异步加载
	 * 
	 * @param filename
	 */
	public static void loadImage(String filename) {

		createImage(filename);
		addAllRes();
	}

	/**
	 * 得到已加载好的图片
	 * 
	 * @param filename
	 * @return
	 */
	public static Image getImage(String filename) {
		if (filename.charAt(0) == '/')
			filename = filename.substring(1);
		addOver();
		return hash.get(filename);
	}

	/**
	 * 以文件路径登记待加载的图片
	 * 
	 * @param filename
	 * @return
	 */
	public static void createImage(String filename) {
		if (filename.charAt(0) == '/')
			filename = filename.substring(1);
		FileHandle fh = Gdx.files.internal(filename);

		// A path with no file is skipped without notice, and a path already in addRes is not added
		// a second time.
		if (fh.exists()) {
			boolean registered = false;
			Image res;
			for (int i = 0; i < addRes.size(); i++) {
				res = (Image) addRes.elementAt(i);

				if (res.dir.equals(filename)) {
					registered = true;
					break;
				}
			}
			if (!registered) {
				Image image = new Image();
				image.dir = filename;
				addRes.addElement(image);
			}

			return;
		}
	}

	/**
	 * 返回所有图片是否加载完毕
	 * 
	 * @return
	 */
	public static boolean addOver() {
		// Returns true only when addRes and drawVector are both empty on entry. A call that moves
		// the last pending image still returns false.
		if (addRes.size() == 0) {
			start = false;
			if (drawVector.size() == 0)
				return true;

		}
		for (int i = 0; i < addRes.size(); i++) {
			Image res = (Image) addRes.elementAt(i);
			// isLoaded only checks the state, so this loop does not advance the AssetManager's
			// queue.
			if (amg.isLoaded(res.dir)) {
				addRes.removeElementAt(i);
				Texture txt = amg.get(res.dir, Texture.class);
				res.setTexture(txt);
				hash.put(res.dir, res);

				// Steps back after the removal so that the element that shifted into slot i is
				// checked next.
				i--;
				drawVector.addElement(res);
			} else {

				System.out.println("没有加载起  " + res.dir);
			}
		}
		return false;
	}

	private static FileHandle getFileHandle(String filename) {
		return Gdx.files.internal(filename);
	}

	public static byte[] loadFile(String filePath) {
		byte[] srcBytes = null;
		String path = filePath;
		if (filePath.charAt(0) == '/')
			path = filePath.substring(1);
		InputStream inputStream = null;
		try {
			FileHandle fileHandle = getFileHandle(path);
			inputStream = fileHandle.read();
			// The buffer size comes from available(). If the file can't be opened, srcBytes stays
			// null and null is returned.
			srcBytes = new byte[inputStream.available()];
			DataInputStream dis = new DataInputStream(inputStream);
			dis.readFully(srcBytes);
			inputStream.close();
			dis.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			StreamUtils.closeQuietly(inputStream);
		}
		return srcBytes;
	}

	public Image createImage(int width, int height, int fillcolor) {

		return createImages(width, height, fillcolor);
	}

	public static Image createImages(int width, int height, int fillcolor) {
		Image image = new Image();
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		// The unsigned shift yields the top byte as 0 to 255. For 0x80FF0000, alpha is 128/256 =
		// 0.5 and red is 255/256.
		float alpha = (fillcolor >>> 24) / 256f;
		float red = ((fillcolor & 0xFF0000) >> 16) / 256f;
		float green = ((fillcolor & 0xFF00) >> 8) / 256f;
		float blue = (fillcolor & 0xFF) / 256f;
		pixmap.setColor(red, green, blue, alpha);
		pixmap.fill();

		image.setImage(pixmap);
		return image;
	}

	public static Image createImage(byte[] data) {
		Image image = new Image();
		try {
			FileHandle handle = new ByteArrayFileHandle(data);

			Pixmap pixmap = new Pixmap(handle);
			image.setImage(pixmap);
		} catch (Exception e) {
			System.out.println("createImage=   " + data.length + "   "
					+ e.getMessage());
			image = null;
		}

		return image;
	}

	/**
	 * 加载图片
	 * 
	 * @param fileName
	 * @return
	 */
	public static void loadNotInGraphicsImages(String fileName) {
		if (amg == null) {
			amg = new AssetManager();
		}
		TextureLoader.TextureParameter parameter = new TextureLoader.TextureParameter();
		if (imagelow) {
			parameter.format = Pixmap.Format.RGBA4444;
		} else {
			parameter.format = Pixmap.Format.RGBA8888;
		}
		amg.load(fileName, Texture.class, parameter);

	}

	/**
	 * 表示异步创建图片，
	 * */
	public static void addAllRes() {
		start = true;
		for (int i = 0; i < addRes.size(); i++) {
			Image res = (Image) addRes.elementAt(i);
			System.out.println("加载：——" + res.dir);
			loadNotInGraphicsImages(res.dir);

		}
	}

	/**
	 * 返回创建图片资源的进度，最大为99，表示没完成
	 * 
	 * @return
	 */
	public static int getProgress() {
		if (start) {
			// A finished queue reports 99, not 100. Otherwise the fraction is truncated, so 0.456
			// gives 45.
			if (amg.getProgress() == 1.0f) {
				return 99;
			} else {
				return (int) (amg.getProgress() * 100);
			}
		}
		return 0;
	}

}
