/*
 * Builds one send intent for a PNG bundled in the app and hands it to the Facebook app only.
 */
package org.Plugin.Facebook;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.gameone.sweetcandy.candyblast.free.R;

/** Shares the game's image with the Facebook app through Android's share intent. */
public class FacebookShare {
    public static void ImageShare(Activity activity) {
        Uri image = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.drawable.share_image);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/png");
        share.putExtra(Intent.EXTRA_STREAM, image);
        // setPackage limits the intent to that app's activities.
        share.setPackage("com.facebook.katana");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // Without that app installed, startActivity throws and the share is dropped silently.
            activity.startActivity(share);
        } catch (ActivityNotFoundException e) {
        }
    }
}
