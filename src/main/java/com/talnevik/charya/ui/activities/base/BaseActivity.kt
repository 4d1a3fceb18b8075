/*
 * Inflates a screen's view binding in onCreate and sets its root as the content view. Subclasses
 * supply the binding through getViewBinding, and preferenceUtil is injected into them.
 */
package com.talnevik.charya.ui.activities.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.talnevik.charya.utils.PreferenceUtil
import javax.inject.Inject

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Set in onCreate from getViewBinding, before any subclass code after super.onCreate runs.
     */
    lateinit var binding: VB

    @Inject
    lateinit var preferenceUtil: PreferenceUtil

    abstract fun getViewBinding(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        setContentView(binding.root)
    }
}
