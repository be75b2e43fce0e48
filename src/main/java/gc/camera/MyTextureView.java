/*
 * Declares an empty class with no members in the camera package.
 */
package gc.camera;

public class MyTextureView {}
