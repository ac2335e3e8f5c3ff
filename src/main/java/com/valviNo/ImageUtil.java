/*
 * Declares an empty class with no fields or methods.
 */
package com.valviNo;

public class ImageUtil {
}
