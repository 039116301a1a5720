/*
 * Gives BaseAdLayout a distinct type, with only the constructor taking context and attributes that
 * XML inflation calls.
 */
package com.belnotra.ads;

import widget.BaseAdLayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MediaView extends BaseAdLayout {
    public MediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
