package com.solvavel.commons.pojo;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * An app that can crop the captured photo, offered in the crop chooser: its label, its icon and
 * the crop intent aimed at it.
 */
public class CropOption {

	public CharSequence title;
	public Drawable icon;
	public Intent appIntent;

}
