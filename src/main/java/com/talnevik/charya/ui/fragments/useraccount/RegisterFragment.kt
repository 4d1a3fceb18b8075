/*
 * Runs one screen for both creating an account and editing the saved profile; the mode comes from
 * the IS_UPDATE argument, which onCreate reads. onViewCreated builds the views, starts observing
 * the view model, attaches listeners, fetches the FCM token and registers the image launchers, in
 * that order. The three validators copy the field text into name, email and password, and
 * registerUser builds a User from those copies. Results come back through registerFlow, while the
 * user LiveData fills the form whenever a saved user exists. A profile picture goes from the
 * permission launcher to the gallery launcher, which sets imgPath and isImgAdded.
 */
package com.talnevik.charya.ui.fragments.useraccount

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talnevik.charya.R
import com.talnevik.charya.data.NetworkResult
import com.talnevik.charya.data.db.entities.User
import com.talnevik.charya.data.models.MyData
import com.talnevik.charya.databinding.FragmentRegisterBinding
import com.talnevik.charya.extensions.*
import com.talnevik.charya.utils.*
import com.talnevik.charya.viewmodels.UserAuthViewModel
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.messaging.FirebaseMessaging
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class RegisterFragment : Hilt_RegisterFragment(R.layout.fragment_register) {

    private val TAG = "RegisterFragment"

    /**
     * Non-null only between onCreateView and onDestroyView; binding and every view getter below
     * throw if used outside that window.
     */
    private var _binding: FragmentRegisterBinding? = null
    private val binding get() = _binding!!
    private val inputEmail get() = binding.inputEmail
    private val inputPassword get() = binding.inputPassword
    private val inputName get() = binding.inputName
    private val btnRegister get() = binding.btnRegister
    private val txtSignIn get() = binding.txtLoginTerms
    /**
     * Set only by isEmailValid, so registerUser sends whatever the field held at the last
     * validation.
     */
    private var email = ""
    private var imgPath = ""
    private var name = ""
    private var isUpdate = false
    private var progressDialog : ProgressDialog? = null
    lateinit var mediaPermission : ActivityResultLauncher<String>
    /**
     * Registered at construction, and its callback does nothing, so the user's answer has no
     * effect here.
     */
    private val notificationPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) {}
    lateinit var galleryImagesLauncher : ActivityResultLauncher<Intent>
    /**
     * Becomes true only after a successful pick and is never reset; updateUser receives it along
     * with imgPath.
     */
    private var isImgAdded = false
    private var password = ""
    private val userAuthViewModel by viewModels<UserAuthViewModel>()
    /**
     * Filled by the user observer; an update sends its userId, or 0 if no saved user arrived.
     */
    private var loggedInUser : User? = null
    /**
     * Stays empty until the FCM token fetch succeeds, and keeps that value if the fetch fails.
     */
    private var token : String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentRegisterBinding.inflate(inflater,container,false)
        return  binding.root
    }

    /**
     * initViews has to run first because it creates progressDialog, which showLoader needs once
     * registerFlow emits; registerPermissions fills the lateinit launchers that a later tap on the
     * profile image uses.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObserver()
        initListeners()
        getFirebaseToken()
        registerPermissions()
    }

    private fun getFirebaseToken() {
        // The token arrives asynchronously, so a registration sent before this listener runs
        // carries an empty token.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.w(TAG, "Fetching FCM registration token failed", task.exception)
                return@addOnCompleteListener
            }

            // Get new FCM registration token
            token = task.result
        }
    }

    private fun registerPermissions() {
        // The callback ignores the granted flag and opens a picker whatever the answer was.
        mediaPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()){
            if(isPhotoPickerAvailable()){
                val intent = Intent(MediaStore.ACTION_PICK_IMAGES).apply { type = "image/*" }
                galleryImagesLauncher.launch(intent)
            }else{
                val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
                galleryImagesLauncher.launch(intent)
            }
        }

        // Only RESULT_OK is handled; a cancelled pick leaves imgPath and isImgAdded unchanged.
        galleryImagesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result : ActivityResult ->
            if(result.resultCode == Activity.RESULT_OK){
                result.data?.let { result->
                    result.data?.let {resultData ->
                        imgPath = PathUtils.getPathFromUri(requireContext(), resultData) ?: ""

                        Log.d(TAG, "checkUserPermission() called with: resultData = $resultData")
                        binding.userProfile.setImageURI(resultData)
                        isImgAdded = true
                    }?:toast("Error getting image!!")
                }
            }
        }

        // POST_NOTIFICATIONS has its own launcher, so answering it opens no image picker.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            if(!(ContextCompat.checkSelfPermission(
                    requireContext(), Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED)
            ){
                // Both branches launch the same request; the rationale case only adds a toast
                // first.
                if(shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS))
                {
                    toast("Permission is required to show notifications!")
                    notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                }else{
                    notificationPermission.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onViewCreated, so initListeners already sees the right mode; with no
        // arguments isUpdate stays false.
        arguments?.let {
            isUpdate = it.getBoolean(Constants.IS_UPDATE)
        }
    }

    private fun initViews() {
        progressDialog = ProgressDialog(requireContext())

        val loginText = getString(R.string.login)

        // The login string is appended after the "already a user" text, and only the login part
        // becomes clickable.
        val spannableText = SpannableString(getString(R.string.already_a_user) + loginText)

        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(requireContext(), R.color.colorAccent)
            }

            override fun onClick(widget: View) {
                requireActivity().addFragment(
                    fragment = LoginFragment.newInstance(),
                    tag = Constants.LOGIN,
                    addToBackStack = true
                )

            }
        }

        // indexOf takes the first match, so the span lands on the login text only if it doesn't
        // also appear inside the preceding string. For example, a 16-character prefix and a
        // 5-character login text give start 16 and end 21.
        val startIndex = spannableText.indexOf(loginText)
        val endIndex = startIndex + loginText.length
        spannableText.setSpan(clickableSpan,startIndex,endIndex,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Shown by default; the user observer hides it again when a saved user exists.
        binding.txtLoginTerms.visible()

        binding.btnRegister.text = getString(R.string.register)
        binding.txtQueTitle.text = getString(R.string.register)
        txtSignIn.highlightColor = Color.TRANSPARENT
        txtSignIn.setText(spannableText,TextView.BufferType.SPANNABLE)
        txtSignIn.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects only while the view is at least STARTED and starts a new collection each
            // time it returns to STARTED.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED){
                userAuthViewModel.registerFlow.collect{ result ->
                    when(result){
                        is NetworkResult.Loading -> {
                            showLoader("Creating Account...")
                        }
                        is NetworkResult.Error -> {
                            dismissDialog()
                            toast("Some error occurred!")
                            // Re-enables the button that updateUserAccount disabled.
                            btnRegister.enable()
                        }
                        is NetworkResult.Success -> {
                            dismissDialog()
                            // The message is toasted either way, but the screen closes only when
                            // data.error is false.
                            result.data?.let {data ->
                                toast(data.message)
                                if(!data.error){
                                    closeFragment()
                                }
                            }
                            btnRegister.enable()
                        }
                    }
                }
            }
        }
        // Switches the form into profile mode whenever a saved user is emitted, whatever isUpdate
        // says.
        userAuthViewModel.user.observe(viewLifecycleOwner){
            if(it == null){
                return@observe
            }
            loggedInUser = it
            // The image URL is built by joining the base URL, the profile path and the user's
            // profile value.
            binding.userProfile.loadCircleImg(MyData.baseUrl() + MyData.profilePath() + it.profile)
            inputName.setData(it.userName.toString())
            inputEmail.setData(it.userEmail.toString())
            // Filling the fields triggers the text watchers, which validate and store each value.
            inputPassword.setData(it.userPassword.toString())

            binding.txtLoginTerms.gone()
            btnRegister.text = getString(R.string.update)
            binding.txtQueTitle.text = getString(R.string.profile)
        }
        // Called after the observer is attached, so the loaded user reaches it.
        userAuthViewModel.getSavedUser()
    }

    private fun initListeners() {
        // Validating on every edit keeps the stored name current and shows or clears its error as
        // the user types.
        inputName.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                isNameValid()
            }
        })

        inputEmail.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                isEmailValid()
            }
        })

        inputPassword.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                isPasswordValid()
            }
        })

        binding.imgBack.setOnClickListener{
            closeFragment()
        }

        // The logout control is shown only in update mode.
        if(isUpdate) binding.imgLogout.visible() else binding.imgLogout.gone()

        binding.imgLogout.setOnClickListener {
            userAuthViewModel.logoutUser()
            closeFragment()
        }

        binding.userProfile.setOnClickListener{
            checkUserPermission()
        }

        btnRegister.setOnClickListener {
            if(isUpdate){
                // && stops at the first failure, so later fields are not re-read and their errors
                // are not refreshed on that tap.
                if(isNameValid() && isEmailValid() && isPasswordValid()){
                    updateUserAccount()
                }
            }else{
                if(isNameValid() && isEmailValid() && isPasswordValid()){
                    createUserAccount()
                }
            }
        }
    }

    /**
     * Hides the keyboard, disables the button, shows the updating loader and sends the update; the
     * result comes back on registerFlow.
     */
    private fun updateUserAccount() {
        dismissKeyboard()
        btnRegister.disable()
        showLoader(getString(R.string.updating))
        registerUser(isUpdate = true)
    }

    private fun dismissKeyboard() {
        // Takes the focus away from all three inputs as well as hiding the keyboard.
        btnRegister.toggleShowKeyBoard(requireContext(),false)
        inputName.clearFocus()
        inputEmail.clearFocus()
        inputPassword.clearFocus()
    }

    /**
     * Asks for confirmation and calls registerUser only on Proceed. Unlike an update, the button
     * stays enabled, and the loader comes from the Loading emission.
     */
    private fun createUserAccount() {
        dismissKeyboard()
        MaterialAlertDialogBuilder(requireContext())
            .setTitle(getString(R.string.select_option))
            .setMessage(getString(R.string.is_valid_email))
            .setPositiveButton(getString(R.string.proceed)){d,_->
                d.dismiss()
                registerUser()
            }
            .setNegativeButton(getString(R.string.cancel)){d,_->d.dismiss()}
            .show()

    }

    /**
     * An update sends the saved user's ID, a registration 0; the name, email and password are the
     * values last stored by the validators. token stays empty if the FCM fetch has failed or has not finished
     * yet.
     */
    private fun registerUser(isUpdate : Boolean = false){
        if(isUpdate){
            val user = User(loggedInUser?.userId ?: 0,name,email,password, false,false,null,null,token,null)
            userAuthViewModel.updateUser(user,imgPath,isImgAdded)
        }else{
            // Registration passes imgPath, which may be empty, but not isImgAdded.
            val user = User(0,name,email,password, false,false,null,null,token,null)
            userAuthViewModel.registerUser(user,imgPath)
        }
    }

    fun closeFragment() {
        // Leaves through the activity's back handling, so what appears next depends on the back
        // stack.
        requireActivity().onBackPressed()
    }

    private fun showLoader(msg: String) {
        // Does nothing while progressDialog is still null, that is, before initViews has run.
        progressDialog?.let {
            it.setTitle(getString(R.string.loading))
            it.setMessage(msg)
            it.show()
        }
    }

    private fun dismissDialog(){
        progressDialog?.let {
            it.dismiss()
        }
    }


    /**
     * Stores the raw field text before checking it, so email holds the value even when it fails;
     * returns false and shows the required or format error, otherwise clears the error.
     */
    private fun isEmailValid(): Boolean {
        email = inputEmail.getText()
        if (email.isNull()) {
            val errorMsg: String = getString(R.string.email_required_field)
            inputEmail.showError(errorMsg)
            return false
        } else if (!email.isValidEmail()) {
            val errorMsg: String = getString(R.string.email_valid)
            inputEmail.showError(errorMsg)
            return false
        }
        inputEmail.hideError()
        return true
    }

    /**
     * Works like isEmailValid for password: stores the text first, shows the required or format
     * error, and returns whether it passed.
     */
    private fun isPasswordValid(): Boolean {
        password = inputPassword.getText()
        if (password.isNull()) {
            val errorMsg: String = getString(R.string.pass_required_field)
            inputPassword.showError(errorMsg)
            return false
        } else if (!password.isValidPassword()) {
            val errorMsg: String = getString(R.string.password_valid)
            inputPassword.showError(errorMsg)
            return false
        }
        inputPassword.hideError()
        return true
    }

    /**
     * Works like isEmailValid for name: stores the text first, shows the required or format error,
     * and returns whether it passed.
     */
    private fun isNameValid(): Boolean {
        name = inputName.getText()
        if (name.isNull()) {
            val errorMsg: String = getString(R.string.name_required_field)
            inputName.showError(errorMsg)
            return false
        } else if (!name.isValidName()) {
            val errorMsg: String = getString(R.string.name_valid)
            inputName.showError(errorMsg)
            return false
        }
        inputName.hideError()
        return true
    }

    private fun checkUserPermission() {
        // Requests READ_MEDIA_IMAGES when is13() returns true and READ_EXTERNAL_STORAGE otherwise;
        // either answer leads to the picker.
        if(is13()){
            mediaPermission.launch(Manifest.permission.READ_MEDIA_IMAGES)
        }else{
            mediaPermission.launch(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed so it doesn't outlive the view, and then the binding is cleared.
        progressDialog?.dismiss()
        _binding = null
    }

    companion object {
        /**
         * Arguments set here are read back in onCreate, so this is the way to open the screen in
         * update mode.
         */
        fun newInstance(isUpdate: Boolean): RegisterFragment {
            val fragment = RegisterFragment()
            val bundle = Bundle()
            bundle.putBoolean(Constants.IS_UPDATE,isUpdate)
            fragment.arguments = bundle
            return fragment
        }
    }
}
