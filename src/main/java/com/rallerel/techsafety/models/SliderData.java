package com.rallerel.techsafety.models;

/**
 * Has no members: HomeFragment only keeps a list of this type.
 */
public class SliderData {
}
