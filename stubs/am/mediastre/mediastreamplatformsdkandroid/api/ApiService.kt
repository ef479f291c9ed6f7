/*
 * Stand-in for the Mediastream player SDK's api.ApiService, which no registry here serves: a Retrofit
 * client on the given base URL. Only the request the code makes.
 */
package am.mediastre.mediastreamplatformsdkandroid.api

import am.mediastre.mediastreamplatformsdkandroid.model.config.DaiConfigModel
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Url

class ApiService(baseUrl: String) {

    private interface Api {
        @GET
        suspend fun getDaiConfig(@Url url: String): Response<DaiConfigModel>
    }

    private val api = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(Api::class.java)

    suspend fun getDaiConfig(url: String): Response<DaiConfigModel> = api.getDaiConfig(url)
}
