/*
 * Hosts the list screens and a floating menu of house and heart buttons that switch between the
 * full list and favourites. On start it parses the bundled JSON asset only to count the entries.
 * The first time the app runs, it seeds a zero-filled favourites flag list of that size in shared
 * preferences, then shows the full list. loadingFragment creates a new ListLinesFragment with the
 * chosen mode and toggles which red button is visible. Back presses are first offered to the
 * current fragment through IOnBackPressed.
 */
package ench.ment.modd;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    // тут начало моего креатив зоны. Данные вытаскиываются из json файла
    RelativeLayout redHeartButton;
    RelativeLayout redHouseButton;
    /**
     * Bundle key for the list mode: 0 for the full list, 1 for favourites.
     */
    public static final String FRAGMENT_TO_OPEN = "whichFragmentToTransact";
    /**
     * Bundle key for the string list handed from a list row to MagicMakingFragment.
     */
    public static final String ARRAY_TO_TRANSFER_TO_MAGICFRAGMENT = "arrayToTransfer";
    /**
     * Used both as the preferences file name and as the key of the stored flag list.
     */
    public static final String FAV_PREFS = "7ivlisd4";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //buttons ------->
        RelativeLayout greyHouseButton = findViewById(R.id.grey_house_button);
        RelativeLayout greyHeartButton = findViewById(R.id.grey_heart_button);
        RelativeLayout xOpenButton = findViewById(R.id.x_open_button);
        RelativeLayout smallButtonsContainer = findViewById(R.id.small_buttons_container);
        RelativeLayout xCloseButton = findViewById(R.id.x_close_button);
        redHeartButton = findViewById(R.id.red_heart_button);
        redHouseButton = findViewById(R.id.red_house_button);

        Window window = getWindow();
        // let the window draw the system bar backgrounds:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(Color.parseColor("#0A0636"));

        greyHouseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingFragment(0);
            }
        });

        greyHeartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingFragment(1);
            }
        });

        // The open button hides itself while the menu is shown and the close button reverses this,
        // so only one of them is visible.
        xOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smallButtonsContainer.setVisibility(View.VISIBLE);
                xOpenButton.setVisibility(View.GONE);
            }
        });

        xCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smallButtonsContainer.setVisibility(View.GONE);
                xOpenButton.setVisibility(View.VISIBLE);
            }
        });

        try {
            JSONArray beginArr = new JSONArray(fromJsonToString());
            JSONObject beginObj = beginArr.getJSONObject(0);
            JSONArray secondJsonArray = (JSONArray) beginObj.get("7ivlis_list");
            // Only the entry count is needed here, to size the initial flag list.
            runOnce(secondJsonArray.length());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even if parsing failed, so the list screen still appears.
        loadingFragment(0);
    }


    public String fromJsonToString() {
        String json = null;
        try {
            InputStream is = getAssets().open("smorodina.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Seeds one 0 flag per entry, guarded by a separate fillOnce flag that defaults to true and is
     * set to false after saving. Later runs keep the stored list unchanged, even if the entry
     * count changes. If serialization throws, fillOnce stays true and seeding is retried on the
     * next start.
     */
    public void runOnce(int size) {
        SharedPreferences fillOncePrefs = getSharedPreferences("fillOnce", MODE_PRIVATE);
        boolean once = fillOncePrefs.getBoolean("fillOnce", true);
        SharedPreferences favouritePrefs = getSharedPreferences(FAV_PREFS, MODE_PRIVATE);

        if (once) {
            try {
                ArrayList<Integer> favourites = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    favourites.add(0);
                }
                SharedPreferences.Editor editor = favouritePrefs.edit();
                editor.putString(FAV_PREFS, ObjectSerializer.serialize(favourites));
                // apply writes asynchronously, but the in-memory preferences already hold the list
                // when ListLinesFragment reads it afterwards.
                editor.apply();
                fillOncePrefs.edit().putBoolean("fillOnce", false).apply();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Builds a new fragment on each call instead of reusing the current one, so every call
     * re-reads the asset and preferences; which == 0 shows the red house, and any other value
     * shows the red heart.
     */
    public void loadingFragment(int which) {
        Fragment newFragment = new ListLinesFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragments_to_show, newFragment);
        Bundle bundle = new Bundle();
        bundle.putInt(FRAGMENT_TO_OPEN, which);
        newFragment.setArguments(bundle);
        ft.commit();
        if (which == 0) {
            redHeartButton.setVisibility(View.GONE);
            redHouseButton.setVisibility(View.VISIBLE);
        } else {
            redHeartButton.setVisibility(View.VISIBLE);
            redHouseButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragments_to_show);
        // Fragments that don't implement IOnBackPressed, or that return false, fall through to the
        // default back behaviour.
        if (fragment instanceof IOnBackPressed) {
            if (((IOnBackPressed) fragment).onBackPressed()) {
                return;
            }
        }
        super.onBackPressed();
    }

    /**
     * Returns true when the back press is fully handled.
     */
    public interface IOnBackPressed {
        boolean onBackPressed();
    }

}
