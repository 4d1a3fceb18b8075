/*
 * Turns app-level arguments into BhajanApi calls. Login, password reset and the image fetch pass
 * straight through. Register, uploadFile and updateUser first build a multipart form from a User
 * or FileUpload and a file on disk. Each returns the raw Response for the caller to check.
 */
package com.talnevik.charya.data.api

import com.talnevik.charya.data.db.entities.User
import com.talnevik.charya.data.models.ApiResponse
import com.talnevik.charya.data.models.FileUpload
import com.talnevik.charya.data.models.FileUploadResponse
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import retrofit2.Response

class RemoteDataSource @Inject constructor(
    private val bhajanApi: BhajanApi
) {

    suspend fun login(
        email: String,
        password: String
    ) = bhajanApi.login(email, password)


    suspend fun forgotPassword(
        email: String
    ) = bhajanApi.forgotPassword(email)





    suspend fun register(
        user: User,imgPath : String
    ) :Response<ApiResponse>{

        // The file is only wrapped here; asRequestBody reads it when the request is written, so a
        // missing path fails during the call, not at this line.
        val file = File(imgPath)
        val mediaType = "image/*".toMediaTypeOrNull()
        val requestBody: MultipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("name", user.userName.toString())
            .addFormDataPart("email", user.userEmail.toString())
            .addFormDataPart("password", user.userPassword.toString())
            .addFormDataPart("token", user.token.toString())
            .addFormDataPart("profile", file.name, file.asRequestBody(mediaType))
            .build()

        return bhajanApi.registerUserHere(requestBody)
    }


    /**
     * userId is sent as text in user_id, so 42 becomes "42".
     */
    suspend fun uploadFile(fileUpload: FileUpload,userId: Int ): Response<FileUploadResponse> {

        val file = File(fileUpload.filePath)
        val mediaType = if(fileUpload.fileType =="image"){
            "image/*".toMediaTypeOrNull()
        }else{
            "video/*".toMediaTypeOrNull()
        }

        val requestBody: MultipartBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("user_id",userId.toString())
            .addFormDataPart("file_name",fileUpload.fileName)
            .addFormDataPart("file_desc",fileUpload.fileDesc)
            .addFormDataPart("file_type",fileUpload.fileType)
            .addFormDataPart("uploaded_file", file.name, file.asRequestBody(mediaType))
            .build()

        return bhajanApi.uploadFile(requestBody)
    }

    suspend fun getSocialMediaImgs(
        catId : Int
    ) = bhajanApi.getSocialMediaImages(catId)



    suspend fun updateUser(
        user: User,fileUpload: FileUpload,isImgUpdated : Boolean
    ) : Response<ApiResponse>{


            // The file and media type are built on both branches, but they are attached only when
            // isImgUpdated is true; creating a File does not touch the disk.
            val file = File(fileUpload.filePath)
            val mediaType = if(fileUpload.fileType =="image"){
                "image/*".toMediaTypeOrNull()
            }else{
                "video/*".toMediaTypeOrNull()
            }

            // The two bodies differ only in is_img_updated, "yes" or "no", and in the profile
            // part, which is present only with "yes".
            val requestBody: MultipartBody = if (isImgUpdated) MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("user_id", user.userId.toString())
                .addFormDataPart("name", user.userName.toString())
                .addFormDataPart("email", user.userEmail.toString())
                .addFormDataPart("password", user.userPassword.toString())
                .addFormDataPart("is_img_updated", "yes")
                .addFormDataPart("profile", file.name, file.asRequestBody(mediaType))
                .build()
            else {
                MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("user_id", user.userId.toString())
                    .addFormDataPart("name", user.userName.toString())
                    .addFormDataPart("email", user.userEmail.toString())
                    .addFormDataPart("password", user.userPassword.toString())
                    .addFormDataPart("is_img_updated", "no")
                    .build()

            }

        return bhajanApi.updateUser(requestBody)
    }

}
