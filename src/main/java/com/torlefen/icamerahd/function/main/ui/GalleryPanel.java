/*
 * Holds the ThumbnailStore that photo capture and video saving add their files and thumbnails to.
 */
package com.torlefen.icamerahd.function.main.ui;

/**
 * The gallery of pictures and videos taken in this session.
 */
public class GalleryPanel {
    final ThumbnailStore thumbnailStore = new ThumbnailStore();
}
