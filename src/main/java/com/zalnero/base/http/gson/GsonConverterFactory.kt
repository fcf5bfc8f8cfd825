package com.zalnero.base.http.gson

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.zalnero.base.http.RxHttp
import com.zalnero.base.http.exception.ApiException
import com.zalnero.base.util.GsonUtils
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.OutputStreamWriter
import java.lang.reflect.Type

/**
 * Retrofit JSON converter. Each parsed response is checked with the HttpResultVerifyInterface
 * given to RxHttp.init (state code, then business code); a failed check becomes an ApiException.
 */
class GsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any?> { body -> body.use { verify(adapter.read(gson.newJsonReader(it.charStream()))) } }
    }

    override fun requestBodyConverter(
        type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit
    ): Converter<*, RequestBody> {
        @Suppress("UNCHECKED_CAST")
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any?>
        return Converter<Any?, RequestBody> { value ->
            val buffer = Buffer()
            gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8)).use { adapter.write(it, value) }
            RequestBody.create(JSON, buffer.readByteString())
        }
    }

    private fun <K> verify(result: K): K {
        val verifier = RxHttp.getInstance().getHttpResultVerifyInterface() ?: return result
        for (check in listOf(verifier.verifyRespResultStateCode(result), verifier.verifyRespResultBusinessCode(result))) {
            if (!check.success) {
                val message = check.message?.takeIf { it.isNotEmpty() } ?: verifier.getResultMessage(result)
                throw ApiException(message, verifier.getResultStateCode(result), verifier.getResultBusinessCode(result))
            }
        }
        return result
    }

    companion object {
        private val JSON = MediaType.parse("application/json; charset=UTF-8")

        @JvmStatic
        @JvmOverloads
        fun create(gson: Gson = GsonUtils.gson) = GsonConverterFactory(gson)
    }
}
