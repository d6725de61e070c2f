/*
 * Parallel arrays: videoUrls[g][i], videoTitles[g][i] and videoPosters[g][i] describe the same
 * video.
 */
package com.example.open_teach

/**
 * Sample videos for VideoDetailAdapter's player list: per group, the addresses, titles and poster
 * images at the same index. The app ships no sample group of its own, so each group is empty.
 */
object Urls {
    @JvmField
    val videoUrls: Array<Array<String>> = arrayOf(arrayOf())

    @JvmField
    val videoTitles: Array<Array<String>> = arrayOf(arrayOf())

    @JvmField
    val videoPosters: Array<Array<String>> = arrayOf(arrayOf())
}
