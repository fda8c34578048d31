/*
 * Static helpers that count user actions against a rising threshold, share an image through the
 * system chooser and show custom long toasts. The counters are static fields shared across the
 * process and start at count 1 and threshold 8. shareImage attaches the image URI together with a
 * store link built from the package name. Each toast method inflates its own layout, starts that
 * layout's animation and styles the message text before showing it.
 */
package alletro.IslamicNewYearGreetings.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sdsmdg.tastytoast.ErrorToastView;
import com.sdsmdg.tastytoast.SuccessToastView;

import alletro.IslamicNewYearGreetings.R;

public class AppUtils {

    /**
     * Each time the count passes the threshold, the threshold grows by 8.
     */
    public static Integer actionThreshold = 8;
    public static Integer actionCount = 1;
    static Boolean promptShown = false;

    // Counts an action and raises the threshold by 8 once it is passed.
    public static void trackAction(Context context) {
        // Starting from count 1 and threshold 8, calls one to seven bring the count to 8. The
        // eighth call makes it 9, which is over 8, so the threshold moves to 16. The next rise
        // comes when the count reaches 17.
        actionCount++;
        if (actionCount > actionThreshold) {
            actionThreshold += 8;
        }
    }

    public static void shareImage(Context c, Uri uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The link is built from the running app's package id and is sent as both the text and the
        // title extras.
        String link = "https://play.google.com/store/apps/details?id=" + c.getPackageName();
        intent.putExtra(Intent.EXTRA_TEXT, link);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, c.getResources().getString(R.string.app_name));
        intent.putExtra(Intent.EXTRA_TITLE, link);
        // Wrapping the intent in createChooser shows a picker titled with the app name.
        c.startActivity(Intent.createChooser(intent, c.getResources().getString(R.string.app_name)));
    }

    public static void showSuccessToast(Context context , String message){
        Toast toastDone = new Toast(context);
        // The view is inflated with no parent because a toast's view has none; the lint warning
        // about this is suppressed.
        @SuppressLint("InflateParams") View viewDone = LayoutInflater.from(context).inflate(R.layout.success_toast_layout,null,
                false);
        TextView txtToastDoneMessage = viewDone.findViewById(R.id.toastMessage);
        txtToastDoneMessage.setText(message);
        SuccessToastView toastView = viewDone.findViewById(R.id.successView);
        // The animation is started before the toast is shown.
        toastView.startAnim();
        txtToastDoneMessage.setBackgroundResource(R.drawable.success_toast);
        txtToastDoneMessage.setTextColor(Color.parseColor("#FFFFFF"));
        toastDone.setView(viewDone);
        toastDone.setDuration(Toast.LENGTH_LONG);
        toastDone.show();
    }

    /**
     * Follows the same steps as showSuccessToast, using the error layout, the error animation view
     * and the error background.
     */
    public static void showErrorToast(Context context , String message){
        Toast toastDone = new Toast(context);
        @SuppressLint("InflateParams") View viewDone = LayoutInflater.from(context).inflate(R.layout.error_toast_layout,null,
                false);
        TextView txtToastDoneMessage = viewDone.findViewById(R.id.toastMessage);
        txtToastDoneMessage.setText(message);
        ErrorToastView toastView = viewDone.findViewById(R.id.errorView);
        toastView.startAnim();
        txtToastDoneMessage.setBackgroundResource(R.drawable.error_toast);
        txtToastDoneMessage.setTextColor(Color.parseColor("#FFFFFF"));
        toastDone.setView(viewDone);
        toastDone.setDuration(Toast.LENGTH_LONG);
        toastDone.show();
    }

}
