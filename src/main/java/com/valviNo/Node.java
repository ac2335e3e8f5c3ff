package com.valviNo;

/**
 * One step of an AstarSearch path: position, the direction code it was reached by, its parent and
 * its costs (F = G + H).
 */
public class Node {
	private final int x, y, dir;
	private final Node parent;
	private int g, h, f;

	public Node(int x, int y, int dir, Node parent) {
		this.x = x;
		this.y = y;
		this.dir = dir;
		this.parent = parent;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public Node getParentNode() {
		return parent;
	}

	public int getG() {
		return g;
	}

	public int getH() {
		return h;
	}

	public int getF() {
		return f;
	}

	public void setG(int g) {
		this.g = g;
	}

	public void setH(int h) {
		this.h = h;
	}

	public void setF(int f) {
		this.f = f;
	}

	/** The cost from the start: the parent's plus this step's. */
	public int calcG(int cost) {
		return parent == null ? cost : parent.g + cost;
	}

	/** Tiles left to the target, across and up, at the straight step cost. */
	public int calcH(Node target) {
		return (Tools.abs(target.x - x) / AstarSearch.TILE_W + Tools.abs(target.y - y) / AstarSearch.TILE_H)
				* AstarSearch.COST_STRAIGHT;
	}

	public int calcF(int g, int h) {
		return g + h;
	}
}
