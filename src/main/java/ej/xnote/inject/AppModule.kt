package ej.xnote.inject

import androidx.lifecycle.ViewModelProvider
import androidx.core.content.ContextCompat
import dagger.Module
import dagger.Provides
import ej.xnote.RecordApplication
import ej.xnote.db.NoteDatabase
import ej.xnote.net.CustomHttpService
import ej.xnote.net.ServerSettings
import ej.xnote.net.SpeakConvertIflyTekService
import ej.xnote.net.SubscribeHttpService
import ej.xnote.net.UserHttpService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * What the screens are injected with: the view-model factory and the Retrofit services. The
 * services' base URL is a setting (ServerSettings).
 */
@Module
class AppModule(private val application: RecordApplication) {
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(ServerSettings.url(ServerSettings.APP_SERVER))
            .addConverterFactory(GsonConverterFactory.create())
            // answers on the main thread, as Retrofit does on Android (the test host is no Dalvik VM)
            .callbackExecutor(ContextCompat.getMainExecutor(application))
            .build()
    }

    @Provides
    fun provideViewModelFactory(): ViewModelProvider.Factory = ViewModelFactory(NoteDatabase.get())

    @Provides
    fun provideChannelHttpService(): CustomHttpService = retrofit.create(CustomHttpService::class.java)

    @Provides
    fun provideUserHttpService(): UserHttpService = retrofit.create(UserHttpService::class.java)

    @Provides
    fun provideSubscribeHttpService(): SubscribeHttpService = retrofit.create(SubscribeHttpService::class.java)

    /** The transcription service; each upload goes to the address its task names. */
    @Provides
    fun provideSpeakConvertIflyTekService(): SpeakConvertIflyTekService =
        retrofit.create(SpeakConvertIflyTekService::class.java)
}
