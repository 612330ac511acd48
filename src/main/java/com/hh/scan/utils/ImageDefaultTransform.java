package com.hh.scan.utils;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/**
 * The avatar transform: the picture cropped to a circle.
 */
public class ImageDefaultTransform extends CircleCrop {
}
