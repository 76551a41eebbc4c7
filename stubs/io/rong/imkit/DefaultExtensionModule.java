/*
 * Stand-in for RongCloud's IM kit, which can't be had here: the default input-bar module. The
 * kit's own image and location plugins can't be had either, so its plugin list starts empty; it
 * is a fresh mutable list, so subclasses may add their own plugins.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class DefaultExtensionModule {

    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        return new ArrayList<>();
    }
}
