/*
 * Draws a gradient-stroked ring that grows frame by frame. onDraw draws an arc from startAngle
 * with a sweep of animationProgressDegrees, adds animationStepDegrees, and posts another frame
 * until the sweep passes startAngle plus 360. initiateCircleAnimation restarts the sweep at 0,
 * while updateCircleColors jumps straight to the end for one redraw. onSizeChanged fills both arc
 * rectangles and builds the shader, so the ring only has a size after layout. While pressed, a
 * full ring is drawn in a smaller rectangle and redrawn on every frame.
 */
package com.valdara.android.storm.ui.custom.animatedring;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.valdara.android.storm.R;

import java.util.Arrays;

public class LinearGradientTopToBottomAnimatedRingView extends View {

    private final RectF circleRect = new RectF();
    private final RectF pressedCircleRect = new RectF();
    private final int animationTargetDegrees = 360; //one full circle
    private final int pressEffectPadding = 5;
    private final Paint paint;
    protected boolean mStatePressed = false;
    private float strokeWidth;
    private int startAngle;
    private int animationProgressDegrees;
    private int animationStepDegrees;
    private int gradientStartColor;
    private int gradientEndColor;

    public LinearGradientTopToBottomAnimatedRingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setAntiAlias(true);

        paint.setStyle(Paint.Style.STROKE);

        // Values are read by styleable index, and each defaults to 0. The array is recycled in the
        // finally block even if a read throws.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LinearGradientTopToBottomAnimatedRingView, 0, 0);
        try {
            strokeWidth = a.getDimension(0, 0);
            startAngle = a.getInteger(3, 0);
            animationStepDegrees = a.getInteger(4, 0);
            gradientStartColor = a.getInteger(1, 0);
            gradientEndColor = a.getInteger(2, 0);

        } finally {
            a.recycle();
        }

        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * Setter for gradient ends colors
     *
     * @param gradientStartColor
     * @param gradientEndColor
     */
    public void setGradientColors(int gradientStartColor, int gradientEndColor) {
        this.gradientStartColor = gradientStartColor;
        this.gradientEndColor = gradientEndColor;

        // Uses the current size, which is 0 before layout. onSizeChanged later rebuilds the shader
        // from the stored colors. No redraw is requested here.
        int w = getWidth();
        int h = getHeight();
        paint.setShader(new LinearGradient(w / 2, 0, w / 2, h, gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR));
    }

    /**
     * Setter for animation step degrees
     *
     * @param animationStepDegrees
     */
    public void setAimationStepDegrees(int animationStepDegrees) {
        this.animationStepDegrees = animationStepDegrees;
    }

    public float setStrokeWidth() {
        return strokeWidth;
    }

    public int setAnimationStepDegrees() {
        return animationStepDegrees;
    }

    public int setStartAngle() {
        return startAngle;
    }

    public void initiateCircleAnimation() {
        this.animationProgressDegrees = 0;
        postInvalidate();
    }

    public void updateCircleColors() {
        // Setting the sweep to startAngle + 360 makes the next onDraw draw the full ring once.
        // With a positive step, the increment then passes the limit and no further frame is
        // posted.
        this.animationProgressDegrees = startAngle + 360;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mStatePressed) {
            canvas.drawArc(circleRect, startAngle, animationProgressDegrees, false, paint);
            animationProgressDegrees += animationStepDegrees;
            // Example: with startAngle 270 and step 10, it draws sweeps 0, 10 … 630 and stops once
            // the sweep reaches 640. With a step of 0 the sweep never grows, so every draw posts
            // another frame.
            if (animationProgressDegrees <= startAngle + animationTargetDegrees) {
                postInvalidate();
            }
        } else {
            canvas.drawArc(pressedCircleRect, startAngle, 360, false, paint);
            postInvalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Insets by padding, stroke width and 2 px. For example, width 100, no padding and stroke
        // 4 give left 6 and right 94, and 11 and 89 for the pressed rectangle.
        circleRect.set(
                getPaddingLeft() + strokeWidth + 2,
                getPaddingTop() + strokeWidth + 2,
                w - getPaddingRight() - strokeWidth - 2,
                h - getPaddingBottom() - strokeWidth - 2
        );

        pressedCircleRect.set(
                getPaddingLeft() + strokeWidth + 2 + pressEffectPadding,
                getPaddingTop() + strokeWidth + 2 + pressEffectPadding,
                getWidth() - getPaddingRight() - strokeWidth - 2 - pressEffectPadding,
                getHeight() - getPaddingBottom() - strokeWidth - 2 - pressEffectPadding
        );

        paint.setShader(new LinearGradient(w / 2, 0, w / 2, h, gradientStartColor, gradientEndColor, Shader.TileMode.MIRROR));
    }


    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        final int[] currentStates = getDrawableState();
        mStatePressed = checkIsStatePressed(currentStates);
        // Only entering the pressed state posts a redraw here. A release is picked up by the
        // frames that the pressed branch keeps posting.
        if (mStatePressed) {
            postInvalidate();
        }
    }

    private boolean checkIsStatePressed(int[] drawableStates) {
        int state_pressed = android.R.attr.state_pressed;
        // A non-negative result means the binary search found android.R.attr.state_pressed in the
        // drawable state array.
        int statePressedInArray = Arrays.binarySearch(drawableStates, state_pressed);
        return statePressedInArray >= 0;
    }
}
