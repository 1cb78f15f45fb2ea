// Stand-in for BGAQRCode's ZBar scanner view: decodes the stand-in camera's frame with ZXing.

package cn.bingoogolapple.qrcode.zbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * Decodes a frame by reading its pixels into ZXing's MultiFormatReader with the stored hints; the
 * barcodeType given to setType is dropped, while the library keeps it.
 */
public class ZBarView extends QRCodeView {

    private Map<DecodeHintType, Object> hints;

    public ZBarView(Context context) {
        this(context, null);
    }

    public ZBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Every format ZXing reads is looked for (ALL); hints, when given, narrow it.
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
        hints = hintMap;
    }

    @Override
    protected String processData(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels))), hints).getText();
        } catch (NotFoundException e) {
            return null;
        }
    }
}
