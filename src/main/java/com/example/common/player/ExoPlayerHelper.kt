/*
 * Holds one ExoPlayerHelper, created on first use, that builds a new SimpleExoPlayer on the
 * application context each time it is asked.
 */
package com.example.common.player

import com.example.common.MyApplication
import com.google.android.exoplayer2.SimpleExoPlayer

/**
 * 播放器帮助类，用于创建播放器
 */
class ExoPlayerHelper private constructor(){

    //创建exoplayer
    fun getSimpleExoPlayer():SimpleExoPlayer{
        // Each call returns a new player, and the caller must release it.
        return SimpleExoPlayer.Builder(MyApplication.context).build()
    }

    companion object{
        fun getInstance() = SingletonHolder.holder
    }

    /**
     * The holder object is initialised the first time getInstance reads it, so exactly one
     * instance is built.
     */
    private object SingletonHolder{
        val holder = ExoPlayerHelper()
    }

}
