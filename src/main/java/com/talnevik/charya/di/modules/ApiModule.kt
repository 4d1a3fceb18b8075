/*
 * Builds the network stack as a chain of Dagger singletons. A logging interceptor goes into the
 * OkHttp client. The client goes into a Retrofit instance that uses a Gson converter and the base
 * URL from MyData. That Retrofit then creates the BhajanApi implementation. Each provider takes
 * the product of the one before it, so Dagger resolves them in that order.
 */
package com.talnevik.charya.di.modules

import com.talnevik.charya.data.api.BhajanApi
import com.talnevik.charya.data.models.MyData
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
class ApiModule {

    @Provides
    @Singleton
    fun providesHttpLoggingInterceptor(): HttpLoggingInterceptor {
        return HttpLoggingInterceptor()
            .apply {
                // Level NONE logs nothing, so the interceptor sits in the chain but stays silent
                // until this level is raised.
                level = HttpLoggingInterceptor.Level.NONE
            }
    }

    @Provides
    @Singleton
    fun providesOkHttpClient(
        httpLoggingInterceptor: HttpLoggingInterceptor
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
        builder.addInterceptor(httpLoggingInterceptor)

        return builder.build()
    }

    @Provides
    @Singleton
    fun provideRetrofitService(okHttpClient: OkHttpClient): Retrofit {
        val gson: Gson = GsonBuilder().create()

        return Retrofit.Builder()
            .baseUrl(MyData.baseUrl())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpClient)
            .build()
    }

    @Provides
    @Singleton
    fun provideApiService(retrofit: Retrofit): BhajanApi {
        return retrofit.create(BhajanApi::class.java)
    }
}
