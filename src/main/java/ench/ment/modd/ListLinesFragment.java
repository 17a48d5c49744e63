/*
 * Shows the entries of the bundled JSON asset in a RecyclerView, either all of them or only those
 * flagged in the stored favourites list, as chosen by the FRAGMENT_TO_OPEN argument. onCreateView
 * parses the asset and loads the flag list from shared preferences, then one of two fill methods
 * builds the row bodies handed to the Adapter. A row tap replaces this fragment with
 * MagicMakingFragment and passes the entry's fields as a string list. A heart tap changes a flag,
 * saves the whole list back and refreshes the rows. In favourites mode, heartList maps each shown
 * row back to its index in the full JSON array.
 */
package ench.ment.modd;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ench.ment.modd.databinding.FragmentLinesListBinding;
import ench.ment.modd.recyclerview.Adapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListLinesFragment extends Fragment implements Adapter.Listener {

    private Adapter adapter;
    private ArrayList<Adapter.RecyclerBody> recyclerBody = new ArrayList<>();
    /**
     * For favourites mode, heartList.get(row) is the JSON index shown at that row; it stays empty
     * in full-list mode.
     */
    private ArrayList<Integer> heartList = new ArrayList<>();
    /**
     * One 0/1 flag per JSON entry, indexed by position in the full array, as read from and written
     * to shared preferences.
     */
    private ArrayList<Integer> favourites;
    JSONArray secondJsonArray;
    JSONArray beginArr;
    /**
     * 0 for the full list, 1 for favourites; set by whichever fill method runs and passed on as
     * the last-fragment value.
     */
    int currFragment = 0;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        FragmentLinesListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lines_list, container, false);
        View view = binding.getRoot();
        RecyclerView list = binding.linesList;
        list.setLayoutManager(new LinearLayoutManager(getContext()));

        SharedPreferences favouritePrefs = getActivity().getSharedPreferences(MainActivity.FAV_PREFS, Context.MODE_PRIVATE);


        try {
            beginArr = new JSONArray(fromJsonToString());
            JSONObject beginObj = beginArr.getJSONObject(0);
            // The entries live in one array under this key inside the first object of the
            // top-level array.
            secondJsonArray = (JSONArray) beginObj.get("7ivlis_list");


            // Reads the stored flag list; the default is an empty list, so on a fresh store any
            // get(i) throws.
            favourites = (ArrayList<Integer>) ObjectSerializer.deserialize(favouritePrefs.getString(MainActivity.FAV_PREFS, ObjectSerializer.serialize(new ArrayList<Integer>())));

        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        // With no arguments neither fill method runs, so the list is empty and currFragment stays
        // 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.getInt(MainActivity.FRAGMENT_TO_OPEN) == 0) {
                inflateBody();
            } else {
                inflateHeartBody();
            }
        }
        // The adapter is built after the fill so it starts with the rows, and this fragment is its
        // click listener.
        adapter = new Adapter(getContext(), recyclerBody, this);
        list.setAdapter(adapter);

        return view;
    }


    @Override
    public void itemClick(int position) {
        Fragment newFragment = new MagicMakingFragment();
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fragments_to_show, newFragment);
        Bundle bundle = new Bundle();
        if (currFragment != 0) {
            // Translates the visible row into the JSON index; for example, row 0 showing entry 5
            // gives heartList.get(0) == 5, so the detail screen gets entry 5's data and flag.
            position = heartList.get(position);
        }
        ArrayList<String> arrayToTransfer = new ArrayList<>();
        try {
            arrayToTransfer.add(secondJsonArray.getJSONObject(position).getString("7ivlist3")); // 0 - header
            arrayToTransfer.add(secondJsonArray.getJSONObject(position).getString("7ivlisd4")); // 1 - main text
            arrayToTransfer.add(secondJsonArray.getJSONObject(position).getString("7ivlisi1")); // 2 - big image path
            arrayToTransfer.add(secondJsonArray.getJSONObject(position).getString("7ivlisf2")); // 3 - name of file to download
            arrayToTransfer.add("" + currFragment); // 4 - nom of last fragment
            arrayToTransfer.add("" + favourites.get(position)); // 5 - is the heart red
            arrayToTransfer.add("" + position); // 6 - position in the full list
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bundle.putStringArrayList(MainActivity.ARRAY_TO_TRANSFER_TO_MAGICFRAGMENT, arrayToTransfer);
        newFragment.setArguments(bundle);
        ft.commit();
        // A second transaction removes this fragment; both are committed asynchronously, in this
        // order.
        FragmentTransaction fta = getActivity().getSupportFragmentManager().beginTransaction();
        fta.remove(this).commit();

    }

    @Override
    public void heartClick(int position) {
        try {
            SharedPreferences favouritePrefs = getActivity().getSharedPreferences(MainActivity.FAV_PREFS, Context.MODE_PRIVATE);

            // In favourites mode a heart tap only clears a flag, so the row is dropped and
            // heartList shrinks with it, keeping the row-to-index mapping aligned.
            if (currFragment != 0) {  // if have * 1 *
                favourites.set(heartList.get(position), 0);
                recyclerBody.remove(position);
                heartList.remove(position);
            } else {            // if have * 0 *
                // A fresh body is built from the JSON entry with the toggled flag and replaces the
                // row, so the adapter sees the new heart state.
                Adapter.RecyclerBody body = new Adapter.RecyclerBody();
                if (favourites.get(position) != 0) { // from 1 to 0
                    favourites.set(position, 0);
                    body.setHasRedHeart(0);
                } else {                               // from 0 to 1
                    favourites.set(position, 1);
                    body.setHasRedHeart(1);
                }
                body.setHeader(secondJsonArray.getJSONObject(position).getString("7ivlist3"));
                body.setMainText(secondJsonArray.getJSONObject(position).getString("7ivlisd4"));
                body.setMainImage(secondJsonArray.getJSONObject(position).getString("7ivlisi1"));
                recyclerBody.set(position, body);

                Log.e("recy", position + " header" + body.getHeader());
            }

            // Saves the whole flag list, not just the changed entry; commit writes synchronously
            // before the adapter is refreshed.
            SharedPreferences.Editor editor = favouritePrefs.edit();
            editor.putString(MainActivity.FAV_PREFS, ObjectSerializer.serialize(favourites));
            editor.commit();

            // Removing a row shifts every later row, so the whole list is refreshed; in the full
            // list only the toggled row changes.
            if (currFragment != 0) {
                adapter.notifyDataSetChanged();
            } else {
                adapter.notifyItemChanged(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void inflateBody() {
        currFragment = 0;
        try {

            // Assumes favourites has at least as many entries as the JSON array; a shorter list
            // throws and the rest of the rows are lost.
            for (int i = 0; i < secondJsonArray.length(); i++) {
                Adapter.RecyclerBody body = new Adapter.RecyclerBody();

                body.setHeader(secondJsonArray.getJSONObject(i).getString("7ivlist3"));
                body.setMainText(secondJsonArray.getJSONObject(i).getString("7ivlisd4"));
                body.setMainImage(secondJsonArray.getJSONObject(i).getString("7ivlisi1"));

                // Any nonzero flag shows a red heart.
                if (favourites.get(i) == 0) {
                    body.setHasRedHeart(0);
                } else {
                    body.setHasRedHeart(1);
                }

                recyclerBody.add(body);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void inflateHeartBody() {
        currFragment = 1;
        try {
            for (int i = 0; i < secondJsonArray.length(); i++) {
                // Only flags equal to exactly 1 are shown, and recording i for each added row
                // keeps heartList parallel to recyclerBody.
                if (favourites.get(i) == 1) {
                    Adapter.RecyclerBody body = new Adapter.RecyclerBody();
                    body.setHeader(secondJsonArray.getJSONObject(i).getString("7ivlist3"));
                    body.setMainText(secondJsonArray.getJSONObject(i).getString("7ivlisd4"));
                    body.setMainImage(secondJsonArray.getJSONObject(i).getString("7ivlisi1"));
                    recyclerBody.add(body);
                    heartList.add(i);
                    if (favourites.get(i) == 0) {
                        body.setHasRedHeart(0);
                    } else {
                        body.setHasRedHeart(1);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole asset into a byte array sized by available() and decodes it as UTF-8; on
     * IOException it logs and returns null.
     */
    public String fromJsonToString() {
        String json = null;
        try {
            InputStream is = getActivity().getAssets().open("smorodina.json");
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


}
