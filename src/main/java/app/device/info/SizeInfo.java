/*
 * Immutable width and height pair returned by DisplayInfo.measureSize, in density-independent
 * pixels.
 */
package app.device.info;

class SizeInfo {

    final float width, height;

    SizeInfo(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
