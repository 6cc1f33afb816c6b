/*
 * Declares a native entry point, loading the mis_spkcalib_android library once when the class is
 * first used.
 */
package com.dalravik.MisSpkcalibAndroid

class MisSpkcalibAndroidApi {
    companion object {
        init { System.loadLibrary("mis_spkcalib_android") }
    }
    external fun misSpkcalibAppsidePreAnalysis(
        wavDir: String,
        preAnalysisBinDir: String,
        spkConfig: Int
    ): Long
}
