package com.solmerix.Solmerix.client.ui.components

import coil.intercept.Interceptor
import coil.request.ImageResult
import coil.size.Dimension
import coil.size.Size

/**
 * Keeps a request that asks for the original size from decoding a bitmap larger than
 * [MAX_DIMENSION] on either side.
 */
class ImageTooLargeInterceptor : Interceptor {
    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val size = chain.size
        val tooLarge = size.width !is Dimension.Pixels || size.height !is Dimension.Pixels ||
            (size.width as Dimension.Pixels).px > MAX_DIMENSION ||
            (size.height as Dimension.Pixels).px > MAX_DIMENSION
        return if (tooLarge) chain.withSize(Size(MAX_DIMENSION, MAX_DIMENSION)).proceed(chain.request)
        else chain.proceed(chain.request)
    }

    private companion object {
        const val MAX_DIMENSION = 2048
    }
}
