/*
 * Adds no behavior to BaseAdLayout; it offers only the context-and-attributes constructor used
 * when a layout is inflated from XML.
 */
package com.belnotra.ads;

import widget.BaseAdLayout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SelfRenderAdContainer extends BaseAdLayout {

    public SelfRenderAdContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
