package com.torlefen.icamerahd.function.main.glessential;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.torlefen.icamerahd.function.main.filter.helper.FilterNameHelper;
import com.torlefen.icamerahd.function.main.filter.helper.FilterType;
import com.torlefen.icamerahd.function.main.recorder.VideoRecorderPair;

/**
 * Stand-in for the OpenGL camera renderer: there is no GPU or camera here. Each frame is a solid
 * colour that changes with every frame, with the current filter's name drawn on it.
 */
public class GLRender {
    public VideoRecorderPair recorderPair;
    public FilterType filter = FilterType.ORIGINAL;
    private int frameCount;

    public void setFilter(FilterType filter) {
        this.filter = filter;
    }

    public Bitmap drawFrame() {
        Bitmap frame = Bitmap.createBitmap(1080, 1440, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.HSVToColor(new float[]{(frameCount++ * 47) % 360, 0.6f, 0.8f}));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(96f);
        canvas.drawText(FilterNameHelper.getFilterName(filter), 80f, 720f, paint);
        return frame;
    }

    public void startRecording() {
        recorderPair = new VideoRecorderPair();
    }

    public void stopRecording() {
        recorderPair = null;
    }
}
