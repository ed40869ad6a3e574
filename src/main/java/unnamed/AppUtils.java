/*
 * Collects static helpers for bitmaps, network state, package info, store intents, clock offset
 * and token decryption, plus a singleton that builds the app's status notifications. The image
 * path runs loadScaledBitmap, which subsamples on decode, into compressBitmap, which re-encodes as
 * JPEG under a size cap. showConnectionNotification reads the global
 * SurfApplication.connectionState and posts under a fixed id, while createInfoNotification only
 * builds. Package-info helpers rethrow failures unchecked through sneakyThrow.
 */
package unnamed;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import androidx.core.app.NotificationCompat;

import com.dalvevan.surfproxy.R;
import com.dalvevan.surfproxy.SurfApplication;
import com.dalvevan.surfproxy.app.main.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AppUtils {

    /**
     * Created lazily by getInstance; being public and non-final, it can also be assigned directly.
     */
    public static AppUtils instance;

    /**
     * Replaced by each showConnectionNotification call with the notification it just posted.
     */
    public Notification notification;

    /**
     * Returns null for a null image or on IOException; otherwise a single-line Base64 string
     * (NO_WRAP adds no line breaks) of the JPEG at quality 100.
     */
    public static String encodeBitmapToBase64(Bitmap image) {
        String imageEncoded = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        if (image != null) {
            try {
                byteArrayOutputStream = new ByteArrayOutputStream();
                image.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
                byteArrayOutputStream.flush();
                // Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray still
                // returns the compressed bytes.
                byteArrayOutputStream.close();
                imageEncoded = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (byteArrayOutputStream != null) {
                        byteArrayOutputStream.flush();
                        byteArrayOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return imageEncoded;
    }

    /**
     * True when any network whose type name is WIFI or MOBILE, ignoring case, reports connected;
     * other types do not count, and any exception, such as a null manager, yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean isMobileConnected = false;
        boolean isWifiConnected = false;
        try {

            ConnectivityManager cm =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo[] netInfo = cm.getAllNetworkInfo();

            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI")) {
                    if (ni.isConnected()) {
                        isWifiConnected = true;
                    }
                }
                if (ni.getTypeName().equalsIgnoreCase("MOBILE")) {
                    if (ni.isConnected()) {
                        isMobileConnected = true;
                    }
                }
            }
        } catch (Exception e) {
            isWifiConnected = false;
            isMobileConnected = false;
        }

        return isWifiConnected || isMobileConnected;
    }

    /**
     * Starts tracking the app's activities, which the app-status listeners rely on.
     */
    public static void init(Activity activity) {
        com.blankj.utilcode.util.Utils.init(activity.getApplication());
    }

    static public synchronized AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    /**
     * Re-encodes as JPEG, lowering quality by 10 each pass until the output is at most 100 KB or
     * quality 0 has been tried, then decodes the result.
     */
    public static Bitmap compressBitmap(Bitmap image) {

        int MAX_IMAGE_SIZE = 100;

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int compressQuality = 100;
        // Size is compared in whole kilobytes by integer division, so 103,423 bytes gives 100 and
        // passes. Passes use quality 100 again, then 90 down to 0; after 0 the counter is -10 and
        // the loop ends even if the output is still large.
        while (baos.toByteArray().length / 1024 > MAX_IMAGE_SIZE && compressQuality >= 0) {
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, compressQuality, baos);
            compressQuality -= 10;
        }
        // Decoding turns the JPEG bytes back into a Bitmap of the same pixel size, so only JPEG
        // detail loss remains.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);

    }

    public static PendingIntent createActivityPendingIntent(Context ctx, int requestCode, Intent intent, int flag) {

        // From Android 12 the caller's flag is discarded and replaced by FLAG_MUTABLE alone, since
        // that release requires an explicit mutability flag; older releases use the flag as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            flag = PendingIntent.FLAG_MUTABLE;


        return PendingIntent.getActivity(ctx, requestCode, intent, flag);
    }


    /**
     * Returns the literal string NULL for a null context; otherwise the network's ISO country
     * code, falling back to the locale's country when the network reports none.
     */
    public static String getCountryCode(Context context) {
        if (null == context) {
            return "NULL";
        }
        TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryCode = teleMgr.getNetworkCountryIso();

        if (null == countryCode || "".equalsIgnoreCase(countryCode)) {
            Locale locale = context.getResources().getConfiguration().locale;
            countryCode = locale.getCountry();
        }

        return countryCode;
    }

    public static int getVersionCode(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        return packageInfo.versionCode;
    }


    /**
     * Lookup failures are rethrown through sneakyThrow as the original throwable; on success the
     * package's versionName is returned as is, which may be null.
     */
    public static String getVersionName(Context context) {
        String appVersion = "0";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
        return appVersion;
    }

    public static void syncTimeWithServerDate(String serverDate) {


        Date date = null;
        // Parses weekday, day, month name, year, time and zone name, with English names via
        // Locale.US.
        SimpleDateFormat formatter = new SimpleDateFormat("EEE',' dd' 'MMM' 'yyyy HH':'mm':'ss zzz", Locale.US);

        long currentTime = Calendar.getInstance().getTimeInMillis();

        try {
            date = formatter.parse(serverDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date != null) {

            long diff = date.getTime() - currentTime;

            // Only a skew over one minute is stored: a server clock 90,000 ms ahead sets an offset
            // of 90000, while 30,000 ms stores nothing and leaves any earlier offset in place. A
            // parse failure leaves date null, so only the debug log runs.
            if (Math.abs(diff) > 60 * 1000)
                AppConfigStore.setTimeOffset(diff);

            LogConfig.Companion.logDebug("TOKEN_DATE_DIFF", "" + diff);
        }

        LogConfig.Companion.logDebug("TOKEN_DATE_PARSE", String.valueOf(date));

    }

    /**
     * Base64-decodes the token, decrypts it with Decryptor using the UTF-8 bytes of the configured
     * token key, and reads the result as UTF-8; any exception, including a null token or bad
     * Base64, returns an empty string.
     */
    public static String decryptBase64Token(String token) {


        try {

            byte[] decoded = Base64.decode(token.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);

            return new String(Decryptor.decrypt(decoded, ApiUrls.Companion.getTokenKey().getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns the install time in milliseconds since the epoch, boxed; lookup failures are
     * rethrown unchanged through sneakyThrow.
     */
    public static Long getFirstInstallTime(Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
        return packageInfo.firstInstallTime;
    }

    /**
     * Traced: 0 gives "0"; 1024 gives "1024 B" because the KB branch needs more than 1024; 1536
     * gives "1.5 KB"; 150 × 1024 gives "150 KB" since values over 100 drop the decimal; 1.5 ×
     * 1024³ gives "1.5 GB". String.format uses the default locale, so the separator can be a
     * comma.
     */
    public static String formatBytes(long bytes) {
        if (bytes == 0) return "0";
        if (bytes >= 1024 * 1024 * 1024) {
            return String.format("%.1f GB", (float) bytes / (1024 * 1024 * 1024));
        } else if (bytes >= 1024 * 1024) {
            float mb = (float) bytes / (1024 * 1024);
            return String.format(mb > 100 ? "%.0f MB" : "%.1f MB", mb);
        } else if (bytes > 1024) {
            float kb = (float) bytes / 1024;
            return String.format(kb > 100 ? "%.0f KB" : "%.1f KB", kb);
        } else {
            return String.format("%d B", bytes);
        }
    }

    /**
     * Tries the Play Store app through the market scheme first; if nothing resolves it, falls back
     * to the web listing, and if that also has no handler, does nothing.
     */
    public static void rateApp(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
            intent.setPackage("com.android.vending");
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
                if (intent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(intent);
                }
            }
        } catch (ActivityNotFoundException ignored) {
        }
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        // Shows a chooser titled with a string resource so the user picks the target app; the
        // shared text is the web store link.
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.a8)));
    }

    /**
     * Reads the image twice: the first pass decodes bounds only and consumes the stream, then a
     * new stream is decoded with the sample size. Returns null when the bounds are unknown (-1),
     * and passes the decoded bitmap through compressBitmap.
     */
    public static Bitmap loadScaledBitmap(Activity context, Uri pictureUri) throws IOException {

        InputStream is = context.getContentResolver().openInputStream(pictureUri);
        BitmapFactory.Options bfo = new BitmapFactory.Options();
        bfo.inJustDecodeBounds = true;
        bfo.inDither = true;
        bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeStream(is, null, bfo);
        is.close();

        int outWidth = bfo.outWidth;
        int outHeight = bfo.outHeight;

        if (!(outWidth == -1 || outHeight == -1)) {

            int sampleSize = 0;
            // Landscape images are scaled against 480 wide and portrait ones against 800 tall:
            // 1920×1080 gives 1920/480 = 4, 1080×1920 gives 1920/800 = 2.4, truncated to 2. Square
            // and small images keep sample size 1.
            if (outWidth > outHeight && outWidth > 480)
                sampleSize = (int) (outWidth / 480f);
            else if (outWidth < outHeight && outHeight > 800)
                sampleSize = (int) (outHeight / 800f);
            if (sampleSize <= 0)
                sampleSize = 1;

            bfo = new BitmapFactory.Options();
            bfo.inSampleSize = sampleSize;
            bfo.inDither = true;
            bfo.inPreferredConfig = Bitmap.Config.ARGB_8888;

            is = context.getContentResolver().openInputStream(pictureUri);
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, bfo);
            is.close();

            bitmap = compressBitmap(bitmap);


            return bitmap;
        }
        return null;
    }

    /**
     * The title follows SurfApplication.connectionState, with any other state using the a7 string,
     * and a serverName of "NULL" forces the a7 string whatever the state. base supplies only the
     * strings; the intent, builder and manager use SurfApplication.appContext.
     */
    public Notification showConnectionNotification(Context base, String serverName, String cname) {
        Intent intent = new Intent(SurfApplication.appContext, MainActivity.class);
        PendingIntent notificationIntent = AppUtils.createActivityPendingIntent(SurfApplication.appContext, 0,
                intent, 0);
        String statusString = "";

        if (SurfApplication.connectionState == ConnectionStates.ConnectionState.DISCONNECTED) {
            statusString = base.getString(R.string.jh);
        } else if (SurfApplication.connectionState == ConnectionStates.ConnectionState.CONNECTING)
            statusString = base.getString(R.string.iv);
        else if (SurfApplication.connectionState == ConnectionStates.ConnectionState.CONNECTED) {
            statusString = base.getString(R.string.iu);
        } else {
            statusString = base.getString(R.string.a7);
        }
        if (serverName.equalsIgnoreCase("NULL")) {
            statusString = base.getString(R.string.a7);
        }
        // From Android 8 the platform builder takes the channel id; older releases use
        // NotificationCompat, where channels do not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder notificationBuilder = new Notification.Builder(SurfApplication.appContext, "COM.SURFPROXY.INFO")
                    .setContentTitle(statusString)
                    .setContentText(serverName)
                    .setSmallIcon(R.drawable.et)
                    .setContentIntent(notificationIntent);

            notification = notificationBuilder.build();

        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(SurfApplication.appContext, "COM.SURFPROXY.INFO")
                    .setContentTitle(statusString)
                    .setContentText(serverName)
                    .setSmallIcon(R.drawable.et)
                    .setContentIntent(notificationIntent);

            notification = notificationBuilder.build();
        }
        NotificationManager mNotificationManager =
                (NotificationManager) SurfApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // A fixed id means each call replaces the previous connection notification rather than
        // adding another.
        mNotificationManager.notify(10003, notification);
        return notification;

    }

    /**
     * Builds the same kind of notification with fixed strings and the same channel, but neither
     * posts it nor stores it in the notification field.
     */
    public Notification createInfoNotification(Context base) {


        Notification notification;
        Intent intent = new Intent(base, MainActivity.class);
        PendingIntent notificationIntent = createActivityPendingIntent(base, 0, intent, 0);
        String statusString = base.getString(R.string.jf);
        String cname = base.getString(R.string.je);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder notificationBuilder = new Notification.Builder(base, "COM.SURFPROXY.INFO")
                    .setContentTitle(statusString)
                    .setContentText(cname)
                    .setSmallIcon(R.drawable.et)
                    .setContentIntent(notificationIntent);

            notification = notificationBuilder.build();

        } else {
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(base, "COM.SURFPROXY.INFO")
                    .setContentTitle(statusString)
                    .setContentText(cname)
                    .setSmallIcon(R.drawable.et)
                    .setContentIntent(notificationIntent);

            notification = notificationBuilder.build();
        }
        return notification;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generics are erased, so the cast does nothing at runtime and the original throwable is
        // thrown as is; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e) so the compiler sees the path end.
        throw (T) thrown;
    }
}
