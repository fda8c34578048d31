/*
 * Opens ShareActivity on gif5 before each test and checks its buttons. Save copies the GIF into
 * the IslamicNewYearGIF folder and broadcasts a media scan; share writes sharingGif.gif and starts
 * a chooser with a FileProvider content URI; the WhatsApp button either shows a toast or targets
 * com.whatsapp. Every written file is compared byte for byte with gif5 read straight from the
 * resource.
 */
package alletro.IslamicNewYearGreetings;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    private ShareActivity activity;

    @Before
    public void openGif5() throws Exception {
        // Must run before the activity is built, so roots cached for an earlier test's storage are
        // dropped.
        FileProviderRoots.forget();
        // The Drawable extra is the same one SelectGifActivity sends, holding a drawable resource
        // id.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class).putExtra("Drawable", R.drawable.gif5);
        activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Reads the raw resource one byte at a time until read returns -1, giving the exact bytes the
     * activity should have written.
     */
    private byte[] gif5() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = activity.getResources().openRawResource(R.drawable.gif5)) {
            for (int b = in.read(); b != -1; b = in.read()) {
                bytes.write(b);
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Idles after the click so work the click posts to the main looper is done before anything is
     * checked.
     */
    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The fixed file that the share and WhatsApp buttons write on external storage.
     */
    private static File sharingGif() {
        return new File(Environment.getExternalStorageDirectory(), "sharingGif.gif");
    }

    @Test
    public void saveCopiesGifBytesAndAnnouncesTheFile() throws Exception {
        click(R.id.ivSave);
        File[] saved = new File(Environment.getExternalStorageDirectory(), "IslamicNewYearGIF").listFiles();
        // Storage is fresh for each test, so the one save gives exactly one file.
        assertEquals(1, saved.length);
        // Only the pattern is checked, for example IslamicNewYearGif_1234.gif, since the test does
        // not fix the number.
        assertTrue(saved[0].getName().matches("IslamicNewYearGif_\\d+\\.gif"));
        assertArrayEquals(gif5(), Files.readAllBytes(saved[0].toPath()));
        assertEquals("Gif Save", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast is taken, which must be the scan for the saved file.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void shareStartsChooserWithProviderUriOfSharingGif() throws Exception {
        click(R.id.ivShare);
        assertArrayEquals(gif5(), Files.readAllBytes(sharingGif().toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/gif", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is the provider authority, then the root name external_files, then the file
        // name.
        assertEquals("content://alletro.IslamicNewYearGreetings.provider/external_files/sharingGif.gif", stream.toString());
    }

    @Test
    public void whatsAppMissingShowsToast() {
        click(R.id.ivWhats);
        assertEquals("WhatsApp not Installed", ShadowToast.getTextOfLatestToast());
        // With no WhatsApp package installed, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void whatsAppInstalledIsTheTarget() throws Exception {
        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Registering a package with this name is enough for the button to find WhatsApp.
        shadowOf(activity.getPackageManager()).installPackage(whatsApp);
        click(R.id.ivWhats);
        // The started intent wraps the send intent, which is read from EXTRA_INTENT.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", send.getPackage());
        // The GIF is written to sharingGif.gif for WhatsApp too.
        assertArrayEquals(gif5(), Files.readAllBytes(sharingGif().toPath()));
    }
}
