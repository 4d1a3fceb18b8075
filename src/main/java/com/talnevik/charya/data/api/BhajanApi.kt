/*
 * Declares the Retrofit endpoints the app posts to. Each is a suspend call returning the raw
 * Response, so callers check status and body themselves. Login, password reset and the image fetch
 * send form-encoded fields; registration, file upload and profile update take a prebuilt multipart
 * body.
 */
package com.talnevik.charya.data.api

import com.talnevik.charya.data.models.ApiResponse
import com.talnevik.charya.data.models.FileUploadResponse
import com.talnevik.charya.data.models.SocialImageResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BhajanApi {
    @FormUrlEncoded
    @POST("login.php")
    suspend fun login(
        @Field("email") email: String,
        @Field("password") password: String
    ) :Response<ApiResponse>

    @FormUrlEncoded
    @POST("forgot_password.php")
    suspend fun forgotPassword(
        @Field("email") email: String
    ) :Response<ApiResponse>

     @FormUrlEncoded
    @POST("fetch_imgs.php")
    suspend fun getSocialMediaImages(
         @Field("cat_id") catId : Int = 4,
         @Field("page_no") pageNo : Int  = 1,
         @Field("offset") offset : Int  = 1
    ) :Response<SocialImageResponse>

    @POST("register.php")
    suspend fun registerUserHere(
        @Body body : MultipartBody

    ) : Response<ApiResponse>
    @POST("user_file_upload.php")
    suspend fun uploadFile(
        @Body body : MultipartBody

    ) : Response<FileUploadResponse>

    @POST("update_profile.php")
    suspend fun updateUser(
        @Body body : MultipartBody

    ) : Response<ApiResponse>




}
