/*
 * Runs a login screen that checks the email and password as the user types, sends the login
 * request through UserAuthViewModel and reacts to its result stream. onViewCreated sets up the
 * views, then the result observer, then the input listeners. The observer shows a progress dialog
 * while loading, and re-enables the login button when a success or error arrives. The email and
 * password properties are filled only by the two validation methods, so a login request sends
 * whatever they last read. View-bound state lives only between onCreateView and onDestroyView.
 */
package com.talnevik.charya.ui.fragments.useraccount

import android.app.ProgressDialog
import android.graphics.Paint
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
import com.talnevik.charya.databinding.FragmentLoginBinding
import com.talnevik.charya.extensions.addFragment
import com.talnevik.charya.extensions.disable
import com.talnevik.charya.extensions.enable
import com.talnevik.charya.extensions.getText
import com.talnevik.charya.extensions.hideError
import com.talnevik.charya.extensions.showError
import com.talnevik.charya.extensions.toast
import com.talnevik.charya.extensions.toggleShowKeyBoard
import com.talnevik.charya.utils.Constants
import com.talnevik.charya.utils.isNull
import com.talnevik.charya.utils.isValidEmail
import com.talnevik.charya.utils.isValidPassword
import com.talnevik.charya.viewmodels.UserAuthViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment(R.layout.fragment_login) {
    companion object {
        fun newInstance(): LoginFragment {
            return LoginFragment()
        }
    }

    private var _binding: FragmentLoginBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every listener and collector
     * that uses it must run only while the view exists.
     */
    private val binding get() = _binding!!

    private var progressDialog: ProgressDialog? = null
    private val userAuthViewModel by viewModels<UserAuthViewModel>()

    /**
     * These getters go through binding on every call, so they never hold on to views from an
     * earlier, destroyed view.
     */
    private val inputEmail: TextInputLayout get() = binding.inputEmail
    private val inputPassword: TextInputLayout get() = binding.inputPassword
    private val btnLogin: MaterialButton get() = binding.btnLogin
    private val txtForgotPassword get() = binding.txtForgotPassword

    /**
     * Written as a side effect of isEmailValid and isPasswordValid; nothing else keeps them in
     * sync with the text fields.
     */
    private var email = ""
    private var password = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        initObserver()
        initListeners()
    }

    private fun initViews() {
        // A new dialog is built for each view instance and dismissed in onDestroyView.
        progressDialog = ProgressDialog(requireContext())

        // The OR keeps the view's existing paint flags and only adds underlining.
        txtForgotPassword.paintFlags = txtForgotPassword.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        txtForgotPassword.setOnClickListener {
            activity?.addFragment(
                fragment = ForgotPasswordFragment(),
                tag = Constants.FORGOT_PASSWORD,
                addToBackStack = true
            )
        }
    }

    private fun initObserver() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts when it returns,
            // tied to the view lifecycle rather than the fragment's.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                userAuthViewModel.loginFlow.collect {
                    when (it) {
                        is NetworkResult.Loading -> {
                            showLoader(getString(R.string.logging_in))
                        }

                        is NetworkResult.Success -> {
                            dismissDialog()
                            // If the response body is null, only the dialog dismissal and the
                            // button re-enable happen. A body with error set still shows its
                            // message but keeps this screen open.
                            it.data?.run {
                                toast(message)
                                if (!error)
                                    closeFragment()
                            }
                            btnLogin.enable()
                        }

                        is NetworkResult.Error -> {
                            dismissDialog()
                            // The error's details are not shown; the user sees one generic message
                            // for every failure.
                            toast(getString(R.string.some_error_occurred))
                            btnLogin.enable()
                        }
                    }
                }
            }
        }
    }

    private fun initListeners() {
        binding.imgBack.setOnClickListener {
            closeFragment()
        }

        inputEmail.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                isEmailValid()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        inputPassword.editText?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                isPasswordValid()
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        btnLogin.setOnClickListener {
            // Because && short-circuits, an invalid email means isPasswordValid is not called
            // here. The password error is then not shown, and password keeps its last value until
            // the field is edited or the email passes.
            if (isEmailValid() && isPasswordValid()) {
                loginUserAccount()
            }
        }
    }

    private fun dismissKeyboard() {
        btnLogin.toggleShowKeyBoard(requireContext(), false)
        inputEmail.clearFocus()
        inputPassword.clearFocus()
    }

    private fun loginUserAccount() {
        dismissKeyboard()
        // Stays disabled until the flow emits Success or Error, which keeps repeated taps from
        // sending duplicate requests.
        btnLogin.disable()
        userAuthViewModel.loginUser(email, password)
    }

    private fun closeFragment() {
        // Uses the activity's back handling, so what actually closes depends on the activity's
        // back stack rather than on this fragment alone.
        requireActivity().onBackPressed()
    }

    private fun showLoader(msg: String) {
        progressDialog?.let {
            it.setTitle(getString(R.string.loading))
            it.setMessage(msg)
            it.show()
        }
    }

    private fun dismissDialog() {
        progressDialog?.dismiss()
    }

    /**
     * Copies the field text into email, then checks emptiness before format, so an empty field
     * gets the required-field error rather than the format error. Clearing the error only happens
     * on the passing branch.
     */
    private fun isEmailValid(): Boolean {
        email = inputEmail.getText()
        when {
            email.isNull() -> {
                inputEmail.showError(getString(R.string.email_required_field))
                return false
            }

            !email.isValidEmail() -> {
                inputEmail.showError(getString(R.string.email_valid))
                return false
            }

            else -> {
                inputEmail.hideError()
                return true
            }
        }
    }

    /**
     * Same order as isEmailValid: reads the field into password, checks emptiness, then format,
     * and shows the matching error.
     */
    private fun isPasswordValid(): Boolean {
        password = inputPassword.getText()
        when {
            password.isNull() -> {
                inputPassword.showError(getString(R.string.pass_required_field))
                return false
            }

            !password.isValidPassword() -> {
                inputPassword.showError(getString(R.string.password_valid))
                return false
            }

            else -> {
                inputPassword.hideError()
                return true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses any dialog still showing before the view goes away. Nulling _binding then
        // releases the view tree held by this fragment.
        progressDialog?.dismiss()
        _binding = null
    }
}
