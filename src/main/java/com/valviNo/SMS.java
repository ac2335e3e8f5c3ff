/*
 * Abstract hooks: one returns a boolean for an id and close flag.
 */
package com.valviNo;

public abstract class SMS {
	public abstract boolean buySucceed(int i, boolean isClose);
	public abstract void buyId(int id);
}
