/*
 * View that draws one horizontal sine wave whose height follows the last volume given; each
 * setVolume stores the volume, shifts the phase by 0.8 radians and redraws, so repeated updates
 * make the wave travel.
 */
package com.dalrera.haha.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 录音页的音量线：正弦波的振幅跟随分贝（约 0~90），每次更新相位后移
 */
public class VoiceLineView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private int volume;
    private float phase;

    public VoiceLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFF8A00);
    }

    public void setVolume(int volume) {
        this.volume = volume;
        phase += 0.8f;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Volume is capped at 90, where the amplitude equals half the height; e.g. volume 45 on a
        // 200-pixel-tall view gives 50 pixels.
        float mid = getHeight() / 2f, amp = mid * Math.min(volume, 90) / 90f;
        path.reset();
        path.moveTo(0, mid + amp * (float) Math.sin(phase));
        // A point every 4 pixels; x / 24 gives one wave period every 2π × 24, about 151 pixels.
        for (int x = 4; x <= getWidth(); x += 4) {
            path.lineTo(x, mid + amp * (float) Math.sin(x / 24f + phase));
        }
        canvas.drawPath(path, paint);
    }
}
