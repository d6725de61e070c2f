/*
 * Declares immutable value types that hold one sound test result as a tree of nested data classes
 * with no behavior of their own.
 */
package com.example.open_teach.homeworktest.bean

/**
 * Every property is a non-null val, so building a result needs every nested object, and data class
 * equality compares the whole tree field by field.
 */
data class SoundTestResult(
    val applicationId: String,
    val audioUrl: String,
    val cloud_platform: CloudPlatform,
    val connect: Connect,
    val dtLastResponse: String,
    val eof: Int,
    val params: Params,
    val recordId: String,
    val request_id: String,
    val result: Result
) {
    data class CloudPlatform(
        val origin_audio_length: Int
    )

    /**
     * Connect pairs the cmd string with a Param, which in turn holds an App and an Sdk.
     */
    data class Connect(
        val cmd: String,
        val param: Param
    )

    /**
     * Params holds an AppX rather than an App, alongside the Audio and Request settings.
     */
    data class Params(
        val app: AppX,
        val audio: Audio,
        val request: Request
    )

    data class Result(
        val delaytime: Int,
        val info: Info,
        val overall: Double,
        val precision: Double,
        val pretime: Int,
        val rank: Double,
        val res: String,
        val systime: Int,
        val version: String,
        val wavetime: Int
    )

    data class Param(
        val app: App,
        val sdk: Sdk
    )

    data class App(
        val applicationId: String,
        val connect_id: String,
        val deviceId: String,
        val sig: String,
        val timestamp: String,
        val userId: String
    )

    data class Sdk(
        val arch: String,
        val os: String,
        val os_version: String,
        val product: String,
        val protocol: Int,
        val source: Int,
        val type: Int,
        val version: Int
    )

    /**
     * AppX has the same properties as App but is a separate type, so an App never equals an AppX
     * and neither can fill the other's field.
     */
    data class AppX(
        val applicationId: String,
        val connect_id: String,
        val deviceId: String,
        val sig: String,
        val timestamp: String,
        val userId: String
    )

    data class Audio(
        val audioType: String,
        val channel: Int,
        val sampleBytes: Int,
        val sampleRate: Int,
        val saveAudio: Int
    )


    /**
     * Two Request instances compare lm element by element and in order, using Lm equality.
     */
    data class Request(
        val attachAudioUrl: Int,
        val coreType: String,
        val lm: List<Lm>,
        val precision: Double,
        val rank: Double,
        val request_id: String
    )

    data class Lm(
        val answer: Int,
        val text: String
    )

    data class Info(
        val clip: Double,
        val snr: Double,
        val tipId: Int,
        val volume: Int
    )
}
