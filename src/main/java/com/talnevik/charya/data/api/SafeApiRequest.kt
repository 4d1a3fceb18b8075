package com.talnevik.charya.data.api

import com.talnevik.charya.data.NetworkResult
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

//after calling api request the response will be automatically handled by this function
abstract class SafeApiRequest{
    //body() return whatever that is in the body of the json , can be list can be an object
    suspend fun <T> apiRequest(call : suspend() -> Response<T>) : NetworkResult<T>{

       // A thrown call, such as no network, returns an Error at once instead of propagating; a
       // cancelled caller is no failure, so its cancellation propagates.
       val response = try {
             call()

        }
        catch (e : CancellationException){
            throw e
        }
        catch (e : Exception){
            return error(e.message ?: e.toString())
        }

        return try {
            // A successful status with an empty body is still reported as an Error.
            if(response.isSuccessful){
                val body = response.body()
                if (body != null){
                    NetworkResult.Success(body)
                }else{
                    error(response.message() ?: response.toString())
                }
            }else{
                error(response.message() ?: response.toString())
            }
        }catch (e : Exception){
            return error(e.message ?: e.toString())
        }
    }

    private fun <T> error(errorMessage : String) : NetworkResult<T>{
         // Every message gets the prefix "Api call failed " and carries no data.
         return NetworkResult.Error("Api call failed $errorMessage")
    }
}
