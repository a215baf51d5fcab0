package com.lorriza.youchichuxing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.dashen.utils.EditorCompat;
import com.dashen.utils.LogUtils;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.lzy.okgo.OkGo;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.MobclickAgent;
import com.lorriza.youchichuxing.constants.Constants;
import com.lorriza.youchichuxing.net.NetManager;
import com.lorriza.youchichuxing.net.api.ServerApi;
import com.lorriza.youchichuxing.utils.SharedPreferencesUtils;

/**
 * Application subclass holding process-wide state: the static instance, the login flag, the shared
 * NetManager and the leak watcher.
 */
public class RentalApplication extends MultiDexApplication {

    private SharedPreferences preferences;

    public static RentalApplication instance;
    public static boolean loggedIn;
    public NetManager netManager;
    private static RefWatcher refWatcher;

    @Override public void onCreate() {
        super.onCreate();
        instance = this;
        // This is the same file that logout() clears, so the default city written below is erased
        // on logout as well.
        preferences = getSharedPreferences("com.lorriza.youchichuxing", Context.MODE_PRIVATE);

        // Copies the saved session into ServerApi's static fields before any request is built. A
        // key that was never saved gives an empty string here, not null.
        ServerApi.USER_ID = (String) SharedPreferencesUtils.get(this, Constants.userIdKey, "");
        ServerApi.TOKEN = (String) SharedPreferencesUtils.get(this, Constants.tokenKey, "");
        ServerApi.USER_PHONE = (String) SharedPreferencesUtils.get(this, Constants.phoneKey, "");
        ServerApi.USER_PASSWORD = (String) SharedPreferencesUtils.get(this, Constants.passwordKey, "");

        // Login state depends only on a non-empty user id. The token is not checked.
        refreshLoginState();

        initNetManager();
        initFresco(this);

        // The default city is written on every start, replacing any city value saved in an earlier
        // run.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(Constants.cityAreaIdKey, 1207);
        editor.putString(Constants.cityNameKey, "福州市");
        EditorCompat.apply(editor);

        OkGo.init(this);
        ShareSDK.initSDK(this);

        //声明友盟统计的设置项
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.enableEncrypt(true);

        // refWatcher is only assigned outside LeakCanary's analyzer process. Inside that process
        // getRefWatcher() returns null.
        if (!LeakCanary.isInAnalyzerProcess(this)) {
            refWatcher = RefWatcher.DISABLED;
            LogUtils.level = 0;
        }
    }

    public static RefWatcher getRefWatcher() {
        return refWatcher;
    }
    public boolean isLoggedIn() {
        return loggedIn;
    }

    /**
     * Only a non-empty stored id updates ServerApi.USER_ID. An empty one leaves the current value
     * in place.
     */
    public void refreshLoginState() {
        String userId = (String) SharedPreferencesUtils.get(this, Constants.userIdKey, "");

        if (TextUtils.isEmpty(userId)) {
            loggedIn = false;
        } else {
            ServerApi.USER_ID = userId;
            loggedIn = true;
        }
    }

    /**
     * Clears every key in the app preferences file synchronously with commit(). After this the
     * credentials are null, not the empty strings that onCreate sets.
     */
    public void logout() {
        SharedPreferences preferences = getSharedPreferences("com.lorriza.youchichuxing", Context.MODE_PRIVATE);
        preferences.edit().clear().commit();

        ServerApi.USER_ID = null;
        ServerApi.TOKEN = null;
        ServerApi.USER_PHONE = null;
        ServerApi.USER_PASSWORD = null;

        loggedIn = false;
    }
    /**
     * Both memory limits are a third of the heap ceiling. For example, a 192 MB max heap gives 64
     * MB for each. 300*1024*1024 is 314,572,800, which still fits in an int.
     */
    private void initFresco(Context context) {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context);
        /*获取系统分配给应用的总内存大小*/

        final MemoryCacheParams memoryParams = new MemoryCacheParams(
                (int)Runtime.getRuntime().maxMemory()/3, //内存缓存中总图的最大大小,以字节为单位。
                Integer.MAX_VALUE,                       //内存缓存中图片的最大数量。
                (int)Runtime.getRuntime().maxMemory()/3,//内存缓存中准备清除但尚未被删除的总图的最大大小,以字节为单位。
                Integer.MAX_VALUE, Integer.MAX_VALUE
        );
        //修改内存图片缓存数量，空间
        DiskCacheConfig diskCacheConfig = DiskCacheConfig
                .newBuilder(context)
                .setBaseDirectoryPath(context.getExternalCacheDir())
                .setBaseDirectoryName("imagecache")
                .setMaxCacheSize(300*1024*1024)
                .build();//设置sd卡缓存路径
        // The supplier hands back the same params object on every call, so the limits are fixed
        // once they are computed.
        builder.setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    @Override public MemoryCacheParams get() {
                        return memoryParams;
                    }
                }).setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true);
        Fresco.initialize(this,builder.build());


    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    private void initNetManager() {
        netManager = new NetManager(this);
    }

    public NetManager getNetManager() {
        return netManager;
    }
}
