package com.xiaomi.mico.test

import android.os.Bundle
import androidx.activity.compose.setContent
import app.theme.MicoTheme
import androidx.fragment.app.FragmentActivity

class SchemeTestActivity : FragmentActivity() {

    companion object {
        /**
         * mapOf keeps insertion order when iterated, so entries come out in the order written
         * here. Keys must stay unique, because a repeated key would keep only its last value.
         */
        private val sampleSchemes: Map<String, String> = mapOf(
            "QQ音乐会员价签页" to "mico://settings/qq_music_account",
            "有声会员价签页" to "mico://settings/ximalaya/sku",
            "H5活动页" to "mico://web/campaign?url=https://pages.ximalaya.com/mkt/act/01ba44e8898c6049",
            "有声内容歌单页" to "mico://homepage/station?category=child&saleType=2&globalId=7221925434582071583&origin=ximalaya&type=album&id=35578241",
            "QQ音乐歌单页" to "mico://homepage/playlist?id=583553094543671014&from_qq_music_block=true",
            "首页音乐Tab" to "mico://homepage/to_music_tab",
            "首页音乐二级Tab-网易云" to "mico://homepage/to_music_sub_tab?channel_code=misound_music2&sub_channel_code=misound_wymusic2",
            "首页收藏Tab-有声" to "mico://soundbox.com/mycollect?selIndex=1",
            "Flutter半屏价签页" to "mico://flutter/opendialog/half_screen_price_tag_page?premium_type=single_vip_page&from_source=debug&cp_code=qqMusic",
            "Flutter半屏价签页检测网易云音乐" to "mico://flutter/opendialog/half_screen_price_tag_page?premium_type=single_vip_page&from_source=debug&cp_code=netEaseCloud",
            "Flutter半屏价签页检测酷狗" to "mico://flutter/opendialog/half_screen_price_tag_page?premium_type=single_vip_page&from_source=debug&cp_code=kuGou",
        )

        /**
         * Returns the same read-only map instance on every call rather than building a new one.
         */
        fun getSchemeUrls(): Map<String, String> = sampleSchemes
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MicoTheme {
                SchemTestContent()
            }
        }
    }
}
