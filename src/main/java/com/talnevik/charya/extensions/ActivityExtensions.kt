/*
 * Kotlin extension helpers for activities, fragments and views: toasts, snackbars, fragment add
 * and replace transactions on a container id, soft keyboard toggling, and delayed work on the main
 * thread.
 */
package com.talnevik.charya.extensions

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.talnevik.charya.R
import com.google.android.material.snackbar.Snackbar

fun Activity.showToast(msg:String, length:Int = Toast.LENGTH_LONG){
    Toast.makeText(this,msg,length).show()
}

fun Fragment.toast(msg:String){
    // requireActivity throws if the fragment is not attached to an activity.
    requireActivity().showToast(msg)
}

/**
 * Callers may run on a background dispatcher, so the snackbar is made on the main thread; nothing
 * shows once the fragment has no view.
 */
fun Fragment.showSnackbar(msg:String){
    activity?.runOnUiThread {
        view?.snack(msg)
    }
}

fun Activity.replaceFragment(id: Int, fragment: Fragment, tag: String? = null, addToBackStack: Boolean = false) {
    // The cast throws for an activity that is not an AppCompatActivity, whereas addFragment
    // silently does nothing in that case.
    val transaction = (this as AppCompatActivity).supportFragmentManager.beginTransaction()
    transaction.replace(id, fragment, tag)
    // The back stack entry has no name, so it can only be popped in order, not by name.
    if (addToBackStack) transaction.addToBackStack(null)
    transaction.commit()
}
fun Activity.addFragment(
    id: Int = R.id.frame_layout,
    fragment: Fragment,
    tag: String? = null,
    addToBackStack: Boolean = false,
    extras: Bundle? = null
) {
    // Activities that are not AppCompatActivity are ignored without any error.
    if (this is AppCompatActivity) {
        if(extras != null){
            // Existing arguments on the fragment are kept when extras is null.
            fragment.arguments = extras
        }
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.add(id, fragment, tag)
        if (addToBackStack) transaction.addToBackStack(null)
        // commit schedules the transaction to run later on the main thread rather than running it
        // right away.
        transaction.commit()
    }
}
fun View.snack(
    message:String,
    length:Int = Snackbar.LENGTH_LONG
){
    Snackbar.make(this,message,length).show()
}
fun View.snackAction(
    message:String,
    length:Int = Snackbar.LENGTH_LONG,
    actionName:String,
    action: () -> Unit
){
    Snackbar.make(this,message,length).setAction(actionName){
        action()
    }.show()
}
fun View.toggleShowKeyBoard(
    context:Context,
    show:Boolean
){
    val imm:InputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    if(show){
        // SHOW_IMPLICIT asks for the keyboard as an implicit request; this view should normally
        // have focus for it to appear.
        imm.showSoftInput(this,InputMethodManager.SHOW_IMPLICIT)
    }else{
        // Hiding goes through this view's window token, so the view must be attached to a window.
        imm.hideSoftInputFromWindow(windowToken,0)
    }
}
fun Activity.delayTask(millis:Long, task: () -> Unit){
    // Posting to the main looper runs task on the main thread after at least millis milliseconds,
    // whatever thread calls this.
    Handler(Looper.getMainLooper()).postDelayed({
        task()
    }, millis)
}
