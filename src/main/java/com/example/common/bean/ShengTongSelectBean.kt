/*
 * Holds a nested, immutable record: the outer class carries identifiers, text and audio fields
 * plus a Params block and a Result block, which the other nested classes fill in. As data classes,
 * each level gets value-based equals, hashCode, copy and componentN. No logic runs here, and every
 * property is non-null with no default, so each must be supplied at construction.
 */
package com.example.common.bean

/**
 * refText and tokenId also appear in Params.Request, and nothing here keeps the two copies in
 * step.
 */
data class ShengTongSelectBean(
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
     * words keeps its list order, and an empty list is allowed.
     */
    data class Result(
        val confidence: Double,
        val kernel_version: String,
        val recognition: String,
        val resource_version: String,
        val words: List<Word>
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
     * The flags are Int rather than Boolean, so any integer is accepted without a range check.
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
        val scale: Double,
        val slack: Int,
        val tokenId: String
    )

    data class Vad(
        val ref_length: Int,
        val seek: Int
    )

    /**
     * The backticks around word do not change the property name.
     */
    data class Word(
        val confidence: Double,
        val `word`: String
    )
}
