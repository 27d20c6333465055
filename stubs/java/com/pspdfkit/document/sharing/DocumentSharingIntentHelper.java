// Stand-in for the PDF SDK's sharing intent helper: one send intent per mail app, and the chooser over them.
package com.pspdfkit.document.sharing;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * One share intent copy per mailto handler; the chooser wraps the first, adds the rest as initial
 * intents, null if none.
 */
public final class DocumentSharingIntentHelper {
    private DocumentSharingIntentHelper() {}

    public static List<Intent> queryMailToActivities(Context context, Intent shareIntent) {
        List<Intent> intents = new ArrayList<>();
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), 0)) {
            intents.add(new Intent(shareIntent).setPackage(info.activityInfo.packageName));
        }
        return intents;
    }

    @Nullable
    public static Intent createChooser(List<Intent> intents, @Nullable String title) {
        if (intents.isEmpty()) return null;
        Intent chooser = Intent.createChooser(intents.get(0), title);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.subList(1, intents.size()).toArray(new Parcelable[0]));
        return chooser;
    }
}
