/*
 * Empty presenter and view types that pair the QR scanning screen with its presenter.
 */
package com.ralvevex.app6424.fragment.store.qrscanner;

import com.ralvevex.app6424.base.fragment.BasePresenter;

public interface QRScanningContract {

    abstract class Presenter extends BasePresenter {

    }

    interface View {

    }
}
