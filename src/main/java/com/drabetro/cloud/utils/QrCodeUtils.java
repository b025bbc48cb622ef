/*
 * Produces QR code images in two ways. buildQrBitmap asks the HMS Scan Kit for a square bitmap
 * with an optional logo. saveQrCode encodes with ZXing, paints the matrix as black and white
 * pixels, and may draw a logo centred at one fifth of the width through overlayLogo. It then
 * writes the image to a file as a JPEG at quality 100. Both use the highest error-correction
 * level, H, so a code partly covered by a logo can still be read.
 */
package com.drabetro.cloud.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.huawei.hms.ml.scan.HmsScanBase;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能：生成二维码工具类
 */

public class QrCodeUtils {
    /**
     * QR_CODE_WIDTH is used for both width and height, so the result is square.
     */
    public static Bitmap buildQrBitmap(String content, int QR_CODE_WIDTH, Bitmap logoBm) {
        Bitmap qrBitmap = null;
        //1. 设置二维码相关配置
        HmsBuildBitmapOption options = new HmsBuildBitmapOption.Creator()
                .setQRErrorCorrection(HmsBuildBitmapOption.ErrorCorrectionLevel.H)// 设置容错率
                .setQRLogoBitmap(logoBm)
                .create();
        //2.生成二维码图片
        try {
            qrBitmap = ScanUtil.buildBitmap(content, HmsScanBase.QRCODE_SCAN_TYPE, QR_CODE_WIDTH,
                    QR_CODE_WIDTH, options);
        } catch (WriterException e) {
            // On failure the exception is logged and null is returned, so callers must handle
            // null.
            Log.w("buildBitmap", e);
        }
        return qrBitmap;
    }

    // 中间添加Logo小图标的时候,需要用到
    private static Bitmap overlayLogo(Bitmap orgin, Bitmap inner) {
        // A null or zero-sized background gives null; a null or zero-sized logo returns the
        // background object itself, unchanged.
        if (orgin == null) {
            return null;
        }
        if (inner == null) {
            return orgin;
        }

        //获取原始图片与水印图片的宽与高
        int orginSrcWidth = orgin.getWidth();
        int orginSrcHeight = orgin.getHeight();
        int innerSrcWidth = inner.getWidth();
        int innerSrcHeight = inner.getHeight();

        if (orginSrcWidth == 0 || orginSrcHeight == 0) {
            return null;
        }

        if (innerSrcWidth == 0 || innerSrcHeight == 0) {
            return orgin;
        }

        // 根据原二维码图的大小计算内部Logo图的大小。根据nScale修改logo组件在二维码的显示比例。
        float scaleSize = 1.0F;
        //这里是指：logo的大小是二维码大小的五分之一
        int nScale = 5;
        // The scale makes the drawn logo width one fifth of the background width. For example, a
        // 500px QR and a 200px logo give 500/5/200 = 0.5, so the logo is drawn 100px wide; height
        // uses the same factor, keeping the aspect ratio.
        scaleSize *= ((float) orginSrcWidth) / ((float) nScale) / ((float) innerSrcWidth);

        Bitmap bitmap = Bitmap.createBitmap(orginSrcWidth, orginSrcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(orgin, 0, 0, null);
            // The canvas scales about its centre and the logo is drawn at its unscaled centred
            // offset, so the scaled logo stays centred.
            canvas.scale(scaleSize, scaleSize, orginSrcWidth / 2, orginSrcHeight / 2);
            canvas.drawBitmap(inner, (orginSrcWidth - innerSrcWidth) / 2, (orginSrcHeight - innerSrcHeight) / 2, null);
            canvas.save();
            canvas.restore();

        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

    /**
     * @param content  //二维码内容
     * @param width    //二维码的宽度
     * @param height   //二维码的高度
     * @param logo     //Logo图片
     * @param filePath //文件存储路径
     * @return
     */
    public static boolean saveQrCode(String content, int width, int height, Bitmap logo, String filePath) {
        // Null or empty content returns false without encoding anything.
        if (content != null && !"".equals(content)) {
            try {
                Map hints = new HashMap<>();
                //设置字符集为UTF-8，防止中文乱码
                hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                //设置纠错等级为最高等级
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                //生成二维码的点阵，QRCodeWriter()为zxing自带的二维码API接口
                BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
                // Row-major buffer: pixel (x, y) sits at y * width + x; for example, width 300
                // puts (10, 2) at 610.
                int[] pixels = new int[width * height];
                //像素变换
                for (int y = 0; y < height; ++y) {
                    for (int x = 0; x < width; ++x) {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * width + x] = Color.BLACK;//设置二维码颜色
                        } else {
                            pixels[y * width + x] = Color.WHITE;//设置背景颜色
                        }
                    }
                }
                //生成qrcode的bitmap
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
                if (logo != null) {
                    bitmap = overlayLogo(bitmap, logo);//添加logo小图标
                }
                if (bitmap == null) {
                    return false;
                } else {
                    // Returns whether compress wrote the JPEG. If the path cannot be opened,
                    // FileOutputStream throws an IOException, caught below, and the method returns
                    // false.
                    return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(filePath));
                }
            } catch (com.google.zxing.WriterException | IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
