package javax.microedition.lcdui;

import com.badlogic.gdx.graphics.Pixmap;
import com.valviNo.ImageObject;
import com.valviNo.Sprite;

import java.nio.ByteBuffer;

/**
 * J2ME drawing done in software on an RGBA8888 Pixmap. Colours are 0xRRGGBB, images are blended by
 * their alpha, and everything is cut to the clip. The transforms are the four of
 * DeviceImage.transformations: 0 none, 2 mirror, 1 vertical flip, 3 rotate 180. scale is in percent
 * (100 = 1:1) and sizes the regions drawn.
 */
public class Graphics {
	public static final int HCENTER = 1;
	public static final int TOP = 16;
	public static final int LEFT = 4;

	private final ByteBuffer pixels;
	private final int width, height;
	private int color = 0xFF;
	private int clipLeft, clipTop, clipRight, clipBottom;
	private int scale = 100;

	public Graphics(Pixmap pixmap) {
		pixels = pixmap.getPixels();
		width = pixmap.getWidth();
		height = pixmap.getHeight();
		setClip(0, 0, width, height);
	}

	public void setColor(int rgb) {
		color = rgb << 8 | 0xFF;
	}

	public void setClip(int x, int y, int w, int h) {
		clipLeft = Math.max(x, 0);
		clipTop = Math.max(y, 0);
		clipRight = Math.min(x + w, width);
		clipBottom = Math.min(y + h, height);
	}

	public void setScale(int scale) {
		this.scale = scale;
	}

	public int getScale() {
		return scale;
	}

	public void fillRect(int x, int y, int w, int h) {
		for (int j = 0; j < h; j++)
			for (int i = 0; i < w; i++)
				put(x + i, y + j, color, 256);
	}

	public void drawImage(Image img, int x, int y, int anchor) {
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	/** Draws the object's region, or its whole image when it has none. */
	public void drawImage(ImageObject img, int x, int y, int anchor) {
		if (img.imgData == null)
			drawImage(img.img, x, y, anchor);
		else
			drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	/** x_src and y_src are taken inside the object's region. */
	public void drawRegion(ImageObject img, int x_src, int y_src, int w, int h, int transform,
			int x_dest, int y_dest, int anchor) {
		short[] region = img.imgData;
		if (region != null) {
			x_src += region[0];
			y_src += region[1];
		}
		drawRegion(img.img, x_src, y_src, w, h, transform, x_dest, y_dest, anchor);
	}

	public void drawRegion(Image src, int x_src, int y_src, int w, int h, int transform, int x_dest,
			int y_dest, int anchor) {
		drawRegion(src, x_src, y_src, w, h, transform, x_dest, y_dest, anchor, 256);
	}

	/** alpha runs from 0 (invisible) to 256 (as the image is). */
	public void drawRegion(Image src, int x_src, int y_src, int w, int h, int transform, int x_dest,
			int y_dest, int anchor, int alpha) {
		int dw = w * scale / 100, dh = h * scale / 100;
		int[] offset = Sprite.getAnchorOffset(anchor, dw, dh);
		x_dest += offset[0];
		y_dest += offset[1];
		boolean mirror = (transform & 2) != 0, flip = (transform & 1) != 0;
		for (int j = 0; j < dh; j++) {
			int v = j * h / dh;
			for (int i = 0; i < dw; i++) {
				int u = i * w / dw;
				put(x_dest + i, y_dest + j,
						src.getPixel(x_src + (mirror ? w - 1 - u : u), y_src + (flip ? h - 1 - v : v)), alpha);
			}
		}
	}

	/** rgbData holds 0xAARRGGBB; without processAlpha every pixel is opaque. */
	public void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y, int w, int h,
			boolean processAlpha) {
		for (int j = 0; j < h; j++)
			for (int i = 0; i < w; i++) {
				int argb = rgbData[offset + j * scanlength + i];
				put(x + i, y + j, argb << 8 | (processAlpha ? argb >>> 24 : 0xFF), 256);
			}
	}

	/** Blends one 0xRRGGBBAA pixel over the target inside the clip. */
	private void put(int x, int y, int rgba, int alpha) {
		if (x < clipLeft || y < clipTop || x >= clipRight || y >= clipBottom)
			return;
		int a = (rgba & 0xFF) * alpha >> 8;
		if (a == 0)
			return;
		int index = (y * width + x) * 4;
		if (a < 255) {
			int dst = pixels.getInt(index), out = 0;
			for (int shift = 8; shift < 32; shift += 8) {
				int s = rgba >>> shift & 0xFF, d = dst >>> shift & 0xFF;
				out |= (s * a + d * (255 - a)) / 255 << shift;
			}
			rgba = out | a + (dst & 0xFF) * (255 - a) / 255;
		}
		pixels.putInt(index, rgba);
	}
}
