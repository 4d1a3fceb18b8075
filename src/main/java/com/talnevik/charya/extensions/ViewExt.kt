/*
 * Small helpers for views: visibility and enabled state, text colour from a resource, RecyclerView
 * setup, Glide image loading into an ImageView, and reading, filling and erroring a
 * TextInputLayout. Each helper acts only on its receiver and, for the progress loader, the given
 * ProgressBar; nothing is kept between calls.
 */
package com.talnevik.charya.extensions

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.textfield.TextInputLayout

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/**
 * colorRes is a colour resource id, resolved against the view's context into a colour int before
 * it is set.
 */
fun TextView.color(colorRes: Int) {
    setTextColor(ContextCompat.getColor(context, colorRes))
}

/**
 * Rows then redraw in place on notifyItemChanged instead of cross-fading.
 */
fun RecyclerView.disableChangeAnim() {
    (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
}

fun RecyclerView.setVerticalDivider() {
    // Draws a line between rows of a vertical list; each call adds one more decoration.
    addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
}

fun ImageView.loadDrawImg(res: Int) {
    Glide.with(this).load(res).into(this)
}

fun ImageView.loadGifImg(res: Int) {
    // asGif decodes res as an animated GIF, so a resource that is not a GIF fails to load.
    Glide.with(this).asGif().load(res).into(this)
}

/**
 * The progress bar shows until the image is loaded or has failed.
 */
fun ImageView.loadImgWithProgress(progressBar: ProgressBar, url: String) {
    // Shown before the request starts; whichever callback ends the request hides it again.
    progressBar.visible()
    Glide.with(this).load(url)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean {
                progressBar.gone()
                // Returning false lets Glide go on as usual and put the error drawable or the
                // image on the target; true would leave the target untouched.
                return false
            }

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                progressBar.gone()
                return false
            }
        })
        .into(this)
}

fun ImageView.loadCircleImg(url: String) {
    // circleCrop crops the image to a circle before it is shown.
    Glide.with(this).load(url).circleCrop().into(this)
}

/**
 * The field's text, or an empty string when it has no EditText.
 */
fun TextInputLayout.getText(): String = editText?.text?.toString() ?: ""

fun TextInputLayout.setData(text: String) {
    // Does nothing when the layout has no EditText.
    editText?.setText(text)
}

fun TextInputLayout.showError(msg: String) {
    // A non-null message also turns error display on.
    error = msg
}

fun TextInputLayout.hideError() {
    error = null
    // Clearing the text alone keeps the error area's space; turning error display off removes it,
    // so the field shrinks back.
    isErrorEnabled = false
}
