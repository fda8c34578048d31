/*
 * Reacts to a received broadcast that carries extras by asking NetworkUtil.isConnected about
 * connectivity, and when it reports no connection it shows a dialog that cannot be dismissed by
 * back or outside taps. Its OK button runs the check again before cancelling itself, so while the
 * device stays offline each press puts up a fresh dialog.
 */
package alletro.IslamicNewYearGreetings;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {
    public void checkConnection(final Context context) {
        if (!NetworkUtil.isConnected(context)) {
            showAlert(context, "Error", "No Internet Connection Please Try Again....!!");
        }
    }

    public void showAlert(final Context context, String str, String str2) {
        new AlertDialog.Builder(context).setTitle(str).setMessage(str2).setCancelable(false).setPositiveButton(context.getString(R.string.text_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                NetworkChangeReceiver.this.checkConnection(context);
                dialogInterface.cancel();
            }
        }).show();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts without extras are ignored.
        if (intent.getExtras() != null) {
            checkConnection(context);
        }
    }
}
