/*
 * Collects an email address, validates it on every edit and on submit, and asks UserAuthViewModel
 * to start a forgot-password request. While the view is at least STARTED, the fragment collects
 * the view model's forgotPasswordFlow. Loading shows a progress dialog. Success or Error hides the
 * dialog, re-enables the submit button and shows a toast. A Success whose response lacks the error
 * flag leaves the screen through the activity's back action. The binding exists only between
 * onCreateView and onDestroyView, so every binding-backed getter is valid only inside that window.
 */
package com.talnevik.charya.ui.fragments.useraccount

import android.app.ProgressDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.talnevik.charya.R
import com.talnevik.charya.data.NetworkResult
import com.talnevik.charya.databinding.FragmentForgotPasswordBinding
import com.talnevik.charya.extensions.disable
import com.talnevik.charya.extensions.enable
import com.talnevik.charya.extensions.getText
import com.talnevik.charya.extensions.hideError
import com.talnevik.charya.extensions.showError
import com.talnevik.charya.extensions.toast
import com.talnevik.charya.extensions.toggleShowKeyBoard
import com.talnevik.charya.utils.isNull
import com.talnevik.charya.utils.isValidEmail
import com.talnevik.charya.viewmodels.UserAuthViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ForgotPasswordFragment : Hilt_ForgotPasswordFragment(R.layout.fragment_forgot_password) {

    private var _binding: FragmentForgotPasswordBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, because _binding is null then.
     */
    private val binding get() = _binding!!

    /**
     * These getters re-read binding on each access, so they always refer to the current view.
     */
    private val inputEmail: TextInputLayout get() = binding.inputEmail
    private val btnGetPassword: MaterialButton get() = binding.btnGetPassword

    private val userAuthViewModel by viewModels<UserAuthViewModel>()

    /**
     * Caches the text last read by isEmailValid, and getUserPassword sends this value, so
     * validation must run before the request.
     */
    private var email = ""
    private var progressDialog: ProgressDialog? = null


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentForgotPasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initViews must run first: showLoader goes through a null-safe call, so a Loading
        // emission before the dialog exists would show nothing.
        initViews()
        initObserver()
        initListeners()

    }

    private fun initViews() {
        progressDialog = ProgressDialog(requireContext())
    }

    private fun initObserver() {

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and starts again when it
            // returns.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                userAuthViewModel.forgotPasswordFlow.collect {

                    when (it) {

                        is NetworkResult.Loading -> {
                            showLoader(getString(R.string.getting_password))
                        }

                        is NetworkResult.Success -> {
                            dismissDialog()

                            // If data is null, no toast appears, but the button below is still
                            // re-enabled.
                            it.data?.also { apiResponse ->

                                toast(apiResponse.message)

                                // On a response flagged as an error, the user stays on the screen
                                // and can retry.
                                if (!apiResponse.error) closeFragment()

                            }

                            btnGetPassword.enable()

                        }

                        is NetworkResult.Error -> {
                            dismissDialog()
                            btnGetPassword.enable()

                            toast("Some error occurred!")
                        }

                    }

                }

            }
        }

    }

    private fun initListeners() {
        binding.imgBack.setOnClickListener { closeFragment() }

        inputEmail.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Each edit refreshes both the shown error and the cached email.
                isEmailValid()
            }
        })

        binding.btnGetPassword.setOnClickListener {
            // Besides gating the request, this call refreshes email from the field, so the request
            // uses the current text.
            if (isEmailValid()) {
                getUserPassword()
            }
        }
    }




    private fun dismissKeyboard() {
        btnGetPassword.toggleShowKeyBoard(requireContext(), false)
        inputEmail.clearFocus()
    }


    private fun getUserPassword() {
        // Stays disabled until a Success or Error result re-enables it, which blocks repeated
        // submissions.
        btnGetPassword.disable()
        dismissKeyboard()
        userAuthViewModel.forgotPassword(email)
    }

    private fun closeFragment() {

        // activity is null when the fragment is detached, and then nothing happens.
        activity?.onBackPressed()

    }

    private fun showLoader(msg:String) {
        progressDialog?.let {
            it.setTitle(getString(R.string.loading))
            it.setMessage(msg)
            it.show()
        }
    }

    private fun dismissDialog() {
        progressDialog?.dismiss()
    }


    companion object {
        fun newInstance() = ForgotPasswordFragment()
    }


    /**
     * The isNull check runs before the format check, so its required-field message takes
     * precedence over the invalid-email message.
     */
    private fun isEmailValid() : Boolean {
        email = inputEmail.getText()

        if (email.isNull()) {
            inputEmail.showError(getString(R.string.email_required_field))
            return false
        }

        if (!email.isValidEmail()) {
            inputEmail.showError(getString(R.string.email_valid))
            return false
        }

        inputEmail.hideError()

        return true
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is dismissed here so it does not outlive the view it was shown over, and
        // clearing _binding drops the references to the destroyed views.
        progressDialog?.dismiss()
        _binding = null
    }

}
