/*
 * Declares music catalogue and account calls: song lists, daily picks, lyrics, online and
 * self-made lists, tab and square feeds, song-list edits, provider account binding and course
 * schedules. Reads use @Query and writes are form POSTs with @Field. The paths lack a leading
 * slash, but these base URLs end in a slash and have no path of their own, so requests resolve
 * from the host root. Every reply is a Response around a MinaResponse.
 */
package com.xiaomi.mico.api.service;

import com.xiaomi.mico.api.model.MiBrain;
import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.MusicTab;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.setting.babyschedule.bean.BabySchedule;
import com.xiaomi.mico.setting.babyschedule.bean.BabyScheduleCategory;
import com.xiaomi.mico.setting.babyschedule.bean.ScheduleItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import retrofit2.Response;

import rx.Observable;

public interface MusicService {
    String BASE_URL = "https://music.sound.example/";
    String PREVIEW_URL = "https://preview-music.cloud.example/";
    String P4T_URL = "https://p4t-music.cloud.example/";

    /**
     * typeV2 is sent under the key songListTypeV2, and unlike getToAddSongList this call also
     * carries deviceId.
     */
    @GET("music_song_list/get_song_list_info")
    Observable<Response<MinaResponse<List<Music.Channel>>>> getSongList(@Query("cpName") String cpName, @Query("songListTypeV2") String typeV2, @Query("deviceId") String deviceId, @Query("appId") String appId);

    /**
     * Unlike getSongList, this call sends no list type and no deviceId.
     */
    @GET("music_song_list/get_song_list_for_add")
    Observable<Response<MinaResponse<List<Music.Channel>>>> getToAddSongList(@Query("cpName") String cpName
            , @Query("appId") String appId);

    /**
     * The daily pick request carries only cpName and deviceId.
     */
    @GET("music_square/get_daily_recommendation")
    Observable<Response<MinaResponse<Music.SongBook>>> getDailyRecommend(@Query("cpName") String cpName, @Query("deviceId") String deviceId);

    @GET("music_resource/lyric")
    Observable<Response<MinaResponse<String>>> getLyric(@Query("originSongId") String originSongId, @Query("cpName") String cpName);

    /**
     * The same integer type key is also sent by add2OnlineList, createSelfOnlineList and
     * add2SelfOnlineList.
     */
    @GET("jiqid/online_list/get_list_details")
    Observable<Response<MinaResponse<Music.K03OnLineLists>>> getK03ToAddSongList(@Query("type") int type);

    /**
     * The Java parameter CPName maps to the form key cpName; type and albumType are primitives, so
     * they are always sent.
     */
    @FormUrlEncoded
    @POST("jiqid/online_list/add")
    Observable<Response<MinaResponse<Boolean>>> add2OnlineList(@Field("type") int type, @Field("albumId") String albumId,
                                                               @Field("cpName") String CPName, @Field("albumType") int albumType);

    /**
     * S1 and S2 post the same audioIdList string to different paths, audio and local_list, and
     * both return the same Song list type.
     */
    @FormUrlEncoded
    @POST("jiqid/audio/get_audio_info")
    Observable<Response<MinaResponse<List<Music.Song>>>> getK03AudioInfoS1(@Field("audioIdList") String audioIdList);

    @FormUrlEncoded
    @POST("jiqid/local_list/get_audio_info")
    Observable<Response<MinaResponse<List<Music.Song>>>> getK03AudioInfoS2(@Field("audioIdList") String audioIdList);

    @GET("jiqid/tab/get_tab_list")
    Observable<Response<MinaResponse<List<MusicTab.Tab>>>> getK03TabList();

    /**
     * A tab feed is paged with the key pageNum, while getTabBlock pages one block with a different
     * key, pageNumber, so the two keys must not be swapped.
     */
    @GET("jiqid/tab/get_tab_flow")
    Observable<Response<MinaResponse<JalbeRen>>> getK03JalbeRen(@Query("tabName") String tab, @Query("pageNum") int pageNumber);

    /**
     * blockId is a long and pageNumber an int, so both are always sent; only tab is dropped if it
     * is null.
     */
    @GET("jiqid/tab/get_tab_block")
    Observable<Response<MinaResponse<JalbeRen.Block>>> getTabBlock(@Query("tabName") String tab, @Query("blockId") long blockId, @Query("pageNumber") int pageNumber);

    /**
     * 创建听单
     */
    @FormUrlEncoded
    @POST("music_song_list/create_song_list")
    Observable<Response<MinaResponse<Music.Channel>>> createAISongList(@Field("name") String name, @Field("cover") String cover, @Field("tags") String tags);

    /**
     * 创建自定义音乐列表
     * name :听单名称  icon :听单封面
     */
    @FormUrlEncoded
    @POST("jiqid/jiqid_album/create")
    Observable<Response<MinaResponse<Music.K03OnlineList>>> createSelfOnlineList(@Field("type") int type, @Field("name") String name, @Field("icon") String icon);

    /**
     * 添加到自定义音乐列表
     */
    @FormUrlEncoded
    @POST("jiqid/jiqid_album/add_song")
    Observable<Response<MinaResponse<Boolean>>> add2SelfOnlineList(@Field("type") int type, @Field("jiqidAlbumId") String albumId, @Field("audioIdList") String audioIdList);


    /**
     * 删除听单
     */
    @GET("music_song_list/delete_song_list")
    Observable<Response<MinaResponse<Integer>>> deleteAISongList(@Query("songlistId") Long songlistId);

    /**
     * 修改听单
     */
    @FormUrlEncoded
    @POST("music_song_list/edit_song_list")
    Observable<Response<MinaResponse<Integer>>> modifyAISongList(@Field("songlistId") Long songlistId, @Field("name") String name, @Field("cover") String cover, @Field("tags") String tag);

    /**
     * 添加、 删除取消收藏、喜欢
     */
    @FormUrlEncoded
    @POST("music_song_list/operate_song_of_song_list")
    Observable<Response<MinaResponse<Integer>>> opSong(@Field("songListType") String songListType, @Field("songListId") long songListId, @Field("audioId") String audioId, @Field("cpName") String cpName, @Field("operate") int operate, @Field("deviceId") String deviceId);

    /**
     * 批量添加、 删除歌曲
     */
    @FormUrlEncoded
    @POST("music_song_list/batch_ope_song_of_song_list")
    Observable<Response<MinaResponse<Boolean>>> opSongs(@Field("songListType") String songListType, @Field("listId") long songListId, @Field("songs") String audioId, @Field("operate") int operate, @Field("deviceId") String deviceId);

    /**
     * Binding posts only the code, while unbinding is a GET keyed by providerId.
     */
    @FormUrlEncoded
    @POST("music_account/bind")
    Observable<Response<MinaResponse<Integer>>> authAccount(@Field("code") String code);

    @GET("music_account/unbind_account")
    Observable<Response<MinaResponse<Boolean>>> unbindAccount(@Query("providerId") String providerId);

    /**
     * names is a single string query value, and the reply is one OAuthInfo.
     */
    @GET("music_account/get_bind_info_by_provider_names")
    Observable<Response<MinaResponse<MiBrain.OAuthInfo>>> getBindInfo(@Query("names") String names);

    /**
     * Takes no arguments and returns MusicCPBindInfo, whereas getBindInfo filters by names.
     */
    @GET("music_account/get_music_bind")
    Observable<Response<MinaResponse<MiBrain.MusicCPBindInfo>>> getAllBindInfo();

    /**
     * provider_name is the wire key for providerName, and the account info arrives as a raw
     * string.
     */
    @GET("music_account/get_user_info")
    Observable<Response<MinaResponse<String>>> getAccountInfo(@Query("provider_name") String providerName);

    /**
     * path and rid are forwarded to a proxy endpoint, and the user info comes back as a raw
     * string.
     */
    @GET("proxy/kugou_proxy")
    Observable<Response<MinaResponse<String>>> getKGUserInfo(@Query("path") String path, @Query("rid") String rid);

    @GET("jiqid/baby_course/category/list")
    Observable<Response<MinaResponse<BabyScheduleCategory>>> loadSchedulerCategories4k03();

    /**
     * categories is one query string, and the reply is typed as ArrayList rather than List.
     */
    @GET("jiqid/baby_course/course/list")
    Observable<Response<MinaResponse<ArrayList<ScheduleItem>>>> loadScheduler4k03(@Query("categories") String categories);

    /**
     * Courses are looked up by both device id and alarm id.
     */
    @GET("jiqid/baby_course/device/course/list")
    Observable<Response<MinaResponse<ArrayList<BabySchedule>>>> loadDeviceCourses4k03(@Query("deviceId") String deviceId, @Query("alarmId") String alarmId);

    /**
     * The square feed is paged by pageNum and also carries userLevel and the device and app ids.
     * getPathWallBlock sends the same values plus blockId to load more of one block.
     */
    @GET("music_square/main_flow")
    Observable<Response<MinaResponse<JalbeRen>>> getPathWallFlow(@Query("cpName") String cpName
            , @Query("pageNum") int pageNum, @Query("userLevel") int userLevel
            , @Query("deviceId") String deviceId, @Query("appId") String appId);

    @GET("music_square/main_flow/more")
    Observable<Response<MinaResponse<JalbeRen.Block>>> getPathWallBlock(@Query("blockId") long blockId, @Query("cpName") String cpName
            , @Query("pageNum") int pageNum, @Query("userLevel") int userLevel
            , @Query("deviceId") String deviceId, @Query("appId") String appId);
}
