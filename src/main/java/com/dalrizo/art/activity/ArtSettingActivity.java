/*
 * Settings screen that links to other screens, saves the notification switch, logs the user out
 * and clears caches. Cache clearing runs on a Timer thread. A ClearCacheTask totals every
 * installed package's cache size through PackageManager methods called by reflection, asks the
 * system to free storage, then toasts the total. A KillProcessTask then kills background processes
 * outside a skip list. The total lives in an AtomicLong because the stats observer and the
 * UI-thread toast may touch it from different threads.
 */
package com.dalrizo.art.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrizo.art.base.AppBaseActivity;
import com.dalrizo.art.entity.LoginRsp;
import com.dalrizo.art.entity.QQUserInfo;
import com.dalrizo.art.entity.RenRenUser;
import com.dalrizo.art.entity.WeChatUser;
import com.dalrizo.art.entity.WeiBoUserInfo;
import com.dalrizo.art.tool.MemInfoReader;
import com.dalrizo.art.view.SlipButton;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 设置
 */
public class ArtSettingActivity extends AppBaseActivity implements View.OnClickListener,SlipButton.OnChangedListener{
    private ImageView art_back_img;
    private TextView art_back_title;
    private RelativeLayout set_geren_layout;
    private RelativeLayout set_binding_layout;
    private RelativeLayout set_privacy_layout;
    private RelativeLayout set_about_layout;
    private RelativeLayout set_cache_layout;
    private Button set_cancellation_layout;
    /**
     * The last scheduled tasks are kept so that a repeat tap can cancel one that has not started
     * yet.
     */
    private TimerTask mClearCacheTask;
    private TimerTask mKillProcessTask;
    private SlipButton sb = null;

    @Override
    protected void initLayout() {
        super.initLayout();
        setContentView(R.layout.activity_yiku_art_setting);
    }
    @Override
    protected void initViews() {
        super.initViews();
        art_back_img = (ImageView) findViewById(R.id.art_back_img);
        art_back_title = (TextView) findViewById(R.id.art_back_title);
        art_back_title.setText("设置");

        set_geren_layout = (RelativeLayout) findViewById(R.id.set_geren_layout);
        set_binding_layout = (RelativeLayout) findViewById(R.id.set_binding_layout);
        set_privacy_layout = (RelativeLayout) findViewById(R.id.set_privacy_layout);
        set_about_layout = (RelativeLayout) findViewById(R.id.set_about_layout);
        set_cache_layout = (RelativeLayout) findViewById(R.id.set_cache_layout);
        set_cancellation_layout = (Button) findViewById(R.id.set_cancellation_layout);

        //消息通知滑动按钮
        sb = (SlipButton) findViewById(R.id.splitbutton);
        // The switch starts from the stored state; OnChanged writes each change back through
        // saveMsgState.
        sb.setCheck(getMsgState());
    }
    @Override
    protected void addListener() {
        super.addListener();
        art_back_img.setOnClickListener(this);
        set_geren_layout.setOnClickListener(this);
        set_binding_layout.setOnClickListener(this);
        set_privacy_layout.setOnClickListener(this);
        set_about_layout.setOnClickListener(this);
        set_cache_layout.setOnClickListener(this);
        set_cancellation_layout.setOnClickListener(this);
       sb.SetOnChangedListener(this);
    }
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.art_back_img:
                // Back opens ArtMineActivity and finishes this screen, instead of only finishing.
                openActivity(ArtMineActivity.class);
                finish();
                overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
                break;
            case R.id.set_geren_layout :
                openActivity(ArtPersonEditActivity.class);
                finish();
                overridePendingTransition(R.anim.activity_yiku_art_ce_in_left, R.anim.activity_yiku_art_ce_out_left);
                break;
            case R.id.set_binding_layout:
                //帐号绑定
                openActivity(ArtAccountBindingActivity.class);
                overridePendingTransition(R.anim.activity_yiku_art_ce_in_left, R.anim.activity_yiku_art_ce_out_left);
                break;
            case R.id.set_privacy_layout:
                //隐私设置
                openActivity(ArtPrivacySettingActivity.class);
                overridePendingTransition(R.anim.activity_yiku_art_ce_in_left, R.anim.activity_yiku_art_ce_out_left);
                break;
            case R.id.set_about_layout :
                openActivity(ArtAboutActivity.class);
                overridePendingTransition(R.anim.activity_yiku_art_ce_in_left, R.anim.activity_yiku_art_ce_out_left);
                break;
            case R.id.set_cache_layout :
                // Both tasks go to the one Timer thread, so the kill always runs after the cache
                // clear finishes. The clear task shows what it removed.
                clearCacheSchedule();
                killProcessSchedule();

                break;
            case R.id.set_cancellation_layout :
                // getTypeLogin chooses which stored account is overwritten with an empty entity
                // and false. Codes 1 to 5 each have their own save method and entity type. Any
                // other value clears nothing, yet the landing screen still opens and the toast
                // still shows.
                switch (getTypeLogin()){
                    case 1 :
                        saveuser(new LoginRsp(), false);
                        break;
                    case 2 :
                        saveShareSdkuser(new QQUserInfo(), false);
                        break;
                    case 3 :
                        saveShareWeChat(new WeChatUser(), false);
                        break;
                    case 4 :
                        saveShareWeiBo(new WeiBoUserInfo(), false);
                        break;
                    case 5 :
                        saveShareRenRen(new RenRenUser(), false);
                        break;
                    default:
                        break;
                }
                openActivity(ArtLandingActivity.class);
                finish();
                Toast.makeText(this, "已注销！", Toast.LENGTH_SHORT).show();
                overridePendingTransition(R.anim.activity_yiku_art_ce_in_right, R.anim.activity_yiku_art_ce_out_right);
                break;
        }
    }
    /**
     * One Timer means one background thread, which runs scheduled tasks one at a time in the order
     * they were scheduled.
     */
    private Timer mTimer = new Timer();
    class ClearCacheTask extends TimerTask {
        @Override
        public void run() {
            try {
                Thread.currentThread();
                // The 550 ms pause delays the clear; an interrupt only ends the pause early, and
                // the clear still runs.
                Thread.sleep(550);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            clearCache();
            // Shown on the main thread after this run's size answers, which are posted there. For
            // example, 3,145,728 bytes shows as "3.0 MB".
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), "已清除" + convertStorage(totalCacheSize.get()) + "!", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    class KillProcessTask extends TimerTask {
        @Override
        public void run() {
            try {
                // This is another 550 ms pause; because the task queues behind the clear task,
                // killing starts at least about 1.1 s after the tap.
                Thread.sleep(550);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            killBackgroundProcess();
        }
    }

    private void clearCacheSchedule() {
        // cancel only stops a task that has not begun; one already running finishes.
        if (mClearCacheTask != null) {
            mClearCacheTask.cancel();
        }
        mClearCacheTask = new ClearCacheTask();
        mTimer.schedule(mClearCacheTask, 0);
    }

    private void killProcessSchedule() {
        if (mKillProcessTask != null) {
            mKillProcessTask.cancel();
        }
        mKillProcessTask = new KillProcessTask();
        mTimer.schedule(mKillProcessTask, 0);
    }

    private long getRamFreeMemSize() {
        MemInfoReader miReader = new MemInfoReader();
        miReader.readMemInfo();
        // 当前设备可用的内存仍需加上Cached的大小
        return miReader.getFreeSize() + miReader.getCachedSize();
    }

    private long getDataDirectorySize() {
        // Gives the size of the whole data partition, not its free space: block count times block
        // size. For example, 1,000,000 blocks of 4096 bytes gives 4,096,000,000. It returns 0 when
        // there is no data directory.
        File tmpFile = Environment.getDataDirectory();
        if (tmpFile == null) {
            return 0L;
        }
        StatFs statFs = new StatFs(tmpFile.getPath());
        long clustersTotal = statFs.getBlockCount();
        long singleClusterSize = statFs.getBlockSize();
        return clustersTotal * singleClusterSize;
    }

    /**
     * clearCache resets this and mStatsObserver adds to it; it is atomic because the additions and
     * the UI-thread read may happen on different threads.
     */
    private final AtomicLong totalCacheSize = new AtomicLong();
    private PackageManager mPackageManager = null;
    /**
     * Called back for each package queried, adding its cacheSize when its size was read. Results
     * can arrive after clearCache has returned, so the total keeps growing afterwards.
     */
    private IPackageStatsObserver.Stub mStatsObserver = new IPackageStatsObserver.Stub() {

        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            if (succeeded) {
                totalCacheSize.addAndGet(pStats.cacheSize);
            }

        }
    };

    private void queryTotalCache() {
        if (mPackageManager == null) {
            mPackageManager = getBaseContext().getPackageManager();
        }
        // The flags also list packages that are uninstalled but whose data remains. Each package
        // is queried on its own, and an exception for one is printed and skipped so the rest are
        // still queried.
        List<ApplicationInfo> installedApplications = mPackageManager.getInstalledApplications(
                PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_ACTIVITIES);
        for (ApplicationInfo applicationInfo : installedApplications) {
            String pkgName = applicationInfo.packageName;
            try {
                queryPkgCacheSize(pkgName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void queryPkgCacheSize(String pkgName) throws Exception {

        if (!TextUtils.isEmpty(pkgName)) {

            if (mPackageManager == null) {
                mPackageManager = getBaseContext().getPackageManager();
            }
            try {
                // getPackageSizeInfo(String, IPackageStatsObserver) is looked up by reflection on
                // the runtime class. Any failure, whether the method is missing or the call fails,
                // is logged and rethrown to queryTotalCache.
                Method getPackageSizeInfo = mPackageManager.getClass().getMethod("getPackageSizeInfo", String.class,
                        IPackageStatsObserver.class);
                getPackageSizeInfo.invoke(mPackageManager, pkgName, mStatsObserver);
            } catch (Exception ex) {
                Log.wtf("tag", "queryPkgSize()-->NoSuchMethodException");
                ex.printStackTrace();
                throw ex;
            }

        }

    }

    private void killBackgroundProcess() {
        final ActivityManager am = (ActivityManager) getBaseContext().getApplicationContext().getSystemService(
                Context.ACTIVITY_SERVICE);
        List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        for (RunningAppProcessInfo info : processes) {
            // Entries with no name are skipped; the process name is used as the package name for
            // killBackgroundProcesses.
            if (info != null && info.processName != null && info.processName.length() > 0) {
                String pkgName = info.processName;
                // Processes whose names are in this fixed list, or start with the given prefix,
                // are left running.
                if ("system".equals(pkgName) || "launcher".equals(pkgName) || "android.process.media".equals(pkgName)
                        || "android.process.acore".equals(pkgName) || "com.android.phone".equals(pkgName)
                        || "com.fb.FileBrower".equals(pkgName) || "com.ott_pro.launcher".equals(pkgName)
                        || "com.ott_pro.upgrade".equals(pkgName) || "com.example.airplay".equals(pkgName)||"com.amlogic.mediacenter".equals(pkgName)
                        || "com.android.dreams.phototable".equals(pkgName)||"com.amlogic.inputmethod.remote".equals(pkgName)
                        || pkgName.startsWith("com.lefter")) {
                    continue;
                }
                am.killBackgroundProcesses(pkgName);
            }
        }
    }

    // 清理缓存
    private void clearCache() {
        // Zeroing first limits the toast to this run's answers, though late answers from an
        // earlier run are still added.
        totalCacheSize.set(0);
        // 查询缓存
        queryTotalCache();
        try {
            if (mPackageManager == null) {
                mPackageManager = getBaseContext().getPackageManager();
            }
            // freeStorageAndNotify(long, IPackageDataObserver) is also called by reflection. The
            // amount requested is the data partition's full size from getDataDirectorySize, and
            // the observer ignores the outcome. Any exception is printed and the task goes on to
            // the toast.
            Method freeStorageAndNotify = mPackageManager.getClass().getMethod("freeStorageAndNotify", long.class,
                    IPackageDataObserver.class);
            Long freeStorageSize = getDataDirectorySize();
            freeStorageAndNotify.invoke(mPackageManager, freeStorageSize, new IPackageDataObserver.Stub() {
                @Override
                public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Picks the largest unit the size reaches, in steps of 1024; MB or KB values over 100 drop the
     * decimal. For example, 1536 gives "1.5 KB", 157,286,400 gives "150 MB" and 512 gives "512 B".
     */
    public static String convertStorage(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size >= gb) {
            return String.format("%.1f GB", (float) size / gb);
        } else if (size >= mb) {
            float f = (float) size / mb;
            return String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        } else if (size >= kb) {
            float f = (float) size / kb;
            return String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        } else{
            return String.format("%d B", size);
        }
    }

    @Override
    public void OnChanged(boolean CheckState) {
        saveMsgState(CheckState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread and drops any tasks not yet run; a task already running is not
        // interrupted.
        mTimer.cancel();
    }
}
