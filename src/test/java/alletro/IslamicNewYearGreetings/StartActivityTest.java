/*
 * Checks the home screen's pack grid and its two ways onward, then the connectivity receiver that
 * StartActivity registers: an offline broadcast that carries extras raises a non-cancelable Error
 * alert, while an online broadcast or one without extras raises none.
 */
package alletro.IslamicNewYearGreetings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    /**
     * setup runs create, start and resume; the idle then runs work they posted.
     */
    private StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Sets the active network the ConnectivityManager reports, then sends the broadcast. With
     * withExtras, noConnectivity is the opposite of connected; connected=false gives
     * noConnectivity=true.
     */
    private static void connectivityChange(boolean connected, boolean withExtras) {
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The last argument is isConnected, the flag NetworkUtil.isConnected reads.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected));
        Intent intent = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
        if (withExtras) {
            intent.putExtra("noConnectivity", !connected);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // The idle delivers the broadcast to the receiver registered by StartActivity.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void listsStickerPacksAndOpensStickersAndGifs() {
        StartActivity activity = start();
        GridView grid = (GridView) activity.findViewById(R.id.gridStickerPacks);
        // assets/stickers holds one pack folder, so the grid has one cell.
        assertEquals(1, grid.getAdapter().getCount());
        // Cell 0 is built through the adapter so its label can be read.
        TextView name = (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.txtStickerlistItemName);
        assertEquals("eidmubarak", name.getText().toString());

        grid.performItemClick(null, 0, 0);
        assertEquals(StickerListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btnGifs).performClick();
        assertEquals(SelectGifActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineBroadcastShowsAlertWhoseOkChecksAgain() {
        start();
        connectivityChange(false, true);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(alert).getTitle().toString());
        // Not cancelable, so back or an outside tap cannot close it.
        assertFalse(shadowOf(alert).isCancelable());

        // OK runs the check again; the latest dialog must then no longer be this one.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertNotSame(alert, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void noAlertOnlineOrWithoutExtras() {
        start();
        connectivityChange(true, true);
        connectivityChange(false, false);
        // Null means no alert dialog was built for either broadcast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
