// Stand-in for BGAQRCode's scanner view. There is no camera: its frame is the image file named
// by the system property qrcode.frame, shown as the preview. Spotting decodes that frame and
// reports the text to the Delegate, or onScanQRCodeOpenCameraError when no frame is set; a
// frame without a code reports nothing, as a camera that sees none.

package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public abstract class QRCodeView extends FrameLayout {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    private final ImageView preview;
    private final Paint rectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable spotTask = this::spot;
    private Delegate delegate;
    private Bitmap frame;
    private boolean showRect;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        preview = new ImageView(context);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rectPaint.setStyle(Paint.Style.STROKE);
        rectPaint.setColor(Color.WHITE);
        rectPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    // Text of the code in the frame, or null when it holds none.
    protected abstract String processData(Bitmap bitmap);

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void startCamera() {
        if (frame == null) {
            String path = System.getProperty("qrcode.frame");
            frame = path == null ? null : BitmapFactory.decodeFile(path);
            preview.setImageBitmap(frame);
        }
    }

    public void stopCamera() {
        removeCallbacks(spotTask);
        frame = null;
        preview.setImageBitmap(null);
    }

    // Decodes once the view runs its queued work, as frames arrive after the camera opens.
    public void startSpot() {
        startCamera();
        removeCallbacks(spotTask);
        post(spotTask);
    }

    public void showScanRect() {
        showRect = true;
        invalidate();
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void onDestroy() {
        stopCamera();
        delegate = null;
    }

    private void spot() {
        if (frame == null) {
            delegate.onScanQRCodeOpenCameraError();
            return;
        }
        String result = processData(frame);
        if (result != null) {
            delegate.onScanQRCodeSuccess(result);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (showRect) {
            float size = Math.min(getWidth(), getHeight()) * 0.6f;
            float left = (getWidth() - size) / 2;
            float top = (getHeight() - size) / 2;
            canvas.drawRect(left, top, left + size, top + size, rectPaint);
        }
    }
}
