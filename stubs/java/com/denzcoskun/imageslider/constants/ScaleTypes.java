/*
 * Stand-in for ImageSlider's scale types (com.denzcoskun.imageslider), which no registry here serves.
 */
package com.denzcoskun.imageslider.constants;

public enum ScaleTypes {
    FIT
}
