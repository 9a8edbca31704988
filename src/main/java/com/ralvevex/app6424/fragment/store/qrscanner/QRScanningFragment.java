/*
 * Runs a single QR scan: once the view exists it asks for the camera permission, launches
 * QRScannerActivity for a result when granted, and pops itself off the back stack with an error
 * toast when denied. The result comes back through onActivityResult, where a non-null string
 * reveals the success panel and is shown as a toast, while null closes the screen. The try-again
 * button repeats the whole permission-then-scan sequence, and permission callbacks go to the
 * PermissionHelper built by the latest attempt.
 */
package com.ralvevex.app6424.fragment.store.qrscanner;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.QRScannerActivity;
import com.ralvevex.app6424.base.fragment.BaseFragment;
import com.ralvevex.app6424.base.fragment.BasePresenter;
import com.ralvevex.app6424.util.permission.OnPermissionDeniedListener;
import com.ralvevex.app6424.util.permission.OnPermissionGrantedListener;
import com.ralvevex.app6424.util.permission.PermissionHelper;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.ralvevex.app6424.util.toast.ToastType;

public class QRScanningFragment extends BaseFragment implements QRScanningContract.View {

    /**
     * Uses the fully qualified class name rather than the simple name.
     */
    public static final String TAG = QRScanningFragment.class.getName();

    @BindView(R.id.scan_success_include)
    View mScanSuccessView;

    @BindView(R.id.scanned_app_logo_iv)
    ImageView mScannedAppIv;

    @BindView(R.id.scanned_app_name_tv)
    TextView mScannedAppTv;

    @BindView(R.id.download_scanned_app_tv)
    Button mDownloadScannedAppBtn;

    @BindView(R.id.go_to_home_page_tv)
    TextView mGoToHomePage;

    @BindView(R.id.scan_fail_include)
    View mScanFailView;

    @BindView(R.id.try_again_scan_tv)
    Button mTryAgainScanBtn;

    @BindView(R.id.fail_scan_go_to_home_page_tv)
    TextView mFailScanGoToHomePage;

    /**
     * Created in onViewCreated and returned to the base fragment through getPresenter, so it is
     * null until the view exists.
     */
    private QRScanningContract.Presenter mPresenter;
    /**
     * Replaced on every scan attempt, so only the newest attempt's listeners receive permission
     * results.
     */
    private PermissionHelper mPermissionHelper;

    /**
     * The Bundle is empty; this class reads no arguments from it.
     */
    public static QRScanningFragment newInstance() {
        Bundle args = new Bundle();

        QRScanningFragment fragment = new QRScanningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_qrscanning, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = new QRScanningPresenter(this);
        // Scanning starts as soon as the view is created, with no user action, and again each time
        // the view is recreated.
        startScan();
    }

    private void startScan() {
        // The fragment is passed as the caller, and its own onActivityResult parses what the
        // scanner returns.
        OnPermissionGrantedListener permissionGrantedListener = () -> QRScannerActivity.startForResult(this);

        // Without the camera there is nothing to scan, so denial leaves the screen right after the
        // error toast.
        OnPermissionDeniedListener permissionDeniedListener = () -> {
            ShowToastHelperKt.showErrorToast(getContext(), R.string.PERMISSION_CAMERA_TO_SCAN_QR);
            getFragmentManager().popBackStack();
        };

        mPermissionHelper = new PermissionHelper(Manifest.permission.CAMERA, permissionGrantedListener, permissionDeniedListener);
        mPermissionHelper.attemptRequestPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are handed to the helper from the latest startScan; before any attempt there is
        // no helper and they are ignored.
        if (mPermissionHelper != null) {
            mPermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
        }
    }


    @OnClick(R.id.try_again_scan_tv)
    public void onTryAgainClicked() {
        startScan();
    }


    @Override
    protected BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any null from parseResult, whatever its cause, closes the screen by popping the back
        // stack.
        final String scanResult = QRScannerActivity.parseResult(requestCode, resultCode, data);

        if (scanResult != null) {
            showSuccessScanView();
            // The raw scanned text is shown as a plain toast; the logo, name and download views
            // are not filled here.
            ShowToastHelperKt.showToast(getContext(), scanResult, ToastType.SIMPLE);
        } else {
            getFragmentManager().popBackStack();
        }
    }


    /**
     * The two panels are toggled together so that exactly one of them is visible.
     */
    private void showSuccessScanView() {
        mScanFailView.setVisibility(View.GONE);
        mScanSuccessView.setVisibility(View.VISIBLE);

    }

    private void showFailScanView() {
        mScanFailView.setVisibility(View.VISIBLE);
        mScanSuccessView.setVisibility(View.GONE);
    }
}
