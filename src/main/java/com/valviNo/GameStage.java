package com.valviNo;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.utils.TimeUtils;
import com.myActivity.DeviceUtils;
import com.myActivity.Music;
import com.myActivity.X_InputStream;

import java.io.DataInputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.ImageData;
import javax.microedition.lcdui.JFile;

/**
 * The game's libGDX listener. It loads everything, then draws one tick each REFRESH_DELAY into the
 * frame Pixmap: the intro until it ends, then level 0. The host shows the frame.
 */
public class GameStage extends ApplicationAdapter {
	public static GameStage deviceScreen;
	/** One sound per MusicData.EffectMusic entry, opened on first use. */
	public Music[] effMusics = new Music[MusicData.EffectMusic.length];
	public Pixmap frame;
	public Graphics g;
	public CG cg;
	public InGame game;
	private long lastTick;

	public void create() {
		deviceScreen = this;
		frame = new Pixmap(DeviceUtils.width, DeviceUtils.height, Pixmap.Format.RGBA8888);
		g = new Graphics(frame);
		ImageObject.init();
		ImageObject.loadAll();
		ImageData.init();
		Dialog.init();
		DataInputStream tables = new DataInputStream(X_InputStream.getResourceAsBAIS("/data.bin"));
		X_Player.initPlayerData(tables);
		X_SkillData.initSkillData(tables);
		X_Buff.initBuffData(tables);
		X_ShopData.initShopData(tables);
		MusicData.init(new DataInputStream(X_InputStream.getResourceAsBAIS("/music.bin")));
		cg = new CG();
	}

	public void render() {
		JFile.amg.update();
		if (TimeUtils.timeSinceMillis(lastTick) >= DeviceUtils.REFRESH_DELAY) {
			lastTick = TimeUtils.millis();
			tick();
		}
	}

	/** One game step, drawn into frame. */
	public void tick() {
		if (game == null) {
			if (cg.paint_CG(g, DeviceUtils.width, DeviceUtils.height))
				game = new InGame("0");
		} else {
			game.tick();
			game.paint(g);
		}
	}
}
