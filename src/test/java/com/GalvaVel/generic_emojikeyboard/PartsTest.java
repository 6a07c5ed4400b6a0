/*
 * Tests of single parts without the keyboard window: the application class from the manifest,
 * KeyBuffer's edits, the share-target listing from the package manager, and the Word proxy's check
 * of the table in an existing store.
 */
package com.GalvaVel.generic_emojikeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.GalvaVel.generic_emojikeyboard.model.Word;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmFieldType;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ImplicitTransaction;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void theManifestsApplicationStarts() {
        // Robolectric creates the application class the manifest names, so the context is an
        // EmojiApplication only when the manifest names that class.
        assertTrue(context instanceof EmojiApplication);
    }

    @Test
    public void keyBufferAddsDeletesAndFlushes() {
        KeyBuffer buffer = new KeyBuffer();
        buffer.perform_add("a");
        buffer.perform_add("b");
        buffer.perform_delete();
        assertEquals("a", buffer.get_buffer());
        // After "ab" and one delete the buffer holds "a"; the next delete empties it, and the
        // third, on an empty buffer, must leave it empty without throwing.
        buffer.perform_delete();
        buffer.perform_delete();
        assertEquals("", buffer.get_buffer());
        buffer.perform_add("c");
        buffer.perform_flush_commit();
        assertEquals("", buffer.get_buffer());
    }

    private static ResolveInfo activity(String packageName, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = name;
        return info;
    }

    @Test
    public void shareTargetsListEachMatchingActivityAndSkipUnknownApps() {
        PackageManager pm = context.getPackageManager();
        PackageInfo photos = new PackageInfo();
        photos.packageName = "org.example.photos";
        photos.applicationInfo = new ApplicationInfo();
        photos.applicationInfo.packageName = photos.packageName;
        photos.applicationInfo.nonLocalizedLabel = "Photos";
        shadowOf(pm).installPackage(photos);
        Intent send = ActivityStackService.getSampleIntent();
        // Three matching activities are registered, the last from a package that was never
        // installed; the listing is expected to skip that one and keep two.
        shadowOf(pm).addResolveInfoForIntent(send, activity(photos.packageName, "Share"));
        shadowOf(pm).addResolveInfoForIntent(send, activity(photos.packageName, "Upload"));
        shadowOf(pm).addResolveInfoForIntent(send, activity("org.example.gone", "Share"));

        List<ActivityStackStore> targets = ActivityStackService.listValidActivities(pm, send);
        assertEquals(2, targets.size());
        // Both remaining entries come from the installed package, so index 1 carries its label,
        // taken from nonLocalizedLabel because no label resource is set.
        assertEquals("Photos", targets.get(1).getApplicationName());
        assertEquals(photos.packageName, targets.get(1).getApplicationPackage());
    }

    @Test
    public void theProxiesRefuseAStoreWhoseWordTableDoesNotMatch() {
        // Writes user_added.realm directly with a class_Word table that holds only a key column,
        // stamped with schema version 1, so opening it with version 1 runs no migration.
        ImplicitTransaction old = new ImplicitTransaction(new File(context.getFilesDir(), "user_added.realm"));
        old.getTable("class_Word").addColumn(RealmFieldType.STRING, "key", false);
        old.setVersion(1);
        old.commit();
        Realm realm = Realm.getInstance(new RealmConfiguration.Builder(context).name("user_added.realm").schemaVersion(1).build());
        try {
            realm.where(Word.class);
            fail();
        } catch (RealmMigrationNeededException e) {
            // Word declares four fields (previousKey, key, frequency, nextKeys) while the table
            // has one column, hence "expected 4 but was 1"; fail() catches a query that goes
            // through.
            assertTrue(e.getMessage().contains("expected 4 but was 1"));
        }
    }
}
