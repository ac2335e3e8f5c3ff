/*
 * Plays and draws frame animations from an Animation resource. The constructors look up the
 * animation by name and reuse it from DeviceImage.ani_res or create it. setAction resets playback,
 * and draw renders the current frame through drawSpriteFrame, then advances one tick with
 * nextFrame unless this sprite or all sprites are paused. A frame lists modules as four shorts
 * each (module index, flip bits, x, y), and each module is five shorts in mod (image slot, source
 * x, y, width, height).
 */
package com.valviNo;

import javax.microedition.lcdui.Graphics;

public class Sprite {
	public static final byte DIR_DOWN = 0;
	public static final byte DIR_UP = DIR_DOWN + 1;
	public static final byte DIR_HCENTER = DIR_UP + 1;
	public static final byte SORT_NAME = 0;
	public static final byte EFFECT_NAME = SORT_NAME + 1;
	public static final byte ANI_UI_NAME = EFFECT_NAME + 1;
	
	public static boolean pauseAll = false;
	public Animation ani = null;

	public boolean isNeedloop;

	public boolean isActionOver;

	public boolean isPause;

	/**
	 * Holds the current frame id, action id, page within the action, and ticks spent on that page,
	 * in that order.
	 */
	public int[] aniData = new int[4];

	/**
	 * When not -1, drawSprite draws this frame instead of the action's current frame.
	 */
	public int actFrame = -1;

	/**
	 * Adds extra ticks to the current page's duration; nextFrame clears it when the page changes.
	 */
	public int frame_durCountAdd;

	public byte drawDir;

	public byte facing;

	/**
	 * Holds the page that a looping action restarts from; -1 restarts at page 0.
	 */
	public int restoreActionID;

	public boolean showSprite;

	public short alpha;

	public float Scale;

	public Sprite(short index, byte direction) {
		drawDir = DIR_DOWN;
		Scale = 100;
		alpha = 256;
		isNeedloop = true;
		isPause = false;
		restoreActionID = aniData[0];
		showSprite = true;

		int spriteNum = Tools.findInArray(DeviceImage.ANI_EFFECT_NAME[index],
				DeviceImage.SPR_ANI_NAME);
		facing = direction;
		if (spriteNum >= 0) {
			ani = DeviceImage.ani_res[spriteNum];
			if (ani == null) {
				ani = DeviceImage
						.createAnimation(DeviceImage.ANI_EFFECT_NAME[index]);
				DeviceImage.ani_res[spriteNum] = ani;
			}
			// The direction ends up as the page argument, which the five-argument setAction
			// ignores, so playback starts at page 0.
			setAction(0, direction, true, true);
		}
	}

	public Sprite(short index, byte direction, byte animationType,
			byte startActionID, boolean isNeedloop) {
		drawDir = DIR_DOWN;
		Scale = 100;
		alpha = 256;
		// The isNeedloop argument still takes effect, because setAction overwrites this field with
		// it.
		this.isNeedloop = true;
		isPause = false;
		restoreActionID = aniData[0];
		showSprite = true;

		int spriteNum = -1;
		String aniName = "";
		switch (animationType) {
		case SORT_NAME:
			// Sort-type indexes are offset by five into ANI_SORT_NAME.
			spriteNum = Tools.findInArray(DeviceImage.ANI_SORT_NAME[index + 5],
					DeviceImage.SPR_ANI_NAME);
			aniName = DeviceImage.ANI_SORT_NAME[index + 5];
			break;
		case EFFECT_NAME:
			spriteNum = Tools.findInArray(
					DeviceImage.ANI_EFFECT_NAME[index], DeviceImage.SPR_ANI_NAME);
			aniName = DeviceImage.ANI_EFFECT_NAME[index];
			break;
		case ANI_UI_NAME:
			spriteNum = Tools.findInArray(DeviceImage.ANI_UI_NAME[index],
					DeviceImage.SPR_ANI_NAME);
			aniName = DeviceImage.ANI_UI_NAME[index];
			break;
		}

		facing = direction;
		// A newly created animation is held only by this sprite and is not stored in ani_res.
		ani = spriteNum < 0 ? null : DeviceImage.ani_res[spriteNum];

		if (ani == null) {
			ani = DeviceImage.createAnimation(aniName);
		}
		setAction(startActionID, direction, true, isNeedloop);
	}

	public int getActionID() {
		return aniData[1];
	}

	public int getActionPage() {
		return aniData[2];
	}

	public int getDurCount() {
		return aniData[3];
	}

	public int getFrame(Animation mAn, int actID, int actPage) {
		// Each page of an action takes four shorts, with the frame id in the low byte of the
		// first; page 3 reads index 12.
		return mAn.act[actID][(actPage << 2)] & 0x000000FF;
	}

	public void setAction(int actID, int actPage, boolean force, boolean isLoop) {
		try {
			setAction(actID, 0, actPage, force, isLoop);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean setAction(int actID, int resetActID, int actPage,
			boolean force, boolean isLoop) {
		boolean flag = true;
		// Returns false and changes nothing unless the current action has finished or force is
		// set.
		if (isActionOver | force) {
			aniData[1] = actID;
			aniData[2] = 0;
			aniData[3] = 0;
			aniData[0] = getFrame(ani, aniData[1], aniData[2]);
			isActionOver = false;
			isNeedloop = isLoop;
			actFrame = -1;
			restoreActionID = aniData[1];
			// This assignment replaces the one above, so the loop restart page is resetActID
			// truncated to a byte.
			restoreActionID = (byte) resetActID;
		} else {
			flag = false;
		}
		return flag;
	}

	public void draw(Graphics g, int posX, int posY, float Scale, int alpha) {
		if (showSprite) {
			// A facing of 5 draws the sprite mirrored horizontally.
			drawSprite(g, posX, posY, false, (facing == 5), false, Scale, alpha);
			if (!isPause && !pauseAll)
				isActionOver = nextFrame();
		}
	}

	public void drawSprite(Graphics g, int posX, int posY, boolean isRewind,
			boolean isLeft, boolean isDown, float Scale, int alpha) {
		g.setScale((short) Scale);
		drawSpriteFrame(this.ani, this.ani.res_img, g, posX, posY,
				(this.actFrame != -1) ? this.actFrame : this.aniData[0],
				getActionID(), getActionPage(), isLeft, isDown, Scale, alpha);
	}

	public static void drawSpriteFrame(Animation ani, short[] res_Img,
			Graphics g, int posX, int posY, int frameID, int actionID,
			int actionPage, boolean isPartnerFlipX, boolean isPartnerFlipY,
			float Scale, int alpha) {
		short[] module_ID = ani.fra[frameID];
		short[] modules = ani.mod;
		int length = module_ID.length;

		if (ani.act[actionID].length == 0) {
			return;
		}
		// the action's own offsets are read but not applied to the modules
		if (actionID != -1) {
			short actionOffx = ani.act[actionID][actionPage * 4 + 2];
		}
		if (actionID != -1) {
			short actionOffy = ani.act[actionID][actionPage * 4 + 3];
		}

		int entityOffx = 0;
		int entityOffy = 0;
		int module_Offset = 0;

		// For each module, the flip bits in its flag (1 for x, 2 for y) are XORed with the
		// caller's flips. For example, a caller flip on x with flag 1 gives no flip.
		for (int i = 0; i < length; i += 4) {
			module_Offset = (module_ID[i] & 0x000000FFFF) * 5;
			int flag = module_ID[i + 1] & 0x000000FF;
			int originalTexID = res_Img[modules[module_Offset]];

			int actual_srcX = modules[module_Offset + 1];
			int actual_srcY = modules[module_Offset + 2];
			int actual_width = modules[module_Offset + 3];
			int actual_height = modules[module_Offset + 4];
			boolean doFlipX = isPartnerFlipX ^ (flag & 0x01) != 0;
			boolean doFlipY = isPartnerFlipY ^ (flag & 0x02) != 0;
			// Modules without an image slot flip by negating their source position and size.
			if (originalTexID < 0) {

				if (doFlipX) {
					actual_srcX = -actual_srcX;
					actual_width = -actual_width;
				}

				if (doFlipY) {
					actual_srcY = -actual_srcY;
					actual_height = -actual_height;
				}
			}

			int trans_destX = posX;
			int trans_destY = posY;

			// The module's offset from the sprite position is mirrored along the flipped axis of
			// the whole sprite.
			if (isPartnerFlipX) {
				trans_destX -= module_ID[i + 2] + entityOffx;
			} else {
				trans_destX += module_ID[i + 2] + entityOffx;
			}
			if (isPartnerFlipY) {
				trans_destY -= module_ID[i + 3] + entityOffy;
			} else {
				trans_destY += module_ID[i + 3] + entityOffy;
			}
			trans_destX -= doFlipX ? actual_width : 0;
			trans_destY -= doFlipY ? actual_height : 0;
			// The two combined flips reduce to a code from 0 to 3 that is passed to drawRegion.
			if (doFlipX == false && doFlipY == false) {
				flag = 0;
			} else if (doFlipX == true && doFlipY == false) {
				flag = 1;
			} else if (doFlipX == false && doFlipY == true) {
				flag = 2;
			} else {
				flag = 3;
			}

			if (originalTexID >= 0) {
				int offx = 0;
				int offy = 0;
				// Only when the graphics scale is not 100 is the module offset, mirrored by the
				// flip code, also passed to drawRegion.
				if (g.getScale() != 100) {
					offx = module_ID[i + 2] + entityOffx;
					offy = module_ID[i + 3] + entityOffy;
					switch (flag) {
					case 1: // flipped horizontally
						offx = -offx;
						break;
					case 2: // flipped vertically
						offy = -offy;
						break;
					case 3: // flipped both ways
						offx = -offx;
						offy = -offy;
						break;
					}
				}

				MovingObject.drawRegion(g,
						DeviceImage.ani_img_res[originalTexID], actual_srcX,
						actual_srcY, actual_width, actual_height, flag,
						trans_destX, trans_destY, offx, offy, 0, alpha);
			} else {
				switch (originalTexID) {
				case -2: // filled rectangle module
					// The fill colour comes from mod_color, indexed by the module's image field
					// shifted right eight bits.
					g.setColor(ani.mod_color[modules[module_Offset] >> 8]);
					g.fillRect(trans_destX, trans_destY, actual_width,
							actual_height);
					break;
				}
			}
		}
	}

	public boolean nextFrame() {
		boolean flag = false;
		aniData[3]++;
		// The page stays until its tick count reaches the duration in the second short of its page
		// entry plus frame_durCountAdd. With a duration of 3, ticks 1 and 2 return false and tick
		// 3 advances.
		if (aniData[3] < ani.act[aniData[1]][(aniData[2] << 2) + 1]
				+ frame_durCountAdd) {
			return flag;
		}
		frame_durCountAdd = 0;
		aniData[2]++;
		if (aniData[2] > ani.nFra[aniData[1]] - 1) {
			// Past the last page, a looping action restarts at restoreActionID, while a one-shot
			// action holds its last page. Both cases report true.
			if (isNeedloop) {
				aniData[2] = (restoreActionID != -1) ? restoreActionID : 0;
				aniData[0] = getFrame(ani, aniData[1], aniData[2]);
				aniData[3] = 0;
			} else {
				aniData[2]--;
			}
			flag = true;
		} else {
			aniData[0] = getFrame(ani, aniData[1], aniData[2]);
			aniData[3] = 0;
		}
		return flag;
	}

	public static int[] getAnchorOffset(int anchor,
			int totalWidth, int totalHeight) {
		int xOffset = 0;
		int yOffset = 0;

		// Returns the negated shift that makes the given anchor point sit at the drawing position.
		// For anchor 33 with a 60 by 40 box this is {-30, -40}, and any unlisted anchor gives {0,
		// 0}.
		switch (anchor) {
		case 3:
			xOffset = totalWidth >> 1;
			yOffset = totalHeight >> 1;
			break;
		case 6:
			yOffset = totalHeight >> 1;
			break;
		case 10:
			xOffset = totalWidth;
			yOffset = totalHeight >> 1;
			break;
		case 17:
			xOffset = totalWidth >> 1;
			break;
		case 24:
			xOffset = totalWidth;
			break;
		case 33:
			xOffset = totalWidth >> 1;
			yOffset = totalHeight;
			break;
		case 36:
			yOffset = totalHeight;
			break;
		case 40:
			xOffset = totalWidth;
			yOffset = totalHeight;
			break;
		}
		return new int[] { -xOffset, -yOffset };
	}
}
