package speechui;

import com.xiaomi.mico.api.model.MessageModel;

import java.util.List;

/**
 * The voice message screen that SpeechPresenter (one speaker) and HomeSpeechPresenter (a family's
 * speakers) drive: loading and error states, the message list, playing and uploading.
 */
public interface SpeechView {
    void initView();

    void showLoading();

    void hideLoading();

    void showLoadError();

    void showEmpty();

    void showMessages();

    void updateMessages(List<MessageModel.Message> messages);

    void showPlayError();

    void showUploadError();

    void showUploadSuccess();

    void setHomeName(String homeName);

    void showNoFamily();

    /** Whether the intercom can be used, and the visibility of its controls. */
    void setIntercomVisibility(boolean enabled, int visibility);
}
