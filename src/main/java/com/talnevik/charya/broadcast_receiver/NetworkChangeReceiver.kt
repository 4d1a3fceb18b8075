/*
 * Listens for connectivity broadcasts and posts into the view model's isInternetAvailable whether
 * the internet looks reachable. On API 23 and up, onReceive needs an active Wi-Fi or cellular
 * network and then a DNS lookup of a fixed host that finishes within 500 ms. Older versions only
 * ask whether the active network is connected. The lookup blocks the thread running onReceive for
 * up to that timeout.
 */
package com.talnevik.charya.broadcast_receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.talnevik.charya.viewmodels.SongDetailViewModel
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * The view model comes in through the constructor, so the receiver must be created and registered
 * in code; the system cannot instantiate it from the manifest.
 */
class NetworkChangeReceiver(var songDetailViewModel: SongDetailViewModel) : BroadcastReceiver() {
    private val TAG = "NetworkChangeReceiver"

    override fun onReceive(context: Context, intent: Intent?) {

        try {
            if (isNetworkAvailable(context)) {
                songDetailViewModel.isInternetAvailable.postValue(true)
            } else {
                songDetailViewModel.isInternetAvailable.postValue(false)
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

            // Any transport other than Wi-Fi or cellular gives false without a lookup.
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> isInternetAvailable(
                    500
                )
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> isInternetAvailable(
                    500
                )
                else -> false
            }
        } else {
            @Suppress("DEPRECATION")
            return connectivityManager.activeNetworkInfo?.isConnected ?: false
        }

    }

    /**
     * Returns true only when the lookup yields an address within timeOut ms. For example, with
     * 500, a reply after 120 ms gives true, while one after 800 ms throws TimeoutException, leaves
     * inetAddress null and gives false.
     */
    fun isInternetAvailable(timeOut: Long): Boolean {
        var isInternetActive = true
        var inetAddress: InetAddress? = null
        // A new executor is created on every call and shut down when the call ends.
        val executor = Executors.newSingleThreadExecutor()
        try {
            // An unknown host makes the task return null rather than throw; other failures come
            // out of get as ExecutionException and are swallowed, so the result is false.
            val future = executor.submit(Callable {
                var inetAddress: InetAddress? = null
                try {
                    inetAddress = InetAddress.getByName("google.com")
                } catch (e: UnknownHostException) {
                }
                inetAddress
            })

            if (future != null) {
                inetAddress = future.get(timeOut, TimeUnit.MILLISECONDS)
            }
            if (future != null) {
                future.cancel(true)
            }
        } catch (e: InterruptedException) {
        } catch (e: ExecutionException) {
        } catch (e: TimeoutException) {
        } finally {
            // Also after a timeout: the lookup is interrupted and its thread ends.
            executor.shutdownNow()
        }
        if (inetAddress != null && !inetAddress.equals("")) {
            isInternetActive = true
        } else {
            isInternetActive = false
        }
        return isInternetActive
    }
}
