/*
 * Holds one response as a tree of immutable Kotlin data classes: the outer bean carries
 * identifiers, text and two nested groups, Params and Result, which reach the remaining nested
 * types and the Sentence and Warning lists.
 */
package com.example.common.bean

/**
 * Every property is non-nullable and has no default, so each value must be supplied at
 * construction, and equals, hashCode and copy cover all nine fields, including the nested objects.
 */
data class ShengTongArtBean(
    val applicationId: String,
    val audioUrl: String,
    val dtLastResponse: String,
    val eof: Int,
    val params: Params,
    val recordId: String,
    val refText: String,
    val result: Result,
    val tokenId: String
) {
    /**
     * App, Audio, Request and Vad are nested in the outer bean rather than in Params, so they are
     * referenced through the outer class name.
     */
    data class Params(
        val app: App,
        val audio: Audio,
        val coreProvideType: String,
        val protocol: String,
        val request: Request,
        val soundIntensityEnable: Int,
        val vad: Vad
    )

    /**
     * duration is a String and speed is an Int, unlike the Double fields. sentences and warning
     * may be empty but never null.
     */
    data class Result(
        val duration: String,
        val fluency: Double,
        val integrity: Double,
        val kernel_version: String,
        val overall: Double,
        val pronunciation: Double,
        val resource_version: String,
        val rhythm: Double,
        val sentences: List<Sentence>,
        val speed: Int,
        val warning: List<Warning>
    )

    data class App(
        val applicationId: String,
        val sig: String,
        val timestamp: String,
        val userId: String
    )

    data class Audio(
        val audioType: String,
        val channel: Int,
        val compress: String,
        val sampleBytes: Int,
        val sampleRate: Int
    )

    /**
     * refText and tokenId repeat fields of the outer bean; nothing here keeps the two copies
     * equal.
     */
    data class Request(
        val agegroup: Int,
        val attachAudioUrl: Int,
        val coreType: String,
        val dict_type: String,
        val getParam: Int,
        val mode: String,
        val output_rawtext: Int,
        val paragraph_need_word_score: Int,
        val phoneme_diagnosis: Int,
        val phoneme_output: Int,
        val precision: Double,
        val realtime_feedback: Int,
        val refText: String,
        val scale: Int,
        val slack: Int,
        val tokenId: String
    )

    data class Vad(
        val ref_length: Int,
        val seek: Int
    )

    data class Sentence(
        val end: Int,
        val overall: Double,
        val sentence: String,
        val start: Int
    )

    data class Warning(
        val code: Int,
        val message: String
    )
}
