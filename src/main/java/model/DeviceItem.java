/*
 * Builds one row of the device list from a JSON object, using optString so that missing keys read
 * as empty text.
 */
package model;

import android.content.Context;

import com.otoreport.appsaveplus.R;

import org.json.JSONObject;

/**
 * A device signed in to the account, from the device list reply.
 */
public class DeviceItem {
    public String id;
    public String name;
    public String info;

    public static DeviceItem fromJson(Context context, JSONObject json) {
        DeviceItem item = new DeviceItem();
        item.id = json.optString("id");
        item.name = json.optString("name");
        if (item.name.isEmpty()) {
            item.name = context.getString(R.string.perangkattanpanama);
        }
        // Example: os "Android" with lastlogin missing gives "Android · ". The separator stays
        // even when one side is empty.
        item.info = json.optString("os") + " · " + json.optString("lastlogin");
        return item;
    }
}
