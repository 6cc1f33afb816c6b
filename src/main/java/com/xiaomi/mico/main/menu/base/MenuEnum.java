/*
 * Lists the main-menu entries as enum constants, each carrying a fixed string key passed to the
 * private constructor and kept in a final field. toString is overridden to return that key, so
 * string concatenation, String.valueOf and any code printing a constant yield the key, such as
 * "alarm", while name() still gives the constant name, such as MENU_ALARM. Constants keep
 * declaration order, so ordinal() and values() follow this list.
 */
package com.xiaomi.mico.main.menu.base;

public enum MenuEnum {
    MENU_IRINFRARED("addInfraRed"),//红外遥控
    MENU_BLUETOOTH_GATEWAY("bluetoothGateway"), // 蓝牙遥控（Ble远程）
    MENU_BLUETOOTH_MESH("bluetoothMesh"), // 蓝牙遥控（Mesh远程）
    MENU_VOICE_CONTROL("voiceDevice"),//语音遥控
    MENU_VOICE_DEVICE("voiceControl"),//语音控制说明
    XIAOMI_TV("xiaomiTV"),//小米电视专用入口
    MENU_ALARM("alarm"),//定时功能
    MENU_VOIP("voip"),//家庭通话
    MENU_HOME_SPEECH("homeSound"),//家庭留言
    MENU_HOME_PHOTO("homePhoto"),//家庭相册
    MENU_SKILL("skill"),//功能管理
    MENU_SLEEP_MODE("sleepModel"),//勿扰模式
    MENU_EARTH_QUAKE("earthquake"),//地震预警
    MENU_REPORT_TIME("reportTimes"),//汇报通知
    MENU_MUSIC_COLLECTION("musicCollection"),//收藏的音乐
    MENU_AUDIO_COLLECTION("audioCollection"),//收藏的音频
    MENU_PLAYER_RECENTLY("player"),//最近播放
    MENU_PURCHASE("purchase"), //购买界面
    MENU_ROOM_PLAY("roomPlay"),
    MENU_STEREO("stereo"),//立体声
    MENU_LIGHT_EFFECT("lightEffect"),//灯效调节
    MENU_DTS_EFFECT("dtsEffect"),//DTS音效
    MENU_MUSIC_RELAY("musicRelay"),//音乐接力
    MENU_DLNA_MUSIC("dlnaMusic"), //dlna投播
    MENU_AUX_IN("auxIn"), //aux座
    MENU_SURROUND("surroundSound"), //立体声和环绕模式
    MENU_NEARBY_RELAY("nearRelay"),//相近设备音乐接力
    MENU_CHILD_MODE("childModel"),//儿童安全模式
    MENU_BLACK_LIST("blackList"),//黑名单
    MENU_SCHEDULE("schedule"),//行程
    MENU_BABY_COURSE("baby"),//宝宝课堂
    MENU_WAKE_UP("wakeUp"), //唤醒词
    MENU_TONE("tone"), //音色
    MENU_VOICE_MANAGE("voiceManager"),//声音克隆管理
    MENU_VOICE_BANK("homeBank"), //声音库
    MENU_DEDAO("dedao"),  //得到
    MENU_XMLY("xmly"),
    MENU_QQ_MUSIC("qqMusic"),
    NE_MUSIC("wyMusic"),
    KG_MUSIC("kgMusic"),
    MENU_SPEECH_RECORD("talkRecord"), //语音对话记录
    MENU_PROBLEM("problem"), //问题反馈
    MENU_USER_FEEDBACK("userFeedback"), // 用户反馈
    MENU_ADD_MICO("addMico"),//添加设备
    MENU_UPDATE("upgrade"), //更新固件
    DEVICE_INFO("deviceInfo"),//设备基本信息
    MENU_WIFI_SETTING("wifiSetting"),//WiFi控制：网络控制；
    MENU_BLUETOOTH_SETTING("bluetoothSetting"),//蓝牙
    MENU_UNBIND("unbind"),//解绑

    MENU_LED_CLOCK("ledClock"),
    MENU_LOCAL_MUSIC("localMusic"),
    MENU_MICO_LOCATION("soundboxPosition"),
    SOUND_TUNING("soundTuning"),
    ULTRA_SENSE("ultraSense"), //超声波感应
    MENU_ENV_SOUND("envSound"),
    MENU_K03_STORY("childGushi"),
    MENU_K03_SONGS("childSongs"),
    MENU_K03_ENGLISH("childEnglish"),
    MENU_K03_GUOXUE("childGuoxue"),
    MENU_K03_LOCAL_SONGS("childLocalSongs"),
    MENU_K03_BAIDU("baiduDisk"),
    MENU_K03_MESSAGE("childMessage"),
    AUTO_SLEEP("autoSleep"),  //自动进入休眠
    CHILD_LOCK("childrenLock"),  //儿童锁
    AI_LLM("aiLLM"),  //AI大模型
    DORMANCY("dormancyCard"),  //休眠卡配置
    SOUNDBOX_SHAKE("soundboxShake"), //音箱晃动规则
    LIGHT_SETTING("lightSetting"), //灯光设置
    WIRELESS_COMBINATION("combinationPlay"), //无线组合设置
    SPATIAL_AUDIO("spatialAudio"),
    SOUND_TUNING_WIRELESS("soundTuningWireless"),
    SOUND_DONGLE_MANAGER("soundDongleManager"),




    // 写死的入口
    MENU_MORE("more"),
    MENU_ADD("add"),

    /**
     * The lone semicolon closes the constant list. Entries added after MENU_ADD need their own
     * trailing comma before it, and the members that follow need this separator.
     */
    ;

    /**
     * valueOf still matches constant names, not keys: valueOf("MENU_ALARM") works but
     * valueOf("alarm") throws IllegalArgumentException. Finding a constant by key means scanning
     * values() and comparing toString().
     */
    public String toString() {
        return value;
    }
    private final String value;
    /**
     * Enum constructors are private by the language rules. Each constant passes exactly one key,
     * and nothing here checks that keys are unique.
     */
    private MenuEnum(String value){
        this.value = value;
    }
}
