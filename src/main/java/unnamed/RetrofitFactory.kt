/*
 * Builds a Retrofit instance from a base URL, an OkHttp client and a call adapter factory.
 */
package unnamed

import okhttp3.OkHttpClient
import retrofit2.CallAdapter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitFactory {
    fun createRetrofit(
        baseUrl: String,
        okHttpClient: OkHttpClient,
        factory: CallAdapter.Factory
    ): Retrofit {
        // Retrofit tries converters in order, so scalars come first to handle plain strings and
        // primitives before Gson, which would accept every type.
        return Retrofit.Builder()
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(factory)
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
    }
}
