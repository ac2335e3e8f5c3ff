/*
 * Adds nothing of its own; every behaviour comes from VolumeControl.
 */
package javax.microedition.media.control;

public class Control extends VolumeControl {
}
