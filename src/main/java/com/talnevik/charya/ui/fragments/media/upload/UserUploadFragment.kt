/*
 * Lets the user pick one image or video, preview it, describe it and upload it through
 * UserAuthViewModel. A tap on the preview asks for media read permission, and a grant opens the
 * picker. The picker's result is turned into a file path, checked for type and size, and written
 * into the shared fileUpload. The upload button checks the description, adds it to fileUpload and
 * sends it with the userId of the saved user. fileUploadFlow then reports progress, which shows or
 * hides a progress dialog and closes the screen after a success without an error flag.
 */
package com.talnevik.charya.ui.fragments.media.upload

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talnevik.charya.R
import com.talnevik.charya.data.NetworkResult
import com.talnevik.charya.data.db.entities.User
import com.talnevik.charya.data.models.FileUpload
import com.talnevik.charya.databinding.FragmentUploadDataBinding
import com.talnevik.charya.extensions.gone
import com.talnevik.charya.extensions.getText
import com.talnevik.charya.extensions.hideError
import com.talnevik.charya.extensions.showError
import com.talnevik.charya.extensions.toast
import com.talnevik.charya.extensions.visible
import com.talnevik.charya.utils.PathUtils
import com.talnevik.charya.utils.is13
import com.talnevik.charya.utils.isPhotoPickerAvailable
import com.talnevik.charya.utils.isValidDescription
import com.talnevik.charya.utils.isNull
import com.talnevik.charya.viewmodels.UserAuthViewModel
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import kotlinx.coroutines.launch

@AndroidEntryPoint
class UserUploadFragment : Hilt_UserUploadFragment(R.layout.fragment_upload_data) {
    private var _binding: FragmentUploadDataBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; it throws once _binding has been set back
     * to null.
     */
    private val binding get() = _binding!!
    private val inputDetail: TextInputLayout get() = binding.inputDetails
    /**
     * Holds the last resolved path, or null when resolving fails; the video preview loads from it.
     */
    private var filePath: String? = null
    private var progressDialog: ProgressDialog? = null
    internal val userAuthViewModel: UserAuthViewModel by viewModels()
    /**
     * Only one of mediaPermission and mediaMultiPermission is initialised, chosen by is13().
     * checkUserPermission makes the same is13() choice, so it always launches the one that exists.
     */
    lateinit var mediaPermission: ActivityResultLauncher<String>
    lateinit var galleryLauncher: ActivityResultLauncher<Intent>
    lateinit var mediaMultiPermission: ActivityResultLauncher<Array<String>>
    /**
     * Stays 0 until the saved user has been delivered by the observer in initData.
     */
    private var userId = 0
    /**
     * One instance is reused across picks, so fields from an earlier pick stay until they are
     * overwritten; a pick rejected for its size empties it, so that file is not sent.
     */
    private var fileUpload = FileUpload()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is kept so the click listeners and the picker callback can reach the views;
        // onDestroyView clears it.
        _binding = FragmentUploadDataBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners and observers are set before the launchers are registered; a click that needs
        // a launcher can only arrive after this method returns.
        initData()
        initObservers()
        registerPermissionLauncher()
    }

    private fun registerPermissionLauncher() {
        if (is13()) {
            mediaMultiPermission =
                registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
                    // Access to images or videos alone is enough to open the picker; only when
                    // both are denied is either asked for again.
                    if (it.entries.any { mp -> mp.value }) {
                        // A grant goes straight on to the picker without another request.
                        pickFile()
                    } else it.entries.forEach { data ->
                        if (!data.value) {
                            // When a rationale should be shown, the same request is launched
                            // again; when it should not, the user is only told by a toast.
                            if (shouldShowRequestPermissionRationale(data.key)) {
                                checkUserPermission()
                            } else {
                                toast(getString(R.string.media_access_permission))
                            }
                        }
                    }
                }
        } else {
            mediaPermission =
                registerForActivityResult(ActivityResultContracts.RequestPermission()) {
                    if (it) {
                        pickFile()
                    } else {
                        // READ_EXTERNAL_STORAGE is the only permission asked for before Android
                        // 13, so it is the only one checked for a rationale.
                        if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                            checkUserPermission()
                        } else {
                            toast(getString(R.string.media_access_permission))
                        }
                    }
                }
        }

        // registering for gallery activity
        galleryLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { it: ActivityResult ->
                if (it.resultCode == Activity.RESULT_OK) {
                    val data = it.data
                    if (data != null) {
                        // A cancelled pick or an empty result intent ends here silently; only a
                        // missing URI gets the error toast.
                        val uri: Uri? = data.data

                        if (uri != null) {
                            // A null path skips the type checks and falls through to the error
                            // toast after this block.
                            val filePathActual =
                                PathUtils.getPathFromUri(requireContext(), uri)
                            filePath = filePathActual

                            if (filePathActual != null) {
                                val file = File(filePathActual)
                                // The name and path are written before the type and size checks;
                                // a file rejected for size is cleared again below.
                                fileUpload.fileName = file.name
                                fileUpload.filePath = filePathActual

                                // checking file type
                                val mimeType = this.getMimeType(filePathActual)

                                // Any type other than image or video, or an extension with no
                                // known type, also falls through to the error toast; fileUpload
                                // keeps the name and path written above.
                                if (mimeType != null && (mimeType.startsWith("image") || mimeType.startsWith("video"))) {
                                    // The size is computed in binary megabytes. For example,
                                    // 5,976,883 bytes is about 5.7 MB, which is above the 4 MB
                                    // image limit. The toast then shows 5, because toInt() drops
                                    // the fraction.
                                    val fileSizeInMB =
                                        file.length().toDouble() / 1024 / 1024

                                    val fileSizeInKB =
                                        file.length().toDouble() / 1024

                                    Log.d(
                                        "TAG",
                                        "mime type: $mimeType and fileSizeInKB ${fileSizeInKB.toInt()} fileSizeInMB ${fileSizeInMB.toInt()}"
                                    )

                                    if (mimeType.startsWith("image")) {
                                        fileUpload.fileType = "image"

                                        // images above 4 MB are rejected
                                        if (fileSizeInMB > 4.0) {
                                            toast(getString(R.string.image_size_issue, fileSizeInMB.toInt()))
                                            fileUpload = FileUpload()
                                            return@registerForActivityResult
                                        }

                                        // The preview shows the picked URI directly rather than
                                        // the resolved file path.
                                        binding.imgUploadInfo.setImageURI(uri)
                                    }
                                    // This check is separate from the image branch above, so for
                                    // an image the else below runs and hides the video marker.
                                    if (mimeType.startsWith("video")) {
                                        fileUpload.fileType = "video"

                                        // videos above 100 MB are rejected
                                        if (fileSizeInMB > 100.0) {
                                            toast(getString(R.string.video_size_issue, fileSizeInMB.toInt()))
                                            fileUpload = FileUpload()
                                            return@registerForActivityResult
                                        }

                                        binding.vidPreview.visible()
                                        // Glide with asBitmap draws a single frame of the video as
                                        // its still preview.
                                        Glide.with(requireContext())
                                            .asBitmap()
                                            .load(filePath)
                                            .into(binding.imgUploadInfo)
                                    } else {
                                        binding.vidPreview.gone()
                                    }
                                    // A successful pick returns here, so the error toast below is
                                    // reached only when the path or type was not usable.
                                    return@registerForActivityResult
                                }
                            }

                            toast(getString(R.string.error_picking_files))
                        } else {
                            toast(getString(R.string.error_picking_files))
                        }
                    }
                }
            }
    }

    private fun getMimeType(path: String): String? {
        // The extension is taken from the file name only (spaces and other characters allowed), so
        // a path without a known extension yields null and the pick is treated as an error.
        val extension = File(path).extension
        return if (extension != null) {
            // MimeTypeMap matches the extension case-sensitively and gives null for one it does
            // not know.
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        } else null
    }

    private fun pickFile() {
        if (isPhotoPickerAvailable()) {
            // With no type set, the photo picker offers both images and videos.
            val intent = Intent(MediaStore.ACTION_PICK_IMAGES)
            galleryLauncher.launch(intent)
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
            galleryLauncher.launch(intent)
        }
    }

    private fun checkUserPermission() {
        // Before Android 13, READ_EXTERNAL_STORAGE covers both images and videos.
        if (is13()) {
            mediaMultiPermission.launch(
                arrayOf(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                )
            )
        } else {
            mediaPermission.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    private fun initObservers() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and stops when it drops
            // below. A dialog shown for Loading is dismissed only by a later Error or Success.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                userAuthViewModel.fileUploadFlow.collect {
                    when (it) {
                        is NetworkResult.Error -> {
                            dismissDialog()
                            toast(getString(R.string.some_error_occurred))
                        }
                        is NetworkResult.Loading -> {
                            showLoader(getString(R.string.uploading))
                        }
                        is NetworkResult.Success -> {
                            dismissDialog()
                            // A Success with null data only dismisses the dialog. A response with
                            // its error flag set shows its message but keeps the screen open.
                            it.data?.let { response ->
                                toast(response.message)
                                if (!response.error) closeFragment()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initData() {
        // The dialog is created once per view and reused by showLoader and dismissDialog.
        progressDialog = ProgressDialog(requireContext())
        userAuthViewModel.getSavedUser()
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed; a
        // null user leaves userId unchanged.
        userAuthViewModel.user.observe(viewLifecycleOwner) { user: User? ->
            if (user == null) return@observe
            userId = user.userId
        }

        binding.imgUploadInfo.setOnClickListener {
            checkUserPermission()
        }

        binding.btnUpload.setOnClickListener {
            // An empty input shows the first error, and a too-short trimmed input shows the
            // second; both leave fileUpload untouched.
            val description = inputDetail.getText()

            when {
                description.isNull() -> {
                    inputDetail.showError(getString(R.string.add_some_details))
                }
                !description.trim().isValidDescription() -> {
                    inputDetail.showError(getString(R.string.add_more_desc))
                }
                else -> {
                    // The untrimmed text is stored, even though validation looked at the trimmed
                    // text.
                    fileUpload.fileDesc = description
                    inputDetail.hideError()

                    uploadUserFile()
                }
            }
        }
    }

    internal fun showLoader(msg: String) {
        // Does nothing while progressDialog is null, so a call before initData shows nothing.
        progressDialog?.let { pd ->
            pd.setTitle(getString(R.string.loading))
            pd.setMessage(msg)
            pd.show()
        }
    }

    internal fun dismissDialog() {
        progressDialog?.let { pd -> pd.dismiss() }
    }

    private fun uploadUserFile() {
        // uploading the files now

        userAuthViewModel.fileUpload(
            fileUpload,
            userId
        )
    }

    internal fun closeFragment() {
        // Leaves this screen the same way a back press would, once an upload has succeeded.
        requireActivity().onBackPressed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed here so a loader still showing does not outlive the view it
        // belongs to; the binding is released after that.
        progressDialog?.dismiss()
        _binding = null
    }
}
