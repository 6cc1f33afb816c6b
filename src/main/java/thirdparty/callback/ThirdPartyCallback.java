package thirdparty.callback;

import com.xiaomi.mico.api.model.ThirdPartyResponse;

/**
 * Each method reports one changed field and carries only that field's new value.
 */
public interface ThirdPartyCallback {
    void onAccountChanged(String account);
    
    void onCodeChanged(int code);
    
    void onStatusChanged(int status);
    
    void onModeChanged(int mode);
    
    void onTokenChanged(String token);
    
    void onEnabledChanged(boolean enabled);
    
    void onNameChanged(String name);
    
    void onIdChanged(String id);
    
    void onAddressChanged(ThirdPartyResponse.TrafficAddress address);
    
    void onVolumeChanged(int volume);
    
    void onBrightnessChanged(int brightness);
    
    void onUrlChanged(String url);
    
    void onProgressChanged2(int visibility);
    
    void onTitleChanged(String title);
    
    void onIndexChanged(int index);
    
    void onCountChanged(int count);
}
