/*
 * Circular seek bar drawn as a 270-degree arc whose value runs from 0 to max. onDraw paints a grey
 * track, an orange arc proportional to progress and a round thumb at its end; onTouchEvent turns
 * touch positions into progress through touchProgress and reports start, change and stop to an
 * optional listener. setProgress from code reports fromUser false, touch changes report true.
 */
package com.dalrera.haha.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 圆弧拖动条：从左下角顺时针 270 度，最大值取布局里的 android:max（默认 100）
 */
public class SeekArc extends View {
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * Canvas angles run clockwise from the positive x axis, so 135 is lower left and the track
     * ends at 45, lower right, leaving a 90-degree gap at the bottom.
     */
    private static final int START_ANGLE = 135, SWEEP_ANGLE = 270;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int max, progress;
    private OnSeekArcChangeListener listener;

    public interface OnSeekArcChangeListener {
        void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekArc seekArc);

        void onStopTrackingTouch(SeekArc seekArc);
    }

    public SeekArc(Context context, AttributeSet attrs) {
        super(context, attrs);
        max = attrs.getAttributeIntValue(ANDROID_NS, "max", 100);
        // Stroke width of 4 dp converted to pixels.
        float width = 4 * getResources().getDisplayMetrics().density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(width);
        arcPaint.setColor(Color.LTGRAY);
        // Copies every setting of the track paint, then changes only the colour.
        progressPaint.set(arcPaint);
        progressPaint.setColor(0xFFFF8A00);
        thumbPaint.setColor(0xFFFF8A00);
    }

    public void setOnSeekArcChangeListener(OnSeekArcChangeListener listener) {
        this.listener = listener;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    private void setProgress(int progress, boolean fromUser) {
        // No clamping to 0..max, and the listener is called even when the value is unchanged.
        this.progress = progress;
        invalidate();
        if (listener != null) {
            listener.onProgressChanged(this, progress, fromUser);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Thumb radius is twice the stroke width, and the arc radius is reduced by the same margin
        // so the thumb stays inside the view.
        float thumb = arcPaint.getStrokeWidth() * 2;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) - thumb;
        arcRect.set(cx - r, cy - r, cx + r, cy + r);
        // e.g. progress 50 of max 100 sweeps 135 degrees.
        float sweep = SWEEP_ANGLE * progress / (float) max;
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        double angle = Math.toRadians(START_ANGLE + sweep);
        canvas.drawCircle(cx + r * (float) Math.cos(angle), cy + r * (float) Math.sin(angle), thumb, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (listener != null) {
                listener.onStartTrackingTouch(this);
            }
            break;
        case MotionEvent.ACTION_MOVE:
            setProgress(touchProgress(event), true);
            break;
        case MotionEvent.ACTION_UP:
            // UP stores the final position, then falls through so onStopTrackingTouch fires for
            // both UP and CANCEL.
            setProgress(touchProgress(event), true);
            // fall through
        case MotionEvent.ACTION_CANCEL:
            if (listener != null) {
                listener.onStopTrackingTouch(this);
            }
            break;
        }
        // Returning true keeps MOVE and UP events coming after DOWN.
        return true;
    }

    // 触点相对圆心的角度换算成进度；落在底部缺口时取较近的一端
    private int touchProgress(MotionEvent event) {
        double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f));
        // atan2 gives -180..180 degrees, and adding 720 before the modulo keeps the result
        // non-negative: a touch straight below centre (90) gives (90 - 135 + 720) % 360 = 315.
        angle = (angle - START_ANGLE + 720) % 360;
        if (angle > SWEEP_ANGLE) {
            // Gap angles above 270 snap to the nearer end around the midpoint 315: 300 becomes 270
            // (max) and 330 becomes 0.
            angle = angle > (SWEEP_ANGLE + 360) / 2 ? 0 : SWEEP_ANGLE;
        }
        // e.g. 135 degrees with max 100 gives 50.
        return (int) Math.round(angle * max / SWEEP_ANGLE);
    }
}
