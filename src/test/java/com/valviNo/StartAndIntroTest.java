package com.valviNo;

import static org.junit.Assert.*;

import javax.microedition.lcdui.ImageData;

import org.junit.Test;

public class StartAndIntroTest {
	@Test
	public void startLoadsEverything() {
		GameStage stage = Game.start();
		assertSame(stage, GameStage.deviceScreen);
		assertTrue(ImageObject.init && ImageObject.addOver);
		assertNotNull(ImageObject.uiImage[0]);
		assertNotNull(ImageObject.spriteImage[15]);
		for (Animation ani : DeviceImage.ani_res)
			assertEquals(2, ani.act.length);
		assertEquals(200, Dialog.dialogBox.getWidth());
		assertEquals(8, ImageData.createImage("star").picId);
		assertEquals(300, X_Player.getLife(3));
		assertEquals(31, X_ShopData.shopData[0][1][2]);
		assertEquals("5", MusicData.getMusicName((byte) 1, (byte) 0, (byte) 0));
	}

	@Test
	public void introPlaysItsScenesThenHandsOverToTheLevel() {
		GameStage stage = Game.start();
		CG.fadeTime = 0; // fade state is static: begin with no fade half done by another test
		int ticks = 0;
		while (stage.game == null) {
			stage.tick();
			ticks++;
			if (ticks == 1) // the opening fade starts fully black
				assertEquals(0, Game.rgb(stage.frame, 10, 300));
			if (ticks == 31) { // scene 1: both scrolling layers
				assertEquals(0x282828, Game.rgb(stage.frame, 10, 130));
				assertEquals(0x895DBF, Game.rgb(stage.frame, 10, 300));
			}
			// Each fade starts afresh: clear after the opening one, black when the direction turns,
			// and clear again after the scenes with none.
			if (ticks == 66)
				assertEquals(0x895DBF, Game.rgb(stage.frame, 10, 300));
			if (ticks == 72)
				assertEquals(0x100504, Game.rgb(stage.frame, 10, 300));
			if (ticks == 249)
				assertEquals(0xA2DAA6, Game.rgb(stage.frame, 10, 300));
			if (ticks == 226) // scene 4's backdrop
				assertEquals(0xC6B69A, Game.rgb(stage.frame, 200, 70));
		}
		assertEquals(251, ticks);
		stage.tick();
		assertEquals(0x80C0FF, Game.rgb(stage.frame, 10, 10));
	}
}
