/*
 * Builds the sectioned settings menu for one device. buildMenuItems creates each candidate menu
 * object for the device, keeps those whose isSelectable returns true, and groups them into
 * MenuSection objects in a fixed order. Any section that ends up empty is skipped. The device's
 * hardware string decides which candidates are tried: "S6" drops several items and the whole child
 * section and swaps the play list, and "K03" drops the DeviceAuthMenu section.
 */
package ui.menu;

import app.detail.AddSoundboxItem;

import audio.MultiRoomMenuItem;
import audio.SoundEffectMenuItem;

import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.main.menu.AiTrainMenuItem;
import com.xiaomi.mico.main.menu.AlarmMenuItem;
import com.xiaomi.mico.main.menu.AutoSleepMenuItem;
import com.xiaomi.mico.main.menu.BabyScheduleMenuItem;
import com.xiaomi.mico.main.menu.VoicePayBlacklistMenuItem;
import com.xiaomi.mico.main.menu.DeviceSettingsMenuItem;
import com.xiaomi.mico.main.menu.ChildLockMenuItem;
import com.xiaomi.mico.main.menu.DedaoMenuItem;
import com.xiaomi.mico.main.menu.DeviceInfoMenuItem;
import com.xiaomi.mico.main.menu.DormancyMenuItem;
import com.xiaomi.mico.main.menu.KuGouMusicMenuItem;
import com.xiaomi.mico.main.menu.LightMenuItem;
import com.xiaomi.mico.main.menu.LocalMusicMenuItem;
import com.xiaomi.mico.main.menu.LocationMenuItem;
import com.xiaomi.mico.main.menu.NeteaseMusicMenuItem;
import com.xiaomi.mico.main.menu.UsageHelpMenuItem;
import com.xiaomi.mico.main.menu.QqMusicMenuItem;
import com.xiaomi.mico.main.menu.HourClockMenuItem;
import com.xiaomi.mico.main.menu.ClassScheduleMenuItem;
import com.xiaomi.mico.main.menu.NightModeMenuItem;
import com.xiaomi.mico.main.menu.CnOnlyServiceMenuItem;
import com.xiaomi.mico.main.menu.UpdateAssistantMenu;
import com.xiaomi.mico.main.menu.DeviceFeedbackMenu;
import com.xiaomi.mico.main.menu.DeviceAuthMenu;
import com.xiaomi.mico.main.menu.VoiceprintMenu;
import com.xiaomi.mico.main.menu.VoipMenu;
import com.xiaomi.mico.main.menu.ArouseDialogueMenu;
import com.xiaomi.mico.main.menu.WifiResetMenu;
import com.xiaomi.mico.main.menu.XimalayaAuthMenu;
import com.xiaomi.mico.main.menu.UnbindMenu;

import menu.BaseMainMenu;

import section.MenuSection;

import java.util.ArrayList;
import java.util.List;

public class MenuBuilder {

    /**
     * The one device that every menu item is built for; it is read for hardware and passed into
     * each item's constructor.
     */
    private final Admin.Mico mico;

    public MenuBuilder(Admin.Mico mico) {
        this.mico = mico;
    }

    /**
     * Visibility is left to each item's isSelectable; an item that is not selectable is still
     * created, then discarded.
     */
    private void addIfVisible(BaseMainMenu menu, List<BaseMainMenu> list) {
        if (menu.isSelectable())
            list.add(menu);
    }

    /**
     * An empty list yields no section, so a title never appears without entries; the result may
     * hold fewer than seven sections, or none.
     */
    private void addSection(List<MenuSection> sections, int titleResId, List<BaseMainMenu> menuItems) {
        if (menuItems.isEmpty())
            return;

        MenuSection section = new MenuSection(titleResId, menuItems);
        sections.add(section);
    }

    /**
     * Section order is misc, child, voice, play, other, feedback, device, and the order of items
     * inside a section follows the call order below.
     */
    public List<MenuSection> buildMenuItems() {
        final List<MenuSection> sections = new ArrayList<>();

        // equalsIgnoreCase makes "s6" match too, and a null hardware gives false, so null is
        // treated as neither S6 nor K03.
        final boolean IS_S6 = "S6".equalsIgnoreCase(mico.hardware);

        final List<BaseMainMenu> miscOptions = new ArrayList<>();
        addIfVisible(new AlarmMenuItem(mico), miscOptions);
        addIfVisible(new VoipMenu(mico), miscOptions);
        addIfVisible(new AiTrainMenuItem(mico), miscOptions);

        // For S6, misc holds at most the three items above; other hardware may add three more.
        if (!IS_S6) {
            addIfVisible(new NightModeMenuItem(mico), miscOptions);
            addIfVisible(new HourClockMenuItem(mico), miscOptions);
            addIfVisible(new MultiRoomMenuItem(mico), miscOptions);
        }
        // The numeric title ids are passed to MenuSection unchanged.
        addSection(sections, 2131955080, miscOptions);

        // The child section is never built for S6, not even as an empty one.
        if (!IS_S6) {
            final List<BaseMainMenu> childOptions = new ArrayList<>();
            addIfVisible(new VoicePayBlacklistMenuItem(mico), childOptions);
            addIfVisible(new ClassScheduleMenuItem(mico), childOptions);
            addIfVisible(new BabyScheduleMenuItem(mico), childOptions);
            addIfVisible(new ChildLockMenuItem(mico), childOptions);
            addSection(sections, 2131955076, childOptions);
        }

        final List<BaseMainMenu> voiceOptions = new ArrayList<>();
        // ArouseDialogueMenu is left out for S6, so its voice section can only hold
        // VoiceprintMenu.
        if (!IS_S6) {
            addIfVisible(new ArouseDialogueMenu(mico), voiceOptions);
        }
        addIfVisible(new VoiceprintMenu(mico), voiceOptions);
        addSection(sections, 2131955083, voiceOptions);

        // S6 gets a play section of at most one item, LocalMusicMenuItem, under a different title
        // id; other hardware tries six content and sound items.
        if (IS_S6) {
            final List<BaseMainMenu> playOptions = new ArrayList<>();
            addIfVisible(new LocalMusicMenuItem(mico), playOptions);
            addSection(sections, 2131955082, playOptions);
        } else {
            final List<BaseMainMenu> playOptions = new ArrayList<>();
            addIfVisible(new DedaoMenuItem(mico), playOptions);
            addIfVisible(new XimalayaAuthMenu(mico), playOptions);
            addIfVisible(new QqMusicMenuItem(mico), playOptions);
            addIfVisible(new NeteaseMusicMenuItem(mico), playOptions);
            addIfVisible(new KuGouMusicMenuItem(mico), playOptions);
            addIfVisible(new SoundEffectMenuItem(mico), playOptions);
            addSection(sections, 2131955077, playOptions);

        }

        // Only this check uses K03, so K03 keeps every non-S6 item but loses the DeviceAuthMenu
        // section, while S6 keeps it.
        if (!"K03".equalsIgnoreCase(mico.hardware)) {
            final List<BaseMainMenu> otherOptions = new ArrayList<>();
            addIfVisible(new DeviceAuthMenu(mico), otherOptions);
            addSection(sections, 2131953368, otherOptions);
        }

        // The feedback and device sections below are tried for every hardware type.
        final List<BaseMainMenu> feedbackOptions = new ArrayList<>();
        addIfVisible(new CnOnlyServiceMenuItem(mico), feedbackOptions);
        addIfVisible(new UsageHelpMenuItem(mico), feedbackOptions);
        addIfVisible(new DeviceFeedbackMenu(mico), feedbackOptions);
        addSection(sections, 2131955078, feedbackOptions);

        final List<BaseMainMenu> deviceOptions = new ArrayList<>();
        addIfVisible(new AddSoundboxItem(mico), deviceOptions);
        addIfVisible(new UpdateAssistantMenu(mico), deviceOptions);
        addIfVisible(new DeviceInfoMenuItem(mico), deviceOptions);
        addIfVisible(new WifiResetMenu(mico), deviceOptions);
        addIfVisible(new DeviceSettingsMenuItem(mico), deviceOptions);
        addIfVisible(new UnbindMenu(mico), deviceOptions);
        addIfVisible(new LocationMenuItem(mico), deviceOptions);
        addIfVisible(new AutoSleepMenuItem(mico), deviceOptions);
        addIfVisible(new DormancyMenuItem(mico), deviceOptions);
        addIfVisible(new LightMenuItem(mico), deviceOptions);
        addSection(sections, 2131951943, deviceOptions);

        // Returns a new list on each call, possibly empty but not null.
        return sections;
    }
}
