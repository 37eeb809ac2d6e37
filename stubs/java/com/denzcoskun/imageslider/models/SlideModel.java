/*
 * Stand-in for ImageSlider's slide (com.denzcoskun.imageslider): an image address. FIT is
 * the only scale type, so the stand-in fits every slide and keeps no scale type.
 */
package com.denzcoskun.imageslider.models;

import com.denzcoskun.imageslider.constants.ScaleTypes;

public class SlideModel {

    private final String imageUrl;

    public SlideModel(String imageUrl, ScaleTypes scaleType) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
