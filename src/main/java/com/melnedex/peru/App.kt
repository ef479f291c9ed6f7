/*
 * Application subclass that stores itself in the companion from its constructor, so
 * `applicationContext()` can hand out a context anywhere once the app exists. `onCreate` first
 * starts AppsFlyer tracking, then installs the ViewPump font interceptor, and only then starts
 * Koin with the six dependency modules.
 */
package com.melnedex.peru

import android.app.Application
import android.content.Context
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.pe.data.di.dataSourceModule
import com.pe.data.di.networkModule
import com.pe.data.di.preferencesModule
import com.pe.data.di.repositoryModule
import com.melnedex.peru.di.supportModule
import com.melnedex.peru.di.viewModelModule
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin

class App : Application() {

    // === INSTANCE ===
    init {
        // Runs in the constructor, before `onCreate`, so `instance` is set by the time any
        // component asks for it.
        instance = this
    }

    // === CONSTANTS ===
    private val devKey = "YOUR_APPSFLYER_DEV_KEY"

    // === OVERRIDE ===
    override fun onCreate() {
        super.onCreate()
        initApsFlyer()
        initViewPump()
        // Koin is started only after the ViewPump and AppsFlyer setup has run.
        startKoin {
            androidContext(this@App)
            modules(
                preferencesModule,
                networkModule,
                repositoryModule,
                dataSourceModule,
                viewModelModule,
                supportModule
            )
        }
    }

    // === METHODS ===
    fun initViewPump() {
        // Views inflated through ViewPump get the GoogleSans-Regular font by default, unless they
        // set the `fontPath` attribute.
        ViewPump.init(ViewPump.builder()
            .addInterceptor(CalligraphyInterceptor(CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/GoogleSans-Regular.ttf")
                .setFontAttrId(R.attr.fontPath)
                .build())).build())
    }

    fun initApsFlyer() {
        val conversionDataListener = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(data: MutableMap<String, Any>?) {
                data?.map {  }
            }

            override fun onConversionDataFail(error: String?) { }

            override fun onAppOpenAttribution(data: MutableMap<String, String>?) {
                data?.map {  }
            }

            override fun onAttributionFailure(error: String?) { }
        }
        // The AppsFlyer instance is initialised with the key and listener first, and only then
        // starts tracking.
        AppsFlyerLib.getInstance().init(devKey, conversionDataListener, applicationContext)
        AppsFlyerLib.getInstance().startTracking(this)
    }

    // === COMPANIONS ===
    companion object {
        private var instance: App? = null

        fun applicationContext(): Context {
            // This throws if it is called before `App` is constructed, because `instance` would
            // still be null.
            return instance!!.applicationContext
        }
    }
}
