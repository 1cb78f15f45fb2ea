// Stand-in for RongCloud's chat input bar: a text field and a send button. With no chat server
// a sent text is only logged (tag "RongIM"). It keeps the default plugin list (image, file) for
// callers that edit it.

package io.rong.imkit;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;

public class RongExtension extends LinearLayout {

    private final List<IPluginModule> pluginModules = new ArrayList<>();

    public RongExtension(Context context) {
        this(context, null);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        pluginModules.add(c -> "图片");
        pluginModules.add(c -> "文件");
        EditText input = new EditText(context);
        TextView send = new TextView(context);
        send.setText("发送");
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        send.setPadding(padding, padding, padding, padding);
        send.setOnClickListener(v -> {
            Log.i("RongIM", "send: " + input.getText());
            input.setText("");
        });
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(send);
    }

    // The stand-in bar has one style.
    public void setInputBarStyle(InputBar.Style style) {
    }

    public List<IPluginModule> getPluginModules() {
        return pluginModules;
    }

    public void removePlugin(IPluginModule pluginModule) {
        pluginModules.remove(pluginModule);
    }
}
