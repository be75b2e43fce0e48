package me.selnotec.imaging.core;

/**
 * What a touch on the editor does: nothing, draw (doodle), pixelate (mosaic) or move the clip
 * frame.
 */
public enum IMGMode {
    NONE,
    DOODLE,
    MOSAIC,
    CLIP
}
