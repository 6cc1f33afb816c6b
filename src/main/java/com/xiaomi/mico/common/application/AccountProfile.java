package com.xiaomi.mico.common.application;

import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.model.MiBrain;
import com.xiaomi.mico.api.model.QQMusicUserInfo;
import com.xiaomi.mico.api.music.model.CpAccountInfo;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.Unit;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * The signed-in account's profile as the app keeps it in memory: its ids, its region, the music
 * source it chose (QQ or Mi), and the last QQ / content-provider bind status read from the cloud.
 * One instance per process; {@link #refresh()} reloads the cloud parts.
 */
public final class AccountProfile {

    /** The account's music source; the value is what the cloud stores ("qq", "mi", ""). */
    public enum MusicSuorce {
        QQ("qq"),
        MI("mi"),
        NONE("");

        public final String value;

        MusicSuorce(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        /** The source whose value is {@code value}; null when none matches. */
        public static MusicSuorce fromValue(String value) {
            if (value == null) {
                return null;
            }
            for (MusicSuorce source : values()) {
                if (source.value.equalsIgnoreCase(value)) {
                    return source;
                }
            }
            return null;
        }
    }

    private static final String EXPIRE_STATUS_UNBOUND = "unbind";
    /** The content provider code of QQ Music in the cloud's account bindings. */
    private static final String QQ_MUSIC_CP = "qqMusic";

    private static volatile AccountProfile instance;

    private final Map<String, MusicSuorce> musicSourceByAccount = new HashMap<>();
    private final BehaviorSubject<MusicSuorce> musicSourceSubject = BehaviorSubject.create();
    private MusicSuorce musicSource;
    private MiBrain.QQBindStatus qqBindStatus;
    private MiBrain.CPBindStatus cpBindStatus;
    private MiBrain.OAuthInfo qqMusicAuthInfo;
    private String region = Locale.getDefault().getCountry();
    private boolean channelService;

    private AccountProfile() {
    }

    public static AccountProfile getInstance() {
        if (instance == null) {
            synchronized (AccountProfile.class) {
                if (instance == null) {
                    instance = new AccountProfile();
                }
            }
        }
        return instance;
    }

    public String getUserId() {
        return LoginManager.getInstance().getUserId();
    }

    /** The id the music source is remembered under; the same as the user id. */
    public String getAccountId() {
        return getUserId();
    }

    public boolean isLoggedIn() {
        return LoginManager.getInstance().isLoggedIn();
    }

    public String getRegion() {
        return region;
    }

    /** Called when the device's location (and so the service region) changed. */
    public synchronized void onLocationChanged() {
        region = Locale.getDefault().getCountry();
    }

    /** The source set in this process, or null before one is known. */
    public synchronized MusicSuorce getMusicSource() {
        return musicSource;
    }

    /** The source last remembered for the current account, or null. */
    public MusicSuorce getCachedMusicSource() {
        return getMusicSourceFor(getAccountId());
    }

    public synchronized MusicSuorce getMusicSourceFor(String accountId) {
        if (accountId == null) {
            return null;
        }
        return musicSourceByAccount.get(accountId);
    }

    /** QQ for every region; the Mi source is only chosen explicitly. */
    public MusicSuorce getDefaultMusicSource(String region) {
        return MusicSuorce.QQ;
    }

    /** Sets the source locally (by its value; unknown values mean NONE) and tells observers. */
    public void setMusicSource(String value) {
        MusicSuorce source = MusicSuorce.fromValue(value);
        if (source == null) {
            source = MusicSuorce.NONE;
        }
        synchronized (this) {
            musicSource = source;
            String accountId = getAccountId();
            if (accountId != null) {
                musicSourceByAccount.put(accountId, source);
            }
        }
        musicSourceSubject.onNext(source);
    }

    /**
     * Emits the current source and every later change; while none is known, the account's source is
     * read from the cloud first (its failure ends the stream).
     */
    public Observable<MusicSuorce> observeMusicSource() {
        if (getMusicSource() != null) {
            return musicSourceSubject.asObservable();
        }
        return Observable.<MusicSuorce>create(subscriber -> ApiHelper.getMusicSource(new ApiRequest.Listener<String>() {
            @Override
            public void onSuccess(String value) {
                if (getMusicSource() == null) {
                    setMusicSource(value);
                }
                subscriber.onCompleted();
            }

            @Override
            public void onFailure(ApiError error) {
                subscriber.onError(error.toThrowable());
            }
        })).concatWith(musicSourceSubject.asObservable());
    }

    public synchronized MiBrain.QQBindStatus getQQBindStatus() {
        return qqBindStatus;
    }

    public synchronized MiBrain.OAuthInfo getQQMusicAuthInfo() {
        return qqMusicAuthInfo;
    }

    /** True once a bind status was read and it does not say the QQ account is unbound. */
    public synchronized boolean isQQMusicBound() {
        return cpBindStatus != null && !EXPIRE_STATUS_UNBOUND.equals(cpBindStatus.expireStatus);
    }

    /** QQ is the source but no QQ account is bound yet. */
    public synchronized boolean needsQqInit() {
        return musicSource == MusicSuorce.QQ && !isQQMusicBound();
    }

    public synchronized boolean hasChannelService() {
        return channelService;
    }

    public synchronized void setChannelService(boolean channelService) {
        this.channelService = channelService;
    }

    /** The Mi channel title is hidden whenever the source is not Mi. */
    public synchronized boolean shouldHideMiChannelTitle() {
        return musicSource != MusicSuorce.MI;
    }

    /** Reads the QQ bind status from the cloud and keeps it; the listener may be null. */
    public void loadQQBindStatus(final ApiRequest.Listener<MiBrain.QQBindStatus> listener) {
        loadCPBindStatus(new ApiCallbacks.ApiCallback<MiBrain.CPBindStatus>() {
            @Override
            public void onSuccess(MiBrain.CPBindStatus result) {
                MiBrain.QQBindStatus status = new MiBrain.QQBindStatus();
                status.providerId = result.providerId();
                CpAccountInfo account = CpAccountManager.INSTANCE.peekAccountLiveData(QQ_MUSIC_CP).getValue();
                status.bindExpireAt = account == null ? null : account.getBindExpireAt();
                synchronized (AccountProfile.this) {
                    qqBindStatus = status;
                }
                if (listener != null) {
                    listener.onSuccess(status);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        });
    }

    /**
     * The QQ Music account's name and avatar, as the cloud holds them for the account's QQ Music
     * binding; emits once they are read again.
     */
    public Observable<QQMusicUserInfo> getQQAccountInfo() {
        return Observable.create(subscriber -> CpAccountManager.refreshAccountInfo(QQ_MUSIC_CP, () -> {
            CpAccountInfo account = CpAccountManager.INSTANCE.peekAccountLiveData(QQ_MUSIC_CP).getValue();
            if (account == null) {
                subscriber.onError(new IllegalStateException("no QQ Music account"));
            } else {
                QQMusicUserInfo info = new QQMusicUserInfo();
                info.nickName = account.getNickName();
                info.headImgUrl = account.getHeadImgUrl();
                subscriber.onNext(info);
                subscriber.onCompleted();
            }
            return Unit.INSTANCE;
        }));
    }

    /** Reads the content-provider bind status from the cloud and keeps it; the callback may be null. */
    public void loadCPBindStatus(final ApiCallbacks.ApiCallback<MiBrain.CPBindStatus> callback) {
        ApiHelper.getQQBindStatus(new ApiRequest.Listener<MiBrain.CPBindStatus>() {
            @Override
            public void onSuccess(MiBrain.CPBindStatus result) {
                synchronized (AccountProfile.this) {
                    cpBindStatus = result;
                }
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                if (callback != null) {
                    callback.onFailure(error);
                }
            }
        });
    }

    /** The kept bind status when there is one, else a fresh cloud read. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void getCPBindStatus(ApiCallbacks.ApiCallback callback) {
        MiBrain.CPBindStatus cached;
        synchronized (this) {
            cached = cpBindStatus;
        }
        if (cached != null) {
            callback.onSuccess(cached);
        } else {
            loadCPBindStatus(callback);
        }
    }

    /** Drops the kept cloud state and reads the bind status again. */
    public void refresh() {
        synchronized (this) {
            qqBindStatus = null;
            cpBindStatus = null;
        }
        if (isLoggedIn()) {
            loadCPBindStatus(null);
        }
    }
}
