/*
 * Three abstract hooks with no arguments or results, for subclasses.
 */
package com.valviNo;

public abstract class Sdk {
	public abstract void openSetStar();
	public abstract void autoRemoveAdv();
	public abstract void addAdv();
}
