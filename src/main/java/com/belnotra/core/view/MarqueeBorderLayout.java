package com.belnotra.core.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belnotra.core.R;

import app.floaticon.TaskRunnable;

/**
 * A layout with a running-light border: a colour sweep drawn around its children that turns 2
 * degrees every 10 ms (TaskRunnable kind 2) while attached, when auto is set (the default).
 * radius rounds the border's corners.
 */
public class MarqueeBorderLayout extends FrameLayout {

    /**
     * Current angle of the sweep, in degrees.
     */
    public int rotation;
    public Matrix matrix = new Matrix();
    public final RectF bounds = new RectF();
    public final TaskRunnable rotateTask = new TaskRunnable(this, 2);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF borderRect = new RectF();
    private boolean auto = true;
    private float radius;

    public MarqueeBorderLayout(Context context) {
        this(context, null);
    }

    public MarqueeBorderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeBorderLayout);
            auto = a.getBoolean(R.styleable.MarqueeBorderLayout_auto, true);
            radius = a.getDimension(R.styleable.MarqueeBorderLayout_radius, 0F);
            a.recycle();
        }
        float density = getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2F * density);
        setWillNotDraw(false);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0F, 0F, w, h);
        int[] colors = {
                getResources().getColor(R.color.marquee_1),
                getResources().getColor(R.color.marquee_2),
                getResources().getColor(R.color.marquee_3),
                getResources().getColor(R.color.marquee_1)};
        paint.setShader(new SweepGradient(bounds.centerX(), bounds.centerY(), colors, null));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (paint.getShader() == null) {
            return;
        }
        paint.getShader().setLocalMatrix(matrix);
        float half = paint.getStrokeWidth() / 2F;
        borderRect.set(bounds.left + half, bounds.top + half, bounds.right - half, bounds.bottom - half);
        canvas.drawRoundRect(borderRect, radius, radius, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(rotateTask);
        if (auto) {
            post(rotateTask);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(rotateTask);
        super.onDetachedFromWindow();
    }
}
