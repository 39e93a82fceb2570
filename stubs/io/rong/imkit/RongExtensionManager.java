/*
 * Stand-in for the RongCloud IM SDK (io.rong.imkit.RongExtensionManager): a small working
 * replacement, not the library's code.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

/** The extension modules whose tabs and buttons every chat input shows. */
public class RongExtensionManager {

    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (!modules.contains(module)) {
            modules.add(module);
        }
    }

    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }
}
