package javax.microedition.lcdui;

/**
 * The J2ME font type. Text is drawn from images here, so it carries no members.
 */
public class Font {
}
