package javax.microedition.lcdui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

/**
 * A J2ME image kept as RGBA8888 pixels in a libGDX Pixmap, so Graphics can read it in software.
 * dir is the asset path JFile loads it from.
 */
public class Image {
	public String dir;
	private Pixmap pixmap;

	public void setImage(Pixmap pixmap) {
		if (pixmap.getFormat() != Pixmap.Format.RGBA8888) {
			Pixmap rgba = new Pixmap(pixmap.getWidth(), pixmap.getHeight(), Pixmap.Format.RGBA8888);
			rgba.setBlending(Pixmap.Blending.None);
			rgba.drawPixmap(pixmap, 0, 0);
			pixmap.dispose();
			pixmap = rgba;
		}
		this.pixmap = pixmap;
	}

	/**
	 * Keeps the texture's pixels: its data is prepared again when the upload has used them up.
	 */
	public void setTexture(Texture texture) {
		TextureData data = texture.getTextureData();
		if (!data.isPrepared())
			data.prepare();
		setImage(data.consumePixmap());
	}

	public int getWidth() {
		return pixmap.getWidth();
	}

	public int getHeight() {
		return pixmap.getHeight();
	}

	/** The pixel at x, y as 0xRRGGBBAA. */
	int getPixel(int x, int y) {
		return pixmap.getPixels().getInt((y * pixmap.getWidth() + x) * 4);
	}

	/** A mutable image, white as in J2ME. */
	public static Image createImage(int width, int height) {
		Image image = new Image();
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		image.setImage(pixmap);
		return image;
	}
}
