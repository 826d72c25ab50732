package ej.xnote.inject

import android.content.pm.PackageManager
import androidx.lifecycle.ViewModelProvider
import dagger.Module
import dagger.Provides
import ej.xnote.RecordApplication
import ej.xnote.db.NoteDatabase
import ej.xnote.net.CustomHttpService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * What the screens are injected with: the view-model factory and the Retrofit services. The
 * services' base URL is the setting `ej.xnote.net.base_url` of the manifest.
 */
@Module
class AppModule(private val application: RecordApplication) {
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    fun baseUrl(): String {
        val info = application.packageManager.getApplicationInfo(application.packageName, PackageManager.GET_META_DATA)
        return info.metaData.getString(BASE_URL_KEY)!!
    }

    @Provides
    fun provideViewModelFactory(): ViewModelProvider.Factory = ViewModelFactory(NoteDatabase.get())

    @Provides
    fun provideChannelHttpService(): CustomHttpService = retrofit.create(CustomHttpService::class.java)

    companion object {
        const val BASE_URL_KEY = "ej.xnote.net.base_url"
    }
}
