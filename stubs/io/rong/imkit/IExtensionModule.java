/*
 * Stand-in for the RongCloud IM SDK (io.rong.imkit.IExtensionModule): a small working replacement,
 * not the library's code.
 */
package io.rong.imkit;

import io.rong.imkit.emoticon.IEmoticonTab;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

/** What an app adds to the chat input: sticker tabs, and "+" buttons per conversation type. */
public interface IExtensionModule {
    List<IEmoticonTab> getEmoticonTabs();

    List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType);
}
