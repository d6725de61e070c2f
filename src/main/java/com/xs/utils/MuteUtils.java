/*
 * Builds a silence buffer, relying on Java zero-filling new byte arrays.
 */
package com.xs.utils;

/**
 * 静音数据工具类
 */
public class MuteUtils {
    private static final String TAG = "MuteUtils";

    /**
     * 获取一个静音的byte 数组
     *
     * @param muteTime
     */
    public static byte[] getMuteByte(long muteTime, int rate, int nSampleBits) {
        // For example, muteTime 2, rate 16000 and nSampleBits 2 give 64000 before the random
        // scaling and int cast.
        int muteByteSize = (int) (muteTime * rate * nSampleBits * RandomUtils.getRandomForMute());
        LogUtil.d("MuteUtils", "muteByteSize: " + muteByteSize);
        byte[] mMuteBytes = new byte[muteByteSize];
        return mMuteBytes;
    }
}
