package unnamed

import okhttp3.OkHttpClient

object RetrofitFactory {
    /**
     * baseUrl and okHttpClient are passed to the builder chain unchecked.
     */
    fun createRetrofit(
        baseUrl: String,
        okHttpClient: OkHttpClient,
        factory: dq0.a_2
    ): qv8 {
        return qv8.b()
            .b(r29.f())
            .b(pz3.f())
            .a(factory)
            .c(baseUrl)
            .g(okHttpClient)
            .e()
    }
}
