package me.dm7.barcodescanner.zbar;

/**
 * Resource identifiers used by the barcode scanner views.
 */
public final class R {
    public static final class color {
        public static final int viewfinder_border = 0x7f0600c7;
        public static final int viewfinder_laser = 0x7f0600c8;
        public static final int viewfinder_mask = 0x7f0600c9;

    }

    public static final class integer {
        public static final int viewfinder_border_length = 0x7f0a0013;
        public static final int viewfinder_border_width = 0x7f0a0014;
    }

    public static final class attr {
        public static final int borderAlpha = 0x7f040042;
        public static final int borderColor = 0x7f040043;
        public static final int borderLength = 0x7f040044;
        public static final int borderWidth = 0x7f040045;
        public static final int cornerRadius = 0x7f04009b;
        public static final int finderOffset = 0x7f040104;
        public static final int laserColor = 0x7f04013e;
        public static final int laserEnabled = 0x7f04013f;
        public static final int maskColor = 0x7f040195;
        public static final int roundedCorner = 0x7f0401f0;
        public static final int shouldScaleToFill = 0x7f0401ff;
        public static final int squaredFinder = 0x7f04020b;
    }

    public static final class styleable {
        public static final int[] BarcodeScannerView = new int[] {
                0x7f040042,0x7f040043,0x7f040044,0x7f040045,0x7f04009b,0x7f040104,0x7f04013e,
                0x7f04013f,0x7f040195,0x7f0401f0,0x7f0401ff,0x7f04020b
        };

        public static final int BarcodeScannerView_borderAlpha = 0;
        public static final int BarcodeScannerView_borderColor = 1;
        public static final int BarcodeScannerView_borderLength = 2;
        public static final int BarcodeScannerView_borderWidth = 3;
        public static final int BarcodeScannerView_cornerRadius = 4;
        public static final int BarcodeScannerView_finderOffset = 5;
        public static final int BarcodeScannerView_laserColor = 6;
        public static final int BarcodeScannerView_laserEnabled = 7;
        public static final int BarcodeScannerView_maskColor = 8;
        public static final int BarcodeScannerView_roundedCorner = 9;
        public static final int BarcodeScannerView_shouldScaleToFill = 10;
        public static final int BarcodeScannerView_squaredFinder = 11;
    }
}
