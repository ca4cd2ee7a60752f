package com.solnevel.imagegallery;

/** The gallery builder under the library's own package name; see gallery.ImageGalleryBuilder. */
public class ImageGalleryBuilder extends gallery.ImageGalleryBuilder {
}
