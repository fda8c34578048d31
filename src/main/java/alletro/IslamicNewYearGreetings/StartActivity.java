package alletro.IslamicNewYearGreetings;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import alletro.IslamicNewYearGreetings.adapter.AssetStickerAdapter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Home screen: lists the sticker packs, the folders under assets/stickers, and opens the GIFs.
 * While it lives, NetworkChangeReceiver is registered, so the offline alert shows over it.
 */
public class StartActivity extends AppCompatActivity {

    private final NetworkChangeReceiver networkChangeReceiver = new NetworkChangeReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        ArrayList<String> packs = new ArrayList<>();
        try {
            // A pack is a folder's name; a listing that also names the files inside a folder
            // gives each pack once.
            for (String name : getAssets().list("stickers")) {
                // Only the part before the first slash is kept, and a name with no slash is kept
                // whole. For example, "eidmubarak/01.png" and "eidmubarak" both give "eidmubarak".
                String pack = name.split("/")[0];
                if (!packs.contains(pack)) {
                    packs.add(pack);
                }
            }
        } catch (IOException e) {
            // If listing fails, the grid shows the packs gathered before the error, which may be
            // none.
            e.printStackTrace();
        }
        GridView gridView = (GridView) findViewById(R.id.gridStickerPacks);
        // One list is passed for both arguments.
        gridView.setAdapter(new AssetStickerAdapter(this, packs, packs));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Every pack opens the same StickerListActivity, and the tapped position is not
                // passed on.
                startActivity(new Intent(StartActivity.this, StickerListActivity.class));
            }
        });
        findViewById(R.id.btnGifs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(StartActivity.this, SelectGifActivity.class));
            }
        });

        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregistering a receiver that was never registered throws.
        registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }
}
