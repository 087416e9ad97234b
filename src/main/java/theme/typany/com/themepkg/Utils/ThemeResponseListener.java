/*
 * Turns the theme-list response into ThemeInfo objects and posts the result to the handler held
 * weakly in HandlerHolder. The receiving handler tells success from failure only by the type of
 * msg.obj.
 */
package theme.typany.com.themepkg.Utils;

import android.os.Handler;

import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import theme.typany.com.themepkg.info.ThemeInfo;

/**
 * Parses the server's JSON array of themes and hands the list to the holder's handler; a list
 * that can't be read is handed on as the failure.
 */
public final class ThemeResponseListener implements Response.Listener<String> {
    private final HandlerHolder holder;

    public ThemeResponseListener(HandlerHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onResponse(String response) {
        Handler handler = holder.handler.get();
        // The receiving screen is gone, so the response is not even parsed.
        if (handler == null) {
            return;
        }
        try {
            JSONArray array = new JSONArray(response);
            List<ThemeInfo> themes = new ArrayList<ThemeInfo>();
            // key, iconUrl and storeUri are read with getString, which throws when one is missing,
            // so one incomplete item fails the whole list; the opt fields fall back to defaults
            // instead.
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                ThemeInfo theme = new ThemeInfo();
                theme.key = item.getString("key");
                theme.version = item.optInt("version");
                theme.title = item.optString("title");
                theme.description = item.optString("description");
                theme.iconUrl = item.getString("iconUrl");
                theme.packageName = item.optString("packageName");
                theme.storeUri = item.getString("storeUri");
                themes.add(theme);
            }
            // what is 0 in both outcomes; only the type of obj tells them apart.
            handler.obtainMessage(0, themes).sendToTarget();
        } catch (JSONException e) {
            // The exception itself is sent as obj, so an unreadable list shows the same no-network
            // panel as a network error.
            handler.obtainMessage(0, e).sendToTarget();
        }
    }
}
