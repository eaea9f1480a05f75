/*
 * Wraps a single Bitmap in a mutable holder with a getter and setter.
 */
package com.ralsatec.global.bean;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ImageBean implements Serializable{

	public Bitmap image;

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
}
