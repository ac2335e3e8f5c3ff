/*
 * Plays a timed cutscene of five scenes over a black screen, one frame per paint_CG call. paint_CG
 * clears the screen, lets the current scene's drawer place images by tick and the offsets x1, x2,
 * y1 and y2, then calls CgAction, which moves those offsets, adds one to tick and switches scene
 * at ticks 70, 108, 216, 237 and 250. Black fades come from the static drawFade, whose alpha,
 * direction and elapsed count are static fields, so they carry over between calls. paint_CG
 * returns true once the scenes are over.
 */
package com.valviNo;

import com.myActivity.DeviceUtils;

import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.JFile;

public class CG
{
	static int lineNum;
	
	private Image[] img = new Image[33];
			
	/**
	 * Current scene, 1 to 5, then 6; the switch in paint_CG has no case 6, so that frame is plain
	 * black.
	 */
	private int CgAction = 1;
	/**
	 *当前执行时间,是否到了时间
	 */
	public int tick = 0;
	public static int fadeTime=0;
	/**
	 * 文本打印的页数
	 */
	public int textPage = -1, tickY = 0;
	/**
	 * x1, x2, y1 and y2 start at 0 and only CgAction moves them; px and py hold the size from the
	 * last paint_CG call.
	 */
	private int x1, x2,y1,y2,px,py;
	int fontw,fonth,wNum,hNum,num,random;
	private static int alpha = 0;
	/**
	 * The direction of the fade in progress, 1 or 2.
	 */
	private static int fadeId = 0;
	private String[] str;
	private boolean isDrawOver = false, showLast = true;
	
	Random generator=new Random();
	private String say = "\ufffd\ufffd\ufffd\ufffd\u0421\ufffd\u04e3\ufffd\ufffd\ufffd\ufffd\u01f8\u0572\u017f\ufffd\ufffd\ufffd\ufffd\ufffd\u04f0\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0477\ufffd\ufffd\ufffd\u05a1\ufffd \u04bb\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u01f2\ufffd\ufffd\u033d\ufffd\ufffd\ufffd\ufffd\ufffd\u022b\ufffd\ufffd\ufffd\ufffd\u0225\ufffd\u07bb\u0621\ufffd\ufffd\ufffd\u02e3\ufffd\ufffd\ufffd\u04aa\ufffd\ufffd\ufffd\ufffd\ufffd\u01f6\ufffd\ufffd\ufffd\u0421\ufffd\ufffd\ufffd\u0739\ufffd\ufffd\ufffd\ufffd\u02f4\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u033d\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05e1\ufffd\ufffd\ufffd\u07f5\ufffd\ufffd\ufffd\u05bc\ufffd\ufffd\ufffd\ufffd\u04ab\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u00fb\ufffd\ufffd\u02a7\ufffd\u0723\ufffd\ufffd\ufffd";
	private Font f;

	/**
	 * Loads the scene images /cg/0.png to /cg/32.png and lays the text out in 16 px cells: wNum
	 * characters a row, hNum rows, num characters a page.
	 */
	public CG()
	{
		for (int i = 0; i < img.length; i++)
		{
			img[i] = JFile.createImage(JFile.loadFile("/cg/" + i + ".png"));
		}
		fontw = fonth = 16;
		// A 240 px wide screen gives 13 characters a row and 52 a page.
		wNum = DeviceUtils.width / fontw - 2;
		hNum = 4;
		num = wNum * hNum;
	}

	public boolean paint_CG(Graphics g, int width, int height)
	{
		px = width;
		py = height;
		g.setColor(0x000000);			
		g.fillRect(0, 0,px,py);
		
		g.setColor(0xffffff);
		// A drawFade call either adds its speed to fadeTime or resets it, so comparing with this
		// snapshot shows whether this frame drew a fade.
		int lastFadeTime = CG.fadeTime;
		switch (CgAction)
		{
			case 1:
				drawCG_One(g);
				break;
			case 2:
				drawCG_Two(g);
				break;
			case 3:
				drawCG_Three(g);
				break;
			case 4:
				drawCG_Four(g);
				break;
			case 5:
				drawCG_Five(g);
				break;
		}
		// A frame that draws no fade ends the one in progress, so the next fade starts afresh.
		if (CG.fadeTime == lastFadeTime)
			CG.fadeTime = 0;
		// State moves after drawing, so each frame shows the tick it began with; after tick 250
		// the next call draws only black, sets isDrawOver and returns true.
		CgAction();
		return isDrawOver;
	}
	/**
	 *黑色遮罩渐变
	 * id 1为alpha递减  2为alpha递增
	 * measure每次alpha的变化量
	 * maxTime总时间
	 * speed每次累加的时间
	 * isEnd true代表结束
	 */
	public static boolean drawFade(Graphics g, int id,int px, int py, int width, int height,int measure, int maxTime,int speed)
	{
		boolean isEnd = false;
		// A new int array is zero-filled, so every pixel is black and only the top byte, the
		// alpha, is set below; drawRGB with processAlpha true blends it over the frame.
		int[] mask = new int[width*height];
		// A zero count or a change of direction marks the start of a fade. A fade left unfinished
		// keeps its count and alpha only while the next call goes the same way.
		if (CG.fadeTime == 0 || id != fadeId)
		{
			// On tick 70 scene two's id 1 follows scene one's last id 2 call, so alpha restarts at
			// 0xff.
			CG.fadeTime = 0;
			fadeId = id;
			if (id == 1)
			{
				alpha = 0xff;
			}
			else if (id == 2)
			{
				alpha = 0x00;
			}
		}

		for (int i = 0; i < mask.length; i++)
		{
			//不修改颜色值，修改Alpha值
			mask[i] = mask[i] & 0x00FFFFFF | (alpha << 24);
		}
		
		g.drawRGB(mask, 0, width, px, py,width, height, true);
		
		// Each scene passes px as speed with measure 20; with px 240 an id 1 fade draws alpha 255,
		// 235 and so on, and scene one's fade on ticks 0 to 10 stops after 11 frames at alpha 55,
		// when paint_CG resets the count.
		CG.fadeTime += speed;
		if (CG.fadeTime >= maxTime)
		{
			CG.fadeTime = 0;
			isEnd = true;
		}
		else
		{
			if (id== 1)
			{
				alpha -= measure;
				
			}
			else if (id == 2)
			{
				alpha += measure;
			}
		}
		return isEnd;
	}
	/**
	 *画第五幕
	 */
	private void drawCG_Five(Graphics g)
	{
		// y1 starts this scene at 341 and y2 at 0; ticks 238 to 240 move them 330 apart and ticks
		// 242 and 243 bounce 14 back, so images 26 and 30 rest with their tops at -1 and image 28
		// at 319 - py.
		g.drawImage(img[26], 0, y1-26, 0);
		g.drawImage(img[28], px>>1, y2-py+3, Graphics.HCENTER | Graphics.TOP);
		g.drawImage(img[30], 160, y1-26, 0);
		if (tick>=246)
		{
                    
                    
			g.drawImage(img[27], 16, 138, 0);
			g.drawImage(img[29], 88, 63, 0);
			g.drawImage(img[31], 178, 121, 0);
		}
		// Scene five runs ticks 237 to 249, so this fade to black draws on ticks 248 and 249.
		if (tick>=248&&tick<=250)
		{
			drawFade( g, 2, 0, 0, px, py, 20, 6000,px);
		}
	}

	/**
	 *画第四幕
	 */
	private void drawCG_Four(Graphics g)
	{

		g.drawImage(img[14], 0, (py - img[14].getHeight()) / 2, 0);

		if (tick >= 217 && tick <= 223)
		{
			// x1 is -13 when this scene begins, moves 140 left on ticks 217 to 220 and 10 back on
			// 221 and 222, so image 24 settles at x 57; images 25 and 23 slide the same way with
			// x2 and y1.
			g.drawImage(img[24], x1 + 200, (py - img[24].getHeight()) / 2, 0);
		}
		if (tick >= 224 && tick <= 230)
		{
			g.drawImage(img[25], x2 - 35, (py - img[25].getHeight()) / 2, 0);
		}
		if (tick >= 231 && tick <= 236)
		{
			g.drawImage(img[23], px>>1, y1 - img[23].getHeight()-40, Graphics.HCENTER | Graphics.TOP);
		}

	}

	/**
	 *画第三幕
	 */
	private void drawCG_Three(Graphics g)
	{
		
	}

	private void drawCG_Two(Graphics g) 
	{
		// Scene two runs ticks 70 to 107; images 13 and 32 sit around fixed points shifted by
		// random, which CgAction re-rolls on odd ticks, so they jump every second frame.
		if (tick >= 71 && tick <= 108)
		{
			g.drawImage(img[10], x1 + px - img[10].getWidth() - 10, 0, 0);
			g.drawImage(img[11], x2+40, py - img[11].getHeight(), 0);
			g.drawImage(img[12], x2, py - img[12].getHeight(), 0);
			g.drawImage(img[13], 180-random*2, 40+random*3, 0);
			g.drawImage(img[13], 200-random/2, 60+random*3, 0);
			g.drawImage(img[32], 160-random/2, 100+random*5, 0);
			g.drawImage(img[13], 70-random*2, 200+random/2, 0);
			g.drawImage(img[32], 10-random*3, 200+random/3, 0);
			g.drawImage(img[32], 130-random*2, 200+random/3, 0);
			g.drawImage(img[32], 60-random*3, 250+random/2, 0);
			g.drawImage(img[32], 60-random/2, 280+random*2, 0);
		}
		if (tick >= 70 && tick <= 80)
		{
			drawFade( g, 1,0, 0, px, py,20, 3000,px);
		}
		// Only ticks 105 to 107 fall in this scene, so this fade draws alpha 0, 20 and 40.
		if (tick >= 105 && tick <=110)
		{
			drawFade( g, 2, 0, 0, px, py, 20, 6000,px);
		}
	}

	private void drawCG_One(Graphics g) 
	{ 
		// Ticks 0 to 69: image 0 right-aligned and image 1 at the left, both on the bottom edge,
		// drifting apart as x1 grows and x2 falls.
		if ((tick >= 0) && (tick <= 70))
		{
			g.drawImage(img[0], x1 + (px-img[0].getWidth()), py - img[0].getHeight(), 0);
			g.drawImage(img[1], x2, py - img[1].getHeight(), 0);

			if (tick >= 0 && tick <= 10)
			{
				drawFade( g, 1,0, 0, px, py,20,3000,px);
			}
			if (tick >= 65 && tick <= 70)
			{
				drawFade( g, 2,0, 0, px, py,20,6000,px);
			}

		}
		// From here each image shows on single ticks, a one-frame flash; images 6 and 7 alternate
		// on even and odd ticks 46 to 55.
		if (tick == 19 || tick == 31)
		{
			g.drawImage(img[2], px>>1, 0, Graphics.HCENTER | Graphics.TOP);
		}

		if (tick == 20 || tick == 21 ||tick == 23 || tick == 24 ||
			tick == 32||tick == 33 ||tick == 34 ||tick == 36 || tick == 37 )
		{
			g.drawImage(img[3], px>>1, -10, Graphics.HCENTER | Graphics.TOP);
		}
		if (tick == 42)
		{
			g.drawImage(img[4], 220, -60, 0);
		}
		if (tick == 43)
		{
			g.drawImage(img[4], 180, -20, 0);
		}
		if (tick == 44)
		{
			g.drawImage(img[5], 150, -40, 0);
		}
		if (tick == 45)
		{
			g.drawImage(img[5], 110, 0, 0);
		}
		if (tick == 46 || tick == 48 ||tick == 50 ||tick == 52 || tick == 54 )
		{
			g.drawImage(img[6], 50, 0, 0);
		}
		if (tick == 47 || tick == 49 ||tick == 51 ||tick == 53 || tick == 55 )
		{
			g.drawImage(img[7], 45, 0, 0);
		}
		if (tick == 56|| tick == 57 ||tick == 58)
		{
			g.drawImage(img[8], 35, -25, 0);
		}
		if (tick == 59|| tick == 60 ||tick == 61||tick == 62)
		{
			g.drawImage(img[9], 40, 165, 0);
		}

	}

	public void CgAction()
	{
		if (CgAction == 1)
		{
			// Over ticks 0 to 69 x1 reaches 18 and x2 -35.
			if (tick % 4 == 1)
			{
				x1++;
			}
			if (tick % 2 == 1)
			{
				x2--;
			}
			if (tick == 1)
			{
				y1++;
			}
			tick++;
			if (tick == 70)
			{
				CgAction++;
			}
		}
		else if (CgAction == 2)
		{
			if (tick % 4 == 1)
			{
				x1++;
			}
			if (tick % 2 == 1)
			{
				x2--;
				// % runs before /, and nextInt can be negative, so with px 240 the value lies
				// between -59 and 59.
				random = generator.nextInt()%px/4;
			}
			tick++;
			if (tick == 108)
			{
				CgAction++;
			}
		}
		else if (CgAction == 3)
		{
			tick++;
			// A text row every wNum ticks and a page every num, as the constructor lays them out.
			if ((tick - 122) % wNum == 0)
			{
				// Java's % keeps the left operand's sign, so a multiple below 122 counts too: with
				// wNum 13, tick 109 bumps tickY.
				tickY++;
			}
			// textPage goes from -1 to 0 at tick 122 and, with num 52, to 1 at tick 174.
			if ((tick - 122) % num == 0)
			{
				textPage++;
				showLast = true;
			}
			// y1 climbs from 1 to 151 over ticks 109 to 111, then stops.
			if(y1<120){y1 += 50;}
			
			// Leaves x1 at -13 and x2 at -14 for scene four.
			if(tick==117||tick==118||tick==119||tick==120)
			{
				x1 -= 10;x2 += 10;
			}
			if (tick == 216 )
				CgAction++;
		}
		else if (CgAction == 4)
		{
			tick++;
			if (tick >= 217 && tick <= 220)
			{
				x1 -= 35;
			}
			if (tick == 221 || tick == 222)
			{
				x1 += 5;
			}
			if (tick >= 224 && tick <= 227)
			{
				x2 += 35;
			}
			if (tick == 228 || tick == 229)
			{
				x2 -= 5;
			}
			if (tick >= 231 && tick <= 234)
			{
				y1 += 50;
			}
			if (tick == 235  || tick == 236)
			{
				y1 -= 5;
			}
			if (tick == 237)
			{
				CgAction++;
			}
		}
		else if (CgAction == 5)
		{
			tick++;
			// Ticks 238, 239 and 240 pass this test.
			if (tick >= 238 && tick < 241)
			{
				y1 -= 110;
				y2 += 110;
			}
			if (tick == 242 || tick == 243)
			{
				y1 += 7;
				y2 -= 7;
			}
			if (tick == 250)
				CgAction++;
		}
		else if (CgAction == 6)
		{
			isDrawOver = true;
		}

	}
}
