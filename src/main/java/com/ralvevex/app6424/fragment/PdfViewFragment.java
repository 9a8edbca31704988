/*
 * Shows a PDF fetched over the network inside the hosting activity. newInstance stores the file
 * name and title in the arguments, and onAttach takes the request manager from the activity, which
 * must implement MenuController. onViewCreated starts the download, writes the body to a file and
 * loads that file into the PDF view, hiding the spinner on every outcome. onResume sets the
 * activity title, and onDestroyView cancels the download so its callbacks do not touch views that
 * are gone.
 */
package com.ralvevex.app6424.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app6424.R;
import com.ralvevex.app6424.activity.menu.MenuController;
import com.ralvevex.app6424.component.network.RequestManager;
import com.ralvevex.app6424.component.network.ResponseSubscriber;
import com.ralvevex.app6424.component.network.RetrofitException;
import com.ralvevex.app6424.util.CastHelper;
import com.ralvevex.app6424.util.ExternalFilePathUtils;
import com.ralvevex.app6424.util.Utils;
import com.ralvevex.app6424.util.toast.ShowToastHelperKt;
import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.joanzapata.pdfview.PDFView;

import java.io.File;

import okhttp3.ResponseBody;

import rx.Subscription;

import timber.log.Timber;

public class PdfViewFragment extends Fragment {

    public static final String TAG = PdfViewFragment.class.getSimpleName();
    /**
     * Fixed name of the local file every download is written to, whatever file name was requested.
     */
    public static final String BUSINESS_TERMS_OF_USE_PDF = "businessTermsOfUse.pdf";

    private static final String PDF_FILE_NAME_EXTRA = "PDF_FILE_NAME_EXTRA";
    private static final String TITLE_EXTRA = "TITLE_EXTRA";

    private MenuController mMenuController;
    private RequestManager mRequestManager;

    private Subscription mDownloadFileSubscription;

    /**
     * Both values travel in the arguments so they survive the system recreating the fragment.
     */
    public static PdfViewFragment newInstance(String pdfFileName, String title) {
        PdfViewFragment pdfViewFragment = new PdfViewFragment();
        
        Bundle arguments = new Bundle();
        arguments.putString(PDF_FILE_NAME_EXTRA, pdfFileName);
        arguments.putString(TITLE_EXTRA, title);
        pdfViewFragment.setArguments(arguments);
        
        return pdfViewFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Timber.d("onAttach");
        // The host must implement MenuController; mRequestManager is read here, so it is set
        // before onViewCreated starts the download.
        mMenuController = CastHelper.castActivity(activity, MenuController.class);
        mRequestManager = mMenuController.getRequestManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pdf_view, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final CircularProgressView progressBar = (CircularProgressView) view.findViewById(com.google.android.gms.R.id.progressBar);
        progressBar.setColor(mMenuController.getBrandColor());
        final PDFView pdfView = (PDFView) view.findViewById(R.id.pdfView);

        String pdfFileName = getArguments().getString(PDF_FILE_NAME_EXTRA);

        mDownloadFileSubscription = mRequestManager.downloadFile(pdfFileName, new ResponseSubscriber<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // The body is written under BUSINESS_TERMS_OF_USE_PDF; a null path means no file
                // was produced, so only the spinner is hidden and the PDF view stays empty with no
                // message.
                String loadedPath = ExternalFilePathUtils.saveResponseToFile(getContext(), BUSINESS_TERMS_OF_USE_PDF, responseBody);
                if (loadedPath == null) {
                    progressBar.setVisibility(View.GONE);
                    return;
                }
                File loadedFile = new File(loadedPath);
                // Pages are laid out for vertical swiping, and the spinner is hidden only after
                // the load has been started.
                pdfView.fromFile(loadedFile)
                        .swipeVertical(true)
                        .load();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(RetrofitException retrofitException, @StringRes Integer messageResId, String message) {
                // The spinner is hidden and the error is shown to the user.
                progressBar.setVisibility(View.GONE);
                ShowToastHelperKt.showErrorToast(getContext(), messageResId, message);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getArguments().getString(TITLE_EXTRA));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels a download still in flight, so onSuccess or onError cannot run against the
        // progress bar and PDF view of a destroyed view.
        Utils.tryRxUnsubscribe(mDownloadFileSubscription);
    }
}
