/*
 * Detail screen for one entry, filled from the string list ListLinesFragment passes in: header,
 * text, image file name, asset file name, last list mode, heart flag and full-list index. The
 * heart button toggles the flag and writes it straight into the stored favourites list at that
 * index. The download button takes two taps once storage permissions are granted. The first only
 * changes a label and arms readyToInstall. The second copies the asset into internal storage and
 * opens it through a FileProvider URI, falling back to a store page if that fails. Back, from the
 * button or from the activity, reloads the previous list and removes this screen.
 */
package ench.ment.modd;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MagicMakingFragment extends Fragment implements MainActivity.IOnBackPressed {

    /**
     * Seven strings indexed by position; the trailing comments in ListLinesFragment.itemClick name
     * each slot.
     */
    private ArrayList<String> dataToShowInMagicMakingFragment;
    private TextView textDownloading;
    /**
     * Asset file name under keks/, copied to and opened from filesDir/imp.
     */
    private String importedPackName = "";
    /**
     * False until the first download tap; the next tap installs.
     */
    private boolean readyToInstall = false;
    /**
     * Heart flag as the string "0" or "1", toggled locally and parsed back to int when saved.
     */
    private String ifHeartIsRed = "0";

    public static final int PERMISSION_ID = 15;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_magic_makeing, container, false);
        LinearLayout downloadit = view.findViewById(R.id.button_download);
        LinearLayout gotoMainFragment = view.findViewById(R.id.button_back);
        textDownloading = view.findViewById(R.id.text_download);
        TextView textName = view.findViewById(R.id.text_name);
        TextView textMain = view.findViewById(R.id.text_main);
        ImageView imageLarge = view.findViewById(R.id.image_large);
        ImageView imageHeart = view.findViewById(R.id.image_heart);
        LinearLayout heart = view.findViewById(R.id.button_heart);

        dataToShowInMagicMakingFragment = getArguments().getStringArrayList(MainActivity.ARRAY_TO_TRANSFER_TO_MAGICFRAGMENT);

        // The image is looked up by file name under the keks/ asset folder, and try-with-resources
        // closes the stream even if decoding fails.
        try (InputStream str = getActivity().getAssets().open("keks/" + dataToShowInMagicMakingFragment.get(2))) {
            imageLarge.setImageDrawable(Drawable.createFromStream(str, null));
        } catch (IOException e) {
            e.printStackTrace();
        }

        textName.setText(dataToShowInMagicMakingFragment.get(0));
        textMain.setText(dataToShowInMagicMakingFragment.get(1));
        importedPackName = dataToShowInMagicMakingFragment.get(3);
        ifHeartIsRed = dataToShowInMagicMakingFragment.get(5);
        if (ifHeartIsRed.equals("1")) {
            imageHeart.setImageResource(R.drawable.ic_red_heart);
        } else {
            imageHeart.setImageResource(R.drawable.ic_gray_heart);
        }
        Log.e("hear", dataToShowInMagicMakingFragment.get(6));

        downloadit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!permissionsCheck())
                    permissionsRequest();
                else
                    downloadOrInstall();

            }
        });

        heart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles the local flag, then reloads the stored list, sets the entry at the
                // full-list index from slot 6 and saves it back. The list screen rereads
                // preferences when it is rebuilt, so it picks up the change.
                if (ifHeartIsRed.equals("1")) {
                    ifHeartIsRed = "0";
                    imageHeart.setImageResource(R.drawable.ic_gray_heart);
                } else {
                    ifHeartIsRed = "1";
                    imageHeart.setImageResource(R.drawable.ic_red_heart);
                }
                SharedPreferences favouritePrefs = getActivity().getSharedPreferences(MainActivity.FAV_PREFS, Context.MODE_PRIVATE);
                try {
                    ArrayList<Integer> favourites = (ArrayList<Integer>) ObjectSerializer.deserialize(favouritePrefs.getString(MainActivity.FAV_PREFS, ObjectSerializer.serialize(new ArrayList<Integer>())));
                    favourites.set(Integer.parseInt(dataToShowInMagicMakingFragment.get(6)), Integer.parseInt(ifHeartIsRed));

                    SharedPreferences.Editor editor = favouritePrefs.edit();
                    editor.putString(MainActivity.FAV_PREFS, ObjectSerializer.serialize(favourites));
                    editor.commit();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        gotoMainFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        return view;
    }

    /**
     * Returns to the list this screen was opened from, as button_back does.
     */
    @Override
    public boolean onBackPressed() {
        ((MainActivity) getActivity()).loadingFragment(Integer.parseInt(dataToShowInMagicMakingFragment.get(4)));
        // Removes this screen after loadingFragment has queued the list replace; returning true
        // stops MainActivity from also running its default back handling.
        FragmentTransaction ft2 = getActivity().getSupportFragmentManager().beginTransaction();
        ft2.remove(this).commit();
        return true;
    }

    /**
     * Both storage permissions must be granted; if either is missing, the tap goes to the request
     * path.
     */
    private boolean permissionsCheck() {
        return ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

    }

    private void permissionsRequest() {
        String[] permissionsList = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE};
        // The result comes back to onRequestPermissionsResult with PERMISSION_ID.
        requestPermissions(permissionsList, PERMISSION_ID);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_ID) {
            // Only the first result is checked, which is WRITE_EXTERNAL_STORAGE as requested; on
            // grant the imp folder is created before continuing.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                File dir = new File(getActivity().getFilesDir(), "imp");
                dir.mkdir();
                downloadOrInstall();
            }
        }
    }

    public void copyingFiles() throws IOException {

        // The same directory as getFilesDir()/imp below, where the FileProvider URI finds the file.
        String rootFolder = getActivity().getFilesDir() + "/imp/";
        // Needs the imp folder to exist, as created in onRequestPermissionsResult; otherwise this
        // throws FileNotFoundException, which downloadOrInstall handles.
        OutputStream myOutput = new FileOutputStream(rootFolder + importedPackName);
        byte[] buffer = new byte[1024];
        int length;
        InputStream myInput = getActivity().getAssets().open("keks/" + importedPackName);

        // Copies in 1024-byte chunks until read returns -1 at end of stream.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }
        myInput.close();

        myOutput.flush();
        myOutput.close();

        File imp = new File(getActivity().getFilesDir(), "imp");
        File file = new File(imp.getPath(), importedPackName);
        // The content URI lets the viewing app read the private file only through the read grant
        // added below.
        Uri contentUri = FileProvider.getUriForFile(getActivity(), "ench.ment.modd.fprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(contentUri, "application/octet-stream");
        // setFlags replaces any earlier flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }

    private void downloadOrInstall() {
        if (!readyToInstall) {
            // Handler() binds to the calling thread's looper, here the main thread, so the delayed
            // label change runs on the UI thread.
            Handler handler = new Handler();
            textDownloading.setText(R.string.downloading_text);
            readyToInstall = true;
            // Switches the label after 2000 ms; readyToInstall is already set, so the next tap
            // installs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    textDownloading.setText(R.string.install_text);
                }
            }, 2000);
        } else {
            try {
                copyingFiles();
            } catch (ActivityNotFoundException | IOException e) {
                // If the copy fails or no app handles the file, a fixed store page is opened
                // instead.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.mojang.minecraftpe"));
                startActivity(intent);
            }

        }
    }
}
