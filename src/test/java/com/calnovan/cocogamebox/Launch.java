package com.calnovan.cocogamebox;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vending.billing.InAppBillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: Robolectric is the host. It starts the launcher activity from the manifest's
 * launcher intent on a 1080 x 1920 px phone and prints what the screen holds.
 * Run with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = Launch.PHONE)
public class Launch {
    static final String PHONE = "w360dp-h640dp-port-xxhdpi";

    static ActivityController<Menu> start() throws ClassNotFoundException {
        return start(new InAppBillingService());
    }

    /**
     * The host's part: the Play store's billing service (none when playStore is null) answers the
     * billing library's bind intent. Then starts the activity that the launcher intent names
     * (Menu) and lets the main looper run; background tasks run in turn with it.
     */
    @SuppressWarnings("unchecked")
    static ActivityController<Menu> start(IBinder playStore) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        if (playStore != null) {
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
            ResolveInfo store = new ResolveInfo();
            store.serviceInfo = new ServiceInfo();
            store.serviceInfo.packageName = "com.android.vending";
            store.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(bind, store);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName(store.serviceInfo.packageName, store.serviceInfo.name), playStore);
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<Menu> type = (Class<Menu>) Class.forName(launcher.getComponent().getClassName());
        ActivityController<Menu> controller = Robolectric.buildActivity(type, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The row at position, made and bound by the list's own adapter. */
    static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    static String rowName(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void start_app() throws Exception {
        Activity menu = start().get();
        RecyclerView list = menu.findViewById(R.id.recycler_view);
        int rows = list.getAdapter().getItemCount();
        System.out.println(menu.getClass().getSimpleName() + " started, screen "
                + DisplayMetrics.get_w(menu) + " x " + DisplayMetrics.get_h(menu) + " px; " + rows + " rows:");
        for (int i = 0; i < rows; i++) System.out.println("  " + (i + 1) + ". " + rowName(list, i));
        int[] controls = {R.id.recycler_view, R.id.click_share, R.id.click_setting, R.id.click_instagram,
                R.id.click_fav, R.id.click_googleplay};
        for (int id : controls) {
            View v = menu.findViewById(id);
            System.out.println(menu.getResources().getResourceEntryName(id) + ": x=" + (int) v.getX() + " y=" + (int) v.getY()
                    + " size " + v.getLayoutParams().width + " x " + v.getLayoutParams().height);
        }
        System.out.println("toast shown: " + ShadowToast.getTextOfLatestToast());
    }
}
