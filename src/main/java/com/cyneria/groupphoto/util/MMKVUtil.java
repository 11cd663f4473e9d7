/*
 * Keeps one process-wide holder of MMKV's default store and offers typed reads and writes by key
 * on top of it. The first getInstance call initializes MMKV with a context and keeps the returned
 * root directory in the static rootDir. If that result is null, the store stays null, reads return
 * their fallback and writes are skipped. getSharedPreferences moves an existing SharedPreferences
 * file into an MMKV store that is returned through the same interface.
 */
package com.cyneria.groupphoto.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mmkv.MMKV;
import com.cyneria.groupphoto.App;

/**
 * 基于{@link MMKV}对轻量持久化数据进行管理,提供基础存取操作
 */
public class MMKVUtil {

    /**
     * Null when MMKV could not be initialized; checkKV tests this before each access.
     */
    private final MMKV kv;
    /**
     * Created lazily and kept for the process, so later getInstance calls return it whatever
     * context they pass.
     */
    private static MMKVUtil mUtils;
    /**
     * MMKV初始化工作目录
     *
     */
    public volatile static String rootDir;

    //线程同步单例
    public static MMKVUtil getInstance() {
        // Relies on App.context as the context for the first initialization.
        return getInstance(App.context);

    }

    public static MMKVUtil getInstance(Context context) {
        if (mUtils == null) {
            synchronized (MMKVUtil.class) {
                if (mUtils == null) {
                    mUtils = new MMKVUtil(context);
                }
            }
        }
        return mUtils;
    }

    /**
     * MMKV.initialize is skipped when rootDir is already set; a null rootDir afterwards leaves kv
     * null and turns every read and write into its fallback.
     */
    private MMKVUtil(Context context) {
        //init mmkv
        if (rootDir == null) {
            rootDir = MMKV.initialize(context);
        }
        if (rootDir == null) {
            kv = null;
        } else {
            kv = MMKV.defaultMMKV();
        }
    }

    /**
     * A missing key and an unusable store both read as false; readTrue below differs only in
     * defaulting to true.
     */
    public boolean read(String key) {

        if (!checkKV()) {
            return false;
        } else {
            return kv.decodeBool(key);
        }
    }

    public boolean readTrue(String key) {

        if (!checkKV()) {
            return false;
        } else {
            return kv.decodeBool(key, true);
        }
    }

    private boolean checkKV() {
        return kv != null;
    }

    /**
     * Returns 0 both for a missing key and for an unusable store, so a stored 0 cannot be told
     * apart from no value; the two-argument form lets the caller choose the fallback.
     */
    public Integer readInt(String key) {
        if (!checkKV()) {
            return 0;
        } else {
            return kv.decodeInt(key);
        }
    }

    public Integer readInt(String key, int value) {
        if (!checkKV()) {
            return value;
        } else {
            return kv.decodeInt(key, value);
        }
    }

    public float readFloat(String key) {
        if (!checkKV()) {
            return 0;
        } else {
            return kv.decodeFloat(key);
        }
    }

    public long readLong(String key) {
        if (!checkKV()) {
            return 0;
        } else {
            return kv.decodeLong(key);
        }
    }


    /**
     * The caller's fallback is returned both for a missing key and when the store is unusable.
     */
    public String readString(String key, String defaultValue) {
        if (!checkKV()) {
            return defaultValue;
        } else {
            return kv.decodeString(key, defaultValue);
        }
    }

    /**
     * Each save overload does nothing when the store is unusable, so a later read gets its
     * fallback rather than the value passed here.
     */
    public void save(String key, int value) {
        if (!checkKV()) {
            return;
        }
        kv.encode(key, value);
    }


    public void save(String key, float value) {
        if (!checkKV()) {
            return;
        }
        kv.encode(key, value);
    }

    public void save(String key, long value) {
        if (!checkKV()) {
            return;
        }
        kv.encode(key, value);
    }

    public void save(String key, boolean value) {
        if (!checkKV()) {
            return;
        }
        kv.encode(key, value);


    }


    public void save(String key, String value) {
        if (!checkKV()) {
            return;
        }
        kv.encode(key, value);

    }

    /**
     * 改为MMKV之后，还是能使用SharedPreferences工具类来获取与设置内部存储空间的值，只是读和写的API交给MMKV来实现
     */
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return getSharedPreferences(App.context, name, mode);
    }

    /**
     * Without MMKV this returns the platform SharedPreferences. Otherwise it opens an MMKV store
     * whose ID is the name with a fixed prefix, copies the old file's entries into it and clears
     * the old file, so from then on values live only in MMKV.
     */
    public SharedPreferences getSharedPreferences(Context context, String name, int mode) {
        if (!checkKV()) {
            return context.getSharedPreferences(name, mode);
        }
        MMKV mmkv = MMKV.mmkvWithID("SharedPreferences_Migrated_" + name, mode);
        if (context != null) {
            SharedPreferences sh = context.getSharedPreferences(name, mode);
            if (sh != null) {
                mmkv.importFromSharedPreferences(sh);
                // Runs on every call, so after the first migration the old file is empty and the
                // import adds nothing; apply writes the clear asynchronously.
                sh.edit().clear().apply();
            }
        }

        return mmkv;
    }
}
