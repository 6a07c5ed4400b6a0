/*
 * Shows a settings screen of seven on/off switches backed by a private SharedPreferences file,
 * plus a button that wipes user-added words. onCreate loads each flag from preferences, and every
 * tap then flips one Boolean field and calls setIcons. setIcons redraws all seven switch images
 * and writes all seven values back. The fields are the only in-memory copy of the settings, so
 * they must be loaded before any listener or setIcons runs. The delete button opens a Realm file
 * on its own and removes every NextWord and Word object in it.
 */
package com.GalvaVel.generic_emojikeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.GalvaVel.generic_emojikeyboard.model.NextWord;
import com.GalvaVel.generic_emojikeyboard.model.Word;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MainSettingsActivity extends Activity {

    SharedPreferences.Editor editor;
    /**
     * Boxed flags, one per switch. Each is filled from preferences in onCreate and negated in
     * place by its click listener, which unboxes it, so a flag that was never loaded would throw a
     * NullPointerException on the first tap or redraw.
     */
    Boolean isAutoCurrection, isTextPrediction, isHaptic, isDoubleSpace, isSoundEffect, isSpaceAfterPeriod, isAddtoPersnalDirectory;
    /**
     * Static, but only assigned in onCreate. Every use below comes after that assignment.
     */
    private static String PREFS_NAME;
    private Context context;
    SharedPreferences settings;
    ImageView ivAutoCurrection, ivTextPrediction, ivHapticPridiction, ivDoubleSpacePeriod, ivSoundEffect, ivSpaceAfterPeriod, ivAddtoPersnalDirectory;
    TextView ivdeletePersnalDirectory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        context=this;
        /*Set Prefrences*/
        PREFS_NAME = getPackageName().substring(getPackageName().lastIndexOf('.') + 1);
        ivAutoCurrection = (ImageView) findViewById(R.id.ivAutoCurrection);
        ivTextPrediction = (ImageView) findViewById(R.id.ivTextPrediction);
        ivHapticPridiction = (ImageView) findViewById(R.id.ivHapticPridiction);
        ivDoubleSpacePeriod = (ImageView) findViewById(R.id.ivDoubleSpacePeriod);
        ivSoundEffect = (ImageView) findViewById(R.id.ivSoundEffect);
        ivSpaceAfterPeriod = (ImageView) findViewById(R.id.ivSpaceAfterPeriod);
        ivAddtoPersnalDirectory = (ImageView) findViewById(R.id.ivAddtoPersnalDirectory);
        ivdeletePersnalDirectory = (TextView) findViewById(R.id.ivdeletePersnalDirectory);
        settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // One editor is created here and reused by every setIcons call, so it must exist before
        // the first setIcons below.
        editor = settings.edit();
        // Keys come from string resources, so any other reader of these settings needs the same
        // resource keys and the same preferences file name. A missing key falls back to the
        // default given here: true for all flags except sound effect and space after period, which
        // default to false.
        isTextPrediction = settings.getBoolean(getResources().getString(R.string.pref_text_prediction_key), true);
        isAutoCurrection = settings.getBoolean(getResources().getString(R.string.pref_autocorrect_key), true);
        isHaptic = settings.getBoolean(getResources().getString(R.string.pref_haptic_key), true);
        isDoubleSpace = settings.getBoolean(getResources().getString(R.string.pref_double_space_key), true);
        isSoundEffect = settings.getBoolean(getResources().getString(R.string.pref_sound_effect_key), false);
        isSpaceAfterPeriod = settings.getBoolean(getResources().getString(R.string.pref_space_after_period_key), false);
        isAddtoPersnalDirectory = settings.getBoolean(getResources().getString(R.string.pref_add_to_personal_directory), true);
        // Draws the loaded state. Because setIcons also saves, this first call writes a stored
        // value for every key that was still only a default.
        setIcons();
        ivAutoCurrection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the field changes here. setIcons both redraws and persists, so without the
                // call the image and the stored value would keep the old state.
                isAutoCurrection = !isAutoCurrection;
                setIcons();
            }
        });
        ivTextPrediction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isTextPrediction = !isTextPrediction;
                setIcons();
            }
        });
        ivHapticPridiction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isHaptic = !isHaptic;
                setIcons();
            }
        });
        ivDoubleSpacePeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDoubleSpace = !isDoubleSpace;
                setIcons();
            }
        });
        ivSoundEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSoundEffect = !isSoundEffect;
                setIcons();
            }
        });

        ivSpaceAfterPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSpaceAfterPeriod = !isSpaceAfterPeriod;
                setIcons();
            }
        });
        ivAddtoPersnalDirectory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isAddtoPersnalDirectory = !isAddtoPersnalDirectory;
                setIcons();
            }
        });
        ivdeletePersnalDirectory.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                // Targets the user_added.realm file at schema version 1, independently of any
                // Realm instance held elsewhere in the app.
                RealmConfiguration realmConfig = new RealmConfiguration.Builder(MainSettingsActivity.this)
                        .name("user_added.realm")
                .schemaVersion(1)
                .build();
                Realm realm = Realm.getInstance(realmConfig);
                // Both classes are emptied in one transaction, and it is committed before the
                // instance is closed. The toast below is shown after the commit.
                realm.beginTransaction();
                realm.clear(NextWord.class);
                realm.clear(Word.class);
                realm.commitTransaction();
                realm.close();

                Log.d("delete data","delete data");
                Toast.makeText(context,"Your personal chat has been deleted!",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Redraws every switch, not just the tapped one, then saves all seven flags. On API 21 and
     * above, images are loaded through the two-argument getDrawable with the activity theme. That
     * overload does not exist on older levels, so those devices take the one-argument branch. Both
     * branches set the same switch_on or switch_off image per flag.
     */
    private void setIcons() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isHaptic) {
                ivHapticPridiction.setImageDrawable(getResources().getDrawable(R.drawable.switch_on, getTheme()));
            } else
                ivHapticPridiction.setImageDrawable(getResources().getDrawable(R.drawable.switch_off, getTheme()));

            if (isAutoCurrection) {
                ivAutoCurrection.setImageDrawable(getResources().getDrawable(R.drawable.switch_on, getTheme()));
            } else {
                ivAutoCurrection.setImageDrawable(getResources().getDrawable(R.drawable.switch_off, getTheme()));
            }
            if (isTextPrediction) {
                ivTextPrediction.setImageDrawable(getResources().getDrawable(R.drawable.switch_on, getTheme()));
            } else {
                ivTextPrediction.setImageDrawable(getResources().getDrawable(R.drawable.switch_off, getTheme()));
            }
            if (isDoubleSpace) {
                ivDoubleSpacePeriod.setImageDrawable(getResources().getDrawable(R.drawable.switch_on, getTheme()));
            } else {
                ivDoubleSpacePeriod.setImageDrawable(getResources().getDrawable(R.drawable.switch_off, getTheme()));
            }
            if (isSoundEffect) {
                ivSoundEffect.setImageDrawable(getResources().getDrawable(R.drawable.switch_on, getTheme()));
            } else {
                ivSoundEffect.setImageDrawable(getResources().getDrawable(R.drawable.switch_off, getTheme()));
            }
            if (isSpaceAfterPeriod) {
                ivSpaceAfterPeriod.setImageDrawable(getResources().getDrawable(R.drawable.switch_on, getTheme()));
            } else {
                ivSpaceAfterPeriod.setImageDrawable(getResources().getDrawable(R.drawable.switch_off, getTheme()));
            }
            if (isAddtoPersnalDirectory) {
                ivAddtoPersnalDirectory.setImageDrawable(getResources().getDrawable(R.drawable.switch_on, getTheme()));
            } else {
                ivAddtoPersnalDirectory.setImageDrawable(getResources().getDrawable(R.drawable.switch_off, getTheme()));
            }

        } else {
            if (isHaptic) {
                ivHapticPridiction.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
            } else
                ivHapticPridiction.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));

            if (isAutoCurrection) {
                ivAutoCurrection.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
            } else {
                ivAutoCurrection.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
            }
            if (isTextPrediction) {
                ivTextPrediction.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
            } else {
                ivTextPrediction.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
            }
            if (isDoubleSpace) {
                ivDoubleSpacePeriod.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
            } else {
                ivDoubleSpacePeriod.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
            }
            if (isSoundEffect) {
                ivSoundEffect.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
            } else {
                ivSoundEffect.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
            }
            if (isSpaceAfterPeriod) {
                ivSpaceAfterPeriod.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
            } else {
                ivSpaceAfterPeriod.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
            }

            if (isAddtoPersnalDirectory) {
                ivAddtoPersnalDirectory.setImageDrawable(getResources().getDrawable(R.drawable.switch_on));
            } else {
                ivAddtoPersnalDirectory.setImageDrawable(getResources().getDrawable(R.drawable.switch_off));
            }

        }
        editor.putBoolean(getResources().getString(R.string.pref_haptic_key), isHaptic);
        editor.putBoolean(getResources().getString(R.string.pref_autocorrect_key), isAutoCurrection);
        editor.putBoolean(getResources().getString(R.string.pref_text_prediction_key), isTextPrediction);
        editor.putBoolean(getResources().getString(R.string.pref_double_space_key), isDoubleSpace);
        editor.putBoolean(getResources().getString(R.string.pref_sound_effect_key), isSoundEffect);
        editor.putBoolean(getResources().getString(R.string.pref_space_after_period_key), isSpaceAfterPeriod);
        editor.putBoolean(getResources().getString(R.string.pref_add_to_personal_directory), isAddtoPersnalDirectory);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // this method returns without waiting for the file write.
        editor.apply();
    }


}
