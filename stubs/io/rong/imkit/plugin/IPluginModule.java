// Stand-in for a RongCloud input bar plugin (an entry of the "+" panel).

package io.rong.imkit.plugin;

import android.content.Context;

public interface IPluginModule {
    String obtainTitle(Context context);
}
