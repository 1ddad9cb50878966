// Stand-in for com.github.angads25.toggle.widget.LabeledSwitch (the toggle library): a switch drawn
// as a rounded track with a knob and an ON/OFF label. On, the track takes the on colour and the
// knob, label and rim the off colour; off, the two colours swap.
package com.github.angads25.toggle.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.angads25.toggle.model.ToggleableView;

public class LabeledSwitch extends ToggleableView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int colorOn = Color.parseColor("#0B8043");
    private int colorOff = Color.WHITE;

    public LabeledSwitch(Context context) {
        this(context, null);
    }

    public LabeledSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setColorOn(int color) {
        colorOn = color;
        invalidate();
    }

    public void setColorOff(int color) {
        colorOff = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (72 * density), widthMeasureSpec),
                resolveSize((int) (32 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        float rim = getResources().getDisplayMetrics().density;
        int fill = isOn ? colorOn : colorOff;
        int mark = isOn ? colorOff : colorOn;
        track.set(rim / 2, rim / 2, width - rim / 2, height - rim / 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fill);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(rim);
        paint.setColor(mark);
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setStyle(Paint.Style.FILL);
        // The knob jumps straight to its side, while the library's LabeledSwitch animates it
        // across.
        canvas.drawCircle(isOn ? width - radius : radius, radius, radius * 0.7f, paint);
        paint.setTextSize(height * 0.4f);
        float labelX = isOn ? (width - height) / 2 : width - (width - height) / 2;
        // The texts are fixed as ON and OFF here, where the library's LabeledSwitch takes them
        // from setLabelOn and setLabelOff.
        canvas.drawText(isOn ? "ON" : "OFF", labelX, radius - (paint.descent() + paint.ascent()) / 2, paint);
    }
}
