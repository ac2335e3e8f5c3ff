/*
 * Holds animation data as plain arrays and images, with no methods.
 */
package com.valviNo;

import javax.microedition.lcdui.Image;

public class Animation
{
	short[] mod, res_img, nFra;
	int[] mod_color;
	short[][] fra, act, aBoxL, aBoxR, cBoxL, cBoxR;
	Image[] res;

}
