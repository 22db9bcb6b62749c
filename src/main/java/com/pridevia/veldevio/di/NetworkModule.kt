/*
 * Supplies the app's HTTP stack to Dagger: two OkHttp clients, a Retrofit for ApiInterface, and a
 * RetrofitFactory from which the user, apps, assets and user-preferences APIs are built. Both
 * clients use the same TLS setup from createEasySSLContext, which trusts a bundled certificate set
 * plus the platform's default issuers. The unqualified client rewrites the User-Agent header and
 * backs provideRetrofit. The OtherInstance client runs RequestInterceptor with the AuthDataSource
 * and backs the factory. createEasySSLContext also stores its trust manager in the shared
 * trustManager field, which each client builder reads right after.
 */
package com.pridevia.veldevio.di

import com.pridevia.androidlog.Logger
import com.pridevia.config.CfgReader
import com.pridevia.data.data.dataSource.AuthDataSource
import com.pridevia.framework.network.AppsRetrofitApi
import com.pridevia.framework.network.AssetsRetrofitApi
import com.pridevia.framework.network.RetrofitFactory
import com.pridevia.framework.network.UserPreferencesRetrofitApi
import com.pridevia.framework.network.UserRetrofitApi
import org.apache.commons.httpclient.HttpClientError
import com.pridevia.rfp.connection.http.EasySSLProtocolSocketFactory
import com.pridevia.veldevio.EndPoint
import com.pridevia.veldevio.retrofit.ApiInterface
import com.pridevia.veldevio.retrofit.RequestInterceptor

import dagger.Module
import dagger.Provides

import java.io.BufferedInputStream
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.CertificateFactory

import javax.inject.Named
import javax.inject.Qualifier
import javax.inject.Singleton
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

@Module
object NetworkModule {

    /**
     * Set only as a side effect of createEasySSLContext, and each later call replaces it. Reading
     * it before the first call throws UninitializedPropertyAccessException.
     */
    lateinit var trustManager: X509TrustManager

    @Provides
    @Singleton
    fun provideOkHttp(): OkHttpClient {
        val client = OkHttpClient.Builder()
        // Must run before the next line, because building the context is what assigns
        // trustManager.
        val sf = createEasySSLContext().socketFactory
        client.sslSocketFactory(sf, trustManager)
        // header() replaces any User-Agent already set, so every request through this client sends
        // the same fixed browser string.
        client.addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header(
                "User-Agent",
                "Mozilla/5.0 (Windows; U; Windows NT 5.1; en-US; rv:1.9.2.10)"
                        + " Gecko/20100914 Firefox/3.6.10"
            ).build())
        }
        return client.build()
    }

    @Singleton
    @Provides
    @OtherInstance
    fun provideOtherOkHttp(
        authDataSource: AuthDataSource
    ): OkHttpClient {
        val client = OkHttpClient.Builder()
        val sf = createEasySSLContext().socketFactory
        client.sslSocketFactory(sf, trustManager)
        client.addInterceptor(
            RequestInterceptor(
                authDataSource
            )
        )
        return client.build()
    }

    @Provides
    @Singleton
    @Named("loggingInterceptor")
    fun provideLoggingInterceptor(): HttpLoggingInterceptor {
        // Level BODY logs request and response lines, headers and full bodies.
        return HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
    }

    @Provides
    fun provideRetrofit(
        okHttpClient: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(EndPoint.getEndPoint().clientPortal.replace("nsdata", ""))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * Singleton, so all four framework APIs share one factory and the authenticated client.
     */
    @Singleton
    @Provides
    fun provideRetrofitFactory(
        @OtherInstance okHttpClient: OkHttpClient,
    ): RetrofitFactory {
        return RetrofitFactory(okHttpClient)
    }

    @Provides
    fun provideApiClient(retrofit: Retrofit): ApiInterface {
        return retrofit.create(ApiInterface::class.java)
    }

    @Provides
    fun provideUserRetrofitApi(retrofitFactory: RetrofitFactory): UserRetrofitApi {
        // Uses the same stripped clientPortal base URL as provideRetrofit, but requests go through
        // the OtherInstance client and its RequestInterceptor.
        return retrofitFactory.get(EndPoint.getEndPoint().clientPortal.replace("nsdata", ""))
            .create(UserRetrofitApi::class.java)
    }

    @Provides
    fun providesUserAppsRetrofitApi(retrofitFactory: RetrofitFactory): AppsRetrofitApi {
        return retrofitFactory.get(EndPoint.getEndPoint().clientPortal.replace("nsdata", ""))
            .create(AppsRetrofitApi::class.java)
    }

    @Provides
    fun providesAssetsRetrofitApi(retrofitFactory: RetrofitFactory): AssetsRetrofitApi {
        return retrofitFactory.get(EndPoint.getEndPoint().clientPortal.replace("nsdata", ""))
            .create(AssetsRetrofitApi::class.java)
    }

    @Provides
    fun providesUserPreferencesRetrofitApi(
        retrofitFactory: RetrofitFactory
    ): UserPreferencesRetrofitApi {
        // Unlike the other factory APIs, the base URL comes from EndPoint.local with a fixed
        // address instead of clientPortal.
        return retrofitFactory.get(EndPoint.local("https://secure-service-discovery.example"))
            .create(UserPreferencesRetrofitApi::class.java)
    }

    /**
     * Separates the two OkHttpClient bindings: plain injection points get the User-Agent client,
     * and OtherInstance ones get the RequestInterceptor client.
     */
    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class OtherInstance

    /**
     * Builds a fresh in-memory keystore from the bundled certificates and then the default system
     * issuers. It wraps that keystore in a TLS context and records the resulting X509TrustManager
     * in trustManager.
     */
    private fun createEasySSLContext(): SSLContext {
        try {
            val certificateName = arrayOf(
                "c1.crt",
                "c2.crt",
                "ca_bundle.crt",
                "mscvr-cross-sfroot-g2.crt",
                "sf_bundle.crt",
                "sf_bundle-g2.crt",
                "sf_cross_intermediate.crt",
                "sf_intermediate.crt",
                "sf_issuing.crt",
                "sf-class2-root.crt",
                "sfig2.crt",
                "sfroot-g2.crt",
                "sfroot-g2_cross.crt",
                "valicert_class2_root.crt"
            )

            val keystore = KeyStore.getInstance(KeyStore.getDefaultType())
            keystore.load(null, null)

            val cf = CertificateFactory.getInstance("X.509")
            var caCounter = 0
            // The count must match the size of certificateName: a larger count throws
            // ArrayIndexOutOfBoundsException, and a smaller one silently skips the last files.
            repeat(14) {
                val certificateFile = certificateName[it]

                // Each file is looked up through CfgReader relative to the
                // EasySSLProtocolSocketFactory class and read through a 512-byte buffer.
                val caInput =
                    BufferedInputStream(CfgReader.resolveResource(certificateFile, EasySSLProtocolSocketFactory::class.java), 512)

                // Errors while closing the stream are ignored
                val cert = try {
                    cf.generateCertificate(caInput)
                } finally {
                    try {
                        caInput.close()
                    } catch (e: Exception) {
                    }
                }
                // Aliases run from ca1 to ca14 for the bundled files, and the system loop
                // continues the same counter, so no entry overwrites another.
                ++caCounter
                keystore.setCertificateEntry("ca" + caCounter, cert)
            }

            // Add certificates from standard jks trust store
            val system = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // Using null here initialises the TMF with the default trust store.
            system.init(null as KeyStore?)
            val systemTrustManagers = system.trustManagers
            // Only the first default trust manager is consulted, and its issuers are added only if
            // it is an X509TrustManager.
            if (0 < systemTrustManagers.size) {
                val x509TrustManager = systemTrustManagers[0]
                if (x509TrustManager is X509TrustManager)
                    for (trusted in x509TrustManager.acceptedIssuers) {
                        ++caCounter
                        keystore.setCertificateEntry("ca" + caCounter, trusted)
                    }
            }

            val tmf =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            tmf.init(keystore)

            val sslContext = SSLContext.getInstance("TLS")
            sslContext.init(null, tmf.trustManagers, SecureRandom())

            // Replaces whatever trust manager an earlier call stored.
            trustManager = tmf.trustManagers[0] as X509TrustManager
            return sslContext
        } catch (e: Exception) {
            if (Logger.isActive())
                Logger.write(Logger.Condition.DEBUG, "EasySSLProtocolSocketFactory", e.message)
            throw HttpClientError(e.toString())
        }
    }
}
