// Stand-in for HMS Scan Kit (com.huawei.hms.ml.scan.HmsBuildBitmapOption): options for ScanUtil.buildBitmap.
package com.huawei.hms.ml.scan;

import android.graphics.Bitmap;

public class HmsBuildBitmapOption {
    public final ErrorCorrectionLevel errorCorrection;
    public final Bitmap logo;

    private HmsBuildBitmapOption(Creator c) {
        errorCorrection = c.errorCorrection;
        logo = c.logo;
    }

    public enum ErrorCorrectionLevel { L, M, Q, H }

    public static class Creator {
        private ErrorCorrectionLevel errorCorrection = ErrorCorrectionLevel.L;
        private Bitmap logo;

        public Creator setQRErrorCorrection(ErrorCorrectionLevel level) {
            errorCorrection = level;
            return this;
        }

        public Creator setQRLogoBitmap(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        public HmsBuildBitmapOption create() {
            return new HmsBuildBitmapOption(this);
        }
    }
}
