/*
 * Wires the app's network and storage objects for Dagger. The Application feeds the HTTP cache and
 * SharedPreferences. SharedPreferences and Gson build DataManager. The cache and logging
 * interceptor build the OkHttpClient, which Retrofit wraps with the same Gson to produce
 * ApiInterface. Every provider marked @Singleton hands out one shared instance per component. The
 * editor and the Context are built afresh on each request for them.
 */
package africa.remis.app.modules

import africa.remis.app.network.ApiInterface
import africa.remis.app.network.models.request.NetworkRequest
import africa.remis.app.store.DataManager
import africa.remis.app.store.models.Common
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Singleton

/**
 * The network and storage bindings. baseUrl is the backend's root; the paths in ApiInterface are
 * resolved against it.
 */
@Module
class ApiModule(private val baseUrl: String) {

    /**
     * Dates are written and parsed with an ISO offset ("XXX" accepts "Z" or "+01:00"), and
     * Retrofit's converter uses this Gson. A Date field such as TokenResponse.expiryDate therefore
     * needs an offset in the JSON to parse.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX").create()

    /**
     * A single private preferences file, shared by DataManager and anything else injecting
     * SharedPreferences.
     */
    @Provides
    @Singleton
    fun getSharedPreference(application: Application): SharedPreferences =
        application.getSharedPreferences("africa.remis.app", Context.MODE_PRIVATE)

    /**
     * Not a singleton, so each injection gets a new Editor. Its changes are lost unless that
     * caller applies or commits them.
     */
    @Provides
    fun getSharedPreferenceEditor(preference: SharedPreferences): SharedPreferences.Editor =
        preference.edit()

    @Provides
    @Singleton
    fun getDataManager(preference: SharedPreferences, gson: Gson): DataManager =
        DataManager(preference, gson)

    // Its ApiInterface, DataManager and Gson are filled by ApiComponent.injectRequest.
    @Provides
    @Singleton
    fun getNetworkRequest(): NetworkRequest = NetworkRequest()

    @Provides
    fun provideContext(context: Application): Context = context

    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes of HTTP response cache under the app's cache directory.
     */
    @Provides
    @Singleton
    fun provideHttpCache(application: Application): Cache =
        Cache(application.cacheDir, 10L * 1024 * 1024)

    /**
     * BASIC logs only the request and response lines, never headers or bodies, so the bearer token
     * is not written out.
     */
    @Provides
    @Singleton
    fun getHttpLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC)

    /**
     * Sends the signed-in session's token (Common.ACCESS_TOKEN, set at login) as a bearer token.
     */
    @Provides
    @Singleton
    fun provideOkhttpClient(
        cache: Cache,
        httpLoggingInterceptor: HttpLoggingInterceptor,
        dataManager: DataManager,
        app: Application
    ): OkHttpClient = OkHttpClient.Builder()
        .cache(cache)
        .addInterceptor { chain ->
            val request = chain.request().newBuilder()
            // The token is read on every request, not when the client is built. A token set at
            // login is therefore used from the next call on, and while it is empty no
            // Authorization header is sent.
            if (Common.ACCESS_TOKEN.isNotEmpty()) {
                request.header("Authorization", "Bearer ${Common.ACCESS_TOKEN}")
            }
            // Runs before the logging interceptor because it was added first.
            chain.proceed(request.build())
        }
        .addInterceptor(httpLoggingInterceptor)
        .build()

    /**
     * Answers are handed to the callbacks on the main thread, where the screens' state lives.
     */
    @Provides
    @Singleton
    fun provideRetrofit(gson: Gson, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addConverterFactory(GsonConverterFactory.create(gson))
        .client(client)
        .build()

    /**
     * Retrofit builds one proxy implementing ApiInterface. Its calls go through the client above
     * and resolve paths against baseUrl.
     */
    @Provides
    @Singleton
    fun getApiInterface(retroFit: Retrofit): ApiInterface = retroFit.create(ApiInterface::class.java)
}
