/*
 * Stores the SDK's data as strings and booleans in one private SharedPreferences file, with
 * per-account keys built by appending the voip account or user to a constant prefix. Contacts are
 * a JSON object mapping account to voip account; Gson reads it whole, the code changes it in
 * memory, and then writes it back whole.
 */
package com.veltebex.vphone.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veltebex.vphone.config.DMConstants;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The SDK's settings, accounts, door names and serials, and each user's contacts, in its own SharedPreferences. */
public class PrefsHelper {
    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("dm_vphone", Context.MODE_PRIVATE);
    }

    public static String getString(String key, Context c) {
        // A missing key reads as an empty string, never null.
        return prefs(c).getString(key, "");
    }

    public static void put(String key, String value, Context c) {
        // apply writes to disk in the background, but the next read sees the new value at once.
        prefs(c).edit().putString(key, value).apply();
    }

    public static void put(String key, boolean value, Context c) {
        prefs(c).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def, Context c) {
        return prefs(c).getBoolean(key, def);
    }

    public static String getDisplayName(String voip, Context c) {
        return getString(DMConstants.DM_DISPLAYNAME + voip, c);
    }

    public static void saveDisplayName(String voip, String name, Context c) {
        put(DMConstants.DM_DISPLAYNAME + voip, name, c);
    }

    public static String getDeviceSn(String voip, Context c) {
        return getString(DMConstants.DM_DEVSN + voip, c);
    }

    public static void saveDeviceSn(String voip, String sn, Context c) {
        put(DMConstants.DM_DEVSN + voip, sn, c);
    }

    /** The user's contacts: account → voip account, in the order added. */
    private static Map<String, String> contacts(Context c, String user) {
        // Gson returns null for the empty string that a missing key reads as, so a user with no
        // contacts gets a fresh empty map.
        Map<String, String> map = new Gson().fromJson(getString(DMConstants.DM_BLACKLIST + user, c),
                new TypeToken<LinkedHashMap<String, String>>() {}.getType());
        return map == null ? new LinkedHashMap<String, String>() : map;
    }

    public static void addContact(Context c, String user, String account, String voip) {
        Map<String, String> map = contacts(c, user);
        // An account already present keeps its place and takes the new voip account: adding A→v1,
        // then B→v2, then A→v3 stores {A:v3, B:v2}.
        map.put(account, voip);
        put(DMConstants.DM_BLACKLIST + user, new Gson().toJson(map), c);
    }

    /** Takes the account off the user's contacts. */
    public static void removeContact(Context c, String user, String account) {
        Map<String, String> map = contacts(c, user);
        map.remove(account);
        put(DMConstants.DM_BLACKLIST + user, new Gson().toJson(map), c);
    }

    public static List<String> getSavedDevices(Context c, String user) {
        // Returns only the account keys, as a new list in insertion order; with the example above,
        // [A, B].
        return new ArrayList<>(contacts(c, user).keySet());
    }
}
