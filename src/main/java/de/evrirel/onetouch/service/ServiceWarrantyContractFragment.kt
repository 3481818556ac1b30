package de.evrirel.onetouch.service

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import de.evrirel.onetouch.R
import de.evrirel.onetouch.databinding.FragmentServiceWarrantyContractBinding
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment
import de.evrirel.onetouch.progress.ProgressManager
import de.evrirel.onetouch.util.PermissionManager

/**
 * Subclass of [ToolBarViewModelFragment] for displaying the warranty document.
 */
class ServiceWarrantyContractFragment : ToolBarViewModelFragment<ServiceWarrantyContractViewModel>() {
    //region Properties

    /**
     * Implementation of [PermissionManager.PermissionRequestObserver],
     * which observes the result of the [PermissionManager]'s permission request when
     * displaying the warranty contract.
     */
    private val contractPermissionObserver = ContractPermissionObserver()
    //endregion

    //region Creation
    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = android.databinding.DataBindingUtil.inflate<FragmentServiceWarrantyContractBinding>(inflater, R.layout.fragment_service_warranty_contract, container, false)
        binding.serviceWarrantyContractFragment = this
        // With permission already held, the pdf opens at once; otherwise the observer is
        // registered before the request so the result cannot arrive unobserved.
        binding.layoutFragmentServiceWarrantyContractContainer?.setOnClickListener {
            if (PermissionManager.hasWriteStoragePermission()) {
                showContractPdf()
            } else {
                // Add this object as an observer
                val permissionManager = PermissionManager.getInstance()
                // Each click without permission adds the same observer again; it is removed only
                // after a storage result arrives.
                permissionManager.addPermissionRequestObserver(contractPermissionObserver)

                // Request WRITE_EXTERNAL_STORAGE permission
                activity?.let { permissionManager.requestPermissions(it, Manifest.permission.WRITE_EXTERNAL_STORAGE) }
            }
        }
        return binding.root
    }

    //endregion

    //region ToolBarViewModelFragment implementation
    override fun getToolBarTitle(): String? = getString(R.string.servicewarrantycontract_title_warranty_document)

    /**
     * The warranty screen is pushed on top of the service screen rather than being a back stack
     * root.
     */
    override fun isBackStackRootFragment(): Boolean = false
    //endregion

    //region Convenience
    /**
     * Shows a progress overlay and triggers the warranty contract pdf to be shown.
     */
    private fun showContractPdf() {

        // Progress is shown on the UI thread because showContractPdf is also reached from the
        // permission callback.
        runOnUiThread {
            val progressTitle = getString(R.string.servicewarrantycontract_warranty_document_download_overlay_title)
            ProgressManager.getInstance().showProgress(progressTitle)
        }

        // The overlay is requested first so it appears before the download starts.
        viewModel.showServiceWarrantyContractPdf()
    }
    //endregion

    /**
     * Implementation of [PermissionManager.PermissionRequestObserver],
     * which observes the result of the [PermissionManager]'s permission request for
     * accessing [Manifest.permission.WRITE_EXTERNAL_STORAGE] when trying to
     * display the warranty contract.
     */
    private inner class ContractPermissionObserver : PermissionManager.PermissionRequestObserver {
        /**
         * Called for every permission result delivered while registered, not only for the storage
         * request started here.
         */
        override fun onPermissionRequestResult(permissions: Array<out String>, grantResults: IntArray) {
            // A result of -2 means the result did not concern write storage, so the observer waits
            // for the next result.
            val writeExternalStorageGrantResult = PermissionManager
                    .getWriteExternalStorageGrantResult(permissions, grantResults)
            // A result of -2 is ignored and the observer stays registered
            if (writeExternalStorageGrantResult != -2) {
                // Remove this object from being an observer
                PermissionManager.getInstance().removePermissionRequestObserver(this)

                // Any result other than granted, such as denied, is reported to the user instead
                // of opening the pdf.
                if (writeExternalStorageGrantResult == PackageManager.PERMISSION_GRANTED) {
                    // Open the pdf file
                    showContractPdf()
                } else {
                    // Show an error message
                    viewModel.showOpenPdfFailedNotification(getString(R.string.general_error_no_write_permission))
                }
            }
        }
    }

    companion object {
        //region Creation
        /**
         * Creates a new instance of [ServiceWarrantyContractFragment].
         *
         * @param serviceWarrantyContractViewModel
         * A [ServiceWarrantyContractViewModel]
         */
        fun newInstance(serviceWarrantyContractViewModel: ServiceWarrantyContractViewModel): ServiceWarrantyContractFragment {
            // The view model is attached right after construction, before the view is created.
            return ServiceWarrantyContractFragment().apply {
                setViewModel(serviceWarrantyContractViewModel)
            }
        }
        //endregion
    }
}
