/*
 * Screen with a back image and a button that deletes the words the user has added. On a click, the
 * button opens the Realm file user_added.realm at schema version 1 and removes every NextWord and
 * Word object inside one transaction. After the commit it logs and shows a confirmation toast.
 * Both clears commit together or not at all. The Realm instance is closed on every path.
 */
package com.GalvaVel.KeyBoard;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.GalvaVel.generic_emojikeyboard.model.NextWord;
import com.GalvaVel.generic_emojikeyboard.model.Word;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class PersonalDataCleanActivity extends Activity {
    private ImageView imgBack;
    private Button btnClearData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_personal_data_clean);

        imgBack = (ImageView) findViewById(R.id.imgBack);
        btnClearData = (Button) findViewById(R.id.btnClearData);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnClearData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declared outside the try so that the catch and finally blocks can tell whether
                // the instance was ever opened.
                Realm userAddedRealm = null;
                try {

                    // If opening the file or running the transaction fails, the catch below cancels
                    // the transaction and logs it, and no toast is shown.
                    RealmConfiguration userAddedConfig = new RealmConfiguration.Builder(PersonalDataCleanActivity.this)
                            .name("user_added.realm")
                            .schemaVersion(1)
                            .build();

                    userAddedRealm = Realm.getInstance(userAddedConfig);
                    // Both classes are cleared inside one transaction, so a failure while clearing
                    // Word also rolls back the clear of NextWord.
                    userAddedRealm.beginTransaction();
                    userAddedRealm.clear(NextWord.class);
                    userAddedRealm.clear(Word.class);
                    userAddedRealm.commitTransaction();
                    Log.d("delete data","delete data");
                    Toast.makeText(PersonalDataCleanActivity.this, "Your personal chat has been deleted!", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    // The failure can happen before beginTransaction or after commitTransaction,
                    // so the transaction is cancelled only if it is still open.
                    if (userAddedRealm != null && userAddedRealm.isInTransaction()) {
                        userAddedRealm.cancelTransaction();
                    }
                    Log.d("delete data","exception is "+e.getMessage());
                } finally {
                    if (userAddedRealm != null) {
                        userAddedRealm.close();
                    }
                }
            }
        });
    }
}
