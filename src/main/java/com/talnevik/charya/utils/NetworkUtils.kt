/*
 * Decides whether the device can reach the internet. checkConnection reads the active network from
 * ConnectivityManager. On API 23 and above it accepts only Wi-Fi or cellular and then calls
 * isInternetAvailable. That method resolves a host name on a single-thread executor and waits no
 * longer than the given timeout.
 */
package com.talnevik.charya.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build

import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

object NetworkUtils {

    fun checkConnection(context: Context): Boolean {
        val connectivityManager = context.getSystemService(
            Context.CONNECTIVITY_SERVICE
        ) as ConnectivityManager

        // Below API 23 only NetworkInfo.isConnected is checked, with no name lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val activeNetwork = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)

            // No active network gives null capabilities and so false; a network with neither Wi-Fi
            // nor cellular transport, such as Ethernet alone, also gives false.
            return capabilities != null &&
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        // Blocks the calling thread for up to 1000 ms while the lookup runs.
                        isInternetAvailable(1000)
                    } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        isInternetAvailable(1000)
                    } else {
                        false
                    }
        } else {
            val networkInfo = connectivityManager.activeNetworkInfo
            return networkInfo != null && networkInfo.isConnected
        }
    }

    fun isInternetAvailable(timeOut: Long): Boolean {
        var inetAddress: InetAddress?

        // A new executor is created on every call and shut down when the call ends.
        val executor = Executors.newSingleThreadExecutor()
        try {
            val future = executor
                .submit(Callable {
                    try {
                        // A failed lookup returns null instead of throwing, so it counts as
                        // offline without going through ExecutionException.
                        InetAddress.getByName("google.com")
                    } catch (e: UnknownHostException) {
                        null
                    }
                })

            // Waits at most timeOut milliseconds; a slower lookup raises TimeoutException, which
            // the catch below turns into offline.
            inetAddress = future.get(timeOut, TimeUnit.MILLISECONDS)
            future.cancel(true)
        } catch (e: InterruptedException) {
            inetAddress = null
        } catch (e: ExecutionException) {
            inetAddress = null
        } catch (e: TimeoutException) {
            inetAddress = null
        } finally {
            // Also after a timeout: the lookup is interrupted and its thread ends.
            executor.shutdownNow()
        }
        return !(inetAddress == null || inetAddress.equals(""))
    }
}
