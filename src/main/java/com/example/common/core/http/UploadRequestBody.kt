/*
 * Wraps a RequestBody so that every chunk written to the network is counted and reported to
 * UploadCallback.onLoading. The length and type come from the wrapped body.
 */
package com.example.common.core.http

import okhttp3.MediaType
import okhttp3.RequestBody

import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * @Description:    带上传进度回调的RequestBody
 */
class UploadRequestBody<T>(private val requestBody: RequestBody, private val callback: UploadCallback<T>) : RequestBody() {
    private var bufferedSink: BufferedSink? = null

    override fun contentLength(): Long {
        return requestBody.contentLength()
    }

    override fun contentType(): MediaType? {
        return requestBody.contentType()
    }

    override fun writeTo(sink: BufferedSink) {
        bufferedSink = sink(sink).buffer()
        requestBody.writeTo(bufferedSink!!)
        // The flush pushes the wrapper's buffered bytes through the counting sink before writeTo
        // returns.
        bufferedSink!!.flush()
    }

    //要先返回一个自定义的Sink流
    private fun sink(sink: Sink): Sink {
        return object : ForwardingSink(sink) {

            var bytesWritten: Long = 0
            var contentLength: Long = 0

            /**
             * The total is read on the first write. Example: a 20000-byte body written as 8192 and
             * 11808 bytes reports (20000, 8192), then (20000, 20000).
             */
            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                if (0L.equals(contentLength)) {
                    //获得contentLength的值，后续的使用
                    contentLength = contentLength()
                }
                bytesWritten += byteCount
                //把当前写入的字节流的大小和总大小回调出去
                callback.onLoading(contentLength, bytesWritten)
            }
        }

    }

}
