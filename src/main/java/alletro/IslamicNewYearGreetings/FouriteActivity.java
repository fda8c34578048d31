/*
 * Reads the stored favourite paths once in onCreate and passes that list to the grid's adapter, so
 * a grid position indexes the list. A tap drops the entry at its position from the list, deletes
 * that path from the table, tells the adapter its data changed and confirms with a toast.
 */
package alletro.IslamicNewYearGreetings;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import alletro.IslamicNewYearGreetings.adapter.StickerItemAdapter;
import alletro.IslamicNewYearGreetings.database.FavoriteDbHelper;
import alletro.IslamicNewYearGreetings.utils.AppUtils;

import java.util.ArrayList;

/**
 * Grid of the stored favourites. Tapping one removes it from the table and from the grid.
 */
public class FouriteActivity extends AppCompatActivity {

    FavoriteDbHelper favoriteDbHelper;
    /**
     * Filled only in onCreate, so rows added to the table later show up only when the activity is
     * next created.
     */
    ArrayList<String> favorites;
    StickerItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fourite);

        favoriteDbHelper = new FavoriteDbHelper(this);
        favorites = favoriteDbHelper.getFavorites();
        adapter = new StickerItemAdapter(this, "", favorites);
        GridView gridView = (GridView) findViewById(R.id.gridFavorites);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // removeFavorite deletes every row holding the path, as FavoriteDbHelperTest
                // checks, while the list loses only the entry at position i.
                favoriteDbHelper.removeFavorite(favorites.remove(i));
                adapter.notifyDataSetChanged();
                AppUtils.showSuccessToast(FouriteActivity.this, getResources().getString(R.string.remove_to_foverite));
            }
        });
    }
}
