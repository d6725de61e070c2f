/*
 * Holds a pronunciation-evaluation record as nested immutable data classes with no logic of their
 * own. The top level keeps identifiers, the audio link, the request parameters and the result.
 * Params groups the app, audio, request and voice-activity settings. Result carries the overall
 * scores, warnings and a list of words, and each word breaks down into phonemes, phonics, scores
 * and time spans.
 */
package com.example.common.bean

/**
 * Every property is non-null and has no default, so each constructor call must supply all of them.
 * Equality, hashing and copy come from the data class and compare nested objects by value.
 */
data class ShengTongWordBean(val applicationId: String, val audioUrl: String, val dtLastResponse: String, val eof: Int, val params: Params, val recordId: String, val refText: String, val result: Result, val tokenId: String) {
    data class Params(val app: App, val audio: Audio, val coreProvideType: String, val protocol: String, val request: Request, val soundIntensityEnable: Int, val vad: Vad)

    data class Result(val duration: String, val kernel_version: String, val overall: Double, val pronunciation: Double, val resource_version: String, val stress: Int, val warning: List<Warning>, val words: List<Word>)

    data class App(val applicationId: String, val sig: String, val timestamp: String, val userId: String)

    data class Audio(val audioType: String, val channel: Int, val compress: String, val sampleBytes: Int, val sampleRate: Int)

    data class Request(val agegroup: Int, val attachAudioUrl: Int, val coreType: String, val dict_type: String, val getParam: Int, val mode: String, val output_rawtext: Int, val paragraph_need_word_score: Int, val phoneme_diagnosis: Int, val phoneme_output: Int, val precision: Double, val realtime_feedback: Int, val refText: String, val scale: Double, val slack: Int, val tokenId: String)

    data class Vad(val ref_length: Int, val seek: Int)

    data class Warning(val code: Int, val message: String)

    /**
     * Word keeps its timing in SpanX, while Phoneme uses Span. The two have the same fields but
     * are separate types, so one cannot be passed where the other is expected.
     */
    data class Word(val charType: Int, val phonemes: List<Phoneme>, val phonics: List<Phonic>, val scores: Scores, val span: SpanX, val word: String, val word_parts: List<WordPart>)

    data class Phoneme(val phoneme: String, val pronunciation: Double, val span: Span)

    data class Phonic(val overall: Double, val phoneme: List<String>, val spell: String)

    /**
     * Each Stres entry pairs a stress value with its ref_stress and phoneme_offset.
     */
    data class Scores(val overall: Double, val pronunciation: Double, val stress: List<Stres>)

    data class SpanX(val end: Int, val start: Int)

    data class WordPart(val charType: Int, val part: String)

    data class Span(val end: Int, val start: Int)

    data class Stres(val overall: Double, val phoneme_offset: Int, val phonetic: String, val ref_stress: Int, val spell: String, val stress: Int)
}
