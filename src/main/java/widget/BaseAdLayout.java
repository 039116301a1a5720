package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base of the ad layouts that can be placed in layout XML (MediaView, SelfRenderAdContainer): a
 * FrameLayout the SDK draws the ad's views into.
 */
public class BaseAdLayout extends FrameLayout {

    public BaseAdLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
