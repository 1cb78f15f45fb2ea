// Stand-in for BGAQRCode's barcode kinds.

package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL
}
