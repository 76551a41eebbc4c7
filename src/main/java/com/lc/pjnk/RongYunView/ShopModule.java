/*
 * Extends RongIM's default chat extension so the input panel lists one ShopPlugin after the
 * default plugins, carrying the shop id given to the constructor.
 */
package com.lc.pjnk.RongYunView;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class ShopModule extends DefaultExtensionModule{
    private ShopPlugin myPlugin;
    public ShopModule(String shop_id) {
        super();
        myPlugin=new ShopPlugin(shop_id);
        this.shop_id = shop_id;
        myPlugin.shop_id=shop_id;
    }

    /**
     * 重写此方法实现自定义的input Panel，此处继承融云提供的Extension，
     * 因为图片和地理位置使用融云默认plugin，宝贝插件使用自定义的。
     */
    public String shop_id;
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        // The same ShopPlugin instance is appended after the parent's plugins on every call,
        // whatever the conversation type.
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        pluginModules.add(myPlugin);
        return pluginModules;
    }
}
