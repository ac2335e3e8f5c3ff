package com.valviNo;

/**
 * A thing of the game world that can also hold others as a list. posX and posY are fixed point
 * with 10 fraction bits.
 */
public class OObject extends LinkList {
	public int posX, posY;
}
